/*
 * Shows a student's result for one online test: a grade and a pie chart of correct, wrong and
 * skipped answers, a score and percentage, a per-subject breakdown, and the student's rank with
 * the top entry's name and marks. onCreate reads the test id from the intent and the student id
 * from stored preferences, then starts three background fetches in a fixed chain. The chain runs
 * subject scores, then answer chart, then ranking, and each fetch is started from the previous
 * one's onPostExecute after its spinner is dismissed. The chart fetch stores the answer counts in
 * activity fields, which makePieChart and addDataSet read back for the chart and legend. Each
 * fetch builds a GET URL from a base-url resource and a formatted path, and uses a response only
 * when its StatusCode equals "200", ignoring case.
 */
package calrenor.io.gnlgjc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.gnlgjc.Model.ScoreObj;
import calrenor.io.gnlgjc.Model.StudentObj;
import calrenor.io.gnlgjc.Model.StudentRank;
import calrenor.io.gnlgjc.Utils.NetworkConnectivity;

public class TestOnlineResult extends AppCompatActivity{
    private static final String TAG = "Morgan -" + TestOnlineResult.class.getName();
    NetworkConnectivity nc;
    SharedPreferences.Editor toEdit;
    SharedPreferences sh_Pref;

    String testId,student_id;
    StudentObj sObj;

