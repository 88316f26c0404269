/*
 * Lists the year folders of one exam's previous papers and opens TestInfoActivity for the folder
 * the student taps. onCreate reads the exam name through init and maps it, ignoring case, to a
 * storage path string and a test type label. It then asks FileDetails for the subdirectories under
 * that path. PractisePrevAdapter shows those names in a RecyclerView. A touch listener turns a
 * single tap into an intent that carries the full folder path, the folder name as the year, and
 * the test type. The adapter and the listener share dirs, and the listener indexes it by adapter
 * position.
 */
package calrenor.io.gnlgjc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import calrenor.io.gnlgjc.Adapters.PractisePrevAdapter;
import calrenor.io.gnlgjc.Utils.FileDetails;

public class PreviousPapersList extends AppCompatActivity {
    private static final String TAG = PreviousPapersList.class.getName();
    /**
     * Starts empty and is replaced in onCreate. The touch listener reads this field when a tap
     * happens, so it sees the replaced list.
     */
    ArrayList<String> dirs = new ArrayList<>();
    @BindView(R.id.rv_prev)
    RecyclerView rvPrev;
    String prev_Name;
    /**
     * Set by whichever exam branch matches in onCreate, and later used as the prefix of each
     * tapped folder's path.
     */
    String prevpath;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    String test_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_previous_papers_list);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.BLACK);
        getSupportActionBar().setTitle("");
        // init must run before the title is built, because prev_Name comes only from the intent
        // extra that init reads.
        init();
        toolbarTitle.setText("Previous " + prev_Name + " Papers");

        // The branches are checked in order, and the first case-insensitive match sets both
        // fields. For example, "jee" picks path_prev_jee with type "pjee". The three exams offered
        // on the previous screen get lowercase "p"-prefixed types. The other exams pass their
        // plain name or a string resource.
        if (prev_Name.equalsIgnoreCase("EAMCET")) {
            prevpath = getString(R.string.path_prev_eamcet);
            test_type = "peamcet";
        } else if (prev_Name.equalsIgnoreCase("JEE")) {
            prevpath = getString(R.string.path_prev_jee);
            test_type = "pjee";
        } else if (prev_Name.equalsIgnoreCase("NEET")) {
            prevpath = getString(R.string.path_prev_neet);
            test_type = "pneet";
        } else if (prev_Name.equalsIgnoreCase("BITSAT")) {
            prevpath = getString(R.string.path_prev_bitsat);
            test_type = "BITSAT";
        } else if (prev_Name.equalsIgnoreCase("VITEEE")) {
            prevpath = getString(R.string.path_prev_viteee);
            test_type = "VITEEE";
        } else if (prev_Name.equalsIgnoreCase("KCET")) {
            prevpath = getString(R.string.path_prev_kcet);
            test_type = "KCET";
        } else if (prev_Name.equalsIgnoreCase("MHCET")) {
            prevpath = getString(R.string.path_prev_mhcet);
            test_type = "MHCET";
        } else if (prev_Name.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
            prevpath = getString(R.string.path_prev_aiims);
            test_type = getString(R.string.test_type_aiims);
        } else if (prev_Name.equalsIgnoreCase(getString(R.string.test_type_jipmer))) {
            prevpath = getString(R.string.path_prev_jipmer);
            test_type = getString(R.string.test_type_jipmer);
        }
        dirs = new FileDetails().getSubDir(prevpath);
        // The layout manager and adapter are attached only when at least one folder exists;
        // otherwise the list has no adapter and shows nothing.
        if (dirs.size() > 0) {
            rvPrev.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            rvPrev.setLayoutManager(linearLayoutManager);
            PractisePrevAdapter prevAdapter = new PractisePrevAdapter(dirs);
            rvPrev.setAdapter(prevAdapter);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        rvPrev.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // onSingleTapUp returns true and the other gestures keep the defaults. So the
            // detector's onTouchEvent returns true only on the up event that ends a single tap.
            GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returns null when the touch falls outside every row, for example in the empty
                // space below the last item.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    // The adapter was built from this same dirs list, so the adapter position
                    // indexes straight into it.
                    int itemPosition = rv.getChildAdapterPosition(child);
                    Log.v(TAG, "" + itemPosition);
                    Log.v(TAG, "" + dirs.get(itemPosition));
                    Intent intent = new Intent(PreviousPapersList.this, TestInfoActivity.class);
                    // The folder name is appended to prevpath with no separator added, so any
                    // separator must already be at the end of prevpath.
                    intent.putExtra("pPath", prevpath + dirs.get(itemPosition));
                    intent.putExtra("pyear", "" + dirs.get(itemPosition));
                    intent.putExtra("test_type", test_type);
                    startActivity(intent);
                }
                // Returning false means the listener never takes over the gesture. The
                // RecyclerView keeps scrolling normally, and onTouchEvent below receives no
                // events.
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
        // PreviousPapersActivity puts "JEE", "EAMCET" or "NEET" in the "prev" extra.
        prev_Name = getIntent().getStringExtra("prev");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
