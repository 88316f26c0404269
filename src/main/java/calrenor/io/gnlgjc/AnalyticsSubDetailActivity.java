/*
 * Shows one subject's test report for a year. Records of the subject test type are read from the
 * local database and summed into attempts, answered questions, average correct answers, best score
 * and average percentage. The answer totals are also drawn as a pie chart. init must run before
 * the query because it sets subName, year and db. The figures, the chart and the view-all link are
 * updated only when at least one record exists; otherwise the text views keep their layout
 * contents and the link keeps its layout visibility.
 */
package calrenor.io.gnlgjc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.Record;

@SuppressWarnings({"NullableProblems", "CanBeFinal", "SameParameterValue"})
public class AnalyticsSubDetailActivity extends AppCompatActivity {
    private static final String TAG = AnalyticsSubDetailActivity.class.getName();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_total_test_attempts)
    TextView tvTotalTestAttempts;
    @BindView(R.id.tv_total_que_attempts)
    TextView tvTotalQueAttempts;
    @BindView(R.id.tv_per_canswers)
    TextView tvPerCanswers;
    @BindView(R.id.tv_bestscore)
    TextView tvBestscore;
    @BindView(R.id.tv_per_avgtest)
    TextView tvPerAvgtest;
    @BindView(R.id.classPieChart_detail)
    PieChart classPieChartDetail;
    @BindView(R.id.tv_viewall)
    TextView tvViewall;
    DatabaseHandler db;
    String subName,year;
    // Sums over all records, accumulated once in onCreate; the wrong and unanswered totals feed
    // the pie chart.
    int totalmarks=0,totalscored=0,total_unanswered=0,total_wronganswer=0;
    ArrayList<Record> sub_records=new ArrayList<>();
    // Slice values and labels are set by makePieChart and read by addDataSet, so makePieChart must
    // assign them before calling addDataSet.
    private float[] yData=null;
    private String[] xData=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics_sub_detail);
        ButterKnife.bind(AnalyticsSubDetailActivity.this);

        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.fafafa));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.BLACK);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        init();
        Log.v(TAG,"sub_records - "+subName);
        // Records are keyed by the subject test-type string resource, plus the year and subject
        // name from the intent.
        sub_records=db.getAllSubTestRecoreds(getResources().getString(R.string.test_type_sub),year,subName);
        Log.v(TAG,"class_records - "+sub_records.size());

        if (sub_records.size()>0){
            // Test attempts is simply the number of records.
            tvTotalTestAttempts.setText(sub_records.size()+"");
            int total_questions=0,correct_answers=0,best_score=0;
            float average_score=0.0f;
            // One pass over the records. average_score sums percentage marks, and total_questions
            // counts only answered questions (correct plus wrong, unanswered excluded). For
            // example, records with 7 correct/3 wrong and 5 correct/5 wrong give total_questions
            // 20 and correct_answers 12.
            for (int i=0;i<sub_records.size();i++){
                average_score+=sub_records.get(i).get_percmarks();
                correct_answers+=sub_records.get(i).get_correctanswers();
                total_questions+=sub_records.get(i).get_correctanswers()+sub_records.get(i).get_wronganswers();
                // The strict less-than keeps the first record reaching the highest marks. Because
                // best_score starts at 0, a record with negative marks never becomes the best.
                if (best_score<sub_records.get(i).get_marksscored())
                    best_score=sub_records.get(i).get_marksscored();
                totalmarks+=sub_records.get(i).get_totalmarks();
                totalscored+=sub_records.get(i).get_marksscored();
                total_wronganswer+=sub_records.get(i).get_wronganswers();
                total_unanswered+=sub_records.get(i).get_unanswered();
            }
            tvTotalQueAttempts.setText(total_questions+"");
            // The cast before dividing keeps the fraction: 13 correct answers over 2 tests gives
            // 6.5 rather than 6.
            float avg_correct_ans=(float) correct_answers/sub_records.size();
            tvPerCanswers.setText(roundTwoDecimals(avg_correct_ans)+"");
            tvBestscore.setText(best_score+"");
            // This is the mean of the per-test percentages, not total scored over total marks:
            // percentages 80 and 65 give 72.5.
            tvPerAvgtest.setText(roundTwoDecimals((average_score)/sub_records.size())+"");
            tvViewall.setVisibility(View.VISIBLE);
            // The slices use counts summed over all tests, passed in skipped, wrong, correct
            // order.
            makePieChart(classPieChartDetail,total_unanswered,total_wronganswer,correct_answers);
        }
    }
    // Formats with at most two fraction digits under DecimalFormat's default half-even rounding,
    // then parses the text back. For example, 6.666 becomes "6.67" and then 6.67f, and 6.5 stays
    // "6.5" because trailing zeros are dropped.
    private Float roundTwoDecimals(float average_score) {
        // Fixed symbols so Float.valueOf can parse the formatted text in any locale
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.valueOf(twoDForm.format(average_score));
    }

    private void init() {
        subName =getIntent().getStringExtra("sub_name");
        year =getIntent().getStringExtra("year");
        db=new DatabaseHandler(AnalyticsSubDetailActivity.this);
        tvTitle.setText(subName+" "+ "Test Reports");

    }

    @OnClick(R.id.tv_viewall)
    public void onViewClicked() {
        // Passes the same test type, year and subject that this screen used for its own query.
        Intent i=new Intent(AnalyticsSubDetailActivity.this,AnalyticsViewDetailsActivity.class);
        i.putExtra("test_type",getResources().getString(R.string.test_type_sub));
        i.putExtra("year", year);
        i.putExtra("sub_name", subName);
        startActivity(i);
    }

    // Slices are skipped, wrong and correct answers, in that order, matching the colour list in
    // addDataSet. All three are counts of answers, as the legend names them.
    private void makePieChart(PieChart pieChart, int total_skip, int total_wrong, int total_correct) {
        yData=new float[]{total_skip,total_wrong,total_correct};
        xData=new String[]{"Skiped","Correct","Worng"};
        // Example: 4 skipped, 6 wrong and 10 correct give 20 answers, and percRightAns is
        // 10*100/20 = 50. The integer division truncates, and the result is only logged.
        int total_answrs=total_skip+total_wrong+total_correct;
        Log.v(TAG,"total ans - "+total_answrs);
        Log.v(TAG,"total ski - "+total_skip);
        Log.v(TAG,"total wro - "+total_wrong);
        Log.v(TAG,"total corre - "+total_correct);
        int percRightAns=total_correct*100/total_answrs;
        Log.v(TAG,"total perce - "+percRightAns);
        Description description=new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setNoDataTextColor(Color.WHITE);
        // The chart can be rotated and touched. It has a transparent 60% hole, no transparent ring
        // and a 3-second animation on both axes.
        pieChart.setRotationEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setCenterTextColor(Color.WHITE);
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleAlpha(0);
        pieChart.animateXY(3000,3000);
        pieChart.setTouchEnabled(true);
        addDataSet(pieChart);
        // Both callbacks are empty, so selecting a slice runs no code of this activity.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    private void addDataSet(PieChart pieChart) {
        Log.d(TAG, "addDataSet started");
        ArrayList<PieEntry> yEntrys=new ArrayList<>();
        ArrayList<String> xEntrys=new ArrayList<>();
        // The slice index is attached to each entry as its data object, not as a label.
        for(int i = 0; i < yData.length; i++){
            yEntrys.add(new PieEntry(yData[i],i));
        }
        for(int i = 1; i < xData.length; i++){
            xEntrys.add(xData[i]);
        }
        PieDataSet pieDataSet=new PieDataSet(yEntrys,"");
        pieDataSet.setSliceSpace(2);
        // A value text size of 0 hides numbers on the slices, so only the legend identifies them.
        pieDataSet.setValueTextSize(0);
        pieDataSet.setValueTextColor(Color.WHITE);
        // The colour order must follow yData: skipped, wrong, correct.
        ArrayList<Integer> colors=new ArrayList<>();
        colors.add(getResources().getColor(R.color.skiped_ans));
        colors.add(getResources().getColor(R.color.wrong_ans));
        colors.add(getResources().getColor(R.color.correct_ans));
        pieDataSet.setColors(colors);
        Legend legend= pieChart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        LegendEntry legendEntry1 = new LegendEntry("Total Skipped",
                Legend.LegendForm.SQUARE, 10, 2, null, getResources().getColor(R.color.skiped_ans));
        LegendEntry legendEntry2 = new LegendEntry("Total Wrong Answers",
                Legend.LegendForm.SQUARE, 10, 2, null, getResources().getColor(R.color.wrong_ans));
        LegendEntry legendEntry3 = new LegendEntry("Total Correct Answers",
                Legend.LegendForm.SQUARE, 10, 2, null, getResources().getColor(R.color.correct_ans));
        legend.setTextSize(12f);
        legend.setTextColor(Color.BLACK);
        legend.setXEntrySpace(5f);
        legend.setYEntrySpace(5f);
        // The custom legend replaces the automatic entries and lists correct, wrong, skipped, the
        // reverse of the slice order. Each entry carries its own colour, so the colours still
        // match the slices.
        legend.setCustom(new LegendEntry[]{legendEntry3, legendEntry2, legendEntry1});
        PieData pieData =new PieData(pieDataSet);
        pieChart.setData(pieData);
        // The negative left offset moves the pie left, leaving room for the legend on its right.
        pieChart.setExtraOffsets(-70f,0f,0f,0f);
        // invalidate redraws the chart with the data just set.
        pieChart.invalidate();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