    @BindView(R.id.tv_totalmarks)
    TextView tvTotalmarks;
    @BindView(R.id.tv_totalpercent)
    TextView tvTotalpercent;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_rankoverall)
    TextView tvRankoverall;
    @BindView(R.id.idPieChart)
    PieChart PieChart;
    @BindView(R.id.btn_review)
    Button btnReview;
    @BindView(R.id.ll_subdetail)
    LinearLayout llSubdetail;
    @BindView(R.id.tv_overall_topper)
    TextView tvOverallTopper;

    /**
     * Counts and score come from the first chart record, and all start at 0. GetStudentChartData
     * sets them before calling makePieChart, so the legend in addDataSet shows the same numbers as
     * the slices.
     */
    int twans=0;
    int tcans=0;
    int tunans=0;
    int Score=0;

    /**
     * Each Gson parse replaces these lists rather than appending to them. StudentRankList keeps
     * the server's order, which the ranking code treats as rank order.
     */
    ArrayList<ScoreObj> ScoreList = new ArrayList<>();
    ArrayList<StudentRank> StudentRankList = new ArrayList<>();

    /**
     * makePieChart fills these arrays and addDataSet reads them, so addDataSet must only run after
     * makePieChart.
     */
    private float[] yData = null;
    private String[] xData = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result_online);
        // This must follow setContentView so the annotated fields can find their views. The tasks
        // update those views only in onPostExecute, which runs on the UI thread.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.BLACK);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // init must come first because it sets testId and student_id, the two URL parameters of
        // the first fetch.
        init();
        Log.v(TAG,"testId - " + testId);
        new GetStudentSubjectData().execute(testId,student_id);
    }

    private void init() {
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getIntent().getStringExtra("oltest_name"));
        // The "oltest_name" extra is only used as the toolbar title. The test id comes from
        // "oltest_id".
        testId = getIntent().getStringExtra("oltest_id");
        sh_Pref = getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        nc = new NetworkConnectivity();
        Gson gson = new Gson();
        // The logged-in student is stored as Gson JSON under "studentObj" in the private
        // "gnlgjcCredentials" preferences. That entry must exist, because getStudentId is called
        // directly on the parsed object.
        String json = sh_Pref.getString("studentObj", "");
        sObj = gson.fromJson(json,StudentObj.class);
        student_id = sObj.getStudentId();
    }

    /**
     * The arguments come in the order skipped, wrong, correct, and yData keeps that order so slice
     * i matches colour i in addDataSet.
     */
    private void makePieChart(int tunans, int twans, int tcans) {
        yData = new float[]{tunans,twans,tcans};
        xData = new String[]{"Skiped","Correct","Worng"};

        int totalans = tunans + twans + tcans;
        Log.v(TAG,"total ans - " + totalans);
        Log.v(TAG,"total ski - " + tunans);
        Log.v(TAG,"total wro - " + twans);
        Log.v(TAG,"total corre - " + tcans);


        // Integer division runs before the float conversion, so the percentage is truncated. For
        // example, 7 correct out of 9 gives 700/9 = 77, not 77.78. If all three counts are zero,
        // the percentage stays 0 and the grade is F.
        float totalpercent = totalans > 0 ? (tcans*100)/totalans : 0;
        Log.v(TAG,"total perce - " + totalpercent);

        // grade from the share of correct answers
        if(totalpercent<24){
            // totalpercent is a whole number, so the bands have no gaps: 0–23 F, 24–40 C, 41–60 B,
            // 61–70 B+, 71–90 A, 91 and above A+. For example, 7 correct of 9 gives 77, which is
            // grade A.
            tvRank.setText("F");
        }else if(totalpercent>23 && totalpercent<41){
            tvRank.setText("C");
        }else if(totalpercent>40 && totalpercent<61){
            tvRank.setText("B");
        }else if(totalpercent>60 && totalpercent<71){
            tvRank.setText("B+");
        }else if(totalpercent>70 && totalpercent<91){
            tvRank.setText("A");
        }else if(totalpercent>90){
            tvRank.setText("A+");
        }

        Description desc = new Description();
        desc.setText("");
        PieChart.setDescription(desc);
        PieChart.setNoDataTextColor(Color.WHITE);
        PieChart.setRotationEnabled(true);
        PieChart.setHoleColor(Color.TRANSPARENT);
        PieChart.setCenterTextColor(Color.WHITE);
        // A 60 percent hole with a transparent fill turns the pie into a ring, and an alpha of 0
        // hides the translucent circle around the hole.
        PieChart.setHoleRadius(60f);
        PieChart.setTransparentCircleAlpha(0);
        PieChart.animateXY(3000, 3000);
        PieChart.setTouchEnabled(true);
        addDataSet();

        PieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
        {
            @Override
            public void onValueSelected(Entry e, Highlight h)
            {

            }
            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void addDataSet() {
        Log.d(TAG, "addDataSet started");
        ArrayList<PieEntry> yEntrys = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();

        // Each entry carries its index as entry data. A zero count still adds an entry, which
        // takes up no arc.
        for(int i = 0; i < yData.length; i++){
            yEntrys.add(new PieEntry(yData[i],i));
        }

        for(int i = 1; i < xData.length; i++){
            xEntrys.add(xData[i]);
        }

        //create the data set
        PieDataSet pieDataSet = new PieDataSet(yEntrys, "");
        pieDataSet.setSliceSpace(2);
        // A text size of 0 hides the numbers on the slices, so the counts appear only in the
        // legend.
        pieDataSet.setValueTextSize(0f);
        pieDataSet.setValueTextColor(Color.WHITE);


        //add colors to dataset
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.skiped_ans));
        colors.add(getResources().getColor(R.color.wrong_ans));
        colors.add(getResources().getColor(R.color.correct_ans));

        pieDataSet.setColors(colors);

        Legend legend = PieChart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);

        // These custom entries replace the generated legend. Each shows a label with its count
        // from the activity fields, drawn as a square in its slice's colour resource.
        LegendEntry l1 = new LegendEntry("Skipped " + tunans,Legend.LegendForm.SQUARE, 10, 2, null, getResources().getColor(R.color.skiped_ans));
        LegendEntry l2 = new LegendEntry("Wrong Answers " + twans,Legend.LegendForm.SQUARE, 10, 2, null, getResources().getColor(R.color.wrong_ans));
        LegendEntry l3  = new LegendEntry("Correct Answers " + tcans,Legend.LegendForm.SQUARE, 10, 2, null, getResources().getColor(R.color.correct_ans));

        legend.setTextSize(12f);
        legend.setTextColor(Color.BLACK);
        legend.setXEntrySpace(5f);
        legend.setYEntrySpace(5f);
        // The legend lists correct, wrong, skipped, which is the reverse of the slice order.
        LegendEntry[] legends = {l3,l2,l1};
        legend.setCustom(legends);


        //create pie data object
        PieData pieData = new PieData(pieDataSet);
        PieChart.setData(pieData);
        // A negative left offset pulls the ring toward the left edge, which leaves room for the
        // legend drawn to the right of the chart.
        PieChart.setExtraOffsets(-70,0,0,0);
        PieChart.invalidate();


    }

    /**
     * Makes the toolbar's up arrow act like the back button. Returning true marks the navigation
     * as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * This parses back the formatted string; fixed symbols so it always parses as a double.
     */
    private double roundTwoDecimals(double d) {
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 gives "0.12". The "#.##" pattern
        // drops trailing zeros, so 0.5 stays "0.5".
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }

    /**
     * Fetches the answer totals, fills in the score, percentage, grade and chart, then starts the
     * ranking fetch.
     */
    private class GetStudentChartData extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        /**
         * The spinner cannot be cancelled, so the screen stays blocked until onPostExecute
         * dismisses it, whatever the outcome.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestOnlineResult.this);
            loading.setMessage("Synchronising with the database...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The initial value is the literal string "null", and it is returned if the call
            // throws IOException. That string is not a JSON object, so onPostExecute ends in its
            // JSONException catch, yet it still dismisses the spinner and starts the next task.
            String responseBody = "null";
            // Each fetch creates its own client with 30-second connect, write and read timeouts.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Log.v(TAG,"URL - " + getString(R.string.base_url)+getString(R.string.get_studentanschart,params[0],params[1]));
            // The path resource is a format string that takes the test id and student id, and it
            // is appended to the base URL.
            Request request = new Request.Builder()
                    .url(getString(R.string.base_url)+getString(R.string.get_studentanschart,params[0],params[1]))
                    .build();
            try {
                responseBody = client.newCall(request).execute().body().string();
                Log.v(TAG,"responseBody - " + responseBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.v(TAG,"responseBody - result - " + result);
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray subjectRecords = obj.getJSONArray("SubjectRecord");
                        // Only the first record is read. Its counts arrive as strings and must be
                        // decimal integers for Integer.parseInt.
                        JSONObject jo_inside = subjectRecords.getJSONObject(0);
                        Score = Integer.parseInt(jo_inside.getString("score"));
                        twans= Integer.parseInt(jo_inside.getString("wrong_answers"));
                        tcans= Integer.parseInt(jo_inside.getString("correct_answers"));
                        tunans= Integer.parseInt(jo_inside.getString("not_answered"));
                        tvTotalmarks.setText("" + Score);
                        // Score over the most marks (questions times the marks of a right answer),
                        // rounded to two decimals before multiplying by 100: 13/30 shows as 43.0;
                        // the product can also show floating-point noise.
                        tvTotalpercent.setText("" + roundTwoDecimals(Score/ (double) ((tcans+twans+tunans) * getIntent().getIntExtra("test_cmarks", 1)))*100);
                        makePieChart(tunans,twans,tcans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The dismissal and the next fetch sit outside the try, so the chain continues even
            // when parsing fails or the status is not 200.
            loading.dismiss();
            GetStudentRankData getStudentRankData = new GetStudentRankData();
            getStudentRankData.execute(testId,student_id);

        }
    }

    /**
     * Fetches per-subject scores. For two or more subjects it adds one row per subject plus a
     * total row to llSubdetail; otherwise it hides llSubdetail. It then starts the chart fetch.
     */
    private class GetStudentSubjectData extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestOnlineResult.this);
            loading.setMessage("Synchronising with the database...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String responseBody = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Log.v(TAG,"URL - " + getString(R.string.base_url)+getString(R.string.get_studentsub,params[0],params[1]));
            Request request = new Request.Builder()
                    .url(getString(R.string.base_url)+getString(R.string.get_studentsub,params[0],params[1]))
                    .build();
            try {
                responseBody = client.newCall(request).execute().body().string();
                Log.v(TAG,"responseBody - " + responseBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.v(TAG,"responseBody - result - " + result);
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray subjectRecords = obj.getJSONArray("SubjectRecord");
                        // Every pass parses the whole array, so the result is the same as one
                        // parse. With an empty array the body never runs and ScoreList keeps its
                        // earlier value.
                        for (int i = 0; i < subjectRecords.length(); i++) {
                            Gson gson = new Gson();
                            Type type = new TypeToken< List<ScoreObj> >() {
                            }.getType();
                            ScoreList = gson.fromJson(subjectRecords.toString(), type);
                        }
                        Log.v(TAG,""+ScoreList.size());
                        // With one subject or none, the whole breakdown section is hidden.
                        if(ScoreList.size()>1){
                            int i=0,totalqtns=0,marks=0;
                            for (ScoreObj subjectScore : ScoreList)
                            {
                                // A subject's question count is its correct, wrong and unanswered
                                // counts added. For example, subjects with 10 and 15 questions
                                // scoring 8 and 12 give rows "(10)" 8 and "(15)" 12, then "TOTAL
                                // (25)" 20.
                                int tot = Integer.parseInt(subjectScore.getCorrectAnswers())+Integer.parseInt(subjectScore.getWrongAnswers())+Integer.parseInt(subjectScore.getNotAnswered());
                                totalqtns = totalqtns + tot;
                                marks = marks + Integer.parseInt(subjectScore.getScore());
                                Log.v(TAG,"Obj - " +i+ "- " + subjectScore.getScore());
                                Log.v(TAG,"Obj - " +i+ "- " + subjectScore.getCorrectAnswers());
                                Log.v(TAG,"Obj - " +i+ "- " + subjectScore.getWrongAnswers());
                                Log.v(TAG,"Obj - " +i+ "- " + subjectScore.getNotAnswered());
                                Log.v(TAG,"Obj - " +i+ "- " + subjectScore.getSubjectGroup());
                                i++;
                                View view= LayoutInflater.from(TestOnlineResult.this).inflate(R.layout.sub_marksdetails,null,false);
                                TextView tv_sub_name = (TextView) view.findViewById(R.id.tv_sub_name);
                                tv_sub_name.setText(subjectScore.getSubjectGroup() + " (" + tot + ")" );
                                TextView tv_sub_marks = (TextView) view.findViewById(R.id.tv_sub_marks);
                                tv_sub_marks.setText(subjectScore.getScore());
                                llSubdetail.addView(view);
                            }
                            // The total row is added after the loop, so it is always last.
                            View view= LayoutInflater.from(TestOnlineResult.this).inflate(R.layout.sub_marksdetails,null,false);
                            TextView tv_sub_name = (TextView) view.findViewById(R.id.tv_sub_name);
                            tv_sub_name.setText("TOTAL" + " (" + totalqtns + ")");
                            TextView tv_sub_marks = (TextView) view.findViewById(R.id.tv_sub_marks);
                            tv_sub_marks.setText(""+marks);
                            llSubdetail.addView(view);
                        }else{
                            llSubdetail.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loading.dismiss();
            GetStudentChartData getStudentChartData = new GetStudentChartData();
            getStudentChartData.execute(testId,student_id);

        }
    }

    /**
     * Fetches the ranking, shows the student's position and the first entry's name and marks, and
     * ends the chain.
     */
    private class GetStudentRankData extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestOnlineResult.this);
            loading.setMessage("Synchronising with the database...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String responseBody = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Log.v(TAG,"URL - " + getString(R.string.base_url)+getString(R.string.get_studentrank,params[0],params[1]));
            Request request = new Request.Builder()
                    .url(getString(R.string.base_url)+getString(R.string.get_studentrank,params[0],params[1]))
                    .build();
            try {
                responseBody = client.newCall(request).execute().body().string();
                Log.v(TAG,"responseBody - " + responseBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.v(TAG,"responseBody - result - " + result);
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray subjectRecords = obj.getJSONArray("SubjectRecord");
                        for (int i = 0; i < subjectRecords.length(); i++) {
                            Gson gson = new Gson();
                            Type type = new TypeToken< List<StudentRank> >() {
                            }.getType();
                            StudentRankList = gson.fromJson(subjectRecords.toString(), type);
                        }

                        // The rank is the 1-based position of the first entry whose id matches
                        // student_id, ignoring case. Entries before it set "N.A", which the match
                        // overwrites. With no match the text ends as "N.A"; with an empty list it
                        // is left unchanged.
                        for(int i=0;i<StudentRankList.size();i++){
                            if(StudentRankList.get(i).getStudentId().equalsIgnoreCase(student_id)){
                                tvRankoverall.setText(""+(i+1));
                                break;
                            }else{
                                tvRankoverall.setText("N.A");
                            }
                        }

                        Log.v(TAG,"StudentRankList - " + StudentRankList.size());

                        if(StudentRankList.size()>0){
                            // The first entry is treated as the topper because list order is taken
                            // as rank order.
                            tvOverallTopper.setText(StudentRankList.get(0).getStudentName() + " with " + StudentRankList.get(0).getSumResult() + " Marks");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loading.dismiss();
        }
    }
}
