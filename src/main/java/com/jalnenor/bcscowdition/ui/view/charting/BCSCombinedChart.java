/*
 * Draws a BcsLineData without child views: each onDraw rebuilds the content rectangle and a
 * value-to-pixel matrix, and that one matrix is passed to the band and line sets, limit lines,
 * axis labels, marker and hit test so they all agree on where a point lies. The drawing helpers
 * share one Paint, so each sets the colour, style, alignment and size it needs. The highlight
 * comes from touch or a(highlight), is cleared by setData, and is turned into an entry only at
 * draw time. phase, driven by a(duration, easing), clips how much of the data shows.
 */
package com.jalnenor.bcscowdition.ui.view.charting;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.a.a.a.d.c;
import com.a.a.a.d.d;
import com.a.a.a.d.f;
import com.a.a.a.d.g;
import com.a.a.a.e.l;
import com.a.a.a.e.n;
import com.a.a.a.a.b.b;
import com.a.a.a.i.b.a;

import java.util.List;

/**
 * The BCS chart: bands and lines over x indexes, the left axis's labels, the x axis's limit lines,
 * the legend, and a marker on the highlighted entry. A tap highlights the nearest entry of a set
 * that allows it; a drag is reported to the gesture listener.
 */
public class BCSCombinedChart extends View {

    /**
     * a(int) hands out the paint of the no-data text under this number.
     */
    public static final int PAINT_INFO = 7;

    private final g axisLeft = new g();
    private final g axisRight = new g();
    private final f xAxis = new f();
    private final c legend = new c();
    /**
     * Centred, 12 dp text for the two no-data lines; a(PAINT_INFO) returns this same object, so
     * changes made through it show on the next draw.
     */
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by onDraw and every draw helper; each helper sets the colour, style, stroke width,
     * text size or alignment it needs before use, and the description text takes whatever the
     * steps before it left.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once; every dp size below is multiplied by it, so 40 dp becomes 80 px at
     * a density of 2.
     */
    private final float density;
    /**
     * Null makes onDraw draw only the no-data text; once set, onDraw needs both its line data and
     * its range data.
     */
    private BcsLineData data;
    private String noDataText = "";
    private String noDataTextDescription = "";
    private String description = "";
    private com.a.a.a.i.c gestureListener;
    private BcsMarkerView markerView;
    /**
     * Holds an x index and an index into the line data sets; either may match nothing, in which
     * case no marker is drawn.
     */
    private com.a.a.a.g.c highlight;
    /**
     * Fraction of the content width, from 0 to 1, in which bands and lines are drawn; stays at 1
     * unless an animation runs.
     */
    private float phase = 1f;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private boolean drawBorders;
    private boolean drawMarkerViews = true;
    private boolean drawHighlightArrow;
    private boolean drawGridBackground = true;
    /**
     * Where the current gesture went down; move distances are measured from here, not from the
     * previous move.
     */
    private float downX;
    private float downY;
    /**
     * Set once a move passes the drag threshold and kept until the next ACTION_DOWN, so the up
     * event can tell a drag from a tap.
     */
    private boolean dragging;

