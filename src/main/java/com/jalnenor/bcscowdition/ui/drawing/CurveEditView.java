/*
 * Draws a polyline or smoothed curve through a list of point markers and lets the user drag some
 * of them. addMarker appends a marker, records draggable ones in fixedIndices by index and calls
 * rebuildPath. rebuildPath regenerates the Path from the marker points and notifies every
 * ChangeListener. ACTION_DOWN picks a draggable marker. ACTION_MOVE clamps the marker to the
 * bounds and to its neighbours' spacing, then rebuilds and redraws. ACTION_UP releases it.
 * setBounds must be called before any drag, because moves read bounds.
 */
package com.jalnenor.bcscowdition.ui.drawing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.jalnenor.bcscowdition.media.PointMath;
import com.jalnenor.bcscowdition.media.Segment;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class CurveEditView extends View implements View.OnTouchListener {
	private static final String TAG = "e";
	private Paint paint;
	private ArrayList<PointMarker> markers;
	private ArrayList<Integer> fixedIndices;
	/**
	 * Alpha 0 by default, so the path and the fills of non-draggable markers stay invisible until
	 * setColor supplies a visible colour.
	 */
	private int transparentColor = Color.argb(0, 200, 0, 0);
	private int lineColor = Color.argb(100, 200, 0, 0);
	/**
	 * Alpha 1 of 255: the fill for draggable markers, almost invisible.
	 */
	private int activeColor = Color.argb(1, 0, 0, 0);
	private int circleRadius = 10;
	/**
	 * Minimum horizontal gap between a dragged marker and its neighbours; setCircleRadius resets
	 * it to twice the radius.
	 */
	private int minSpacing = 20;
	private int strokeWidth = 10;
	private PointMarker activeMarker;
	private Path path;
	private ArrayList<ChangeListener> listeners;

	/**
	 * Computed from the first three markers; it keeps its last value (180 at first) while there
	 * are fewer than three markers.
	 */
	private double angle = 180;
	private double angleLimit = 110;
	private Rect bounds = null;

	public CurveEditView(Context context) {
		super(context);
		paint = new Paint();
		markers = new ArrayList<PointMarker>();
		fixedIndices = new ArrayList<Integer>();
		listeners = new ArrayList<ChangeListener>();
		paint.setStrokeWidth(strokeWidth);

		paint.setColor(transparentColor);
		paint.setStyle(Paint.Style.STROKE);
		path = new Path();
		setOnTouchListener(this);
	}

	/** Removes all markers and recreates them with the same points. */
	public void rebuildMarkers() {
		// The points are copied out first because the list is cleared. addMarker then reassigns
		// indices 0..n-1, restores each draggable flag from fixedIndices and applies the current
		// colours and radius.
		ArrayList<Point2> points = new ArrayList<Point2>();
		for (PointMarker marker : markers) {
			points.add(marker.getPoint());
		}
		markers.clear();

		int index = 0;
		for (Point2 pt : points) {
			addMarker(pt, fixedIndices.contains(index));
			index++;
		}
	}

	/**
	 * Adds a new listener.
	 * @param l a listener
	 */
	public void addListener(ChangeListener l) {
		listeners.add(l);
	}

	/**
	 * Adds a new marker at a desired position.
	 * @param p the position of the marker
	 * @param fixed whether the marker can be dragged
	 * */
	public void addMarker(Point2 p, boolean fixed) {
		// The index is the list position; touch handling and fixedIndices rely on
		// markers.get(index) being this marker.
		PointMarker marker = new PointMarker(markers.size());
		marker.setDiameter(circleRadius);
		marker.getStrokePaint().setStrokeWidth(strokeWidth);
		marker.getStrokePaint().setColor(lineColor);
		marker.setPoint(p);
		if (fixed) {
			marker.setFillColor(activeColor);
			// Markers added with fixed=true are the ones the touch code lets the user drag.
			fixedIndices.add(marker.getIndex());
		} else {
			marker.setFillColor(transparentColor);
		}

		markers.add(marker);
		rebuildPath();
	}

	/**
	 * Matches points to markers by position and ignores extra points; the path keeps its old shape
	 * until rebuildPath runs.
	 */
	public void setPoints(Point2[] points) {
		int index = 0;

		for (Point2 pt : points) {
			if (index < markers.size()) {
				markers.get(index).setPoint(pt);
			}

			index++;
		}
	}

	/**
	 * Creates a curve from the marker points.
	 * */
	public void rebuildPath() {

		path = new Path();
		int index = 0;

		// One curve-or-line decision is made for the whole path, from the angle between segments
		// 0→1 and 1→2.
		if (markers.size() > 2) {
			Segment v1 = new Segment(markers.get(0).getPoint(), markers.get(1).getPoint());
			Segment v2 = new Segment(markers.get(1).getPoint(), markers.get(2).getPoint());
			angle = v1.angleTo(v2);
		}

		for (PointMarker marker : markers) {
			Point2 p2 = marker.getPoint();

			if (index == 0) {
				path.moveTo(p2.x, p2.y);
			} else if (index < markers.size() - 1 && angle > angleLimit) {
				// Reached for each interior marker when angle exceeds angleLimit: for example 150
				// against the default 110, whereas at 90 only straight lines are drawn. Each step
				// adds a cubic from the current point to the next marker, so four markers give
				// curves 0→2 and then 2→3.
				Point2 p1 = markers.get(index - 1).getPoint();
				Point2 p = markers.get(index).getPoint();
				Point2 p3 = markers.get(index + 1).getPoint();
				// difference between the other two coordinates;
				// this also controls the "pointiness" of the curvature
				Point2 t = PointMath.scale(PointMath.subtract(p3, p1), 0.30f);
				// direction of the curvature
				Point2 q = PointMath.scale(PointMath.add(PointMath.subtract(p1, p), PointMath.subtract(p3, p)), 0.1f);
				Point2 cp1 = PointMath.subtract(PointMath.add(p, q), t);
				Point2 cp2 = PointMath.add(PointMath.add(p, q), t);
				Point2 cp2a = PointMath.add(cp1, PointMath.scale(PointMath.subtract(cp1, p), 2f / 3f));
				Point2 cp2b = PointMath.add(cp2, PointMath.scale(PointMath.subtract(cp2, p), 2f / 3f));
				cp1 = PointMath.subtract(PointMath.add(cp2a, cp2a), p1);
				cp2 = PointMath.subtract(PointMath.add(cp2b, cp2b), p3);
				path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, p3.x, p3.y);
			} else {
				// Used for every point in straight-line mode. The last marker always ends here
				// with a lineTo its own point.
				path.lineTo(p2.x, p2.y);
			}

			index++;
		}

		// Fires on every rebuild, so on each addMarker call and on each drag step.
		for (ChangeListener l : listeners) {
			l.onChanged();
		}
	}

	/**
	 * Returns the angle between the first two segments of the curve.
	 */
	public double getAngle() {
		return angle;
	}

	public int getPointCount() {
		return markers.size();
	}

	/**
	 * Returns an array of points.
	 *
	 * @return the marker points
	 */
	public Point2[] getPoints() {
		Point2[] result = new Point2[markers.size()];
		int index = 0;

		for (PointMarker marker : markers) {
			result[index] = marker.getPoint();
			index++;
		}

		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is drawn first so that the markers' fills and outlines lie on top of it.
		canvas.drawPath(path, paint);

		for (PointMarker marker : markers) {
			marker.draw(canvas);
		}

		super.onDraw(canvas);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A square of ±circleRadius around the touch: radius 10 at (100,50) gives
				// (90,40)-(110,60).
				Rect touch = new Rect(x - circleRadius, y - circleRadius, x + circleRadius, y + circleRadius);
				PointMarker hitMarker = null;

				for (PointMarker marker : markers) {
					Rect rect = marker.getBounds();
					// A copy, because Rect.intersect overwrites the rect it is called on, and
					// getBounds returns the marker's own bounds object.
					Rect intersection = new Rect(rect.left, rect.top, rect.right, rect.bottom);

					if (intersection.intersect(touch)) {
						hitMarker = marker;
						// Only the first overlapping marker in list order counts. If it is not
						// draggable, no marker is picked, even when a draggable one also overlaps.
						break;
					}
				}

				if (hitMarker != null) {
					if (fixedIndices.contains(hitMarker.getIndex())) {
						activeMarker = hitMarker;
						// Returning true on ACTION_DOWN is what delivers the later MOVE and UP
						// events of this gesture to the view.
						return true;
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				activeMarker = null;
				break;

			case MotionEvent.ACTION_MOVE:
				if (activeMarker != null) {
					int index = activeMarker.getIndex();
					if (!fixedIndices.contains(index)) {
						return false;
					}

					// Clamps to bounds first and to neighbour spacing second, so spacing wins.
					// With a left neighbour at x=100 and minSpacing 20, x=110 becomes 120.
					if (x < bounds.left) {
						x = bounds.left;
					} else if (x > bounds.right) {
						x = bounds.right;
					}

					if (y < bounds.top) {
						y = bounds.top;
					} else if (y > bounds.bottom) {
						y = bounds.bottom;
					}

					if (index > 0) {
						Point2 left = markers.get(index - 1).getPoint();
						if (x < left.x + minSpacing) {
							x = left.x + minSpacing;
						}
					}

					if (index < markers.size() - 1) {
						Point2 right = markers.get(index + 1).getPoint();
						if (x > right.x - minSpacing) {
							x = right.x - minSpacing;
						}
					}

					// A new Point2 leaves points already returned by getPoints unchanged, since
					// that array holds the markers' own objects.
					Point2 p = new Point2(x, y);
					activeMarker.setPoint(p);
					path = new Path();
					rebuildPath();
					invalidate();
					// Consumes the move; with no active marker, the event falls through to return
					// false.
					return true;
				}

				break;
		}

		return false;
	}

	/**
	 * Only markers added afterwards use the new colour.
	 */
	public void setActiveColor(int activeColor) {
		this.activeColor = activeColor;
	}

	/**
	 * Sets the limit for the curve angle; up to this angle, the points are joined by straight lines.
	 * @param limit the angle limit
	 */
	public void setAngleLimit(double limit) {
		angleLimit = limit;
	}

	/**
	 * Sets the boundaries of the editable area.
	 * @param value a rectangle
	 */
	public void setBounds(Rect value) {
		bounds = value;
	}

	public void setCircleRadius(int circleRadius) {
		this.circleRadius = circleRadius;
		// Keeps the drag gap at one diameter: radius 15 gives minSpacing 30. Existing markers keep
		// their size until rebuildMarkers.
		minSpacing = this.circleRadius * 2;
	}

	public void setColor(int color) {
		// The path paint changes at once; existing markers keep their old colours until
		// rebuildMarkers.
		transparentColor = color;
		lineColor = color;
		paint.setColor(transparentColor);
	}
}
