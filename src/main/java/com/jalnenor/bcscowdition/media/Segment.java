/*
 * Line segment between two Point2 values. Its direction vector is computed once, in the
 * constructor, so later changes to start or end are not reflected in it. angleTo compares two
 * segments through their vectors.
 */
package com.jalnenor.bcscowdition.media;

import com.jalnenor.bcscowdition.ui.drawing.Point2;

/**
 * Helper class for working with line segments.
 */

public class Segment {

    Point2 start, end;
    Vector vector;

    public Segment(Point2 start, Point2 end) {
        this.start = start;
        this.end = end;
        this.vector = computeVector();
    }

    private Vector computeVector() {
        return new Vector(end.x - start.x, end.y - start.y);
    }

    public double angleTo(Segment other) {

        Vector b = other.getVector();
        double mag1 = this.length();
        double mag2 = other.length();
        double cosValue = this.dot(b) / (mag1 * mag2);
        double angle = Math.acos(cosValue);

        // Returns 180 minus the angle between the two directions, in degrees: the same direction
        // gives 180, perpendicular gives 90 and opposite gives 0. A zero-length segment makes the
        // divisor zero and the result NaN.
        return 180.0 - angle * 180.0 / Math.PI;
    }

    public double dot(Vector other) {
        return vector.x * other.x + vector.y * other.y;
    }

    public Vector getVector() {
        return this.vector;
    }

    public double length() {
        return Math.sqrt(vector.x * vector.x + vector.y * vector.y);
    }
}
