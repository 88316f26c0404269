// Stand-in for the chart library (MPAndroidChart, com.github.mikephil.charting), which is not available
// here. Only the classes and members the app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private Object data;

    public PieEntry(float value, Object data) {
        super(0f, value);
        this.data = data;
    }
}
