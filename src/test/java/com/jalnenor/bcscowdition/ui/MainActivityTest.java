package com.jalnenor.bcscowdition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.Wait;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment top(MainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    @Test
    public void listsTheCowsAndItsBottomBarOpensSettingsInfoPagesAndTheHerdChart() throws Exception {
        for (String tag : new String[]{"7", "3"}) {
            Cow cow = new Cow();
            cow.setEarTag(tag);
            cow.setName("Cow " + tag);
            cow.save();
        }
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.listContainer)).getChildAt(0);
        Wait.until(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        assertEquals("3 Cow 3", ((TextView) list.getChildAt(0).findViewById(R.id.listItemCowTitle)).getText().toString());

        activity.findViewById(R.id.bottombar_settings).performClick();
        assertTrue(top(activity) instanceof SettingsFragment);

        activity.findViewById(R.id.bottombar_info).performClick();
        assertTrue(top(activity) instanceof InfoFragment);
        String[][] pages = {{"imprint_header", "imprint.html"}, {"conditions_header", "conditions.html"},
                {"privacy_header", "privacy.html"}, {"app_info_header", "app_info.html"}};
        for (String[] page : pages) {
            int header = activity.getResources().getIdentifier(page[0], "id", activity.getPackageName());
            activity.findViewById(R.id.bottombar_info).performClick();
            top(activity).getView().findViewById(header).performClick();
            InfoWebFragment web = (InfoWebFragment) top(activity);
            String url = shadowOf((WebView) web.getView().findViewById(R.id.web_view)).getLastLoadedUrl();
            assertEquals("file:///android_asset/html/en/" + page[1], url);
            activity.getAssets().open("html/en/" + page[1]).close();
            assertTrue(activity.findViewById(R.id.btn_back).isShown());
        }

        activity.findViewById(R.id.bottombar_cows).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("INFO_FRAGMENT"));
        assertFalse(activity.findViewById(R.id.btn_back).isShown());

        activity.findViewById(R.id.bottombar_chart).performClick();
        assertEquals(ChartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
