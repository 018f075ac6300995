// Stand-in for the obfuscated chart library's chart gesture listener, which no registry here
// serves.
package com.a.a.a.i;

import android.view.MotionEvent;

import com.a.a.a.i.b.a;

public interface c {

    /** A gesture starts. */
    void a(MotionEvent me, a gesture);

    /** A gesture ends. */
    void b(MotionEvent me, a gesture);

    /** A long press. */
    void a(MotionEvent me);

    /** A double tap. */
    void b(MotionEvent me);

    /** A single tap. */
    void c(MotionEvent me);

    /** A fling. */
    void a(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** The chart is dragged by dX, dY. */
    void a(MotionEvent me, float dX, float dY);

    /** The chart is scaled by scaleX, scaleY. */
    void b(MotionEvent me, float scaleX, float scaleY);
}
