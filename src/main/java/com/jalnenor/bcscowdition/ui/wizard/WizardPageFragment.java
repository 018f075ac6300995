/*
 * Base fragment for one wizard page: it inflates a shared page layout, sets up a sidebar whose
 * value range comes from PageNavigator, and shows an optional info text read from the arguments
 * bundle. onCreate builds the animation, touch and layout listeners, and onCreateView attaches
 * them, so onCreate must run first, as the fragment lifecycle ensures. Horizontal flings on the
 * main frame tell the hosting WizardActivity to go to the next or previous page, while vertical
 * flings call hooks that do nothing here. Subclasses supply the sidebar content and may override
 * the state, layout-ready and animation-finished hooks.
 */
package com.jalnenor.bcscowdition.ui.wizard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.ui.activity.WizardActivity;
import com.jalnenor.bcscowdition.ui.view.SideBarView;
import com.jalnenor.bcscowdition.flow.PageNavigator;
import com.jalnenor.bcscowdition.flow.PageType;
import com.jalnenor.bcscowdition.util.ViewCleaner;

public abstract class WizardPageFragment extends Fragment implements View.OnTouchListener {

	protected ViewGroup rootView;

	protected boolean fixedRange = false;
	protected boolean sideBarOnRight = true;
	protected boolean showSideBar = true;
	protected boolean layoutReady = false;
	/**
	 * Starts true so a page shown with no animation counts as finished; the animation listener
	 * clears it on start or repeat and sets it again at the end.
	 */
	protected boolean animationFinished = true;

	/**
	 * -1 means no value yet; on fixed-range pages this is the node id passed to applyPageRange
	 * when the view is built.
	 */
	protected int currentValue = -1;

	protected int titleRes = R.string.hello_world;

	private SideBarView sideBar;

	private TextView infoText;

	protected RelativeLayout mainFrame;

	private GestureDetector gestureDetector;

	private View.OnTouchListener touchListener;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private Animation.AnimationListener animationListener;

	private static final String TAG = WizardPageFragment.class.getSimpleName();

	public WizardPageFragment() {

	}

	/**
	 * Gives -1 both when there is no arguments bundle and when the key is absent, so callers treat
	 * -1 as no resource.
	 */
	private int readIntArgument(String key) {
		Bundle arguments = getArguments();

		if (arguments != null)
			return arguments.getInt(key, -1);
		else
			return -1;

	}

	public int getEmptyTextRes(Integer page) {
		return R.string.txt_empty;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reset because the view can be rebuilt for the same fragment; the one-shot layout
		// listener sets it true again after the first layout pass.
		layoutReady = false;
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_wizard_page, container, false);
		mainFrame = (RelativeLayout) rootView.findViewById(R.id.mainFrame);
		gestureDetector = new GestureDetector(getActivity(), new GestureListener());

		mainFrame.setOnTouchListener(touchListener);

		mainFrame.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		infoText = (TextView) rootView.findViewById(R.id.infoText);

		sideBar = (SideBarView) rootView.findViewById(R.id.fragment_sidebar);
		// Default range of 1 to 5, kept when the sidebar is hidden and replaced below when it is
		// shown.
		sideBar.setRange(1.0F, 5.0F);
		sideBar.setSidebarVisible(showSideBar);

		if (showSideBar) {
			float[] ratio = PageNavigator.getCurrentRatioRange();
			sideBar.setIndexVisible(sideBarOnRight);
			sideBar.setContent(createContentView());
			sideBar.setTitle(getTitleRes());
			// Fixed-range pages take the range of the navigator node named by currentValue, and
			// keep the 1 to 5 default if that lookup returns null; other pages use the navigator's
			// current range.
			if (isFixedRange())
				applyPageRange(getCurrentValue());
			else
				sideBar.setRange(ratio[0], ratio[1]);

		}

		updateInfoText();

