/*
 * A sidebar with a title, an IndexView strip and a swappable content area, all inflated from one
 * layout. Setters store their value as well as applying it. While the inner views are still null,
 * as in the layout editor where init returns early, the setters only store the value. init applies
 * any stored index visibility, content, title and range. Shown-or-hidden state is kept separately
 * so that it survives animations.
 */
package com.jalnenor.bcscowdition.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;

public class SideBarView extends RelativeLayout {

	private LinearLayout indexLayout;
	private TextView titleView;
	private ViewGroup contentContainer;
	private View contentView = null;

	private boolean indexVisible = true;
	private Integer titleResId = null;
	private float[] range = null;
	private IndexView indexView;
	private boolean sidebarShown = true;

	public SideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (isInEditMode()) return;
		View root = inflater.inflate(R.layout.widget_sidebar, this, true);

		indexLayout = (LinearLayout) root.findViewById(R.id.widgetSidebarIndex);
		titleView = (TextView) root.findViewById(R.id.widgetSidebarTitle);
		contentContainer = (ViewGroup) root.findViewById(R.id.widgetSidebarContent);

		// apply values that were set before the layout was inflated
		setIndexVisible(indexVisible);
		if (contentView != null) {
			replaceContent(contentView);
		}
		if (titleResId != null) {
			titleView.setText(titleResId);
		}
		indexView = new IndexView(context);
		indexLayout.addView(indexView);
		// Without a stored range, the index covers 1 to 5.
		if (range != null) {
			indexView.setRange(range[0], range[1]);
		} else {
			indexView.setRange(1, 5);
		}
		indexView.update();
	}

	private void replaceContent(View newContent) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Only one content view is held at a time: the old one is removed before the new one is
		// added to fill the container.
		contentContainer.removeAllViews();
		contentContainer.addView(newContent, params);
	}

	public void setRange(float bcsMin, float bcsMax) {
		// Once the index view exists, the range goes straight to it; only before that is it stored
		// for init.
		if (indexView != null) {
			indexView.setRange(bcsMin, bcsMax);
		} else {
			range = new float[]{bcsMin, bcsMax};
		}
	}

	public void setSidebarVisible(boolean visible) {
		setVisibility(visible ? VISIBLE : GONE);
		sidebarShown = visible;
	}

	public void setIndexVisible(boolean visible) {
		if (indexLayout != null) {
			indexLayout.setVisibility(visible ? VISIBLE : GONE);
		}
		indexVisible = visible;
	}

	@Override
	protected void onAnimationEnd() {
		// After an animation the visibility is set from sidebarShown, so a hide animation ends
		// with the sidebar gone.
		clearAnimation();
		setVisibility(sidebarShown ? VISIBLE : GONE);
		super.onAnimationEnd();

	}

	public void setContent(View newContents) {
		// A null argument clears the container when it exists, and a view passed before inflation
		// is kept for init to add.
		if (newContents == null) {
			if (contentContainer != null) {
				contentContainer.removeAllViews();
			}
		} else if (contentContainer == null) {
			this.contentView = newContents;
		} else {
			replaceContent(newContents);
		}
	}

	public void setTitle(int resourceId) {
		if (titleView != null) {
			titleView.setText(resourceId);
		}
		titleResId = resourceId;
	}
}
