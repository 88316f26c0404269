/*
 * Builds the home screen for a signed-in student: it reads the saved StudentObj from shared
 * preferences, fits the subject and exam cards to the student's course, and shows a quote picked
 * at random. The assigned-tests card needs a network connection, and every other card first checks
 * that the downloaded study data file has real content; if it doesn't, a blocking dialog sends the
 * student to DownloadActivity. When a network is present at start, or the sync menu item is
 * chosen, topicAccessList fetches the topic access list off the main thread and rewrites the local
 * database rows. It shows a progress dialog held in the shared loading field, which onPostExecute
 * or onDestroy dismisses. onResume refreshes the drawer header's name and photo from preferences.
 */
package calrenor.io.gnlgjc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.gnlgjc.Model.StudentObj;
import calrenor.io.gnlgjc.Model.TopicObj;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.NetworkConnectivity;
import calrenor.io.gnlgjc.Utils.NotifyDrawable;
import calrenor.io.gnlgjc.Utils.Utils;

/**
 * Implements the navigation listener so that taps on the drawer's menu items arrive in
 * onNavigationItemSelected.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Log tag shared by this activity and its inner sync task.
     */
    private static final String TAG = "AppDev -" + HomeActivity.class.getName();
    /**
     * Set in init from the stored StudentObj; onCreate compares it with the mpc and bipc string
     * resources to choose which cards to hide.
     */
    String course_name;
    /**
     * Drawer header inflated in onCreate; onResume reads its views, which relies on onCreate
     * having run first.
     */
    View headerView;
    DatabaseHandler db;
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    /**
     * True for 2000 ms after a first back press; a second press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Student record parsed from the "studentObj" preference; init must fill it before onCreate
     * reads any of its getters.
     */
    StudentObj sObj;
    /**
     * Replaced with the parsed TopicArray on each sync that returns status "200".
     */
    ArrayList<TopicObj> tObj = new ArrayList<>();
    /** The topic sync's progress dialog, dismissed in onDestroy if the sync outlives the screen. */
    ProgressDialog loading;

    /**
     * Toolbar.setElevation below needs API 21, which this annotation declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Must run first: it fills sObj, course_name and db, all of which the rest of onCreate
        // uses.
        init();

        Log.v(TAG, "courseID" + sObj.getCourseId());
        Log.v(TAG, "courseID" + sObj.getCourseId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setElevation(0);
        toolbar.setTitle("calrenor College");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.getDrawerArrowDrawable().setColor(Color.WHITE);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The course name is compared case-insensitively with string resources; a course matching
        // neither leaves every card visible.
        if (course_name.equalsIgnoreCase(getResources().getString(R.string.mpc))) {
            TextView tv_sub = (TextView) findViewById(R.id.tv_sub_mb);
            tv_sub.setText("MATHS");
            ImageView img = (ImageView) findViewById(R.id.img_mb);
            img.setImageDrawable(getResources().getDrawable(R.drawable.micon));

            // MPC students don't see the NEET header or the AIIMS and JIPMER cards.
            findViewById(R.id.tv_neet).setVisibility(View.GONE);
            findViewById(R.id.hsc_neet).setVisibility(View.GONE);
            findViewById(R.id.cv_aiims).setVisibility(View.GONE);
            findViewById(R.id.cv_jipmer).setVisibility(View.GONE);

        } else if (course_name.equalsIgnoreCase(getResources().getString(R.string.bipc))) {
            TextView tv_sub = (TextView) findViewById(R.id.tv_sub_mb);
            tv_sub.setText("BIOLOGY");
            ImageView img = (ImageView) findViewById(R.id.img_mb);
            img.setImageDrawable(getResources().getDrawable(R.drawable.bicon));
            // BIPC students lose the grand test, EAMCET, IIT-JEE, BITSAT, VITEEE and MHCET
            // sections, and the NEET ones are forced visible.
            findViewById(R.id.ll_grandtest).setVisibility(View.GONE);
            findViewById(R.id.tv_neet).setVisibility(View.VISIBLE);
            findViewById(R.id.hsc_neet).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_eamcet).setVisibility(View.GONE);
            findViewById(R.id.hsc_eamcet).setVisibility(View.GONE);
            findViewById(R.id.tv_iitjee).setVisibility(View.GONE);
            findViewById(R.id.hsc_iitjee).setVisibility(View.GONE);
            findViewById(R.id.cv_bitsat).setVisibility(View.GONE);
            findViewById(R.id.cv_viteee).setVisibility(View.GONE);
            findViewById(R.id.cv_mhset).setVisibility(View.GONE);
        }

        TextView tv = (TextView) findViewById(R.id.tv_welname);
        tv.setText("Welcome " + sObj.getStudentName());

        String[] q = getResources().getStringArray(R.array.quotes);
        String[] qby = getResources().getStringArray(R.array.quotesby);
        // Random.nextInt needs a positive bound, so the quotes array must hold at least two
        // entries; the result runs from 1 to q.length - 1. With 12 quotes, nextInt(11) + 1 gives
        // 1..11, and the clamp below turns 10 or 11 into 1, so i always ends in 1..9.
        int i = new Random().nextInt((q.length - 1)) + 1;
        Log.v(TAG, "random - " + i);
        if (i >= 10 || i <= 0) {
            i = 1;
        }
        Log.v(TAG, "random - " + i);
        TextView tvqt = (TextView) findViewById(R.id.tv_quotetitle);
        // qby must be at least as long as q, because both are read at the same index.
        tvqt.setText("Today\u2019s quote by " + qby[i]);
        TextView tvq = (TextView) findViewById(R.id.tv_quote);
        tvq.setText("" + q[i]);

        // The portrait is chosen by matching the author's name against the pairs qby[0..1],
        // [2..3], [4..5], [6..7] and [8..9]; the first pair whose text matches wins, and no match
        // keeps the layout's default image.
        if (qby[i].equalsIgnoreCase(qby[0]) || qby[i].equalsIgnoreCase(qby[1])) {
            ImageView img = (ImageView) findViewById(R.id.img_quote);
            img.setImageDrawable(getResources().getDrawable(R.drawable.ae));
        } else if (qby[i].equalsIgnoreCase(qby[2]) || qby[i].equalsIgnoreCase(qby[3])) {
            ImageView img = (ImageView) findViewById(R.id.img_quote);
            img.setImageDrawable(getResources().getDrawable(R.drawable.nm));
        } else if (qby[i].equalsIgnoreCase(qby[4]) || qby[i].equalsIgnoreCase(qby[5])) {
            ImageView img = (ImageView) findViewById(R.id.img_quote);
            img.setImageDrawable(getResources().getDrawable(R.drawable.te));
        } else if (qby[i].equalsIgnoreCase(qby[6]) || qby[i].equalsIgnoreCase(qby[7])) {
            ImageView img = (ImageView) findViewById(R.id.img_quote);
            img.setImageDrawable(getResources().getDrawable(R.drawable.sv));
        } else if (qby[i].equalsIgnoreCase(qby[8]) || qby[i].equalsIgnoreCase(qby[9])) {
            ImageView img = (ImageView) findViewById(R.id.img_quote);
            img.setImageDrawable(getResources().getDrawable(R.drawable.ak));
        }


        // Assigned tests come from the server, so this card checks for a network connection rather
        // than for local data.
        findViewById(R.id.cv_assignedtests).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkConnectivity.isConnected(HomeActivity.this)) {
                    startActivity(new Intent(HomeActivity.this, AssignedTestActivity.class));
                } else {
                    Utils objUtils = new Utils();
                    objUtils.alertDialog(1, HomeActivity.this, getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
                }
            }
        });

        // This and every card below go through checkForLearn; without usable local data they show
        // the blocking download dialog.
        findViewById(R.id.cv_analytics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    startActivity(new Intent(HomeActivity.this, Analytics.class));
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        // MCQActivity receives the exam type under "test_exam_type", taken from a string resource.
        findViewById(R.id.cv_mcqiitjee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, MCQActivity.class);
                    tpl.putExtra("test_exam_type", getString(R.string.test_type_jee));
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        // EntranceTestList receives a lowercase exam key under "entrance".
        findViewById(R.id.cv_iitjee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, EntranceTestList.class);
                    tpl.putExtra("entrance", "jee");
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        // PreviousPapersList receives an uppercase exam key under "prev"; the AIIMS and JIPMER
        // cards pass string resources instead.
        findViewById(R.id.cv_previitjee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, PreviousPapersList.class);
                    tpl.putExtra("prev", "JEE");
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        findViewById(R.id.cv_mcqneet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, MCQActivity.class);
                    tpl.putExtra("test_exam_type", getString(R.string.test_type_neet));
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        findViewById(R.id.cv_neet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, EntranceTestList.class);
                    tpl.putExtra("entrance", "neet");
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        findViewById(R.id.cv_prevneet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, PreviousPapersList.class);
                    tpl.putExtra("prev", "NEET");
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        findViewById(R.id.cv_mcqeamcet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, MCQActivity.class);
                    tpl.putExtra("test_exam_type", getString(R.string.test_type_eamcet));
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        findViewById(R.id.cv_eamcet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, EntranceTestList.class);
                    tpl.putExtra("entrance", "eamcet");
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        findViewById(R.id.cv_preveamect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, PreviousPapersList.class);
                    tpl.putExtra("prev", "EAMCET");
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });



        // MBSubActivity gets no extra; it serves the course subject (Maths or Biology) whose label
        // was set above.
        findViewById(R.id.ll_sub_mb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    startActivity(new Intent(HomeActivity.this, MBSubActivity.class));
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        // Physics and chemistry share PCSubActivity, told apart by the "sub" extra.
        findViewById(R.id.ll_sub_phy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(new Intent(HomeActivity.this, PCSubActivity.class));
                    tpl.putExtra("sub", "physics");
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        findViewById(R.id.ll_sub_che).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(new Intent(HomeActivity.this, PCSubActivity.class));
                    tpl.putExtra("sub", "chemistry");
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });

        findViewById(R.id.cv_bitsat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, PreviousPapersList.class);

                    tpl.putExtra("prev", "BITSAT");
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        findViewById(R.id.cv_viteee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, PreviousPapersList.class);
                    tpl.putExtra("prev", "VITEEE");
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        findViewById(R.id.cv_kcet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, PreviousPapersList.class);
                    tpl.putExtra("prev", "KCET");
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        findViewById(R.id.cv_mhset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, PreviousPapersList.class);
                    tpl.putExtra("prev", "MHCET");
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }
            }
        });
        findViewById(R.id.cv_aiims).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, PreviousPapersList.class);
                    tpl.putExtra("prev", getString(R.string.test_type_aiims));
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }

            }
        });
        findViewById(R.id.cv_jipmer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, PreviousPapersList.class);
                    tpl.putExtra("prev", getString(R.string.test_type_jipmer));
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }

            }
        });
        // GrandMasterActivity receives the integer 1 under the key "activiti".
        findViewById(R.id.cv_grandmaster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForLearn()) {
                    Intent tpl = new Intent(HomeActivity.this, GrandMasterActivity.class);
                    tpl.putExtra("activiti", 1);
                    startActivity(tpl);
                } else {
                    callforNoDataDialogue();
                }

            }
        });

        // The header is inflated here rather than taken from the layout, so headerView is the only
        // reference to its views.
        headerView = navigationView.inflateHeaderView(R.layout.nav_header_home);
        headerView.findViewById(R.id.ll_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
            }
        });

        TextView tv_nav = (TextView) headerView.findViewById(R.id.tv_nav_studname);
        tv_nav.setText(sObj.getStudentName());

        TextView tv_nav1 = (TextView) headerView.findViewById(R.id.tv_nav_studemail);
        tv_nav1.setText(sObj.getStudentEmail());

        // Without a connection the startup sync is skipped silently; the sync menu item can run it
        // later.
        if (NetworkConnectivity.isConnected(HomeActivity.this)) {
            Log.v(TAG, "ClassId - " + sObj.getClassCourseSectionId() + " BranchId - " + sObj.getBranchId());
            // The two arguments become params[0] and params[1] in doInBackground and fill the
            // placeholders of the get_topic_accesslist format string.
            new topicAccessList().execute(sObj.getClassCourseSectionId(), sObj.getBranchId());
        }
    }

    /**
     * The dialog can't be cancelled and has only a Download button, so the student cannot stay on
     * this screen once it appears.
     */
    private void callforNoDataDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setMessage("No Data is Downloaded or corrupted ,Please Download it Again")
                .setTitle(getResources().getString(R.string.app_name))
                .setCancelable(false)
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(HomeActivity.this, DownloadActivity.class);
                        // NEW_TASK with CLEAR_TASK leaves DownloadActivity as the task's only
                        // activity, and finish() ends this one as well.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }
                });

            builder.create().show();
    }

    private void init() {
        //Intializing SharedPref
        sh_Pref = getSharedPreferences("gnlgjcCredentials", MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        Gson gson = new Gson();
        // Expects "studentObj" to hold StudentObj JSON saved earlier.
        sObj = gson.fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        course_name =  sObj.getCourseName();
        Log.v(TAG,"course_name - "+course_name);
        db  = new DatabaseHandler(this);
        // When the data check fails, the download dialog appears at once, over the screen that
        // onCreate goes on to build.
        if(!Utils.isFileDataAvailableOrNot(this,getString(R.string.path_base))){
            callforNoDataDialogue();
        }
    }

    /**
     * Returns true only when the file at external storage plus path_base holds at least 2048
     * bytes.
     */
    private boolean checkForLearn() {
        Boolean fileAvailable = false;
        File fileCheck = new File(Environment.getExternalStorageDirectory() + getString(R.string.path_base));
        Log.v(TAG, "File path - " + fileCheck);
        // Integer division by 1024 rounds down: 2047 bytes gives 1 and fails the check, 2048 gives
        // 2 and passes. A missing file has length 0 and fails.
        int file_size = Integer.parseInt(String.valueOf(fileCheck.length() / 1024));
        Log.v(TAG, "filesize - " + file_size);
        Log.v(TAG, "filesize - " + fileCheck.length());
        if (file_size > 1) {
            fileAvailable = true;
        }
        return fileAvailable;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // The badge always shows the fixed count "3".
        setCount(this, menu, "3");
        return true;
    }

    private void setCount(Context context, Menu menu, String count) {
        MenuItem menuItem = menu.findItem(R.id.action_notify);
        // The cast needs the notify item's icon to be a LayerDrawable that contains an
        // ic_group_count layer.
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_group_count);

        NotifyDrawable badge;

        // Reuse drawable if possible
        if (reuse != null && reuse instanceof NotifyDrawable) {
            badge = (NotifyDrawable) reuse;
        } else {
            badge = new NotifyDrawable(context);
        }

        badge.setCount(count);
        // mutate() gives this icon its own state, so replacing the layer doesn't change other
        // users of the same drawable resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_group_count, badge);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.action_notify) {

            Intent tpl = new Intent(HomeActivity.this, NotificationActivity.class);
            startActivity(tpl);

            return true;
        }
        // Manual sync uses the same task and the same IDs as the startup sync; offline, it shows
        // the connection alert instead.
        if (id == R.id.action_sync) {
            if (NetworkConnectivity.isConnected(HomeActivity.this)) {
                new topicAccessList().execute(sObj.getClassCourseSectionId(), sObj.getBranchId());
            } else {
                Utils objUtils = new Utils();
                objUtils.alertDialog(1,HomeActivity.this,getString(R.string.error_connect),getString(R.string.error_internet),getString(R.string.action_settings),getString(R.string.action_close));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each listed drawer item only shows a "disabled" toast; any other item just closes the
        // drawer.
        if (id == R.id.nav_msg) {
            Toast.makeText(HomeActivity.this, "Features is Disabled", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.nav_diary) {
            Toast.makeText(HomeActivity.this, "Features is Disabled", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.nav_attendance) {
            Toast.makeText(HomeActivity.this, "Features is Disabled", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.nav_reportcard) {
            Toast.makeText(HomeActivity.this, "Features is Disabled", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.nav_gallery) {
            Toast.makeText(HomeActivity.this, "Features is Disabled", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.nav_aboutus) {
            Toast.makeText(HomeActivity.this, "Features is Disabled", Toast.LENGTH_SHORT).show();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press; the exit logic runs only when the drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // A Handler made on the main thread runs the reset on that thread, so the flag is only
            // touched by UI code.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ProfileActivity may have saved a new name since onCreate.
        TextView tvNavName = (TextView) headerView.findViewById(R.id.tv_nav_studname);
        // The JSON is re-parsed on each resume so that a new name saved by ProfileActivity shows
        // up.
        tvNavName.setText(new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class).getStudentName());
        String imageData = sh_Pref.getString("image_data", "");

        // An empty "image_data" means no saved photo, and the default avatar is shown instead.
        if (!imageData.equalsIgnoreCase("")) {
            byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode, and setImageBitmap(null)
            // then leaves the view empty.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            ImageView imageView = (ImageView) headerView.findViewById(R.id.profile_image);
            imageView.setImageBitmap(decodedByte);

        } else {
            ImageView imageView = (ImageView) headerView.findViewById(R.id.profile_image);
            imageView.setImageResource(R.drawable.user_default);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the window leaking when the activity is destroyed while a sync is
        // still running.
        if (loading != null) loading.dismiss();
    }


    /**
     * Fetches the topic access list and stores it in the local database.
     */
    private class topicAccessList extends AsyncTask<String, Void, String> {

        /**
         * Runs on the main thread before doInBackground; the dialog can't be cancelled, so the
         * user waits until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Sync progress dialog
            loading = new ProgressDialog(HomeActivity.this);
            loading.setMessage("Synchronising with the database...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        /**
         * Runs off the main thread, so the blocking execute() call is allowed here; each phase of
         * the call has a 30-second timeout.
         */
        @Override
        protected String doInBackground(String... params) {

            //Create the OkHTTP Client object
            //API to get the response
            final OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String responseBody;
            Log.v(TAG, "URL - " + getString(R.string.base_url) + getString(R.string.get_topic_accesslist, params[0], params[1]));

            //Build Request to process
            Request request = new Request.Builder().url(getString(R.string.base_url) + getString(R.string.get_topic_accesslist, params[0], params[1])).build();
            try {
                // The HTTP status is not checked here; the body is passed on whole, and
                // onPostExecute looks at its StatusCode field.
                responseBody = client.newCall(request).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
                // On failure the literal text "null" is returned, which JSONObject rejects, so
                // onPostExecute skips the store step and only closes the dialog.
                responseBody = "null";
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.v(TAG, "responseBody - result - " + result);
            if (result != null) {

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // A missing StatusCode throws JSONException, and the catch below handles it.
                    String status = jsonObject.getString("StatusCode");

                    if (status.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("TopicArray");
                        // Gson builds an ArrayList for a List type, so the result fits the
                        // ArrayList field.
                        tObj = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<TopicObj>>() {
                        }.getType());
                        // An empty TopicArray changes nothing, and the rows from the last sync
                        // stay.
                        if (tObj.size() > 0) {
                            // A negative row count inserts without clearing; otherwise the old
                            // access rows are deleted first, so the table ends up holding this
                            // response's topics.
                            if(db.numberofROws() < 0){
                                for(TopicObj tOBJ :tObj){
                                    db.addAccessTopic(tOBJ);
                                }
                            }else{
                                db.deleterRowsAccessing();
                                for(TopicObj tOBJ :tObj){
                                    db.addAccessTopic(tOBJ);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The dialog is dismissed whatever the outcome: success, non-200 status or bad JSON.
            loading.dismiss();
        }
    }

}
