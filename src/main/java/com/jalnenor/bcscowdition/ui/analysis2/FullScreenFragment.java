package com.jalnenor.bcscowdition.ui.analysis2;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.jalnenor.bcscowdition.R;

/**
 * Locks portrait and hides the toolbar while shown. g() restores unspecified orientation, turns
 * full screen off and shows the toolbar, before the superclass call.
 */
public class FullScreenFragment extends BaseFragment {

  @Override public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);

    m().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    if (getBaseActivity() != null) {
      getBaseActivity().setFullScreen(true);
    }
    if (m() != null) {
      View toolbar = m().findViewById(R.id.toolbar);
      if (toolbar != null) {
        toolbar.setVisibility(View.GONE);
      }
    }
  }

  @Override public void g() {
    m().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    if (getBaseActivity() != null) {
      getBaseActivity().setFullScreen(false);
    }
    if (m() != null) {
      View toolbar = m().findViewById(R.id.toolbar);
      if (toolbar != null) {
        toolbar.setVisibility(View.VISIBLE);
      }
    }
    super.g();
  }
}
