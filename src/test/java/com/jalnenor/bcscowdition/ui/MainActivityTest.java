/*
 * Robolectric tests that drive MainActivity through its bottom bar, settings dialogs, info pages
 * and deep links. Each test saves cows or scores before building the activity so the herd list
 * loads them on start. The tests then check which fragment is on top, the toolbar title, the back
 * button and the asset URL each web view loaded. The helpers top, title and choose are shared by
 * the tests, and StartActivityTest also imports top.
 */
package com.jalnenor.bcscowdition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.Wait;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.cowlist.BcsValueConverter;
import com.jalnenor.bcscowdition.data.Breed;
import com.jalnenor.bcscowdition.data.ScaleType;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.activity.ChartActivity;
import com.jalnenor.bcscowdition.ui.activity.MainActivity;
import com.jalnenor.bcscowdition.ui.analysis.InfoFragment;
import com.jalnenor.bcscowdition.ui.analysis.InfoWebFragment;
import com.jalnenor.bcscowdition.ui.analysis.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs pending transactions first, so a fragment swap started by a click is already in place,
     * then returns the last fragment the support manager lists. It assumes at least one fragment
     * is attached, since size minus one would otherwise be -1.
     */
    public static Fragment top(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Clicks the settings row with the given id in the top fragment, then picks a position in the
     * newest dialog's list, passing item as both position and row id. Callers pass an enum
     * ordinal, so the dialog's rows must follow the enum's order.
     */
    private static void choose(MainActivity activity, int setting, int item) {
        top(activity).getView().findViewById(setting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void listsTheCowsAndItsBottomBarOpensSettingsInfoPagesAndTheHerdChart() throws Exception {
        // Tag "7" is saved before "3", yet the first row checked below is cow 3, so the list does
        // not follow insertion order.
        for (String tag : new String[]{"7", "3"}) {
            Cow cow = new Cow();
            cow.setEarTag(tag);
            cow.setName("Cow " + tag);
            cow.save();
        }
        // Set before the activity is built, so every info page below must load from the html/de
        // asset folder.
        AppPreferences.getInstance().setLanguage("de");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = ListsTest.list(activity);
        // Polls until the adapter holds both cows and both rows are laid out as child views, which
        // getChildAt below needs.
        Wait.until(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        assertEquals("3 Cow 3", ((TextView) list.getChildAt(0).findViewById(R.id.listItemCowTitle)).getText().toString());
        // The toolbar shows the screen's title alone, without the activity's label.
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Passes only if every TextView in the toolbar is the title view.
            assertTrue(!(toolbar.getChildAt(i) instanceof TextView) || toolbar.getChildAt(i).getId() == R.id.toolbar_title);
        }

        activity.findViewById(R.id.bottombar_settings).performClick();
        assertTrue(top(activity) instanceof SettingsFragment);

        activity.findViewById(R.id.bottombar_info).performClick();
        assertTrue(top(activity) instanceof InfoFragment);
        String[][] pages = {{"imprint_header", "imprint.html"}, {"conditions_header", "conditions.html"},
                {"privacy_header", "privacy.html"}, {"app_info_header", "app_info.html"}};
        for (String[] page : pages) {
            // Looks the header id up by its resource name at run time. A missing name gives 0, and
            // the click on the next line would then fail.
            int header = activity.getResources().getIdentifier(page[0], "id", activity.getPackageName());
            // The last round left a web page on top, so the info list is reopened before each
            // header is clicked.
            activity.findViewById(R.id.bottombar_info).performClick();
            top(activity).getView().findViewById(header).performClick();
            InfoWebFragment web = (InfoWebFragment) top(activity);
            String url = shadowOf((WebView) web.getView().findViewById(R.id.web_view)).getLastLoadedUrl();
            assertEquals("file:///android_asset/html/de/" + page[1], url);
            // Opening the asset throws if no such file is packed, so the URL check cannot pass
            // with a missing page.
            activity.getAssets().open("html/de/" + page[1]).close();
            assertTrue(activity.findViewById(R.id.btn_back).isShown());
        }
        // The acknowledgements deep link opens no page from the info list, yet the test expects it
        // to load acc.html from the same language folder.
        activity.onDeepLinkClicked("preferences_acknowledgements");
        WebView acknowledgements = top(activity).getView().findViewById(R.id.web_view);
        assertEquals("file:///android_asset/html/de/acc.html", shadowOf(acknowledgements).getLastLoadedUrl());

        activity.findViewById(R.id.bottombar_cows).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Returning to the cows empties the back stack and removes the info fragment, so the back
        // button is hidden again.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("INFO_FRAGMENT"));
        assertFalse(activity.findViewById(R.id.btn_back).isShown());

        activity.findViewById(R.id.bottombar_chart).performClick();
        // The chart is a separate activity rather than a fragment, so only the intent it started
        // is checked.
        assertEquals(ChartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHerdListShowsTheScaleAndBreedChosenInSettingsAfterGoingBack() {
        Cow cow = new Cow();
        cow.setEarTag("5");
        cow.save();
        BCS bcs = new BCS();
        bcs.setCow(cow);
        bcs.setDate(new Date());
        // A score of 3 on the default scale is expected to show as "3.00" before any setting is
        // changed.
        bcs.setValue(3f);
        bcs.save();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ListsTest.list(activity);
        Wait.until(() -> list.getChildCount() == 1);
        TextView score = list.getChildAt(0).findViewById(R.id.listItemCowBCS);
        assertEquals("3.00", score.getText().toString());

        activity.findViewById(R.id.bottombar_settings).performClick();
        // Both choices are made while the settings fragment stays on top. The list only changes
        // after going back to the cows.
        choose(activity, R.id.settings_scale, ScaleType.NZ.ordinal());
        choose(activity, R.id.settings_breed, Breed.BROWN_SWISS.ordinal());
        activity.findViewById(R.id.bottombar_cows).performClick();
        // The row is refreshed some time after the switch, so the test waits for the old text to
        // go before comparing.
        Wait.until(() -> !score.getText().toString().equals("3.00"));
        // The expected label comes from the same converter the list uses, so the test does not fix
        // the NZ scale's text.
        assertEquals(BcsValueConverter.labelForScore(3f, ScaleType.NZ), score.getText().toString());
        TextView info = list.getChildAt(0).findViewById(R.id.listItemCowInfo);
        assertTrue(info.getText().toString().endsWith("Brown Swiss"));
        assertEquals(activity.getString(R.string.fragment_title_cow_list), title(activity));
    }

    @Test
    public void backFromADeepLinkedInfoPageShowsThePageBelowWithItsBackButtonAndTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bottombar_info).performClick();
        top(activity).getView().findViewById(R.id.imprint_header).performClick();
        WebView imprint = top(activity).getView().findViewById(R.id.web_view);
        // Feeds the app's own scheme straight to the web view's client, as a link tap inside the
        // imprint page would.
        shadowOf(imprint).getWebViewClient().shouldOverrideUrlLoading(imprint, "cowdapp://privacy");
        // Runs the work the link handler posted to the main thread, which swaps in the privacy
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.action_privacy), title(activity));

        // Back pops only the deep-linked page. The imprint is still a web page, so the back button
        // stays and its title comes back.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(top(activity) instanceof InfoWebFragment);
        assertTrue(activity.findViewById(R.id.btn_back).isShown());
        assertEquals(activity.getString(R.string.action_imprint), title(activity));
    }
}
