/*
 * Opens the settings screen twice and checks that a screen event is recorded only for the second
 * opening, made after AppPreferences.getInstance().setTrackerGtm(true). The first opening must
 * leave the list from getPushes() empty. The second must add exactly one map holding the
 * openScreen event and the Settings screen name.
 */
package com.jalnenor.bcscowdition.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.gms.g.d;
import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.ui.activity.MainActivity;
import com.jalnenor.bcscowdition.ui.analysis.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GtmTrackerTest {

    @Test
    public void openingAScreenPushesItsNameOnlyWhileTrackingIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bottombar_settings).performClick();
        // Runs the fragment transaction now, so the tag lookup on the next line finds the settings
        // fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT") instanceof SettingsFragment);
        assertTrue(d.a(app).getPushes().isEmpty());

        // Tracking is switched on only after the first opening, which is why that opening must
        // have left nothing behind.
        AppPreferences.getInstance().setTrackerGtm(true);
        activity.findViewById(R.id.bottombar_settings).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();

        Map<String, Object> push = new HashMap<>();
        push.put("event", "openScreen");
        push.put("screenName", "Settings");
        // One entry in total shows that the untracked opening added nothing afterwards and the
        // tracked one added a single event.
        assertEquals(1, d.a(app).getPushes().size());
        assertEquals(push, d.a(app).getPushes().get(0));
    }
}
