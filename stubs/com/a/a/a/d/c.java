// Stand-in for the obfuscated chart library's legend, which no registry here serves: keeps the
// entries it is given, one colour and label each.
package com.a.a.a.d;

public class c {

    public enum b {
        SQUARE
    }

    private b form = b.SQUARE;
    private float textSize = 10f;
    private int[] colors = new int[0];
    private String[] labels = new String[0];

    public void a(b form) {
        this.form = form;
    }

    public void d(float textSize) {
        this.textSize = textSize;
    }

    public void a(int[] colors, String[] labels) {
        this.colors = colors;
        this.labels = labels;
    }


    public float getTextSize() {
        return textSize;
    }

    public int[] getColors() {
        return colors;
    }

    public String[] getLabels() {
        return labels;
    }
}
