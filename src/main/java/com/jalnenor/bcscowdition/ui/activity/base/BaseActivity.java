package com.jalnenor.bcscowdition.ui.activity.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.activity.MainActivity;
import com.jalnenor.bcscowdition.ui.activity.WizardActivity;
import com.jalnenor.bcscowdition.ui.dialog.ProgressDialogFragment;
import com.jalnenor.bcscowdition.ui.analysis2.BaseFragment;
import com.jalnenor.bcscowdition.ui.image.cache.ImageCache;
import com.jalnenor.bcscowdition.util.AppInitializer;

/**
 * Base activity that provides a toolbar and helper methods used for managing fragments.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "a";

    protected BaseFragment currentFragment;
    private ProgressDialogFragment progressDialog;
    protected boolean paused = true;
    protected Cow cow = null;

	/**
	 * Shows a full-screen fragment.
	 * @param fragment the fragment to display
	 * @param tag a tag of the fragment
	 */
	protected void showFragment(BaseFragment fragment, String tag) {
		showFragment (fragment, tag, false);
	}

    /**
     * Fragments are added, not replaced, so earlier ones stay in the container underneath;
     * currentFragment points at the newest one.
     */
    protected void showFragment(BaseFragment fragment, String tag, boolean addToBackStack) {
        this.currentFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment, tag);

        // Either add to back stack, or clear saved states
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        else {
            // popBackStack is asynchronous, so the count stays fixed during the loop and one pop
            // is queued per entry, emptying the back stack.
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); ++i)
                getSupportFragmentManager().popBackStack();
        }

        transaction.commit();
    }


    /**
     * A null cache is ignored; a cache without a folder restarts the whole app.
     */
    protected void checkImageCache(ImageCache cache) {
        if (cache == null) {
            return;
        }

        // If the cache folder is missing, restart the app.
        if (cache.cacheFolder == null) {
            Log.e(TAG, "Cache folder not found -> App restarts.");
            restartApp();
        }

    }

    /**
     * Only the fullscreen bit is toggled; other window flags are kept.
     */
    public void setFullscreen(boolean fullscreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if(fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

	/**
	 * Sets the text of text view that is in the activity toolbar.
	 * @param titleId the resource id of a new title
	 */
    public void setToolbarTitle(int titleId) {
        String title = getResources().getString(titleId);
		TextView toolbarTitle = findViewById(R.id.toolbar_title);
		if (toolbarTitle != null) {
			toolbarTitle.setText(title);
		}
    }

	protected void setToolbarTitle(String title)
	{
		TextView toolbarTitle = findViewById(R.id.toolbar_title);

		if (toolbarTitle != null) {
			toolbarTitle.setText(title);
		}
	}

    protected void restartApp() {

        // FLAG_CANCEL_CURRENT replaces any pending restart with the same request code. The alarm
        // opens MainActivity two seconds later, after this process has exited.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 123456, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, pendingIntent);
        finish();
        // Ends the process so the app starts fresh when the alarm fires.
        System.exit(0);
    }

    public interface CowSelectionListener {
        void onCowSelected(int index, Cow cow);
    }

    public void openWizard(Cow cow) {
        this.cow = cow;
        WizardActivity.start(this, cow.getId() == null ? 0 : cow.getId());
    }

	@Override
	public void onBackPressed() {
		// While the current fragment has touch hide enabled, back presses are swallowed.
		if (currentFragment != null && currentFragment.isTouchHideEnabled ()) {
			// Ignore, no reaction when tapping (touch hide is enabled)
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle state) {
		// Runs before super.onCreate, where restored fragments are recreated, so they see an
		// initialized app.
		AppInitializer.applyLocale(getBaseContext());
		super.onCreate(state);
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bayer_logo_menu, menu);
        return true;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            	// Navigate up to the parent activity
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }

		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is hidden while paused and shown again in onResume.
		paused = true;
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// Show the progress dialog again
		if (progressDialog != null)
		{
			progressDialog.show(getFragmentManager(), null);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Needs the content view set first; every setContentView override calls this so the toolbar
	 * lookup sees the new layout.
	 */
	private void initToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// The layout's toolbar_title shows the screen's title, so the activity label is not shown.
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initToolbar();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initToolbar();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initToolbar();
	}
}
