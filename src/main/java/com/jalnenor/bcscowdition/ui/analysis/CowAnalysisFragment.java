/*
 * Shows one cow's latest body condition score (BCS), how that score rates against its latest
 * calving, the target score, the calving count and when to measure next. It also offers buttons to
 * add a score or a calving, open the calving history, the chart or the wizard. onCreateView binds
 * the views, and onDataChanged reads the inherited cow and fills them from it. A score saved in
 * the add dialog is stored in latestBcs, and message 1 is then posted to refreshHandler, which
 * calls onDataChanged. onResume reloads the cow by id before it redraws.
 */
package com.jalnenor.bcscowdition.ui.analysis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.app.GtmTracker;
import com.jalnenor.bcscowdition.media.GrowthRating;
import com.jalnenor.bcscowdition.cowlist.BcsValueConverter;
import com.jalnenor.bcscowdition.util.DateUtils;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Calving;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.activity.ChartActivity;
import com.jalnenor.bcscowdition.ui.activity.base.BaseActivity;
import com.jalnenor.bcscowdition.ui.analysis2.CowEditFragment;
import com.jalnenor.bcscowdition.ui.view.BcsPickerView;

import java.util.Date;

public class CowAnalysisFragment extends CowEditFragment implements View.OnClickListener {

	private Button addBcsButton;
	private Button calvingHistoryButton;
	private Button analysisButton;
	private Button addCalvingButton;
	private Button bcsAssistantButton;
	private TextView cowNameText;
	private TextView cowIdText;
	private TextView bcsText;
	private TextView bcsDateText;
	private TextView perfectBcsText;
	private TextView bcsRatingText;
	private TextView lactationDayText;
	private TextView calvingCountView;
	private TextView calvingCountText;
	private TextView measurementText;
	private RelativeLayout nameStatusLayout;
	/**
	 * Created in onCreate with no looper given, so it is bound to the thread that ran onCreate,
	 * and the redraws it triggers run there.
	 */
	private Handler refreshHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cow_details_analysis, container, false);

		addBcsButton = (Button) rootView.findViewById(R.id.cowDetailsAddBCSBtn);
		calvingHistoryButton = (Button) rootView.findViewById(R.id.calvingHistoryButton);
		analysisButton = (Button) rootView.findViewById(R.id.analysisButton);
		addCalvingButton = (Button) rootView.findViewById(R.id.cowDetailsAddCalvingBtn);
		bcsAssistantButton = (Button) rootView.findViewById(R.id.cowDetailsBCSAssistant);

		calvingHistoryButton.setOnClickListener(this);
		addBcsButton.setOnClickListener(this);
		analysisButton.setOnClickListener(this);
		addCalvingButton.setOnClickListener(this);
		bcsAssistantButton.setOnClickListener(this);

		cowIdText = (TextView) rootView.findViewById(R.id.cow_details_cow_id);
		cowNameText = (TextView) rootView.findViewById(R.id.cow_details_cow_name);
		nameStatusLayout = (RelativeLayout) rootView.findViewById(R.id.cow_details_name_status);
		bcsText = (TextView) rootView.findViewById(R.id.cowDetailsBCSText);
		bcsDateText = (TextView) rootView.findViewById(R.id.cowDetailsBCSDate);
		perfectBcsText = (TextView) rootView.findViewById(R.id.cowDetailsPerfectBCS);
		bcsRatingText = (TextView) rootView.findViewById(R.id.cowDetailsBCSRatingTXT);
		measurementText = (TextView) rootView.findViewById(R.id.cowDetailsViewMeasurement);
		lactationDayText = (TextView) rootView.findViewById(R.id.cowDetailsLactationDay);
		calvingCountView = (TextView) rootView.findViewById(R.id.cowDetailsViewCalving);
		calvingCountText = (TextView) rootView.findViewById(R.id.cowDetailsCalvingCount);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inherited clickListener is also handed to the BCS picker's wizard button in
		// showAddBcsDialog, so both open the wizard for the current cow.
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).openWizard(cow);
			}
		};
		
		refreshHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// Only message 1 triggers a redraw; any other message is still reported as handled
				// by returning true.
				if (msg.what == 1) {
					onDataChanged();
				}
				return true;
			}
		});
	}

	/**
	 * Builds a picker dialog; Abort only dismisses it, while Save stores the chosen score and date
	 * and then schedules a redraw.
	 */
	protected void showAddBcsDialog() {

		final BcsPickerView picker = new BcsPickerView(getActivity());
		picker.getWizardBtn().setOnClickListener(clickListener);

		// The picker cannot go before the cow's birthday; with no birthday recorded, no lower
		// bound is set.
		if (cow.getBirthday() != null)
			picker.getDatePicker().setMinDate(cow.getBirthday().getTime());

		// Prefills with the last saved score in latestBcs, or 3 when there is none yet.
		picker.setValue(latestBcs == null ? 3f : latestBcs.getValue());

		GtmTracker.getInstance().trackPageOpen("Add BCS", this.getClass());
		new AlertDialog.Builder(getActivity()).setView(picker).setTitle(R.string.bcs_picker_title).setCancelable(true).setNegativeButton(R.string.btn_abort, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
			}
		}).setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				float value = picker.getBCS();
				// latestBcs takes the saved record, so the next dialog opens on this value.
				latestBcs = saveBcs(value, picker.getDate());

				// The redraw is posted as message 1 instead of being called directly, so it runs
				// after this click callback has returned.
				refreshHandler.sendMessage(refreshHandler.obtainMessage(1));
			}
		}).show();
	}

	@Override
	protected String formatDeleteMessage(String format) {
		// The format gets two arguments in this order: the ear tag, then the name.
		return String.format(format, cow.getEarTag(), cow.getName());
	}

	@Override
	public void onDataChanged() {
		if (cow == null)
			return;

		cowIdText.setText(cow.getEarTag());

		cowNameText.setText(cow.getName());

		BCS bcs = cow.getLatestBcs();
		Calving calving = cow.getLatestCalving();

		// Stays -1 (unrated) unless there is a dated calving within 350 days and a score; -1 also
		// selects the grey and dark blue colours below.
		int rating = -1;
		boolean isYearOld = false;
		boolean hasBcs = bcs != null;
		boolean hasCalving = calving != null;
		boolean hasCalvingDate = hasCalving && calving.getDate() != null;

		if (hasCalvingDate) {
			// The view shows the day count cut to a whole number, e.g. 351.7 days shows 351, and
			// 351.7 > 350 makes isYearOld true.
			float daysAgo = DateUtils.daysBetween(calving.getDate(), new Date());
			calvingCountView.setText(String.valueOf((int) daysAgo));
			// calvings older than 350 days are no longer rated
			isYearOld = daysAgo > 350;

			if (hasBcs && !isYearOld) {
				rating = GrowthRating.ratingIndex(calving.getDate(), bcs.getDate(), bcs.getValue());
			}

		} else {
			calvingCountView.setText(R.string.txt_empty);
		}

		if (hasBcs) {
			Float value = bcs.getValue();
			bcsText.setText(BcsValueConverter.labelForScore(value, AppPreferences.getInstance().getScaleType()));

			if (bcs.getDate() != null) {
				bcsDateText.setText(DateUtils.formatDateMedium(bcs.getDate(), getActivity()));
			} else {
				bcsDateText.setText(R.string.cow_detail_no_bcs_warning);
			}

			// The target score comes from the days between calving and measurement; startPoint is
			// null when there is no calving.
			Date startPoint = calving != null ? calving.getDate() : null;
			Date measurement = bcs.getDate();
			float numDays = GrowthRating.interpolateByDates(startPoint, measurement);
			float bcsPerfect = BcsValueConverter.nearestScore(numDays);
			// A target is shown only for a dated calving within 350 days; a calving with no date,
			// or a -1 from nearestScore, gives empty text; no calving or a year-old one gives the
			// no-BCS warning.
			if (bcsPerfect != -1 && hasCalvingDate && !isYearOld) {
				perfectBcsText.setText(getString(R.string.txt_perfect_bcs, BcsValueConverter.labelForScore(bcsPerfect, AppPreferences.getInstance().getScaleType())));
			} else if (calving != null && !isYearOld) {
				perfectBcsText.setText(R.string.txt_empty);
			} else {
				perfectBcsText.setText(R.string.cow_detail_no_bcs_warning);
			}
		} else {
			bcsText.setText("--");
			bcsDateText.setText(R.string.cow_detail_no_bcs_warning);
			perfectBcsText.setText(R.string.cow_detail_no_bcs_warning);
		}

		// textForRating gives a string resource for each rating, -1 included, so the rating text
		// is set even for unrated cows.
		int growthRating = GrowthRating.textForRating(rating);

		bcsRatingText.setText(growthRating);

		// 0, 1 and 2 colour the rating, the header and the score green, dark yellow and red; -1
		// gives a grey rating and a dark blue header and score; any other value keeps the current
		// colours.
		switch (rating) {
		case 0:
			bcsRatingText.setTextColor(getResources().getColor(R.color.green));
			nameStatusLayout.setBackgroundColor(getResources().getColor(R.color.green));
			bcsText.setTextColor(getResources().getColor(R.color.green));
			break;

		case 1:
			bcsRatingText.setTextColor(getResources().getColor(R.color.dark_yellow));
			nameStatusLayout.setBackgroundColor(getResources().getColor(R.color.dark_yellow));
			bcsText.setTextColor(getResources().getColor(R.color.dark_yellow));
			break;

		case 2:
			bcsRatingText.setTextColor(getResources().getColor(R.color.red));
			nameStatusLayout.setBackgroundColor(getResources().getColor(R.color.red));
			bcsText.setTextColor(getResources().getColor(R.color.red));
			break;

		case -1:
			bcsRatingText.setTextColor(getResources().getColor(R.color.grey));
			nameStatusLayout.setBackgroundColor(getResources().getColor(R.color.dark_blue));
			bcsText.setTextColor(getResources().getColor(R.color.dark_blue));
			break;

		default:
			break;
		}

		// Can be null; null and 0 both show the no-items text.
		Integer countCalvings = cow.countCalvings();

		if (countCalvings != null && countCalvings > 0) {
			calvingCountText.setText(getString(R.string.txt_calving_count, countCalvings));
		} else {
			calvingCountText.setText(R.string.cow_detail_calving_history_txt_no_items);
		}
		// Needs the same three conditions as the rating: a dated calving, a score, and a calving
		// no older than 350 days.
		if (hasCalvingDate && hasBcs && !isYearOld) {

			Date nextMeasurement = GrowthRating.nextCheckDate(calving.getDate(), bcs);
			Integer intervalDays = GrowthRating.intervalDays(calving.getDate(), bcs);

			// Set first, then replaced by empty text when intervalDays is -1.
			measurementText.setText(DateUtils.formatDateMedium(nextMeasurement, getActivity()));

			// -1 means no next date and shows the day-305 text; 0 shows the no-calving-yet text;
			// 305 shows the day-305 text; any other value is shown as the lactation day.
			if (intervalDays == -1) {
				measurementText.setText(R.string.txt_empty);
				lactationDayText.setText(getString(R.string.cow_detail_next_bcs_mesurement_at_day_305));
			} else {
				if (intervalDays == 0) {
					lactationDayText.setText(getString(R.string.cow_detail_next_bcs_mesurement_no_calving_yet));
				} else if (intervalDays == 305) {
					lactationDayText.setText(getString(R.string.cow_detail_next_bcs_mesurement_at_day_305));
				} else 
					lactationDayText.setText(getString(R.string.txt_lactation_day, intervalDays));
			}

		} else {
			measurementText.setText(R.string.txt_empty);
			lactationDayText.setText(R.string.txt_measure_first);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches the five buttons registered in onCreateView by view id; the analysis button
		// opens the chart for this cow's id.
		switch (v.getId()) {
		case R.id.calvingHistoryButton:
			openCalvingHistory();
			break;
		case R.id.cowDetailsAddBCSBtn:
			showAddBcsDialog();
			break;
		case R.id.analysisButton:
			ChartActivity.start(getContext(), cow.getId());
			break;
		case R.id.cowDetailsAddCalvingBtn:
			showAddCalvingDialog();
			break;
		case R.id.cowDetailsBCSAssistant:
			((BaseActivity) getActivity()).openWizard(cow);
			break;
		}
	}

	/**
	 * The cow is reloaded by id so that changes made on other screens show here. If the record is
	 * gone, getActivity() is finished, and onDataChanged then returns early because cow is null.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (cow != null) {
			cow = Cow.findById(cow.getId());
			if (cow == null) {
				getActivity().finish();
			}
		}
		onDataChanged();
	}
}
