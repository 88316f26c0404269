// Stand-in for the chart library (MPAndroidChart, com.github.mikephil.charting), which is not available
// here. Only the classes and members the app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.components;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps the custom entries it is given.
 */
public class Legend {

    public enum LegendForm {
        SQUARE, CIRCLE
    }

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private LegendEntry[] mEntries = new LegendEntry[0];

    public void setCustom(LegendEntry[] entries) {
        mEntries = entries;
    }

    public void setCustom(List<LegendEntry> entries) {
        mEntries = entries.toArray(new LegendEntry[entries.size()]);
    }

    /**
     * Ignored here, unlike in the library's Legend.
     */
    public void setForm(LegendForm shape) {
    }

    public void setPosition(LegendPosition newValue) {
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(float size) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }
}
