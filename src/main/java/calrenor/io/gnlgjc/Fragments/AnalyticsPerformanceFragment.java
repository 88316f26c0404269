/*
 * Shows a summary of a student's test performance for the course saved in shared preferences.
 * onCreateView binds the views, then runs init to load the saved student and open the database,
 * then picks which panels to show: an "mpc" course gets the EAMCET and JEE panels, and any other
 * course gets the NEET panel. For each shown test type that has at least one record, it fills in
 * the test count, the average percentage and the best score, and reveals a records link; the
 * EAMCET panel also gets a styled line chart. Tapping a records link opens the details activity
 * for that test type, and onDestroyView releases the Butter Knife bindings.
 */
package calrenor.io.gnlgjc.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import calrenor.io.gnlgjc.AnalyticsViewDetailsActivity;
import calrenor.io.gnlgjc.Model.StudentObj;
import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.Record;

public class AnalyticsPerformanceFragment extends Fragment {

    private static final String TAG = AnalyticsPerformanceFragment.class.getName();
    @BindView(R.id.lc_eamcet)
    LineChart lcEamcet;
    @BindView(R.id.lc_jee)
    LineChart lcJee;
    @BindView(R.id.lc_neet)
    LineChart lcNeet;
    @BindView(R.id.tv_eamcetrecords)
    TextView tvEamcetrecords;
    @BindView(R.id.tv_jeerecords)
    TextView tvJeerecords;
    @BindView(R.id.tv_neetrecords)
    TextView tvNeetrecords;
    @BindView(R.id.ll_jee)
    LinearLayout llJee;
    @BindView(R.id.ll_neet)
    LinearLayout llNeet;
    @BindView(R.id.ll_eamcet)
    LinearLayout llEamcet;
    @BindView(R.id.tv_etotaltests)
    TextView tvEtotaltests;
    @BindView(R.id.tv_jtotaltests)
    TextView tvJtotaltests;
    @BindView(R.id.tv_ntotaltests)
    TextView tvNtotaltests;
    @BindView(R.id.tv_eavg)
    TextView tvEavg;
    @BindView(R.id.tv_javg)
    TextView tvJavg;
    @BindView(R.id.tv_navg)
    TextView tvNavg;
    @BindView(R.id.tv_ebestscore)
    TextView tvEbestscore;
    @BindView(R.id.tv_jbestscore)
    TextView tvJbestscore;
    @BindView(R.id.tv_nbestscore)
    TextView tvNbestscore;
    ArrayList<Entry> yVals;
    DatabaseHandler db;
    /**
     * Maps filled from db.getMaxScores, one per test type. They start empty and are overwritten in
     * onCreateView only for the test types the course shows.
     */
    HashMap<String, Integer> eamcet_graph = new HashMap<>();
    HashMap<String, Integer> jee_graph = new HashMap<>();
    HashMap<String, Integer> neet_graph = new HashMap<>();
    /**
     * Every stored record for each test type; the size of each list decides whether that panel's
     * stats and records link are filled in.
     */
    ArrayList<Record> eamcet_records = new ArrayList<>();
    ArrayList<Record> jee_records = new ArrayList<>();
    ArrayList<Record> neet_records = new ArrayList<>();
    View view;
    Unbinder unbinder;
    /**
     * Student parsed in init; its course name chooses which panels appear.
     */
    StudentObj sObj;
    SharedPreferences sh_Pref;
    int class_id;
    String course_name;

    public AnalyticsPerformanceFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and binding must come first, because the @BindView fields stay null until
        // ButterKnife.bind runs and the visibility calls below use them.
        view = inflater.inflate(R.layout.fragment_analytics_performance, container, false);
        unbinder = ButterKnife.bind(this, view);
        // init must run before the course check, since it sets sObj and db.
        init();

