/*
 * Shared base for the app's fragments. It turns on options-menu callbacks at creation and sets the
 * toolbar title at start whenever titleRes is not -1. It also provides keyboard-hiding helpers,
 * including a recursive installer that hides the soft keyboard when any view other than a text box
 * or button is touched. onStart casts the host straight to BaseActivity, so a fragment that sets
 * titleRes must be hosted by one, whereas getBaseActivity returns null for other hosts.
 */
package com.jalnenor.bcscowdition.ui.analysis2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.jalnenor.bcscowdition.ui.activity.base.BaseActivity;

public abstract class BaseFragment extends Fragment {
    /**
     * The title's string resource id. -1 means none, and onStart() then leaves the toolbar title
     * unchanged.
     */
    protected int titleRes = -1;
    /**
     * Set by subclasses when they inflate their layout, as the BCS chart fragment does in
     * onCreateView.
     */
    protected View rootView;
    protected String subtitle = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the host does not route options-menu creation and item callbacks to this
        // fragment.
        setHasOptionsMenu(true);
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void hideKeyboard() {
        Activity activity = getActivity();
        // A fragment that is not attached has no activity, so there is nothing to hide.
        if (activity == null) return;

        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocus = getActivity().getCurrentFocus();
        // With no focused view there is no window token, so the keyboard is left as it is.
        if (currentFocus == null) return;
        IBinder binder = currentFocus.getWindowToken();
        if (binder == null) return;
        inputManager.hideSoftInputFromWindow(binder, InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    public boolean isTouchHideEnabled() {
        // Defaults to false, and subclasses can override it to return true.
        return false;
    }

    protected BaseActivity getBaseActivity() {
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        } else {
            return null;
        }
    }

    protected void setupTouchToHideKeyboard(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText) && !(view instanceof Button)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard();
                    // Returning false leaves the touch unconsumed, so the view still handles it
                    // normally after the keyboard is hidden.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Walks the whole subtree depth-first, and setOnTouchListener replaces any touch
            // listener already set on each view it reaches.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupTouchToHideKeyboard(innerView);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (titleRes != -1) {
            ((BaseActivity) getActivity()).setToolbarTitle(getTitleRes());
        }
    }
}
