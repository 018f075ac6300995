/*
 * Tests the herd list on the main screen and the BCS and calving histories of EventListActivity.
 * All three fill their rows after setup, so each test waits for the expected row count. A swiped
 * row leaves the adapter at once and an undo click puts it back. Letting the snackbar run out
 * leads to the database delete, which Wait.until polls for. swipe sends a real right-to-left drag
 * as touch events. Tapping a BCS that has both pictures opens the image viewer with a tab for each
 * picture.
 */
package com.jalnenor.bcscowdition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.Wait;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Calving;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.activity.CowAddActivity;
import com.jalnenor.bcscowdition.ui.activity.CowDetailsActivity;
import com.jalnenor.bcscowdition.ui.activity.EventListActivity;
import com.jalnenor.bcscowdition.ui.activity.ImageViewerActivity;
import com.jalnenor.bcscowdition.ui.activity.MainActivity;
import com.jalnenor.bcscowdition.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private static Cow cow(String earTag, String name, Date birthday) {
        Cow cow = new Cow();
        cow.setEarTag(earTag);
        cow.setName(name);
        cow.setBirthday(birthday);
        cow.save();
        return cow;
    }

    private static BCS bcs(Cow cow, Date date, float value) {
        BCS bcs = new BCS();
        bcs.setCow(cow);
        bcs.setDate(date);
        bcs.setValue(value);
        bcs.save();
        return bcs;
    }

    private static Calving calving(Cow cow, Date date) {
        Calving calving = new Calving();
        calving.setCow(cow);
        calving.setDate(date);
        calving.save();
        return calving;
    }

    public static ListView list(Activity activity) {
        // The list must be the first child of listContainer; any other layout makes this cast
        // throw.
        return (ListView) ((ViewGroup) activity.findViewById(R.id.listContainer)).getChildAt(0);
    }

    private static void swipe(ListView list, int position) {
        // Child views exist only for visible rows, so the adapter position becomes a child index
        // by subtracting the first visible position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        // The drag goes from 90% to 10% of the width, right to left, in two moves, so the list
        // sees a swipe rather than a tap.
        float[] xs = {list.getWidth() * 0.9f, list.getWidth() * 0.6f, list.getWidth() * 0.1f};
        // All events share one down time and come 10 ms apart, making a 30 ms drag across 80% of
        // the width.
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, xs[1], y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, xs[2], y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, xs[2], y, 0));
        // Idling runs whatever the gesture posted before the caller counts rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void undo(Activity activity) {
        // The search starts from the window's decor view so it finds the snackbar's action button
        // wherever the bar was added.
        activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void letSnackbarTimeOut() {
        // Five seconds of looper time runs past the snackbar's display time, after which the
        // swiped row is deleted.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
    }

    @Test
    public void herdListShowsEachCowAndRemovesASwipedOneUnlessUndone() {
        // Three years and one day back keeps the age at 3 whole years whatever the time of day.
        Calendar threeYearsAgo = Calendar.getInstance();
        threeYearsAgo.add(Calendar.YEAR, -3);
        threeYearsAgo.add(Calendar.DAY_OF_MONTH, -1);
        Cow anna = cow("1", "Anna", threeYearsAgo.getTime());
        // A calving 10 days ago gives lactation day 10 in the info line.
        calving(anna, DateUtils.addDays(new Date(), -10));
        bcs(anna, new Date(), 3.0f);
        // With no birthday, BCS or calving, this cow is the second row.
        final Cow berta = cow("2", "Berta", null);

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = list(activity);
        // Rows arrive after setup, so the wait runs until both are laid out.
        Wait.until(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("1 Anna", ((TextView) row.findViewById(R.id.listItemCowTitle)).getText().toString());
        TextView bcsText = row.findViewById(R.id.listItemCowBCS);
        assertEquals("3.00", bcsText.getText().toString());
        // A score of 3.0 takes the R.color.catosal text colour.
        assertEquals(activity.getResources().getColor(R.color.catosal), bcsText.getCurrentTextColor());
        // The line joins lactation day, age in whole years and a breed; Holstein appears though
        // the helper sets no breed.
        assertEquals("Lactation day 10, 3 years, Holstein", ((TextView) row.findViewById(R.id.listItemCowInfo)).getText().toString());

        list.performItemClick(row, 0, 0);
        // getNextStartedActivity removes the intent from Robolectric's queue, so the next check
        // sees only the menu's intent.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CowDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals((long) anna.getId(), details.getLongExtra("EXTRA_COW_ID", 0));
        shadowOf(activity).clickMenuItem(R.id.action_add);
        assertEquals(CowAddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Swiping row 1 takes it out of the adapter at once; the undo below must put it back.
        swipe(list, 1);
        assertEquals(1, list.getAdapter().getCount());
        undo(activity);
        assertEquals(2, list.getAdapter().getCount());

        swipe(list, 1);
        letSnackbarTimeOut();
        // After the bar times out, the swiped cow is gone from the database, leaving one cow.
        Wait.until(() -> Cow.findById(berta.getId()) == null);
        assertEquals(1, Cow.getAll().size());
    }

    @Test
    public void bcsAndCalvingHistoriesDeleteASwipedRowWhenTheSnackbarCloses() {
        Cow cow = cow("3", "Clara", null);
        bcs(cow, DateUtils.addDays(new Date(), -30), 2.75f);
        bcs(cow, new Date(), 3.25f);
        final Calving first = calving(cow, DateUtils.addDays(new Date(), -400));
        calving(cow, DateUtils.addDays(new Date(), -20));

        // One activity serves both histories, chosen by EXTRA_EVENT_TYPE.
        String[] types = {"bcs", "calving"};
        for (String type : types) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventListActivity.class)
                    .putExtra("EXTRA_COW_ID", (long) cow.getId()).putExtra("EXTRA_EVENT_TYPE", type);
            final Activity activity = Robolectric.buildActivity(EventListActivity.class, intent).setup().get();
            final ListView list = list(activity);
            Wait.until(() -> list.getChildCount() == 2);
            TextView second = list.getChildAt(1).findViewById(android.R.id.text1);
            // Rows are newest first: the second is the older 2.75 BCS or the first calving.
            assertEquals(type.equals("bcs") ? "2.75" : "Calving no. 1", second.getText().toString());

            // Swiped while the bar shown after loading is up, the row still gets the full undo time.
            shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
            swipe(list, 1);
            assertEquals(1, list.getAdapter().getCount());
            // By now the bar from loading has been up 4.5 s, but the swipe only 2 s, so undo must
            // still restore the row.
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            undo(activity);
            assertEquals(2, list.getAdapter().getCount());
            swipe(list, 1);
            // This time the bar runs out, so each history deletes its second, older row.
            letSnackbarTimeOut();
        }
        // Each history lost its older entry, leaving the 3.25 BCS and the later calving.
        Wait.until(() -> cow.getBcsList().size() == 1 && cow.getCalvings().size() == 1);
        assertEquals(3.25f, cow.getBcsList().get(0).getValue(), 0f);
        assertTrue(cow.getCalvings().get(0).getDate().after(first.getDate()));
    }

    @Test
    public void tappingABcsWithPicturesShowsThemFullScreen() {
        Cow cow = cow("4", "Dora", null);
        BCS bcs = bcs(cow, new Date(), 3f);
        bcs.setBackImg("back.jpg");
        bcs.setSideImg("side.jpg");
        // Saved again so both picture paths are stored before the history loads.
        bcs.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventListActivity.class)
                .putExtra("EXTRA_COW_ID", (long) cow.getId()).putExtra("EXTRA_EVENT_TYPE", "bcs");
        Activity history = Robolectric.buildActivity(EventListActivity.class, intent).setup().get();
        final ListView list = list(history);
        Wait.until(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);

        // Tapping the row starts the image viewer, and the same intent then builds it.
        Intent viewer = shadowOf(history).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        Activity images = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        TabLayout tabs = images.findViewById(R.id.sliding_tabs);
        // With both pictures set there are two tabs, the back image first.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Back image", tabs.getTabAt(0).getText().toString());
        assertEquals("Side image", tabs.getTabAt(1).getText().toString());
    }
}
