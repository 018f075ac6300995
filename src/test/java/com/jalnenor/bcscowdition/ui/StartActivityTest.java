/*
 * Robolectric tests of the StartActivity onboarding, which runs from the conditions page to role
 * selection, then to the first-start settings, and finally hands over to MainActivity. Each step's
 * button stores a flag in AppPreferences. On a fresh build, the stored flags decide which fragment
 * appears first. The preferences persist across activity instances within a test, so a second
 * activity sees what the first one saved. The fragment on top is read with MainActivityTest.top.
 */
package com.jalnenor.bcscowdition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jalnenor.bcscowdition.ui.MainActivityTest.top;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.ui.activity.MainActivity;
import com.jalnenor.bcscowdition.ui.activity.StartActivity;
import com.jalnenor.bcscowdition.ui.onboarding.ConditionsFragment;
import com.jalnenor.bcscowdition.ui.onboarding.InitFragment;
import com.jalnenor.bcscowdition.ui.onboarding.RoleSelectionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void freshInstallWalksConditionsRoleAndSettingsIntoTheHerdList() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(top(activity) instanceof ConditionsFragment);

        top(activity).getView().findViewById(R.id.btn_accept).performClick();
        assertTrue(AppPreferences.getInstance().isAgreementAccepted());
        assertTrue(top(activity) instanceof RoleSelectionFragment);

        top(activity).getView().findViewById(R.id.submitRoleSelectionButton).performClick();
        assertTrue(AppPreferences.getInstance().isRoleSelected());
        assertTrue(top(activity) instanceof InitFragment);
        // Tracking starts on; turned off, it stays off when the settings are shown again.
        Switch tracking = top(activity).getView().findViewById(R.id.init_gtm_tracking_switch);
        assertTrue(tracking.isChecked());
        tracking.performClick();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertFalse(((Switch) top(again).getView().findViewById(R.id.init_gtm_tracking_switch)).isChecked());
        assertFalse(AppPreferences.getInstance().isTrackerGtm());

        // Submitting on the first activity stores the started flag, starts MainActivity and
        // finishes the onboarding.
        top(activity).getView().findViewById(R.id.fragmentFirstStartSubmit).performClick();
        assertTrue(AppPreferences.getInstance().isStarted());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedFlagsSkipTheStepsAlreadyDone() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class);
        // The activity object exists before the flag is set, but setup runs its lifecycle after
        // it, so the first fragment is picked with the agreement already accepted.
        controller.get();
        AppPreferences.getInstance().setAgreementAccepted(true);
        assertTrue(top(controller.setup().get()) instanceof RoleSelectionFragment);

        AppPreferences.getInstance().setRoleSelected(true);
        assertTrue(top(Robolectric.buildActivity(StartActivity.class).setup().get()) instanceof InitFragment);

        // With all three flags set, StartActivity forwards to MainActivity at once.
        AppPreferences.getInstance().setStarted(true);
        StartActivity started = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(started).getNextStartedActivity().getComponent().getClassName());
    }
}
