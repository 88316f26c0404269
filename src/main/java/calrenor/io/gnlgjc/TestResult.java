/*
 * Shows the score screen for a finished test. The question list is loaded from JSON, and each
 * question is counted as correct, wrong or unanswered. Those counts drive the mark, percentage,
 * letter grade and pie chart. onCreate runs all of this in order: init reads the stored student so
 * the result is saved against that student's id, the intent extras choose the title and the names,
 * and a Record is written through DatabaseHandler. The tallies are fields because addDataSet reads
 * them again for the legend, after makePieChart has filled yData. Leaving goes through a
 * confirmation dialog, while the review button opens TestReviewActivity and closes this screen.
 */
package calrenor.io.gnlgjc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import calrenor.io.gnlgjc.Model.StudentObj;
import calrenor.io.gnlgjc.TestModel.Question;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;
import calrenor.io.gnlgjc.Utils.Record;

public class TestResult extends AppCompatActivity {
    private static final String TAG = TestResult.class.getName();
    @BindView(R.id.tv_totalmarks)
    TextView tvTotalmarks;
    @BindView(R.id.tv_totalpercent)
    TextView tvTotalpercent;
    @BindView(R.id.idPieChart)
     PieChart piechart;
    @BindView(R.id.tv_correct_marks)
    TextView tvCorrectMarks;
    @BindView(R.id.tv_wrong_marks)
    TextView tvWrongMarks;
    @BindView(R.id.btn_review)
    Button btnReview;
    @BindView(R.id.tv_unanswered_marks)
    TextView tvUnansweredMarks;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_rank)
    TextView tvRank;

        /**
         * Only the name for test_type's level and the ones above it are set; for a subject test
         * chapName and topicName stay null and are stored as null in the record.
         */
        String subName, chapName, topicName;
    /**
     * Creation time of this screen, formatted in onCreate as day, short month name, year and
     * 24-hour time.
     */
    String Date;
    List<Question> test_que_list;
    String test_totalquecount, timetaken;
    String test_type;
    int year;
    /**
     * Filled only by the loop in onCreate, where each question lands in exactly one of them, so
     * their sum equals the list size; addDataSet reads them again for the legend labels.
     */
    int cans = 0, wans = 0, unans = 0;
    /**
     * Filled by makePieChart and read by addDataSet, so the two must run in that order or
     * addDataSet meets a null array.
     */
    private float[] yData = null;
    private String[] xData = null;
    StudentObj sObj;
    SharedPreferences sh_Pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        ButterKnife.bind(this);
        init();
        Toolbar childToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(childToolbar);
        childToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        childToolbar.setTitleTextColor(Color.BLACK);
        childToolbar.setSubtitleTextColor(Color.BLACK);

        // Each Question carries the selected answer next to the correct one, and this is the list
        // scored below.
        test_que_list = new JsonGsonClass().getResultArray(getString(R.string.path_testjson));
        Log.v(TAG, "explanatin size - " + test_que_list.size());
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm");
        // SimpleDateFormat built from a pattern alone uses the device's default locale, so the
        // month abbreviation stored in the record follows the device language.
        Date = df.format(c.getTime());

        test_type = getIntent().getStringExtra("test_type");
        test_totalquecount = getIntent().getStringExtra("test_totalquecount");
        timetaken = getIntent().getStringExtra("timetaken");
        // Defaults to 0 when no year extra is passed, which is stored in the record as the string
        // "0".
        year = getIntent().getIntExtra("year", 0);
        // test_type picks both the toolbar title and how many names are read: a subject test reads
        // subName only, a chapter test adds chapName, a topic test adds topicName; a type matching
        // none leaves the title unchanged and all three names null.
        if (test_type.equalsIgnoreCase(getString(R.string.test_type_sub))) {
            subName = getIntent().getStringExtra("subName");
            toolbarTitle.setText(subName);
        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_chap))) {
            subName = getIntent().getStringExtra("subName");
            chapName = getIntent().getStringExtra("chapName");
            toolbarTitle.setText(chapName);
        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_topic))) {
            subName = getIntent().getStringExtra("subName");
            chapName = getIntent().getStringExtra("chapName");
            topicName = getIntent().getStringExtra("topicName");
            toolbarTitle.setText(topicName);
        }


        // A selected answer of "blank", in any letter case, marks the question unanswered;
        // otherwise a case-insensitive match with the correct answer counts as correct and
        // anything else as wrong. For example, answers blank, A, C against correct answers A, A, B
        // give unans 1, cans 1, wans 1.
        for (int i = 0; i < test_que_list.size(); i++) {
            if (test_que_list.get(i).getSelectedAnswer().equalsIgnoreCase("blank")) {
                unans++;
            } else if (test_que_list.get(i).getSelectedAnswer().equalsIgnoreCase(test_que_list.get(i).getCorrectanswer())) {
                cans++;
            } else {
                wans++;
            }
        }

        tvTotalmarks.setText(""+cans);
        // Both operands are cast to double so the ratio keeps its fraction; as ints 7 / 10 would
        // be 0, here 7 of 10 gives 70.0.
        double percent = (double) cans / (double) test_que_list.size() * 100.0d;
        // 2 of 3 correct gives 66.666…, rounded to 66.67 and shown as "66.67"; 70.0 stays 70.0 and
        // is shown as "70.0".
        percent = roundTwoDecimals(percent);
        tvTotalpercent.setText(""+percent);

        tvCorrectMarks.setText(cans+" / "+test_que_list.size());
        tvWrongMarks.setText(wans+" / "+test_que_list.size());
        tvUnansweredMarks.setText(unans+" / "+test_que_list.size());


        // The ranges leave no gaps: below 24 is F, 24 to below 41 is C, 41 to below 61 is B, 61 to
        // below 71 is B+, 71 to below 91 is A, and 91 or more is A+. So 66.67 gives B+ and 90.5
        // gives A.
        if (percent < 24) {
            tvRank.setText("F");
        } else if (percent > 23 && percent < 41) {
            tvRank.setText("C");
        } else if (percent > 40 && percent < 61) {
            tvRank.setText("B");
        } else if (percent > 60 && percent < 71) {
            tvRank.setText("B+");
        } else if (percent > 70 && percent < 91) {
            tvRank.setText("A");
        } else if (percent > 90) {
            tvRank.setText("A+");
        }

        String ye = year + "";

        DatabaseHandler db = new DatabaseHandler(TestResult.this);
        // Stored only on the first create, so recreating the activity, for example on rotation,
        // stores no second record. sObj comes from init(), which must run first.
        if (savedInstanceState == null) db.addRecord(new Record(sObj.getStudentId(), test_type, ye, subName, chapName, topicName, Date, timetaken, test_que_list.size(), cans, wans, unans,0,0,0, test_que_list.size(), cans, (float) percent));

        // Arguments go in the order skip, fail, success that makePieChart expects, which is also
        // the slice and colour order.
        makePieChart(unans, wans, cans);

        // The review screen receives only the test type and the shown title; finish() removes this
        // screen from the back stack, so leaving the review does not return here.
        findViewById(R.id.btn_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(TestResult.this, TestReviewActivity.class);
                in.putExtra("test_type", test_type);
                in.putExtra("title", toolbarTitle.getText());
                startActivity(in);
                finish();
            }
        });
    }

    /**
     * Reads the student saved as JSON under "studentObj" in the "gnlgjcCredentials" preferences
     * and turns it back into a StudentObj with Gson.
     */
    private void init() {
        sh_Pref = getSharedPreferences("gnlgjcCredentials", MODE_PRIVATE);
        sObj = (new Gson()).fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
    }

    /**
     * The pattern "#.##" keeps at most two fraction digits and drops trailing zeros, and the text
     * is parsed back, so 66.666 becomes "66.67" and then 66.67.
     */
    private double roundTwoDecimals(double d) {
        // Fixed symbols so the formatted text always parses back as a double
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }


    /**
     * Takes counts in the order skip, wrong, correct; yData keeps that order, so slice i takes
     * colour i from addDataSet. percRank comes from the same counts but is only logged, e.g. 1
     * correct of 3 gives 33 by integer division.
     */
    private void makePieChart(int skip, int fail, int success) {
        yData = new float[]{skip, fail, success};
        xData = new String[]{"Skiped", "Correct", "Worng"};
        int total = skip + fail + success;
        Log.v(TAG, "total ans - " + total);
        Log.v(TAG, "total ski - " + skip);
        Log.v(TAG, "total wro - " + fail);
        Log.v(TAG, "total corre - " + success);
        int percRank = (success * 100) / (total);
        Log.v(TAG, "total perce - " + percRank);

        Description description = new Description();
        description.setText("");
        piechart.setDescription(description);

        piechart.setNoDataTextColor(Color.WHITE);
        piechart.setRotationEnabled(true);
        piechart.setHoleColor(Color.TRANSPARENT);
        piechart.setCenterTextColor(Color.WHITE);

        // The hole radius is a percentage of the pie radius, so the slices form a ring; alpha 0
        // hides the transparent circle, and animateXY animates both axes over 3000 ms.
        piechart.setHoleRadius(60f);
        piechart.setTransparentCircleAlpha(0);
        piechart.animateXY(3000, 3000);

        piechart.setTouchEnabled(true);
        // addDataSet reads yData, xData and the tally fields, so it must come after yData is set
        // above.
        addDataSet();

        piechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Turns yData into pie entries, each tagged with its array index as data, and builds a custom
     * legend whose labels carry the counts.
     */
    private void addDataSet() {
        Log.d(TAG, "addDataSet started");
        ArrayList<PieEntry> yEntrys = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();

        for (int i = 0; i < yData.length; i++)
            yEntrys.add(new PieEntry(yData[i], i));

        for (int i = 1; i < xData.length; i++)
            xEntrys.add(xData[i]);

        PieDataSet pieDataSet = new PieDataSet(yEntrys, "");
        pieDataSet.setSliceSpace(2);
        // Text size 0 hides the numbers on the slices; the legend labels show the counts instead.
        pieDataSet.setValueTextSize(0);
        pieDataSet.setValueTextColor(Color.WHITE);
        // Colours are added in yData's order (skipped, wrong, correct), since the data set applies
        // them to entries by position.
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(getResources().getColor(R.color.skiped_ans));
        colors.add(getResources().getColor(R.color.wrong_ans));
        colors.add(getResources().getColor(R.color.correct_ans));

        pieDataSet.setColors(colors);

        Legend legend = piechart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);

        // The custom legend replaces the one derived from the data set and lists correct first,
        // then wrong, then skipped, whatever the slice order.
        List<LegendEntry> items = new ArrayList<>();
        LegendEntry unAns = new LegendEntry("Skipped " + unans, Legend.LegendForm.SQUARE, 10, 2, null, getResources().getColor(R.color.skiped_ans));
        LegendEntry incAns = new LegendEntry("Wrong Answers " + wans, Legend.LegendForm.SQUARE, 10, 2, null, getResources().getColor(R.color.wrong_ans));
        LegendEntry corAns = new LegendEntry("Correct Answers " + cans, Legend.LegendForm.SQUARE, 10, 2, null, getResources().getColor(R.color.correct_ans));
        legend.setTextSize(12f);
        legend.setTextColor(Color.BLACK);
        legend.setXEntrySpace(5f);
        legend.setYEntrySpace(5f);
        items.add(corAns);
        items.add(incAns);
        items.add(unAns);
        legend.setCustom(items);

        PieData pieData = new PieData(pieDataSet);
        piechart.setData(pieData);

        // The negative left offset pulls the pie toward the left edge, leaving room for the legend
        // placed right of the chart.
        piechart.setExtraOffsets(-70, 0, 0, 0);


        piechart.invalidate();
    }

    /**
     * Sends the toolbar up arrow through the same confirmation as the back key; returning true
     * reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action; with setCancelable(false), tapping outside or pressing
        // back does not dismiss the dialog, so the activity closes only on Yes.
        new AlertDialog.Builder(TestResult.this)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.alert_finresult))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
