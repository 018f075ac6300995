/*
 * Form for entering a new cow: a number, a name and a birth date chosen in a date picker, with the
 * breed shown from the app's preference. getCow copies the form into the cow held by the parent
 * class, and onDataChanged copies that cow back into the form. The date listener built in onCreate
 * updates both the calendar and the cow before refreshing the form. Saving is handed to the
 * parent's saveCowEditsAndBroadcast, and the outcome comes back as a local ACTION_SAVE_COW
 * broadcast, which either shows a validation dialog or leaves the screen.
 */
package com.jalnenor.bcscowdition.ui.analysis;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.analysis2.CowEditFragment;
import com.jalnenor.bcscowdition.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class AddCowFragment extends CowEditFragment implements View.OnClickListener {

    private static final String TAG = "d";
    LinearLayout numberHeader;
    EditText numberEditText;
    LinearLayout nameHeader;
    EditText nameEditText;
    LinearLayout birthHeader;
    TextView birthTextView;
    LinearLayout breedHeader;
    TextView breedTextView;
    Button saveButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_cow, container, false);
        numberHeader = (LinearLayout) rootView.findViewById(R.id.cowAddNumberHeader);
        numberEditText = (EditText) rootView.findViewById(R.id.cowAddNumberEditText);
        nameHeader = (LinearLayout) rootView.findViewById(R.id.cowAddNameHeader);
        nameEditText = (EditText) rootView.findViewById(R.id.cowAddNameEditText);
        birthHeader = (LinearLayout) rootView.findViewById(R.id.cowAddBirthHeader);
        birthTextView = (TextView) rootView.findViewById(R.id.cowAddBirthEditText);
        breedHeader = (LinearLayout) rootView.findViewById(R.id.cowAddBreedHeader);
        breedTextView = (TextView) rootView.findViewById(R.id.cowAddBreedTextView);
        saveButton = (Button) rootView.findViewById(R.id.cowAddSaveButton);

        birthHeader.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        setupTouchToHideKeyboard(rootView);

        // Built from whatever the just-bound fields hold, so it must run after them, because
        // getCow reads birthTextView, nameEditText and numberEditText.
        cow = getCow();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The calendar comes from the parent class; when it is null the picked date is
                // dropped and neither the cow nor the form changes.
                if (calendar == null)
                    return;

                // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear goes in
                // unchanged; the time of day already held by the calendar is kept.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                cow.setBirthday(calendar.getTime());
                // Writes the new birthday back into the form, where onDataChanged formats it into
                // birthTextView.
                onDataChanged();
            }
        };
    }

    @Override
    public Cow getCow() {
        // The cow is created on the first call only; later calls overwrite the fields of that same
        // instance.
        if (cow == null)
            cow = new Cow();
        String dateString = birthTextView.getText().toString();
        // An empty label means no birthday; any other text is handed to DateUtils.parseDate.
        Date date = dateString.equals("") ? null:DateUtils.parseDate(dateString);
        cow.setBirthday(date);
        // The name is stored as typed and untrimmed, so an empty field gives an empty string
        // rather than null.
        cow.setName(nameEditText.getText().toString());
        String earTag = numberEditText.getText().toString().trim();

        // The number is trimmed and a blank result is stored as null: "  42 " becomes "42", while
        // "   " becomes null.
        if(!TextUtils.isEmpty(earTag)) {
            cow.setEarTag(earTag);
        } else {
            cow.setEarTag(null);
        }

        return cow;
    }

    @Override
    protected String formatDeleteMessage(String name) {
        return null;
    }

    @Override
    public void onDataChanged() {
        // The breed label is refreshed before the null check, so it updates even when there is no
        // cow.
        breedTextView.setText(dataManager.getEntryForValue(AppPreferences.getInstance().getBreed().toString()));

        final Cow currCow = cow;
        if(currCow == null) {
            return;
        }

        String name = currCow.getName();
        // Only non-null values are written back; a null leaves whatever the field already shows.
        if(name != null) {
            nameEditText.setText(name);
        }

        String number = currCow.getEarTag();
        if(number != null) {
            numberEditText.setText(number);
        }

        Date birthDay = currCow.getBirthday();
        if(birthDay != null) {
            // Keeping the calendar in step makes the next date picker open on the stored birthday.
            calendar.setTime(birthDay);
            birthTextView.setText(DateUtils.formatDateMedium(birthDay, getActivity()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cowAddBirthHeader:
                // The typed name is copied into the cow first because, after a date is picked,
                // onDataChanged writes cow.getName() back into nameEditText; without this copy the
                // name typed since the last copy would be replaced by the older value.
                cow.setName(nameEditText.getText().toString());
                showDatePicker(dateSetListener, calendar, null);
                break;
            case R.id.cowAddSaveButton:
                // The result does not come back from this call but later, through saveReceiver.
                saveCowEditsAndBroadcast();
                break;
        }
    }

    private void showValidationMessage (String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.cow_validator_title).setMessage(message)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // After the dialog closes, focus moves to the number field and the soft keyboard
                // is forced open.
                numberEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * With an ARG_MESSAGE extra the message is shown in the validation dialog; without one the
     * screen is closed through the activity's back handling.
     */
    BroadcastReceiver saveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.hasExtra("ARG_MESSAGE")) {
                showValidationMessage(intent.getStringExtra("ARG_MESSAGE"));
            } else {
                getActivity().onBackPressed();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause(). Keep the two symmetric so the
        // receiver is never registered twice.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SAVE_COW");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(saveReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once unregistered, local broadcasts sent while the fragment is paused are not delivered
        // to this receiver.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(saveReceiver);
    }
}
