/*
 * Shows one zoomable image, taken from the fragment arguments, with an optional title and
 * background colour. onCreateView reads the arguments into fields and sets up the title and
 * background. onActivityCreated runs after it and passes the stored path or resource id to the
 * image view. It also registers a listener that hides the progress bar once loading ends, or swaps
 * the image for a not-found text when the load fails.
 */
package com.jalnenor.bcscowdition.ui.analysis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.ui.analysis2.BaseFragment;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImageViewFragment extends BaseFragment
{
	/**
	 * Null means no path was given; a non-null path wins over imageResId in onActivityCreated.
	 */
	private String imagePath = null;
	private int imageResId;
	private SubsamplingScaleImageView imageView;
	private ProgressBar loader;
	private TextView notFoundText;
	private TextView titleView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_image_view, container, false);
		loader = (ProgressBar) v.findViewById(R.id.imageViewLoader);
		imageView = (SubsamplingScaleImageView) v.findViewById(R.id.imageViewImage);
		notFoundText = (TextView) v.findViewById(R.id.imageViewNotFoundTv);
		titleView = (TextView) v.findViewById(R.id.imageViewTitle);

		// The loader stays visible until the image listener hides it, either in onImageLoaded() or on failure.
		loader.setVisibility(View.VISIBLE);

		Bundle params = getArguments();
		if (null != params)
		{
			imagePath = params.getString("Image", null);
			// -1 marks a missing resource id, so onActivityCreated skips the resource branch when
			// the argument is absent.
			imageResId = params.getInt("resImages", -1);
			int title = params.getInt("titleRes", -1);
			// A colour of 0 counts as "not given", so the layout's own background is kept.
			int bgColor = params.getInt("bgColor", 0);
			if (bgColor != 0)
			{
				v.setBackgroundColor(bgColor);
			}
			// With no "titleRes" argument the title view is removed from the layout rather than
			// shown empty.
			if (title != -1)
			{
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			}
			else
			{
				titleView.setVisibility(View.GONE);
			}
		}

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Load from the image path if given, else from the resource id
		if (null != imagePath)
		{
			imageView.setImage(ImageSource.uri(imagePath));
		}
		else if (-1 != imageResId)
		{
			imageView.setImage(ImageSource.resource(imageResId));
		}

		// Preview, tile and release callbacks are left empty, so those events leave the loader,
		// image and not-found text unchanged.
		imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
			@Override public void onReady()
			{
			}

			// Image could not be loaded: show the not-found text instead
			@Override public void onImageLoadError(Exception e)
			{
				imageView.setVisibility(View.GONE);
				notFoundText.setVisibility(View.VISIBLE);
				loader.setVisibility(View.GONE);
			}

			@Override public void onImageLoaded() {
				loader.setVisibility(View.GONE);
			}

			@Override public void onPreviewLoadError(Exception e)
			{
			}

			@Override public void onPreviewReleased()
			{
			}

			@Override public void onTileLoadError(Exception e) {
			}
		});
	}
}