		return rootView;
	}

	/**
	 * This method must return a valid view to render the selectable contents of
	 * the sidebar
	 * 
	 * @return the view that will be inserted in the sidebar element.
	 */

	public abstract View createContentView();

	public Bundle getArgumentsBundle() {
		return getArguments();
	}

	public boolean canGoNext() {
		return true;
	}

	public boolean canGoBack() {
		return true;
	}

	@Override
	public Animation onCreateAnimation(final int transit, boolean enter, int nextAnim) {
		Animation anim = null;
		// Only the two slide-in animations are loaded and tracked; for any other nextAnim this
		// returns null and animationFinished is left as it is.
		if ((nextAnim == R.anim.trans_left_in || nextAnim == R.anim.trans_right_in)) {
			anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
			if (anim != null)
				anim.setAnimationListener(animationListener);
		}
		return anim;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		animationListener = new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				onAnimationFinished();
			}

			public void onAnimationRepeat(Animation animation) {
				animationFinished = false;
			}

			public void onAnimationStart(Animation animation) {
				animationFinished = false;
			}
		};

		touchListener = new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				ViewTreeObserver obs = mainFrame.getViewTreeObserver();
				// The listener removes itself on its first callback, so onLayoutReady runs once
				// for each onCreateView.
				obs.removeGlobalOnLayoutListener(layoutListener);
				
				Log.d(TAG,"onGlobalLayout called");
				
				onLayoutReady();

			}
		};
		super.onCreate(savedInstanceState);
	}

	protected void updateInfoText() {
		if (infoText != null) {
			int infoTxtRes = getInfoTextRes();

			// Hidden on the result step and also when the infoTxt argument is missing, since
			// readIntArgument then returns -1.
			if ((!PageNavigator.isResult()) && (infoTxtRes != -1)) {
				infoText.setVisibility(View.VISIBLE);
				infoText.setText(infoTxtRes);
			} else
				infoText.setVisibility(View.GONE);
		}
	}

	public int getPageNumber() {
		// Only the first entry of the pageNumber array is used; a missing or empty array gives
		// page 0.
		int[] pages = readIntArrayArgument("pageNumber");
		if (pages.length > 0)
			return pages[0];
		else
			return 0;
	}

	public int getHelpTextRes() {
		return readIntArgument("helpTxt");
	}

	public int getInfoTextRes() {
		return readIntArgument("infoTxt");
	}

	public int getCurrentValue() {
		return currentValue;
	}

	protected void onLayoutReady() {
		layoutReady = true;
	}

	public void resetScale() {
		// Asks the navigator for the range of node -1; if that gives null the sidebar keeps its
		// current range.
		applyPageRange(-1);
	}

	public PageType getPageType() {
		// A missing bundle or a missing pageId key both end in PageType.UNKNOWN.
		Bundle arguments = getArguments();
		if (arguments != null)
			return PageType.fromCode(arguments.getInt("pageId", PageType.UNKNOWN.getCode()));
		else
			return PageType.UNKNOWN;
	}

	public Bundle buildOptionBundle() {
		Bundle retVal = new Bundle();

		retVal.putInt("optionIndex", 0);
		return retVal;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public boolean isAnimationFinished() {
		return animationFinished;
	}

	public boolean isFixedRange() {
		return fixedRange;
	}

	public void onSwipeDown() {
	};

	public void onSwipeLeft() {
		((WizardActivity) getActivity()).goToNextPage();
	}

	public void onSwipeRight() {
		((WizardActivity) getActivity()).goToPreviousPage();
	}

	public void onSwipeUp() {
	};

	public CharSequence getNoSelectionError(Context context) {
		return context.getResources().getString(R.string.error_no_selection);
	}

	public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			boolean result = false;

			try {
				float diffY =  e2.getY() - e1.getY();
				float diffX =  e2.getX() - e1.getX();
				if (Math.abs(diffX) > Math.abs(diffY)) {
					// Both the distance and the speed must exceed 100. Example: a 150 px drag to
					// the left with velocityX -400 gives diffX -150, which passes both checks, and
					// since diffX is negative onSwipeLeft moves to the next page.
					if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
						if (diffX > 0)
							onSwipeRight();
						else
							onSwipeLeft();
					}
				} else {
					if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
						if (diffY > 0)
							onSwipeDown();
						else
							onSwipeUp();
					}
				}
			} catch (Exception e) {
				// Any exception thrown while reading the events or by the swipe handlers is
				// printed and dropped, so the fling still returns false.
				e.printStackTrace();
			}
			return result;
		}

	}

	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	protected int[] readIntArrayArgument(String key) {
		Bundle arguments = getArguments();

		if ((arguments != null) && (arguments.containsKey(key)))
			return arguments.getIntArray(key);
		else
			return new int[] {};

	}

	protected void onAnimationFinished() {
		animationFinished = true;
	}

	public void prepareState(Bundle savedInstanceState) {

	}

	@Override
	public void setArguments(Bundle savedInstanceState) {
		// prepareState runs before super.setArguments, so inside it getArguments still returns the
		// earlier bundle; subclasses should read the parameter instead.
		prepareState(savedInstanceState);
		super.setArguments(savedInstanceState);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ViewCleaner.clean(rootView);
	}
	public void applyPageRange(int pageID)
	{
		// A null range from the navigator leaves the sidebar as it was.
		float[] ratio=PageNavigator.getNodeRatioRange(pageID);
		if(ratio!=null)
			sideBar.setRange(ratio[0], ratio[1]);
	}

	public void setTitleRes(int title)
	{
		// Changes only the sidebar's title, not titleRes, so getTitleRes keeps its old value; it
		// needs sideBar, which exists only after onCreateView.
		sideBar.setTitle(title);
	}
	
	
}
