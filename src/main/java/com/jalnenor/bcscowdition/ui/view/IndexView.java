/*
 * Draws the full BCS scale as a grey bar with the possible range in blue over it, and labels the
 * range's bounds. setRange and update turn the scores into labels through BcsValueConverter and
 * redraw; yOf maps a score to its height.
 */
package com.jalnenor.bcscowdition.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.cowlist.BcsValueConverter;

/**
 * The BCS scale from 1 at the bottom to 5 at the top, with the range still possible marked and its
 * bounds labelled in the chosen scale.
 */
public class IndexView extends View {

	/**
	 * Scores on the 1 to 5 scale; the whole scale until setRange is called.
	 */
	private float min = 1;
	private float max = 5;
	private String minLabel = "";
	private String maxLabel = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IndexView(Context context) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The text size also serves as the top and bottom margin in yOf, so labels fit above and
		// below the bars.
		paint.setTextSize(getResources().getDimension(R.dimen.txt_size_list_small));
	}

	public void setRange(float min, float max) {
		this.min = min;
		this.max = max;
		update();
	}

	/**
	 * Labels the bounds in the scale the settings choose and redraws.
	 */
	public void update() {
		// The labels depend on the scale preference, so update must be called again after that
		// setting changes.
		minLabel = BcsValueConverter.labelForScore(min, AppPreferences.getInstance().getScaleType());
		maxLabel = BcsValueConverter.labelForScore(max, AppPreferences.getInstance().getScaleType());
		invalidate();
	}

	private float yOf(float score) {
		float margin = paint.getTextSize();
		// Score 1 sits one margin above the bottom and 5 one margin below the top; e.g. height 440
		// and margin 20 put 3 at 440 - 20 - 0.5 * 400 = 220.
		return getHeight() - margin - (score - 1) / 4 * (getHeight() - 2 * margin);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Both bars take the left quarter of the width.
		float width = getWidth() / 4f;
		paint.setColor(getResources().getColor(R.color.light_grey));
		canvas.drawRect(0, yOf(5), width, yOf(1), paint);
		paint.setColor(getResources().getColor(R.color.blue));
		// yOf(max) is the smaller y, as higher scores sit higher, so it is the top edge.
		canvas.drawRect(0, yOf(max), width, yOf(min), paint);
		// Text is drawn from its baseline: the max label sits just above the bar and the min label
		// one text height below it.
		canvas.drawText(maxLabel, 0, yOf(max) - 2, paint);
		canvas.drawText(minLabel, 0, yOf(min) + paint.getTextSize(), paint);
	}
}
