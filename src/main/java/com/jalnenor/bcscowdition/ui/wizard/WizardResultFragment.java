/*
 * Final wizard page that shows the computed score. setResult stores the score, the step title and
 * value resources and two image paths; onCreateView runs the base setup with the sidebar hidden,
 * inflates the result layout into the main frame and fills in the score label, the date and the
 * step list; onLayoutReady, after the first layout, passes the image paths to the image view.
 * Because the view reads the stored values as it is built, setResult has to be called before that.
 */
package com.jalnenor.bcscowdition.ui.wizard;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.ui.activity.WizardActivity;
import com.jalnenor.bcscowdition.ui.view.BCSImages;
import com.jalnenor.bcscowdition.app.AppColors;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.cowlist.BcsValueConverter;
import com.jalnenor.bcscowdition.util.DateUtils;
import com.jalnenor.bcscowdition.util.DensityUtils;

import java.util.Date;

public class WizardResultFragment extends WizardPageFragment {

	private LinearLayout resultSteps;
	private BCSImages resultImages;
	private float resultValue = 0.0F;
	private int[] stepTitleRes = null, stepValueRes = null;
	private String backImagePath = null;
	private String sideImagePath=null;

	public WizardResultFragment() {
		// Set in the constructor so it is in place before the base onCreateView reads it and skips
		// all sidebar setup.
		showSideBar = false;
	}

	private void populateSteps(int[] titleRes, int[] textRes) {
		resultSteps.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The params object is shared by the value views only, so each title and value pair ends
		// with a 10 dp gap.
		params.setMargins(0,0,0,DensityUtils.dipToPx(10));
		Resources res = getResources();

		// Extra entries in the longer array are ignored: 3 titles and 2 values give 2 pairs, which
		// is 4 TextViews.
		int maxSteps = Math.min(titleRes.length, textRes.length);
		for (int i = 0; i < maxSteps; i++) {
			TextView titleText = new TextView(getActivity());
			TextView valueText = new TextView(getActivity());

			titleText.setText(titleRes[i]);
			valueText.setText(textRes[i]);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_size_list_small));
			valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_size_list_big));
			valueText.setLayoutParams(params);
			titleText.setTextColor(AppColors.colorGray);
			resultSteps.addView(titleText);
			resultSteps.addView(valueText);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		RelativeLayout mainFrame = (RelativeLayout) rootView.findViewById(R.id.mainFrame);

		View resultLayout = inflater.inflate(R.layout.fragment_wizard_result_page, container, false);

		// Index 0 puts the result layout before the existing children, so it is drawn beneath
		// them.
		mainFrame.addView(resultLayout, 0);

		TextView value = (TextView) resultLayout.findViewById(R.id.wizardResultValue);
		TextView date = (TextView) resultLayout.findViewById(R.id.wizardResultDate);
		resultSteps = (LinearLayout) resultLayout.findViewById(R.id.wizardResultStepsList);
		resultImages = (BCSImages) resultLayout.findViewById(R.id.wizardResultImages);
		resultImages.setImageFetcher(((WizardActivity) getActivity()).getImageLoader());
		
		// The label depends on both the score and the scale type set in the app preferences.
		value.setText(BcsValueConverter.labelForScore(resultValue, AppPreferences.getInstance().getScaleType()));
		// Only the title array is checked, so the step list stays empty when setResult was never
		// called.
		if (stepTitleRes != null) {
			populateSteps(stepTitleRes, stepValueRes);
		}
		// Shows the date at the time the view is built, not the time setResult was called.
		date.setText(DateUtils.formatDateMedium(new Date(), getActivity()));

		return rootView;
	}

	/**
	 * This must be called before the view is built, because the values are read there. imagePaths
	 * needs at least two elements, the back and the side image.
	 */
	public void setResult(float result, int[] titleRes, int[] textRes, String[] imagePaths) {
		this.resultValue = result;
		this.stepTitleRes = titleRes;
		this.stepValueRes = textRes;
		backImagePath=imagePaths[0];
		sideImagePath=imagePaths[1];
				
	}

	@Override
	public View createContentView() {
		// Never used, since with showSideBar false the base class does not ask for sidebar
		// content.
		return null;
	}

	@Override
	protected void onLayoutReady() {
		// Runs once, after the first global layout of the main frame; the action bar title is
		// copied only when an action bar exists.
		resultImages.setImageUrls(backImagePath, sideImagePath);
		if (getActivity().getActionBar() != null)
			resultImages.setTitle(getActivity().getActionBar().getTitle());
		super.onLayoutReady();
	}

}
