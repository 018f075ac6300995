/*
 * Drives the add-cow and cow-details screens as a user would, through view clicks, Robolectric's
 * latest dialog and the main looper. Saving may complete outside the main thread. So save and the
 * detail steps use Wait.until to idle until the activity finishes, a new dialog appears, or the
 * database holds the expected row. The first test adds cows and covers trimming, the duplicate and
 * empty ear tag messages, and the picked birthday. The second adds a calving and a BCS, edits the
 * ear tag, name and birthday, and deletes the cow along with its BCS.
 */
package com.jalnenor.bcscowdition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.Wait;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.activity.CowAddActivity;
import com.jalnenor.bcscowdition.ui.activity.CowDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CowScreensTest {

    private static void confirm(AlertDialog dialog) {
        // Idling the main looper after the click runs whatever the click posted before the caller
        // looks at the result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(int year, int month, int day) {
        // This expects the click just before to have opened a DatePickerDialog, now the latest
        // dialog; otherwise the cast throws.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in Calendar, so Calendar month constants are passed straight
        // in.
        dialog.updateDate(year, month, day);
        confirm(dialog);
    }

    /**
     * header is the id of the view whose click opens the attribute dialog; the value goes into its
     * cowAttributeField and is confirmed.
     */
    private static void editAttribute(CowDetailsActivity activity, int header, String value) {
        activity.findViewById(header).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cowAttributeField)).setText(value);
        confirm(dialog);
    }

    private static Calendar day(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * The activity is only filled in here; callers pass it to save, or click its other views
     * first.
     */
    private static CowAddActivity addCow(String earTag, String name) {
        CowAddActivity activity = Robolectric.buildActivity(CowAddActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.cowAddNumberEditText)).setText(earTag);
        ((EditText) activity.findViewById(R.id.cowAddNameEditText)).setText(name);
        return activity;
    }

    private static String save(CowAddActivity activity) {
        // Keeping the previous latest dialog lets the wait tell a new error dialog apart from one
        // left over from an earlier save in the same test.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.cowAddSaveButton).performClick();
        // A save either finishes the activity or shows a dialog, so the wait ends on whichever
        // happens first.
        Wait.until(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() != before);
        // Null means the cow was saved; otherwise the dialog's message is returned, for example
        // the duplicate ear tag text.
        return activity.isFinishing() ? null : ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void addsCowsAndRefusesAMissingOrDuplicateEarTag() {
        CowAddActivity first = addCow("11", "Emma");
        first.findViewById(R.id.cowAddBirthHeader).performClick();
        pickDate(2020, Calendar.MAY, 17);
        assertNull(save(first));
        // The tag is entered with spaces and listed as 12 below, so it is trimmed before it is
        // stored.
        assertNull(save(addCow(" 12 ", "Frida")));
        // Tag 11 already belongs to the first cow, so this save is refused.
        assertEquals("A cow with this ear tag exists already.", save(addCow("11", "Gerda")));
        // Spaces alone count as a missing ear tag, not as a duplicate.
        assertEquals("Please enter an ear tag.", save(addCow("  ", "Hilde")));

        List<Cow> cows = Cow.getAll();
        // Only the two accepted cows were stored, ordered by ear tag.
        assertEquals(2, cows.size());
        assertEquals("11 Emma", cows.get(0).getDisplayName());
        assertEquals(17, day(cows.get(0).getBirthday()).get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MAY, day(cows.get(0).getBirthday()).get(Calendar.MONTH));
        assertEquals("12 Frida", cows.get(1).getDisplayName());
    }

    @Test
    public void detailsAddACalvingAndABcsEditTheProfileAndDeleteTheCow() {
        Cow cow = new Cow();
        cow.setEarTag("21");
        cow.setName("Dora");
        cow.save();
        // The id is kept so the later checks can read the stored row through Cow.findById.
        long id = cow.getId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CowDetailsActivity.class).putExtra("EXTRA_COW_ID", id);
        CowDetailsActivity activity = Robolectric.buildActivity(CowDetailsActivity.class, intent).setup().get();
        assertEquals("21", ((TextView) activity.findViewById(R.id.cow_details_cow_id)).getText().toString());

        activity.findViewById(R.id.cowDetailsAddCalvingBtn).performClick();
        // Confirming the calving dialog without changes stores one calving, dated by whatever the
        // dialog starts with.
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(1, cow.countCalvings());
        assertEquals("Calving no. 1", ((TextView) activity.findViewById(R.id.cowDetailsCalvingCount)).getText().toString());

        activity.findViewById(R.id.cowDetailsAddBCSBtn).performClick();
        AlertDialog bcsDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) bcsDialog.findViewById(R.id.BCSPicker1)).setValue(10);
        confirm(bcsDialog);
        // The label is updated after the save, so the wait polls it before the stored value is
        // checked.
        Wait.until(() -> "3.50".equals(((TextView) activity.findViewById(R.id.cowDetailsBCSText)).getText().toString()));
        assertEquals(3.5f, cow.getLatestBcs().getValue(), 0f);
        // The next dialog starts on the score just saved, in its picker and its label.
        activity.findViewById(R.id.cowDetailsAddBCSBtn).performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("3.50", ((TextView) again.findViewById(R.id.BCSIndexValueTV)).getText().toString());
        // This is dismissed rather than confirmed, so no second BCS is stored.
        again.dismiss();

        // A blank ear tag must be refused on save with the missing ear tag message, and the screen
        // must stay open.
        editAttribute(activity, R.id.cowNumberHeader, " ");
        activity.findViewById(R.id.cowDetailSaveCow).performClick();
        // isShowing tells the new error dialog apart from the attribute editor confirmed just
        // before.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Please enter an ear tag.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(!activity.isFinishing());

        editAttribute(activity, R.id.cowNumberHeader, "22");
        editAttribute(activity, R.id.cowNameHeader, "Doris");
        activity.findViewById(R.id.cowBirtDateHeader).performClick();
        pickDate(2019, Calendar.MARCH, 3);
        activity.findViewById(R.id.cowDetailSaveCow).performClick();
        // The query matches only once all three edits are in one stored row, which shows the save
        // has finished.
        Wait.until(() -> new Select().from(Cow.class).where("earTag = ? AND name = ? AND birthday IS NOT NULL", "22", "Doris").count() == 1);
        assertEquals(2019, day(Cow.findById(id).getBirthday()).get(Calendar.YEAR));

        // Deleting asks for confirmation, then finishes the activity; after that the cow and its
        // BCS are gone.
        activity.findViewById(R.id.cowDetailDeleteCow).performClick();
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        Wait.until(activity::isFinishing);
        assertNull(Cow.findById(id));
        assertTrue(cow.getBcsList().isEmpty());
    }
}
