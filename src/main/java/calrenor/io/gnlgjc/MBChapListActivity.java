/*
 * Shows the chapters of one subject as a tappable list and opens a chapter's topic list when the
 * database allows it. onCreate reads the subject name, a year and a path from the launching
 * intent, and decorates the toolbar title for known subjects. It then loads chapters through
 * JsonGsonClass by subject and path and binds them to the RecyclerView. A touch listener turns
 * single taps on a row into a DatabaseHandler access check. If access is granted it forwards the
 * year, subject, path and the chapter's id, name and one-based number to TopicListingActivity;
 * otherwise it shows a toast.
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

import calrenor.io.gnlgjc.Adapters.ChapterListAdapter;
import calrenor.io.gnlgjc.Model.SubjectChapter;
import calrenor.io.gnlgjc.Model.TopicObj;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;

public class MBChapListActivity extends AppCompatActivity {

    private static final String TAG = "Devon -" + MBChapListActivity.class.getName();
    /**
     * Read from the "year" extra, defaulting to 0 when absent, and passed unchanged to
     * TopicListingActivity on every tap that is allowed.
     */
    int year;

    ArrayList<TopicObj> chapAccessList = new ArrayList<>();
    private ChapterListAdapter chapListAdapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbchap_list);
        /*------------------------ToolBar------------------*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Cleared so the default action bar title does not appear beside the custom toolbar_title
        // TextView that is filled in below.
        getSupportActionBar().setTitle("");

        String subName = getIntent().getStringExtra("sub");
        Log.v(TAG, "SubjectName - " + subName);
        Intent intent = getIntent();
        year = intent.getIntExtra("year", 0);


        // The four Maths names must match in full, ignoring case, while BOTONY and ZOOLOGY are
        // case-sensitive substring matches. Any other name leaves toolbar_title and its icon
        // untouched. Each branch sets the same text and only changes the left drawable.
        if (subName.equalsIgnoreCase("Maths1A")) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(subName);
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_1a_gsmall, 0, 0, 0);
        } else if (subName.equalsIgnoreCase("Maths1B")) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(subName);
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_1b_gsmall, 0, 0, 0);
        } else if (subName.equalsIgnoreCase("Maths2A")) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(subName);
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_2a_gsmall, 0, 0, 0);
        } else if (subName.equalsIgnoreCase("Maths2B")) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(subName);
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_2b_gsmall, 0, 0, 0);
        } else if (subName.contains("BOTONY")) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(subName);
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bo_gsmall, 0, 0, 0);
        } else if (subName.contains("ZOOLOGY")) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(subName);
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_zo_gsmall, 0, 0, 0);
        }

        // Must run before the binding and listener code below, because that code dereferences
        // recyclerView, which init assigns.
        init();
        Log.v(TAG, getIntent().getStringExtra("sub"));
        Log.v(TAG, getIntent().getStringExtra("path"));

        // Chapters are looked up by both the subject name and the path extra. The list is final so
        // the anonymous touch listener can index into it later.
        final ArrayList<SubjectChapter> chapterList = new JsonGsonClass().getAllSubjectChapArray(this, getIntent().getStringExtra("sub"), getIntent().getStringExtra("path"));
        for (int i = 0; i < chapterList.size(); i++) {
            Log.v(TAG, chapterList.get(i).getChapterName());
        }
        // With an empty result no adapter or layout manager is attached, so the list stays blank,
        // but the touch listener below is still registered.
        if (chapterList.size() > 0) {
            chapListAdapter = new ChapterListAdapter(this, chapterList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(chapListAdapter);

        }
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // SimpleOnGestureListener returns false for down, scroll and fling, so this detector's
            // onTouchEvent reports true when a single tap ends, which keeps scrolling from opening
            // chapters.
            GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View chileView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // Both a row under the touch point and a completed tap are required. The row's
                // adapter position indexes chapterList directly because the adapter was built from
                // that same list.
                if (chileView != null && gestureDetector.onTouchEvent(e)) {
                    int positionoflist = recyclerView.getChildAdapterPosition(chileView);
                    Log.v(TAG, "" + positionoflist);
                    Log.v(TAG, "" + chapterList.get(positionoflist).getChapterName());

                    Log.v(TAG, "chap_id - " + chapterList.get(positionoflist).getSubjectchapterid());

                    Log.v(TAG, "Hi - " + year);

                    DatabaseHandler dbHandler = new DatabaseHandler(MBChapListActivity.this);
                    // The access decision is made per chapter id by DatabaseHandler, and a new
                    // handler is created on every tap.
                    Boolean isAccessible = dbHandler.isChapterAccessible(chapterList.get(positionoflist).getSubjectchapterid());

                    if (isAccessible) {
                        Intent intent = new Intent(MBChapListActivity.this, TopicListingActivity.class);
                        intent.putExtra("year", year);
                        intent.putExtra("sub", "" + getIntent().getStringExtra("sub"));
                        intent.putExtra("chap_id", chapterList.get(positionoflist).getSubjectchapterid());
                        intent.putExtra("chap_name", chapterList.get(positionoflist).getChapterName());
                        // The pre-increment turns the zero-based adapter position into a one-based
                        // chapter number; for example, the first row, at position 0, is sent as
                        // "1".
                        intent.putExtra("chap_no", "" + (++positionoflist));
                        intent.putExtra("path", "" + getIntent().getStringExtra("path"));
                        startActivity(intent);
                    } else {
                        Toast.makeText(MBChapListActivity.this, "Dont Have Access.Please Contact your college Admistrator", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false never claims the gesture, so the RecyclerView keeps handling
                // scrolls itself and the navigation above happens only as a side effect.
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
        recyclerView = (RecyclerView) findViewById(R.id.rv_chaplist);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
