// Stand-in for the chart library (MPAndroidChart, com.github.mikephil.charting), which is not available
// here. Only the classes and members the app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

    private List<PieEntry> mValues;
    private String mLabel;
    private List<Integer> mColors;

    public PieDataSet(List<PieEntry> yVals, String label) {
        mValues = yVals;
        mLabel = label;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /**
     * Ignored here, whereas the library clamps this to 0–20 dp.
     */
    public void setSliceSpace(float spaceDp) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }
}
