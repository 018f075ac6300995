// Stand-in for the obfuscated chart library's limit line, which no registry here serves: a
// vertical line at an x index with a label.
package com.a.a.a.d;

public class d {

    public enum a {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    private final float limit;
    private final String label;
    private float textSize = 10f;
    private float yOffset;
    private int lineColor = 0xFF000000;
    private int textColor = 0xFF000000;
    private float[] dash;
    private a labelPosition = a.RIGHT_TOP;

    public d(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void c(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Moves the label this far away from its end of the line.
     */
    public void b(float yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * Dashes of lineLength with gaps of spaceLength, starting at phase.
     */
    public void a(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public void b(int lineColor) {
        this.lineColor = lineColor;
    }

    public void a(int textColor) {
        this.textColor = textColor;
    }

    public void a(a labelPosition) {
        this.labelPosition = labelPosition;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getYOffset() {
        return yOffset;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * {lineLength, spaceLength, phase}, or null for a solid line.
     */
    public float[] getDash() {
        return dash;
    }

    public a getLabelPosition() {
        return labelPosition;
    }
}
