/*
 * An edit form for a cow's ear tag, name and birth date, with the breed taken from app
 * preferences. Headers open attribute dialogs, a date picker, or the BCS and calving histories;
 * Save hides the keyboard and calls saveCowEdits, and Delete shows the delete dialog. getCow
 * copies the form fields into cow, creating one when none exists, and onDataChanged copies cow
 * back into the fields. When validationHandler gets message 1, it shows msg.obj in a dialog and
 * puts focus and the keyboard on the number field.
 */
package com.jalnenor.bcscowdition.ui.analysis;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.util.DateUtils;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.analysis2.CowEditFragment;

import java.util.Calendar;
import java.util.Date;

public class CowProfileFragment extends CowEditFragment {

	private TextView cowNumberText;
	private TextView cowNameText;
	private TextView birthDateText;
	private TextView breedText;
	private Button saveButton;
	private Button deleteButton;
	private View cowNumberHeader;
	private View cowNameHeader;
	private View birthDateHeader;
	private View bcsHistoryHeader;
	private View calvingHistoryHeader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cow_details_profile, container, false);
		cowNumberHeader = rootView.findViewById(R.id.cowNumberHeader);
		cowNumberText = (TextView) rootView.findViewById(R.id.cowDetailsCowNumberEditText);
		cowNameHeader = rootView.findViewById(R.id.cowNameHeader);
		cowNameText = (TextView) rootView.findViewById(R.id.cowDetailsNameEditText);
		birthDateHeader = rootView.findViewById(R.id.cowBirtDateHeader);
		birthDateText = (TextView) rootView.findViewById(R.id.cowDetailsBirthEditText);
		breedText = (TextView) rootView.findViewById(R.id.cowDetailsBreedEditText);
		bcsHistoryHeader = rootView.findViewById(R.id.cowBCSHistoryHeader);
		calvingHistoryHeader = rootView.findViewById(R.id.cowCalvingHistoryHeader);
		deleteButton = (Button) rootView.findViewById(R.id.cowDetailDeleteCow);
		saveButton = (Button) rootView.findViewById(R.id.cowDetailSaveCow);

		cowNumberHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called with 0 and the number title; the name header uses 1.
				Dialog dialog = createAttributeDialog(0, getString(R.string.cow_details_number));
				dialog.show();
			}
		});
		cowNameHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog dialog = createAttributeDialog(1, getString(R.string.cow_details_name));
				dialog.show();

			}
		});
		birthDateHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dateSetListener and the calendar it writes to are the ones prepared in onCreate
				// and onDataChanged.
				showDatePicker(dateSetListener, calendar, null);
			}
		});
		bcsHistoryHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openBcsHistory();
			}
		});
		calvingHistoryHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCalvingHistory();
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog();
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				saveCowEdits();
			}
		});

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// With no calendar, the picked date is dropped.
				if (calendar == null)
					return;
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				// onDataChanged must follow, because getCow takes the birthday from birthDateText,
				// and a save would otherwise keep the old date.
				cow.setBirthday(calendar.getTime());
				onDataChanged();
			}
		};
		validationHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 1) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					// String.valueOf turns a missing msg.obj into the text "null" rather than
					// failing.
					dialog.setTitle(R.string.cow_validator_title).setMessage(String.valueOf(msg.obj)).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							cowNumberText.requestFocus();
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
						}
					}).show();
					return true;
				}
				// Returning false leaves any other message for the handler's default handling.
				return false;
			}
		});
	}

	@Override
	public Cow getCow() {
		if (cow == null) {
			cow = new Cow();
		}

		String dateString = birthDateText.getText().toString();
		// An empty field gives a null birthday; other text is parsed back from the form
		// onDataChanged wrote with formatDateMedium.
		Date birthday = dateString.equals("") ? null : DateUtils.parseDate(dateString);

		cow.setBirthday(birthday);
		cow.setName(cowNameText.getText().toString());

		// The ear tag is trimmed, and a blank one is stored as null; the name is stored untrimmed,
		// and an empty name stays "".
		String cowNumberString = cowNumberText.getText().toString().trim();

		if (!TextUtils.isEmpty(cowNumberString)) {
			cow.setEarTag(cowNumberString);
		} else {
			cow.setEarTag(null);
		}

		return cow;
	}

	@Override
	protected String formatDeleteMessage(String format) {
		return null;
	}

	@Override
	public void onDataChanged() {
		// The breed is set before the null check, so it shows even when there is no cow.
		breedText.setText(dataManager.getEntryForValue(AppPreferences.getInstance().getBreed().toString()));
		
		if (cow == null)
			return;
		String name = cow.getName();
		// Null fields leave their views untouched, so text already there stays.
		if (name != null) {
			cowNameText.setText(name);
		}

		String numberString = cow.getEarTag();
		if (numberString != null) {
			cowNumberText.setText(numberString);
		}

		Date birthDate = cow.getBirthday();
		if (birthDate != null) {
			// The calendar follows the birth date, so the date picker opens on it.
			calendar.setTime(birthDate);
			birthDateText.setText(DateUtils.formatDateMedium(birthDate, getActivity()));
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Current field contents are copied into cow before super.onSaveInstanceState runs, so
		// unsaved edits go with it.
		cow = getCow();
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refills the fields from cow each time the fragment resumes.
		onDataChanged();
	}
}
