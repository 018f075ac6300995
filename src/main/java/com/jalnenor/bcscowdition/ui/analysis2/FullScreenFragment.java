/*
 * The changes to the host activity are made in onViewCreated and undone in onDestroyView, so they
 * last exactly as long as the fragment's view.
 */
package com.jalnenor.bcscowdition.ui.analysis2;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.jalnenor.bcscowdition.R;

/**
 * Locks portrait and hides the toolbar while shown. onDestroyView() restores unspecified orientation, turns
 * full screen off and shows the toolbar, before the superclass call.
 */
public class FullScreenFragment extends BaseFragment {

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    if (getBaseActivity() != null) {
      getBaseActivity().setFullscreen(true);
    }
    if (getActivity() != null) {
      // The toolbar is looked up in the activity's layout; an activity without one is left alone.
      View toolbar = getActivity().findViewById(R.id.toolbar);
      if (toolbar != null) {
        toolbar.setVisibility(View.GONE);
      }
    }
  }

  @Override public void onDestroyView() {
    // This resets to unspecified, not to whatever orientation the activity had requested before.
    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    if (getBaseActivity() != null) {
      getBaseActivity().setFullscreen(false);
    }
    if (getActivity() != null) {
      View toolbar = getActivity().findViewById(R.id.toolbar);
      if (toolbar != null) {
        toolbar.setVisibility(View.VISIBLE);
      }
    }
    super.onDestroyView();
  }
}