    public BCSCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A density of 2 turns the 12 dp no-data text into 24 px.
        density = getResources().getDisplayMetrics().density;
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12 * density);
    }

    public g getAxisLeft() {
        return axisLeft;
    }

    public g getAxisRight() {
        return axisRight;
    }

    public f getXAxis() {
        return xAxis;
    }

    public c getLegend() {
        return legend;
    }

    public Paint a(int which) {
        // Any number other than PAINT_INFO gives null.
        return which == PAINT_INFO ? infoPaint : null;
    }

    public void setData(BcsLineData data) {
        this.data = data;
        // The old highlight's indexes would point into the replaced data sets, so it is dropped.
        highlight = null;
        invalidate();
    }

    public BcsLineData getData() {
        return data;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setNoDataTextDescription(String noDataTextDescription) {
        this.noDataTextDescription = noDataTextDescription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOnChartGestureListener(com.a.a.a.i.c gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setMarkerView(BcsMarkerView markerView) {
        this.markerView = markerView;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setScaleXEnabled(boolean scaleXEnabled) {
        this.scaleXEnabled = scaleXEnabled;
    }

    public void setScaleYEnabled(boolean scaleYEnabled) {
        this.scaleYEnabled = scaleYEnabled;
    }

    public void setHighlightPerTapEnabled(boolean highlightPerTapEnabled) {
        this.highlightPerTapEnabled = highlightPerTapEnabled;
    }

    public void setHighlightPerDragEnabled(boolean highlightPerDragEnabled) {
        this.highlightPerDragEnabled = highlightPerDragEnabled;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    public void setDrawMarkerViews(boolean drawMarkerViews) {
        this.drawMarkerViews = drawMarkerViews;
    }

    public void setDrawHighlightArrow(boolean drawHighlightArrow) {
        this.drawHighlightArrow = drawHighlightArrow;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    /**
     * Draws the data from left to right over duration milliseconds.
     */
    public void a(int duration, b easing) {
        // Each frame of the animator sets phase between 0 and 1 and redraws; onDraw clips the data
        // to phase times the content width, so at 0.5 on a 720 px wide area only the left 360 px
        // show. The easing's interpolator shapes how phase grows over the duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(easing.getInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Highlights an entry, or clears the highlight with null.
     */
    public void a(com.a.a.a.g.c highlight) {
        // Indexes are not checked here; highlightedEntry checks them when drawing and shows no
        // marker for ones that match nothing.
        this.highlight = highlight;
        invalidate();
    }

    /**
     * Redraws the chart.
     */
    public void k() {
        invalidate();
    }

    /**
     * The area the data is drawn in, inside the axis labels and above the legend.
     */
    private RectF content() {
        // One left-axis text height in pixels is the unit of every margin: three units on the left
        // when the axis is enabled, else one, one at the top and right, and at the bottom one plus
        // two legend text heights. With 10 dp text for both at density 2 on an 800 × 600 view, the
        // area runs from 60, 20 to 780, 540.
        float text = axisLeft.getTextSize() * density;
        return new RectF(axisLeft.isEnabled() ? 3 * text : text, text, getWidth() - text,
                getHeight() - 2 * legend.getTextSize() * density - text);
    }

    /**
     * Maps (x index, value) into the content area, with the left axis's range from bottom to top.
     */
    private Matrix valueToPixel(RectF content) {
        Matrix matrix = new Matrix();
        // Values are shifted so the axis minimum sits at 0, scaled by minus the pixels per value
        // unit so larger values go up, then moved so the minimum lands on the bottom edge. In the
        // 720 × 520 area from content()'s example, with 5 x labels and an axis from 1 to 5, index
        // 2 maps to 60 + 2 × 180 = 420 and value 3 to 540 − 2 × 130 = 280.
        matrix.setTranslate(0, -axisLeft.getMin());
        // Math.max keeps a single x label from dividing by zero; index 0 then lands on the left
        // edge.
        matrix.postScale(content.width() / Math.max(1, data.getXVals().size() - 1),
                -content.height() / (axisLeft.getMax() - axisLeft.getMin()));
        matrix.postTranslate(content.left, content.bottom);
        return matrix;
    }

    private l highlightedEntry() {
        // Null when nothing is highlighted, there is no data or line data, or the set index lies
        // outside the line data sets.
        if (data == null || data.getLineData() == null || highlight == null
                || highlight.getDataSetIndex() < 0 || highlight.getDataSetIndex() >= data.getLineData().getDataSets().size()) {
            return null;
        }
        // The first entry of the set with the highlight's x index wins; a set with no entry there
        // gives null, so no marker.
        for (l entry : ((n) data.getLineData().getDataSets().get(highlight.getDataSetIndex())).getEntries()) {
            if (entry.getXIndex() == highlight.getXIndex()) {
                return entry;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data only the two no-data lines are drawn, centred, the second 1.5 text heights
        // lower.
        if (data == null) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + infoPaint.getTextSize() * 1.5f, infoPaint);
            return;
        }
        RectF content = content();
        Matrix matrix = valueToPixel(content);
        // The same light rectangle is stroked when borders are on and filled otherwise; with both
        // flags off it is skipped.
        paint.setColor(0xFFF0F0F0);
        paint.setStyle(drawBorders ? Paint.Style.STROKE : Paint.Style.FILL);
        if (drawGridBackground || drawBorders) {
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // The x axis's flag decides whether the limit lines go under the data here or over it once
        // the clip is restored.
        if (xAxis.isLimitLinesBehindData()) {
            drawLimitLines(canvas, content, matrix);
        }
        // The clip covers the full height and phase of the width; restore lifts it so the limit
        // lines, axis, legend and marker are never cut by the animation.
        canvas.save();
        canvas.clipRect(content.left, 0, content.left + phase * content.width(), getHeight());
        // Bands go first so the lines are painted over them.
        for (com.a.a.a.h.b.f set : data.getRangeData().getDataSets()) {
            set.draw(canvas, matrix);
        }
        for (com.a.a.a.h.b.f set : data.getLineData().getDataSets()) {
            set.draw(canvas, matrix);
        }
        canvas.restore();
        if (!xAxis.isLimitLinesBehindData()) {
            drawLimitLines(canvas, content, matrix);
        }
        drawAxis(canvas, content, matrix);
        drawLegend(canvas);
        paint.setTextAlign(Paint.Align.RIGHT);
        // The description sits at the right edge, half a text height above the bottom, with the
        // text size drawLegend set and the colour set last.
        canvas.drawText(description, getWidth(), getHeight() - paint.getTextSize() / 2, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        // The marker is drawn last so nothing covers it.
        drawMarker(canvas, matrix);
    }

    private void drawLimitLines(Canvas canvas, RectF content, Matrix matrix) {
        for (d line : xAxis.getLimitLines()) {
            // A limit's value is an x index; only the mapped x is used, and the line spans the
            // content area from top to bottom.
            float[] point = {line.getLimit(), 0};
            matrix.mapPoints(point);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(density);
            float[] dash = line.getDash();
            // The dash array gives the on and off lengths first and the phase third; the effect is
            // cleared right after so the label and later strokes are solid.
            paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
            canvas.drawLine(point[0], content.top, point[0], content.bottom, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(line.getTextColor());
            paint.setTextSize(line.getTextSize() * density);
            // Left labels are right-aligned to end 4 px left of the line and right ones start 4 px
            // right of it. Top labels hang one text height below the top, bottom ones sit 4 px
            // above the bottom, and the y offset moves both toward the middle.
            boolean left = line.getLabelPosition() == d.a.LEFT_TOP || line.getLabelPosition() == d.a.LEFT_BOTTOM;
            boolean top = line.getLabelPosition() == d.a.LEFT_TOP || line.getLabelPosition() == d.a.RIGHT_TOP;
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float offset = line.getYOffset() * density;
            canvas.drawText(line.getLabel(), point[0] + (left ? -4 : 4),
                    top ? content.top + paint.getTextSize() + offset : content.bottom - 4 - offset, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * The left axis's labels, evenly spread from its minimum to its maximum.
     */
    private void drawAxis(Canvas canvas, RectF content, Matrix matrix) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        paint.setColor(0xFF666666);
        paint.setStrokeWidth(1);
        paint.setTextSize(axisLeft.getTextSize() * density);
        // At least two labels, so the divisor count − 1 is never zero; with a minimum of 1,
        // maximum of 5 and five labels the values are 1, 2, 3, 4 and 5, and a count of 0 or 1
        // gives just the minimum and maximum.
        int count = Math.max(2, axisLeft.getLabelCount());
        for (int i = 0; i < count; i++) {
            float value = axisLeft.getMin() + i * (axisLeft.getMax() - axisLeft.getMin()) / (count - 1);
            // The x of 0 is not used; labels start at the view's left edge, and a baseline a third
            // of a text size below the mapped y keeps them roughly centred on their grid line.
            float[] point = {0, value};
            matrix.mapPoints(point);
            canvas.drawText(axisLeft.format(value), 0, point[1] + paint.getTextSize() / 3, paint);
            if (axisLeft.isDrawGridLines()) {
                // Grid lines take the label colour and a 1 px stroke, not one scaled by density.
                canvas.drawLine(content.left, point[1], content.right, point[1], paint);
            }
        }
        if (axisLeft.isDrawAxisLine()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
    }

    private void drawLegend(Canvas canvas) {
        float size = legend.getTextSize() * density;
        paint.setTextSize(size);
        // Each item is a square one text size wide, its label 1.5 sizes right of the square's left
        // edge, and the next item after 2.5 sizes plus the label's width; with 20 px text and a 60
        // px label the second item starts at 20 + 50 + 60 = 130. Labels are read at each colour's
        // index, so there must be at least as many labels as colours.
        float x = size;
        for (int i = 0; i < legend.getColors().length; i++) {
            paint.setColor(legend.getColors()[i]);
            canvas.drawRect(x, getHeight() - 1.5f * size, x + size, getHeight() - size / 2, paint);
            paint.setColor(0xFF000000);
            canvas.drawText(legend.getLabels()[i], x + 1.5f * size, getHeight() - size / 2, paint);
            x += 2.5f * size + paint.measureText(legend.getLabels()[i]);
        }
    }

    private void drawMarker(Canvas canvas, Matrix matrix) {
        l entry = highlightedEntry();
        if (entry == null || markerView == null || !drawMarkerViews) {
            return;
        }
        // Content is refreshed before measuring so the size fits the new text; the unspecified
        // specs let the marker take its own size, and layout gives it the bounds that getWidth and
        // getHeight read below.
        markerView.refreshContent(entry);
        markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        float[] point = {entry.getXIndex(), entry.getVal()};
        matrix.mapPoints(point);
        canvas.save();
        // The marker is centred on the point, kept inside the view horizontally, and sits 8 dp
        // above the point unless that would pass the top. At 800 px wide with a 200 px marker, a
        // point at x 750 puts it at 600; a point at y 40 with a 100 px marker at density 2 gives
        // −76, clamped to 0, so the marker covers the point.
        canvas.translate(Math.max(0, Math.min(getWidth() - markerView.getWidth(), point[0] - markerView.getWidth() / 2f)),
                Math.max(0, point[1] - markerView.getHeight() - 8 * density));
        markerView.draw(canvas);
        canvas.restore();
    }

    /**
     * The entry of a highlightable line set nearest to (x, y), within 40 dp, or null.
     */
    private com.a.a.a.g.c findHighlight(float x, float y) {
        if (data == null || data.getLineData() == null) {
            return null;
        }
        // The same matrix as onDraw, so hits match what is shown; distance is measured in pixels
        // so the two axis scales do not skew it.
        Matrix matrix = valueToPixel(content());
        List<com.a.a.a.h.b.f> sets = data.getLineData().getDataSets();
        com.a.a.a.g.c nearest = null;
        // Only entries closer than 40 dp count; the strict comparison keeps the first set and
        // entry found on a tie.
        double best = 40 * density;
        for (int i = 0; i < sets.size(); i++) {
            n set = (n) sets.get(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (l entry : set.getEntries()) {
                float[] point = {entry.getXIndex(), entry.getVal()};
                matrix.mapPoints(point);
                double distance = Math.hypot(point[0] - x, point[1] - y);
                if (distance < best) {
                    best = distance;
                    // The set's index i is what highlightedEntry looks up.
                    nearest = new com.a.a.a.g.c(entry.getXIndex(), i);
                }
            }
        }
        return nearest;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means this view gets no later events of the gesture.
        if (!touchEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Returning true on down keeps the gesture here, and the parent is asked not to
                // take it over, for example to scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offsets sent to the listener are from the down point, so they grow over the
                // whole drag.
                float dX = event.getX() - downX;
                float dY = event.getY() - downY;
                // A drag starts the first time the finger moves more than 8 dp, 16 px at density
                // 2, from the down point while dragging is enabled; the listener gets DRAG only at
                // that moment.
                if (!dragging && Math.hypot(dX, dY) > 8 * density && dragEnabled) {
                    dragging = true;
                    if (gestureListener != null) {
                        gestureListener.a(event, a.DRAG);
                    }
                }
                // Dragging moves an existing highlight and never starts one; once the finger is
                // more than 40 dp from every entry, findHighlight gives null, the highlight is
                // cleared, and later moves leave it cleared.
                if (dragging && highlightPerDragEnabled && highlight != null) {
                    a(findHighlight(event.getX(), event.getY()));
                }
                if (dragging && gestureListener != null) {
                    gestureListener.a(event, dX, dY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap highlights the nearest entry, or clears the highlight when none lies
                // within 40 dp; the listener's c is called only on such taps, while b gets every
                // up with DRAG or SINGLE_TAP.
                if (!dragging && highlightPerTapEnabled) {
                    a(findHighlight(event.getX(), event.getY()));
                    if (gestureListener != null) {
                        gestureListener.c(event);
                    }
                }
                if (gestureListener != null) {
                    gestureListener.b(event, dragging ? a.DRAG : a.SINGLE_TAP);
                }
                return true;
            default:
                // Other actions, cancel among them, go to View's own handling and leave dragging
                // as it is until the next down.
                return super.onTouchEvent(event);
        }
    }
}
