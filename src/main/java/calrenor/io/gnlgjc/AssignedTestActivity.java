/*
 * Loads the logged-in student's online tests from the server and shows them in one RecyclerView,
 * split by a two-tab filter. Each test carries its state in its question map string. showTests
 * filters the downloaded testList into shownList for the selected tab, and the touch listener
 * opens the tapped entry from shownList by adapter position. init reads the student object from
 * shared preferences, and onResume downloads the list again each time the screen comes back. The
 * order is therefore init, then tab setup, then the network load followed by showTests.
 */
package calrenor.io.gnlgjc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.gnlgjc.Adapters.OnlineTestListAdapter;
import calrenor.io.gnlgjc.Model.OnlineTestObj;
import calrenor.io.gnlgjc.Model.StudentObj;

/**
 * The student's online tests. Tab "Tests" (fragNo 1) lists every test that is not MISSED with its
 * state (new, INPROGRESS, Completed); tab "Results" (fragNo 2) lists the Completed and MISSED ones.
 * A tap on a test that is not completed starts or resumes it in TestOnlineActivity; a tap on a
 * completed result opens TestOnlineResult.
 */
public class AssignedTestActivity extends AppCompatActivity {

    private static final String TAG = "AppDev -" + AssignedTestActivity.class.getName();
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    /**
     * Logged-in student, parsed from the "studentObj" preference; its id selects whose tests are
     * fetched.
     */
    StudentObj sObj;
    /**
     * Everything the last successful load returned. A failed load keeps the previous contents.
     */
    ArrayList<OnlineTestObj> testList = new ArrayList<>();
    /**
     * Rows currently in the adapter, index for index; tap positions are looked up in this list.
     */
    ArrayList<OnlineTestObj> shownList = new ArrayList<>();
    /**
     * 1 for the Tests tab and 2 for Results, that is, the tab position plus one. It starts at 1
     * because the first tab is selected as it is added, before the listener exists, so no callback
     * reports that selection.
     */
    int fragNo = 1;
    TabLayout tabLayout;
    RecyclerView recyclerView;
    TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assigned_test);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.BLACK);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Online Tests");

        // Must come first: it assigns tabLayout and recyclerView, which the lines below use.
        init();

        tabLayout.addTab(tabLayout.newTab().setText("Tests"));
        tabLayout.addTab(tabLayout.newTab().setText("Results"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: tapping Results (position 1) sets fragNo to 2 and rebuilds the list
                // from testList without a new download.
                fragNo = tab.getPosition() + 1;
                showTests();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Only a single tap up counts, so scrolls and flings are not treated as selections.
            GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Null when the touch falls between rows or below the last one, so such touches
                // are ignored.
                View childView = rv.findChildViewUnder(e.getX(), e.getY());
                // The detector returns true only for the event that completes a single tap, so a
                // test opens once per tap, on finger up.
                if (childView != null && gestureDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(childView);
                    // NO_POSITION occurs while the adapter is being swapped or the row is leaving.
                    // The size check keeps the index inside shownList.
                    if (position != RecyclerView.NO_POSITION && position < shownList.size()) {
                        openTest(shownList.get(position));
                    }
                }
                // False so the RecyclerView keeps the event and can still scroll.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    private void init() {
        sh_Pref = getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        // The saved student JSON is the only source of the student id that onResume sends.
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_onlinetests);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a test just started or finished shows its new state.
        new GetAssignedTests().execute(sObj.getStudentId());
    }

    /**
     * Fills the list for the current tab with a new adapter made for that tab's fragNo.
     */
    private void showTests() {
        // A new list object is made, so the previous tab's adapter keeps its own rows until it is
        // replaced below.
        shownList = new ArrayList<>();
        for (OnlineTestObj o : testList) {
            // States are compared ignoring case. A test that is neither MISSED nor Completed,
            // including one with an empty state, appears only on the Tests tab. A Completed test
            // appears on both tabs, and a MISSED one only on Results.
            boolean missed = o.getQuestionMap().equalsIgnoreCase("MISSED");
            boolean completed = o.getQuestionMap().equalsIgnoreCase("Completed");
            if (fragNo == 1 && !missed) {
                shownList.add(o);
            } else if (fragNo == 2 && (completed || missed)) {
                shownList.add(o);
            }
        }
        // A new adapter is built each time, because an adapter is made for one fragNo and each tab
        // has different rows.
        recyclerView.setAdapter(new OnlineTestListAdapter(AssignedTestActivity.this, shownList, fragNo));
        if (shownList.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setText(fragNo == 1 ? "No tests assigned" : "No results yet");
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void openTest(OnlineTestObj o) {
        // MISSED tests only reach here from the Results tab, since the Tests tab never lists them.
        if (o.getQuestionMap().equalsIgnoreCase("MISSED")) {
            Toast.makeText(AssignedTestActivity.this, "You missed this test", Toast.LENGTH_SHORT).show();
        } else if (o.getQuestionMap().equalsIgnoreCase("Completed")) {
            // On the Tests tab a completed test opens nothing and only shows a hint toast.
            if (fragNo == 2) {
                Intent intent = new Intent(AssignedTestActivity.this, TestOnlineResult.class);
                // The result screen receives the test id as a String and the marks per correct
                // answer as an int.
                intent.putExtra("oltest_id", String.valueOf(o.getTestId()));
                intent.putExtra("oltest_name", o.getTestName());
                intent.putExtra("test_cmarks", o.getCorrectMarks().intValue());
                startActivity(intent);
            } else {
                Toast.makeText(AssignedTestActivity.this, "Test completed, see Results", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Every remaining state, such as empty or INPROGRESS, leads into the test itself.
            Intent intent = new Intent(AssignedTestActivity.this, TestOnlineActivity.class);
            intent.putExtra("test_id", String.valueOf(o.getTestId()));
            // Minutes; TestOnlineActivity turns them into seconds.
            intent.putExtra("test_duration", o.getDuration().intValue());
            intent.putExtra("test_name", o.getTestName());
            intent.putExtra("test_category", o.getTestCategory());
            intent.putExtra("test_cmarks", o.getCorrectMarks().intValue());
            intent.putExtra("test_wmarks", o.getWrongMarks().intValue());
            // "INPROGRESS" resumes the test, anything else starts it.
            intent.putExtra("question_map", o.getQuestionMap());
            startActivity(intent);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * After a finished test this screen is the root of a fresh task (TestOnlineCompleted clears
     * the task), so Back starts HomeActivity instead of leaving the app.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            Intent in = new Intent(this, HomeActivity.class);
            // CLEAR_TASK only takes effect together with NEW_TASK; the pair leaves HomeActivity
            // alone in a new task.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
            // No enter or exit animation is played for the switch to Home.
            overridePendingTransition(0, 0);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the student's tests ({"StatusCode","TestArray"}) and shows the current tab.
     */
    private class GetAssignedTests extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the list cannot be tapped while a load runs; onPostExecute
            // dismisses it on every outcome.
            loading = new ProgressDialog(AssignedTestActivity.this);
            loading.setMessage("Loading tests...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // This value is returned when the call throws IOException. The text "null" is not a
            // JSON object, so onPostExecute then shows the unable-to-reach toast.
            String responseBody = "null";
            // A new client is built for each load, and the connect, write and read phases each get
            // a 30-second limit.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Log.v(TAG, "URL - " + getString(R.string.base_url) + getString(R.string.get_assignedtests, params[0]));
            // The path resource is a format string that receives the student id as its first
            // argument.
            Request request = new Request.Builder()
                    .url(getString(R.string.base_url) + getString(R.string.get_assignedtests, params[0]))
                    .build();
            try {
                responseBody = client.newCall(request).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.dismiss();
            Log.v(TAG, "responseBody - result - " + result);
            try {
                JSONObject obj = new JSONObject(result);
                // getString also turns a numeric 200 into the text "200", so StatusCode passes in
                // either form.
                if (obj.getString("StatusCode").equalsIgnoreCase("200")) {
                    JSONArray jsonArray = obj.getJSONArray("TestArray");
                    // TypeToken keeps the element type, so Gson builds OnlineTestObj items rather
                    // than plain maps.
                    List<OnlineTestObj> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<OnlineTestObj>>() {
                    }.getType());
                    // Copied into a new ArrayList, which replaces the previous load's tests.
                    testList = new ArrayList<>(list);
                    // The adapter and TestOnlineActivity both need a non-null state.
                    for (OnlineTestObj o : testList) {
                        if (o.getQuestionMap() == null) {
                            o.setQuestionMap("");
                        }
                    }
                } else {
                    // Shows the server's message when the response has one, otherwise a fixed
                    // text.
                    Toast.makeText(AssignedTestActivity.this, obj.optString("message", "Unable to load the tests"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(AssignedTestActivity.this, "Unable to reach the server, please try again", Toast.LENGTH_SHORT).show();
            }
            // Runs on success and on both failure paths. The current tab therefore always reflects
            // testList, old or new, and the empty message appears when the tab has no tests.
            showTests();
        }
    }
}
