package calrenor.io.gnlgjc.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.Utils.Record;

public class AnalyticsViewDetailsAdapter extends RecyclerView.Adapter<AnalyticsViewDetailsAdapter.MyViewHolder> {

    private List<Record> records;
    private Context _context;
    /**
     * Slice values in the order skipped, wrong, correct; makePieChart fills this just before
     * addDataSet reads it.
     */
    private float[] yData = null;
    private String[] xData = null;
    private static final String TAG = "SriRam -"+ AnalyticsViewDetailsAdapter.class.getName();


    /**
     * Card views are looked up once when the holder is created, so binding only sets text and
     * chart data.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llClsno;
        LinearLayout llCls;
        PieChart idAnalyticsPieChart;
        TextView testDate,testTimetaken, testCans,testWans,testUnans,testTotmarks,testPer;

        public MyViewHolder(View view) {
            super(view);

            llClsno = view.findViewById(R.id.ll_clsno);
            llCls = view.findViewById(R.id.ll_cls);
            idAnalyticsPieChart = view.findViewById(R.id.idAnalyticsPieChart);

            testDate = view.findViewById(R.id.test_date);
            testTimetaken = view.findViewById(R.id.test_timetaken);
            testCans = view.findViewById(R.id.test_cans);
            testWans = view.findViewById(R.id.test_wans);
            testUnans = view.findViewById(R.id.test_unans);
            testTotmarks = view.findViewById(R.id.test_totmarks);
            testPer = view.findViewById(R.id.test_per);

        }
    }


    public AnalyticsViewDetailsAdapter( Context context, List<Record> records) {
        this.records = records;
        _context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_analytics, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Record record = records.get(position);

        holder.testDate.setText(record.get_date());
        holder.testTimetaken.setText(record.get_timeaken());
        // Counts are joined to an empty string because TextView.setText(int) would treat a bare
        // int as a string resource id.
        holder.testCans.setText(""+record.get_correctanswers());
        holder.testWans.setText(""+record.get_wronganswers());
        holder.testUnans.setText(""+record.get_unanswered());
        holder.testTotmarks.setText(""+record.get_marksscored());
        holder.testPer.setText(""+record.get_percmarks()+" %");

        // Argument order is skipped, wrong, correct, which matches the parameter order of
        // makePieChart and the colour order in addDataSet.
        makePieChart(holder.idAnalyticsPieChart,record.get_unanswered(),record.get_wronganswers(),record.get_correctanswers());

    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    private Float roundTwoDecimals(float val) {
        DecimalFormat df = new DecimalFormat("#.##");
        return Float.valueOf(df.format(val));
    }


    /**
     * Styles the chart for a dark card: white no-data and centre text, a transparent hole at 60
     * percent of the radius, and a three second animation on both axes. It then adds the data.
     */
    private void makePieChart(final PieChart pieChart, int skipAns, int wrongAns, int correctAns) {

        yData = new float[]{skipAns, wrongAns, correctAns};
        xData = new String[]{"Skiped", "Correct", "Worng"};
        Log.v(TAG,"total ans - "+(skipAns + wrongAns + correctAns));
        Log.v(TAG,"total ski - "+skipAns);
        Log.v(TAG,"total wro - "+wrongAns);
        Log.v(TAG,"total corre - "+correctAns);

        // An empty Description replaces the chart's default description label.
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);

        pieChart.setNoDataTextColor(Color.WHITE);
        pieChart.setRotationEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setCenterTextColor(Color.WHITE);
        pieChart.setHoleRadius(60);
        pieChart.setTransparentCircleAlpha(0);
        pieChart.animateXY(3000, 3000);
        pieChart.setTouchEnabled(true);

        //Add data
        addDataSet(pieChart,skipAns,wrongAns,correctAns);

        // Both selection callbacks are empty; touch stays enabled so the chart can be rotated.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    /**
     * Builds one PieEntry per yData value, with its index attached as entry data, so slice i takes
     * the colour at position i of the colour list. For example, 2 skipped, 3 wrong and 5 correct
     * give slices of 20, 30 and 50 percent of the circle in the skipped, wrong and correct
     * colours.
     */
    private void addDataSet(final PieChart pieChart,int skipAns, int wrongAns, int correctAns) {
        Log.d(TAG, "addDataSet started");


        ArrayList<PieEntry> yEntrys = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();

        for (int i = 0; i < yData.length; i ++) {
            yEntrys.add(new PieEntry(yData[i], i));
        }

        for (int i = 1; i < xData.length; i ++) {
            xEntrys.add(xData[i]);
        }

        PieDataSet pieDataSet = new PieDataSet(yEntrys,"");
        pieDataSet.setSliceSpace(2);
        pieDataSet.setValueTextSize(0);
        pieDataSet.setValueTextColor(Color.WHITE);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(_context.getResources().getColor(R.color.skiped_ans));
        colors.add(_context.getResources().getColor(R.color.wrong_ans));
        colors.add(_context.getResources().getColor(R.color.correct_ans));
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);

        // invalidate forces a redraw, so the new data appears without waiting for another layout
        // pass.
        pieChart.setData(pieData);
        pieChart.setExtraOffsets(0,0,0,0);
        pieChart.invalidate();


    }

    /**
     * Returning the position makes each row its own view type, so holders are recycled only within
     * the same position's type and onCreateViewHolder runs for each new position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