        // The comparison ignores case, so "MPC" or "Mpc" also choose the EAMCET/JEE layout; any
        // other course name goes to the NEET branch.
        if (sObj.getCourseName().equalsIgnoreCase("mpc")) {
            llEamcet.setVisibility(View.VISIBLE);
            llJee.setVisibility(View.VISIBLE);
            llNeet.setVisibility(View.GONE);
            eamcet_graph = db.getMaxScores(getActivity().getString(R.string.test_type_eamcet));
            jee_graph = db.getMaxScores(getActivity().getString(R.string.test_type_jee));
            eamcet_records = db.getAlltestRecoreds(getActivity().getString(R.string.test_type_eamcet));
            jee_records = db.getAlltestRecoreds(getActivity().getString(R.string.test_type_jee));

            // With no records, the count, average and best-score views keep their layout defaults
            // and the records link stays hidden; skipping the block also avoids a division by
            // zero.
            if (eamcet_records.size() > 0) {
                tvEtotaltests.setText("" + eamcet_records.size());
                float avg = 0.0f;
                for (Record r : eamcet_records) {
                    avg = avg + r.get_percmarks();
                }
                // Mean of the records' percentage marks: records at 60 and 75 sum to 135, and 135
                // / 2 gives 67.5.
                float e_avg = avg / eamcet_records.size();
                tvEavg.setText("" + roundTwoDecimals(e_avg));
                // The best score comes from a separate database query rather than from the records
                // loaded above.
                tvEbestscore.setText("" + db.getMaxScore(getActivity().getString(R.string.test_type_eamcet)));

                // collect the x-axis labels from the graph data
                int i = 0;
                // The array is sized to the map so each key gets one slot. Keys are copied in
                // HashMap iteration order, which is neither sorted nor insertion order, and then
                // logged.
                String[] x_axis_values = new String[eamcet_graph.size()];
                Log.v(TAG, "xvalue length - " + x_axis_values.length);
                for (HashMap.Entry<String, Integer> entry : eamcet_graph.entrySet()) {
                    Log.v(TAG, "Values - " + entry.getKey() + " - " + entry.getValue());
                    x_axis_values[i] = entry.getKey();
                    i++;
                }
                for (int p = 0; p < x_axis_values.length; p++) {
                    Log.v(TAG, "xValues - " + x_axis_values[p]);
                }
                // Chart data is set before the axes are configured; the invalidate call at the end
                // redraws with both.
                setEamcetData();
                YAxis yAxis = lcEamcet.getAxisLeft();
                yAxis.removeAllLimitLines();
                // The left axis is fixed to the range 0–160 whatever the data values are, and the
                // right axis is turned off so only one scale is shown.
                yAxis.setAxisMaxValue(160.0f);
                yAxis.setAxisMinValue(0.0f);
                yAxis.setDrawZeroLine(false);
                yAxis.setDrawLimitLinesBehindData(true);
                lcEamcet.getAxisRight().setEnabled(false);
                // Draws the line from left to right over 2500 ms with an ease-in-out curve.
                lcEamcet.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                XAxis xAxis = lcEamcet.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                lcEamcet.invalidate();
                tvEamcetrecords.setVisibility(View.VISIBLE);
            }
            // Same count, average and best-score steps as the EAMCET block, using the JEE records
            // and the JEE test-type string.
            if (jee_records.size() > 0) {
                tvJtotaltests.setText("" + jee_records.size());
                float avg = 0.0f;
                for (Record r : jee_records) {
                    avg = avg + r.get_percmarks();
                }
                float j_avg = avg / jee_records.size();
                tvJavg.setText("" + roundTwoDecimals(j_avg));
                tvJbestscore.setText("" + db.getMaxScore(getActivity().getString(R.string.test_type_jee)));
                lcJee.setDrawGridBackground(false);
                tvJeerecords.setVisibility(View.VISIBLE);
            }

        } else {
            llEamcet.setVisibility(View.GONE);
            llJee.setVisibility(View.GONE);
            llNeet.setVisibility(View.VISIBLE);
            neet_graph = db.getMaxScores(getActivity().getString(R.string.test_type_neet));
            neet_records = db.getAlltestRecoreds(getActivity().getString(R.string.test_type_neet));

            // Same count, average and best-score steps, using the NEET records and the NEET
            // test-type string.
            if (neet_records.size() > 0) {
                tvNtotaltests.setText("" + neet_records.size());
                float avg = 0.0f;
                for (Record r : neet_records) {
                    avg = avg + r.get_percmarks();
                }
                float n_avg = avg / neet_records.size();
                tvNavg.setText("" + roundTwoDecimals(n_avg));
                tvNbestscore.setText("" + db.getMaxScore(getActivity().getString(R.string.test_type_neet)));
                lcNeet.setDrawGridBackground(false);
                tvNeetrecords.setVisibility(View.VISIBLE);
            }

        }
        return view;
    }

    /**
     * Returns five fixed date labels in day-month-year form.
     */
    private ArrayList<String> setXAxisValues() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("23-04-2018");
        xAxis.add("24-04-2018");
        xAxis.add("25-04-2018");
        xAxis.add("26-04-2018");
        xAxis.add("27-04-2018");
        return xAxis;
    }

    /**
     * Returns five fixed Entry points whose second argument runs from 0 to 4.
     */
    private ArrayList<Entry> setYAxisValues() {

        ArrayList<Entry> yVals = new ArrayList<>();
        yVals.add(new Entry(65, 0));
        yVals.add(new Entry(30, 1));
        yVals.add(new Entry(65, 2));
        yVals.add(new Entry(12, 3));
        yVals.add(new Entry(25, 4));
        return yVals;
    }

    /*
    * Set the Eamcet Graph Data */
    private void setEamcetData() {

        // Builds one filled, smoothed line data set from the fixed entries and installs it on the
        // EAMCET chart; the caller then sets the axes and redraws.
        ArrayList<String> xVals = setXAxisValues();
        ArrayList<Entry> yVals = setYAxisValues();

        LineDataSet set1;
        set1 = new LineDataSet(yVals, "DataSet 1");
        set1.setColor(getResources().getColor(R.color.graph_eamcet));
        // A transparent circle colour with no hole keeps the 10f point circles from being visible.
        set1.setCircleColor(Color.TRANSPARENT);
        set1.setLineWidth(2f);
        set1.setCircleRadius(10f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(0f);
        set1.setDrawFilled(true);
        set1.setDrawFilled(true);
        // A drawable fill is applied only from API level 18 onward; older devices get a solid
        // black fill instead.
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.graph_eamcetfade);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.BLACK);
        }
        // Cubic Bezier mode draws smooth curves between points instead of straight segments.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // set data
        lcEamcet.setData(data);
    }

    private void init() {

        // Precondition: a StudentObj must already be stored as JSON under the key "studentObj",
        // since getClassId is called on whatever Gson parses from it.
        sh_Pref = getActivity().getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json1 = sh_Pref.getString("studentObj", "");
        sObj = gson.fromJson(json1, StudentObj.class);
        class_id = sObj.getClassId();
        course_name = sObj.getCourseName();
        Log.v(TAG, "hello - " + class_id);
        // This handler is reused for every database query in onCreateView.
        db = new DatabaseHandler(getActivity());
    }

    /*Round the value to two decimal places */
    private double roundTwoDecimals(float d) {
        // parsed back with Double.valueOf, so the decimal separator must be '.'
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        // Formats and then parses back. 66.6667 formats to "66.67" and parses to 66.67; 70.0
        // formats to "70" but parses back to 70.0, so the view shows "70.0". DecimalFormat rounds
        // half-even by default.
        return Double.valueOf(twoDForm.format(d));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; the generated unbinder throws if it is
        // called a second time.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_eamcetrecords, R.id.tv_jeerecords, R.id.tv_neetrecords})
    public void onViewClicked(View view) {

        // One intent serves all three links, and only its "test_type" extra differs between them;
        // a click from any other ID starts nothing.
        Intent intent = new Intent(getActivity(), AnalyticsViewDetailsActivity.class);
        switch (view.getId()) {
            case R.id.tv_eamcetrecords:
                intent.putExtra("test_type", getResources().getString(R.string.test_type_eamcet));
                startActivity(intent);
                break;
            case R.id.tv_jeerecords:
                intent.putExtra("test_type", getResources().getString(R.string.test_type_jee));
                startActivity(intent);
                break;
            case R.id.tv_neetrecords:
                intent.putExtra("test_type", getResources().getString(R.string.test_type_neet));
                startActivity(intent);
                break;
        }
    }

    /**
     * Axis formatter that maps a chart value to a label by truncating the value to an array index.
     */
    private class MyXAxisValueFormatter implements IAxisValueFormatter {

        private String[] mValues;

        public MyXAxisValueFormatter(String[] values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // For example, 2.7 truncates to index 2. Any value that truncates to a number outside
            // 0 to mValues.length - 1 throws ArrayIndexOutOfBoundsException.
            return mValues[(int) value];
        }
    }
}
