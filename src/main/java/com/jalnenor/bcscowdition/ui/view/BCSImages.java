/*
 * Shows two images side by side with their captions, or a no-image view when neither can be shown,
 * and opens a full-screen viewer when one is tapped. Callers must set the URLs and the ImageLoader
 * before the first layout pass, because the global-layout listener reads them only once. That
 * listener makes both image views square, sizes the loader to match, hides any side without a URL
 * and starts both loads. The load callbacks hide a side that fails and fall back to the no-image
 * view once both sides are gone.
 */
package com.jalnenor.bcscowdition.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.ui.activity.ImageViewerActivity;
import com.jalnenor.bcscowdition.ui.image.ImageLoader;
import com.jalnenor.bcscowdition.ui.image.ImageWorker;

import java.util.ArrayList;
import java.util.List;

public class BCSImages extends LinearLayout {
	protected static final String logTag = "BCSImages";
	private ImageView leftImage;
	private ImageView rightImage;
	private TextView leftText;
	private TextView rightText;
	private View imageHolder;
	private View textHolder;
	private View noImageView;
	protected ImageLoader imageFetcher;
	/**
	 * Runs after the first layout, because only then does the left image have a measured width to
	 * derive its height from.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// Removed first so that later layout passes, including the one caused by the size
			// change below, do not repeat the sizing and loading.
			leftImage.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
			int imgSize = leftImage.getWidth();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
			// Square images: a measured width of 300 px gives a height of 300.
			params.height = imgSize;

			leftImage.setLayoutParams(params);
			// Both views get the same params object, so the right image takes the same square size
			// as the left.
			rightImage.setLayoutParams(params);

			// Without a loader the views are sized, but nothing is loaded and no visibility is
			// changed.
			if (imageFetcher == null) {
				Log.w(logTag, "NO IMAGE FETCHER SET");
				return;
			}

			imageFetcher.setSize(imgSize, imgSize);

			if (leftImageUrl == null &&
					rightImageUrl == null) {
				// Neither side has a URL, so the image and caption rows give way to the no-image
				// view and no load is started.
				setImagesVisible(false);
			} else {
				if (leftImageUrl == null) {
					leftText.setVisibility(GONE);
					leftImage.setVisibility(GONE);
				}
				if (rightImageUrl == null) {
					rightText.setVisibility(GONE);
					rightImage.setVisibility(GONE);
				}

				imageFetcher.loadImage(leftImageUrl, leftImage, new ImageWorker.ImageLoadCallback() {
					@Override
					public void onLoadFinished(boolean success) {
						// A failed side hides its image and caption. The other side counts as gone
						// whether its URL was null or its own load failed, so whichever callback
						// reports the second failure shows the no-image view.
						if (!success) {
							leftText.setVisibility(GONE);
							leftImage.setVisibility(GONE);
							if (rightImage.getVisibility() == GONE) {
								setImagesVisible(false);
							}
						}
					}
				});

				imageFetcher.loadImage(rightImageUrl, rightImage, new ImageWorker.ImageLoadCallback() {
					@Override
					public void onLoadFinished(boolean success) {
						if (!success) {
							rightText.setVisibility(GONE);
							rightImage.setVisibility(GONE);
							if (leftImage.getVisibility() == GONE) {
								setImagesVisible(false);
							}
						}
					}
				});
			}
		}
	};
	private String leftImageUrl;
	private String rightImageUrl;
	View.OnClickListener leftClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (leftImageUrl != null) openFullScreen(leftImageUrl);
		}
	};
	View.OnClickListener rightClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (rightImageUrl != null) openFullScreen(rightImageUrl);
		}
	};
	private TextView subTitleView;
	private Context context;
	private FullScreenListener fullScreenListener;
	private CharSequence title;

	public BCSImages(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// In the layout editor nothing is inflated, so all child view fields stay null.
		if (isInEditMode()) return;

		View root = inflater.inflate(R.layout.widget_bcs_images, this, true);
		leftText = (TextView) root.findViewById(R.id.widgetBCSLeftTxt);
		rightText = (TextView) root.findViewById(R.id.widgetBCSRightTxt);

		imageHolder = root.findViewById(R.id.widgetBCSImageHolder);
		textHolder = root.findViewById(R.id.widgetBCSTextHolder);

		noImageView = root.findViewById(R.id.widgetBCSNoImg);

		leftImage = (ImageView) root.findViewById(R.id.widgetBCSLeftImg);
		rightImage = (ImageView) root.findViewById(R.id.widgetBCSRightImg);

		subTitleView = (TextView) root.findViewById(R.id.widgetBCSSubTitle);

		leftImage.setOnClickListener(leftClickListener);
		rightImage.setOnClickListener(rightClickListener);

		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	/**
	 * Swaps between the image and caption rows and the no-image view; after each call exactly one
	 * of the two is visible.
	 */
	private void setImagesVisible(boolean visible) {
		if (!visible) {
			textHolder.setVisibility(GONE);
			imageHolder.setVisibility(GONE);
			noImageView.setVisibility(VISIBLE);
		} else {
			textHolder.setVisibility(VISIBLE);
			imageHolder.setVisibility(VISIBLE);
			noImageView.setVisibility(GONE);
		}
	}

	/**
	 * Builds parallel lists of URLs and caption string resources, left first, so the viewer can
	 * page through both images, and imageName tells it which one to open on. With only a right
	 * URL, each list holds one entry.
	 */
	protected void openFullScreen(String imageName) {
		List<String> images = new ArrayList<>();
		List<Integer> titles = new ArrayList<>();
		if (leftImageUrl != null) {
			images.add(leftImageUrl);
			titles.add(R.string.txt_back_img);
		}
		if (rightImageUrl != null) {
			images.add(rightImageUrl);
			titles.add(R.string.txt_side_img);
		}
		// The listener is told before the activity starts.
		if (fullScreenListener != null) {
			fullScreenListener.onShowFullScreen();
		}
		Intent cIntent = new Intent(context, ImageViewerActivity.class);
		cIntent.putExtra("imageName", imageName);
		// The raw ArrayList casts make the lists go in as Serializable extras.
		cIntent.putExtra("Image", (ArrayList) images);
		cIntent.putExtra("title", title);
		cIntent.putExtra("titles", (ArrayList) titles);
		context.startActivity(cIntent);


	}

	/**
	 * Only stored here; loading happens in the layout listener, so this call must come before the
	 * first layout to take effect.
	 */
	public void setImageUrls(String leftImgUrl, String rightImgUrl) {
		this.leftImageUrl = leftImgUrl;
		this.rightImageUrl = rightImgUrl;
	}

	public void setImageFetcher(ImageLoader imageLoader) {
		this.imageFetcher = imageLoader;
	}

	public void setShowImageInFullScreenListener(FullScreenListener l) {
		this.fullScreenListener = l;
	}

	public void setSubTitle(String subTitle) {
		subTitleView.setVisibility(subTitle != null ? VISIBLE : GONE);
		subTitleView.setText(subTitle);
	}

	/**
	 * Used only as the title extra for the full-screen viewer.
	 */
	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public interface FullScreenListener {
		public void onShowFullScreen();
	}
}
