/*
 * Shows the levels of the subject in the "subName" extra and lets the student play them in order.
 * onResume reloads the rows from DatabaseHandler and binds them to GrandLevelListAdapter. A touch
 * listener on the RecyclerView turns each single tap into a row position. startLevel then checks
 * that position against the first incomplete level and launches TestGrandActivity with the chosen
 * level's extras. The levels list is shared by the adapter, the tap handler and startLevel, so a
 * position taken from the view always indexes the same rows.
 */
package calrenor.io.gnlgjc;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;

import calrenor.io.gnlgjc.Adapters.GrandLevelListAdapter;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.GrandLevel;

/**
 * Levels of one grand-test subject (extra "subName"), in play order. A tap on a completed level
 * or on the first incomplete one starts it in TestGrandActivity; later levels stay locked.
 */
public class GrandMasterSubList extends AppCompatActivity {

    private static final String TAG = "Kiran -" + GrandMasterSubList.class.getName();
    /**
     * Set once from the intent. It is the key for db.getAllLevelsSub and is passed on unchanged to
     * the test screen.
     */
    String subName;
    /**
     * Replaced on each resume. Taps index this list, so it must be the same list the current
     * adapter shows.
     */
    ArrayList<GrandLevel> levels = new ArrayList<>();
    DatabaseHandler db;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grand_master_sub_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        subName = getIntent().getStringExtra("subName");
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(subName);
        init();

        // Taps are read from the touches, as in MBChapListActivity; the adapter sets no listeners.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Only onSingleTapUp returns true, so onTouchEvent reports true only for a completed
            // tap. Scrolls, flings and long presses never start a level.
            GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                // The row under the finger, or null when the touch falls between or past the rows.
                View chileView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (chileView != null && gestureDetector.onTouchEvent(e)) {
                    int position = recyclerView.getChildAdapterPosition(chileView);
                    // NO_POSITION comes back for a row that is not bound to a position yet. The
                    // size check keeps levels.get in startLevel within range.
                    if (position != RecyclerView.NO_POSITION && position < levels.size()) {
                        startLevel(position);
                    }
                }
                // Returning false means the RecyclerView keeps the gesture, so scrolling still
                // works while taps are acted on here.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    private void init() {
        db = new DatabaseHandler(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_levels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Reloaded on every return, so scores saved by a finished level show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reassigning the list and building a new adapter keeps the rows and tap indices in step
        // after a level's result is saved.
        levels = db.getAllLevelsSub(subName);
        Log.v(TAG, "levels - " + levels.size());
        recyclerView.setAdapter(new GrandLevelListAdapter(this, levels));
    }

    private void startLevel(int position) {
        // First incomplete level (the adapter's "Start" row); every level before it is replayable.
        int level_Start = levels.size();
        for (int i = 0; i < levels.size(); i++) {
            if (levels.get(i).get_completed() == 0) {
                level_Start = i;
                break;
            }
        }
        // level_Start defaults to levels.size(), so when every level is completed, any row may be
        // played. Example: completed flags 1,1,0,0 give level_Start 2. Tapping row 2 starts it,
        // and tapping row 3 shows the toast.
        if (position > level_Start) {
            Toast.makeText(this, "Complete the previous level to unlock this level", Toast.LENGTH_SHORT).show();
            return;
        }
        GrandLevel glevel = levels.get(position);
        // These extra keys are the ones GrandtestFabActivity forwards when restarting. subName
        // comes from this screen, not from the level row.
        Intent intent = new Intent(GrandMasterSubList.this, TestGrandActivity.class);
        intent.putExtra("level_id", glevel.get_levelid());
        intent.putExtra("className", glevel.get_className());
        intent.putExtra("subName", subName);
        intent.putExtra("chapName", glevel.get_chapName());
        intent.putExtra("level_stage", glevel.get_stage());
        intent.putExtra("level_name", glevel.get_level());
        startActivity(intent);
    }

    /**
     * Test and result screens return here with a cleared task; Back then goes to the grand home.
     */
    @Override
    public void onBackPressed() {
        // If another screen is below this one, finish alone returns to it.
        if (isTaskRoot()) {
            startActivity(new Intent(GrandMasterSubList.this, GrandMasterActivity.class));
        }
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow takes the same path as Back, including the task-root check.
        onBackPressed();
        return true;
    }
}
