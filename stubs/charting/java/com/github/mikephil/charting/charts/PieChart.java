// Stand-in for the chart library (MPAndroidChart, com.github.mikephil.charting), which is not available
// here. Only the classes and members the app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A plain view that keeps the pie data, description and legend it is given.
 */
public class PieChart extends View {

    private PieData mData;
    private Description mDescription;
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mSelectionListener;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        mData = data;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /**
     * These setters do nothing here, whereas the library applies them when drawing.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    public void setCenterTextColor(int color) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setHoleColor(int color) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setNoDataTextColor(int color) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }
}
