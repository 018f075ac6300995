/*
 * Provides the shared behaviour for screens that edit one cow. The cow is loaded by ARG_COW_ID in
 * onCreate, and an optional BCS comes from ARG_BCS. Dialogs change the ear tag or name, record a
 * calving, or delete the cow, and each edit ends in the onDataChanged hook that subclasses
 * override. Saves validate the cow with CowValidator on a pool thread, then write the cow and its
 * BCS while holding lock. The outcome goes back through validationHandler or a local
 * ACTION_SAVE_COW broadcast. Deletion goes back through handler, which finishes the activity with
 * result code 7.
 */
package com.jalnenor.bcscowdition.ui.analysis2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.BCSApplication;
import com.jalnenor.bcscowdition.app.GtmTracker;
import com.jalnenor.bcscowdition.cowlist.CowValidator;
import com.jalnenor.bcscowdition.cowlist.DataManager;
import com.jalnenor.bcscowdition.util.ViewCleaner;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Calving;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.activity.EventListActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class CowEditFragment extends BaseFragment {

  protected DataManager dataManager;

  protected Calendar calendar      = Calendar.getInstance();
  protected Calendar selectedDate  = Calendar.getInstance();

  /**
   * Main-thread handler created in onCreate; message 1, sent after deleteCow finishes, sets result
   * 7 and closes the activity.
   */
  private Handler handler;

  /**
   * Set by a subclass that saves through saveCowEdits; it gets the validation errors.
   */
  protected Handler validationHandler;

  protected Cow cow;
  /**
   * Optional BCS from the arguments; both save tasks attach it to the cow and save it, and skip it
   * when null.
   */
  protected BCS bcs;
  protected BCS latestBcs;

  /**
   * Kept so createDatePicker can hand back the dialog already on screen instead of stacking a
   * second one.
   */
  private DatePickerDialog datePickerDialog;

  protected DatePickerDialog.OnDateSetListener dateSetListener;

  /**
   * Held by both save tasks while the cow and BCS are written, so the modified date, cow save and
   * BCS save of one save are not interleaved with another.
   */
  protected final Object lock = new Object();

  protected View.OnClickListener clickListener;



  /**
   * The success broadcast carries no ARG_MESSAGE, while broadcastSaveWithMessage adds the error
   * text, so the extra's presence marks a failure.
   */
  private void broadcastSave() {
    Intent messageIntent = new Intent();
    messageIntent.setAction("ACTION_SAVE_COW");
    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(messageIntent);
  }

  private void broadcastSaveWithMessage(String message) {
    Intent messageIntent = new Intent();
    messageIntent.setAction("ACTION_SAVE_COW");
    messageIntent.putExtra("ARG_MESSAGE", message);
    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(messageIntent);
  }


  /**
   * Attribute 0 edits the ear tag and 1 the name; any other value shows an empty field, saves
   * nothing, yet still calls onDataChanged. The caller must show the returned dialog, and cow must
   * be non-null.
   */
  public AlertDialog createAttributeDialog(final int attribute, String title) {
    // Build an alert dialog
    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
    alertDialog.setTitle(title);

    // Inflate view
    LayoutInflater inflater = getActivity().getLayoutInflater();
    final View view = inflater.inflate(R.layout.dialog_cow_details, null);
    alertDialog.setView(view);

    EditText editText = (EditText) view.findViewById(R.id.cowAttributeField);
    if (editText != null) {
      String value;

      switch (attribute) {
        case 0:
          value = cow.getEarTag();
          editText.setText(value);
          break;
        case 1:
          value = cow.getName();
          editText.setText(value);
          break;
        default:
          // Do nothing
          break;
      }
    }

    // Execute save and cancel code
    alertDialog.setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
      // Reads the field again from the same inflated view at click time, so the value saved is
      // what the user typed, not the prefilled one.
      public void onClick(DialogInterface dialog, int which) {
        // Apply the entered value to the cow
        hideKeyboard();
        EditText editText = (EditText) view.findViewById(R.id.cowAttributeField);
        String value = editText.getText().toString();

        switch (attribute) {
          case 0:
            cow.setEarTag(value);
            break;
          case 1:
            cow.setName(value);
            break;
          default:
            // Do nothing
            break;
        }
        onDataChanged();

      }
    });
    alertDialog.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });

    return alertDialog.create();
  }

  /**
   * A new dialog is built only when none exists or the last one is hidden; while one is showing it
   * is returned unchanged and the new listener, date and minDate are ignored. The range runs from
   * minDate (default year 1) up to now.
   */
  protected DatePickerDialog createDatePicker(DatePickerDialog.OnDateSetListener listener, Calendar date, Calendar minDate) {
    if (datePickerDialog == null || !datePickerDialog.isShowing()) {
      datePickerDialog = new DatePickerDialog(getActivity(), listener, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
      DatePicker picker = datePickerDialog.getDatePicker();
      picker.setCalendarViewShown(false);
      Date currDate = new Date();
      if (minDate == null) {
        // Default minimum: January 1st of year 1
        minDate = Calendar.getInstance();
        // Month 0 is January; hour and minute keep the current time of day.
        minDate.set(1, 0, 1);
      }
      long minDateLong = minDate.getTime().getTime();
      long currDateLong = currDate.getTime();
      // Example: a minDate of tomorrow gives min = now - 1000 ms and max = now, so only today can
      // be picked.
      if (minDateLong >= currDateLong) {
        // A minimum date not before now is moved one second before now so the range stays valid.
        minDateLong = currDateLong - 1000L;
      }
      picker.setMinDate(minDateLong);
      picker.setMaxDate(currDateLong);
    }
    return datePickerDialog;
  }

  /**
   * Saves synchronously on the calling thread. The local bcs shadows the field, which stays
   * unchanged. A separate thread then refreshes the application's list of cows without BCS.
   */
  public BCS saveBcs(float bcsValue, Date date) {
    BCS bcs = new BCS();
    bcs.setCow(cow);
    bcs.setDate(date);
    bcs.setValue(bcsValue);
    bcs.save();
    new Thread() {
      @Override
      public void run() {
        BCSApplication app = (BCSApplication) getActivity().getApplication();
        app.setCows(Cow.getCowsWithoutBcs());

      }
    }.start();
    return bcs;
  }

  public Calving saveCalving(Date date) {
    Calving calving = new Calving();
    calving.setCow(cow);
    // A missing date is stored as time 0, the epoch start, rather than leaving the calving
    // undated.
    if (date == null) {
      date = new Date();
      date.setTime(0L);
    }
    calving.setDate(date);
    calving.save();
    return calving;
  }

  /**
   * Expects arguments with ARG_COW_ID; ARG_BCS may be absent, leaving bcs null.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Create data manager
    dataManager = new DataManager(getActivity());

    // Handler to send messages to main thread
    handler = new Handler(new Handler.Callback() {
      @Override public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
          Intent resultIntent = new Intent();
          // When hosted inside a parent activity the result is set on the parent so it reaches the
          // caller.
          if(getActivity().getParent() == null) {
            getActivity().setResult(7, resultIntent);
          } else {
            getActivity().getParent().setResult(7, resultIntent);
          }

          getActivity().finish();
        }
        return true;
      }
    });

    Bundle arguments = getArguments();

    cow = Cow.findById(arguments.getLong("ARG_COW_ID"));

    bcs = arguments.getParcelable("ARG_BCS");
  }

  /**
   * Returns a fresh empty Cow when none was found, so the save tasks always validate and save a
   * real object; those tasks store it back into cow.
   */
  public Cow getCow() {
    return cow == null ? new Cow() : cow;
  }

  /**
   * Runs markDeleted, save and removeFromDatabase on a pool thread in that order, then posts
   * message 1 so the activity closes on the main thread.
   */
  protected void deleteCow(){
    new AsyncTask() {
      @Override protected Boolean doInBackground(Object... params) {
        cow.markDeleted();
        cow.save();
        cow.removeFromDatabase();
        // Message back
        handler.sendMessage(handler.obtainMessage(1));
        return true;
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  protected abstract String formatDeleteMessage(String cowName);

  /**
   * The picker is limited from the cow's birthday, when known, up to now. Confirming saves the
   * calving synchronously and calls onDataChanged. Abort saves nothing.
   */
  protected void showAddCalvingDialog() {
    @SuppressLint("InflateParams") final View dialogView = View.inflate(getActivity(), R.layout.dialog_add_calving, null);
    final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.datePicker);

    Date currDate = new Date();
    long currDateLong = currDate.getTime();
    if (cow.getBirthday() != null) {
      long cowBirthday = cow.getBirthday().getTime();
      if (cowBirthday >= currDateLong) {
        // A minimum date not before now is moved one second before now so the range stays valid.
        cowBirthday = currDateLong - 1000L;
      }
      datePicker.setMinDate(cowBirthday);
    }
    datePicker.setMaxDate(currDateLong);

    GtmTracker.getInstance().trackPageOpen("Add Calving", getClass());
    new AlertDialog.Builder(getActivity())
        .setView(dialogView)
        .setPositiveButton(R.string.btn_add_calving, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // Only year, month and day change; selectedDate keeps the time of day it had when the
            // fragment was created.
            selectedDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            saveCalving(selectedDate.getTime());
            onDataChanged();
            dialog.dismiss();
          }
        })
        .setNegativeButton(R.string.btn_abort, null)
        .setTitle(R.string.title_add_calving)
        .show();
  }

  /**
   * The subclass builds the message from the cow_delete_title string; only "yes" deletes.
   */
  public void showDeleteDialog(){

    String cowName = getString(R.string.cow_delete_title);
    new AlertDialog.Builder(getActivity())
        .setTitle(R.string.action_delete_single)
        .setMessage(formatDeleteMessage(cowName))
        .setPositiveButton(R.string.btn_yes_please, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            deleteCow();
          }
        })
        .setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .show();
  }

  /**
   * When a picker is already on screen, the existing one is shown again with its old listener.
   */
  protected void showDatePicker(DatePickerDialog.OnDateSetListener listener, Calendar date, Calendar minDate) {
    createDatePicker(listener, date, minDate).show();
  }

  public void openCalvingHistory(){
    EventListActivity.start(getActivity(), cow.getId(), "calving", R.string.fragment_title_calving_history);
  }

  public void openBcsHistory(){
    EventListActivity.start(getActivity(), cow.getId(), "bcs", R.string.fragment_title_bcs_history);
  }

  /**
   * Hook called after an attribute save, after adding a calving and at the start of onResume.
   */
  public void onDataChanged(){
    // intentionally empty
  }

  /**
   * The cow is stored under "cow", but onCreate still reloads it from ARG_COW_ID.
   */
  @Override public void onSaveInstanceState(android.os.Bundle bundle) {
    // Keep track of cow
    if (cow != null) {
      bundle.putParcelable("cow", cow);
    }

    super.onSaveInstanceState(bundle);
  }

  @Override public void onResume() {
    onDataChanged();

    super.onResume();
  }

  /**
   * The data manager is recycled before the superclass teardown, and the root view is cleaned
   * after it.
   */
  @Override public void onDestroy() {
    dataManager.recycle();
    super.onDestroy();
    ViewCleaner.clean(rootView);
  }

  /**
   * Validation and saving run on a pool thread. On failure the joined error strings are sent as
   * message 1 to validationHandler, which shows them.
   */
  protected void saveCowEdits() {
    new AsyncTask() {
      @Override protected Boolean doInBackground(Object... params) {
        // Get updated cow
        cow = getCow();
        CowValidator cowValidator = new CowValidator(cow);

        // Always validates in EDIT mode; ADD is not used here.
        boolean success = cowValidator.validate(Mode.EDIT);

        if (success) {
          // Save cow changes
          synchronized (lock) {
            cow.setModifiedDate(new Date());
            cow.save();
            if (bcs != null) {
              bcs.setCow(cow);
              bcs.save();
            }
          }

          // Hide keyboard
          hideKeyboard();

          return true;
        } else {
          // Obtain error messages
          List<Integer> errorMessages = cowValidator.getErrors();

          // Prepare message
          String message = "";
          for (Integer resourceErrorMessage : errorMessages) {
            // Error texts are appended with no separator, so errors "A" and "B" become "AB".
            message += getString(resourceErrorMessage);
          }

          // validationHandler must be set by then, or this line fails on the pool thread.
          validationHandler.sendMessage(validationHandler.obtainMessage(1, message));

          return false;
        }
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Same validation and save as saveCowEdits, but both outcomes are reported only by local
   * broadcast, so validationHandler is not needed.
   */
  protected void saveCowEditsAndBroadcast() {
    new AsyncTask() {
      @Override protected Boolean doInBackground(Object... params) {
        boolean success;

        // Get updated cow
        cow = getCow();
        CowValidator cowValidator = new CowValidator(cow);
        if (cowValidator.validate(Mode.EDIT)) {
          // Save cow changes
          synchronized (lock) {
            cow.setModifiedDate(new Date());
            cow.save();
            if (bcs != null) {
              bcs.setCow(cow);
              bcs.save();
            }
          }

          // Hide keyboard
          hideKeyboard();

          // Broadcast success
          success = true;

          broadcastSave();
        } else {
          // Obtain error messages
          List<Integer> errorMessages = cowValidator.getErrors();

          // Prepare message
          String message = "";
          for (Integer resourceErrorMessage : errorMessages) {
            message += getString(resourceErrorMessage);
          }

          // Message back
          success = false;

          broadcastSaveWithMessage(message);
        }

        return success;
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public enum Mode {
    ADD, EDIT
  }
}
