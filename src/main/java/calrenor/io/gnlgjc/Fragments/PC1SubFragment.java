/*
 * Shows the first-year chapter list for one subject and opens a chapter's topics when a row is
 * tapped and access is allowed. onCreateView inflates the layout, then init gets the host
 * PCSubActivity, the RecyclerView and a JSON path chosen by course name. The chapters are then
 * loaded from that path for the subject named in the host intent's "sub" extra. A touch listener
 * on the list turns a single tap into a database access check. When access is allowed, it starts
 * TopicListingActivity with year 1, the subject key, the chapter fields and the same path.
 */
package calrenor.io.gnlgjc.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import calrenor.io.gnlgjc.Adapters.ChapterListAdapter;
import calrenor.io.gnlgjc.Model.SubjectChapter;
import calrenor.io.gnlgjc.PCSubActivity;
import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.TopicListingActivity;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;

public class PC1SubFragment extends Fragment {
    View view;
    private static final String TAG = "Tomas -"+PC1SubFragment.class.getName() ;
    PCSubActivity subPCActivity;
    /**
     * filePath is set only in init. It stays null when the course name is neither MPC nor BiPC
     * (case ignored).
     */
    String courseName,filePath;
    private RecyclerView recyclerView;
    /**
     * Replaced by the loaded list in onCreateView. The tap handler reads it by adapter position,
     * so it must match what the adapter shows.
     */
    ArrayList<SubjectChapter> chapterList;
    private ChapterListAdapter chapListAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_pc_sub,container,false);
        // init must run after the inflate above, because it looks up the RecyclerView inside view.
        // It must also run before loading, because it sets filePath.
        init();
        JsonGsonClass jgc=new JsonGsonClass();
        Intent in=getActivity().getIntent();
        chapterList=jgc.getAllSubjectChapArray(getActivity(), in.getStringExtra("sub"), filePath);
        // With an empty list no layout manager or adapter is attached, so nothing is shown, but
        // the touch listener below is still added.
        if(chapterList.size()>0)
        {
            Log.v(TAG,"tomas - "+chapterList.size() );
            chapListAdapter=new ChapterListAdapter(getActivity(),chapterList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(chapListAdapter);
        }

        // The listener only watches touches: onInterceptTouchEvent always returns false, so
        // scrolling and normal touch handling still reach the RecyclerView.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // The detector's onTouchEvent returns true when a gesture ends as a single tap, so
            // drags and long presses do not open a chapter.
            GestureDetector gestureDetector = new GestureDetector(getActivity().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });


            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // Because of the short-circuit, the detector is not fed events that land outside
                // any row.
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    int pos=rv.getChildAdapterPosition(child);
                    Log.v(TAG,""+pos);
                    Log.v(TAG,""+chapterList.get(pos).getChapterName());
                    Log.v(TAG,""+chapterList.get(pos).getSubjectchapterid());

                    DatabaseHandler dbh=new DatabaseHandler(getActivity());
                    // Access is checked on every tap through a new DatabaseHandler, using the
                    // chapter id; a denied chapter shows a toast instead of opening.
                    boolean isAccessible=dbh.isChapterAccessible(chapterList.get(pos).getSubjectchapterid());
                    if(isAccessible) {
                        Intent in = new Intent(getActivity(), TopicListingActivity.class);
                        in.putExtra("year",1);
                        // The subject key is the host's "sub" extra in upper case with the year
                        // appended, e.g. "abc" becomes "ABC1".
                        in.putExtra("sub",getActivity().getIntent().getStringExtra("sub").toUpperCase()+"1");
                        in.putExtra("chap_id",chapterList.get(pos).getSubjectchapterid());
                        in.putExtra("chap_name",chapterList.get(pos).getChapterName());
                        // The chapter number is the 1-based list position as a string: the first
                        // row (pos 0) sends "1".
                        in.putExtra("chap_no",""+(pos+1));
                        in.putExtra("path",filePath);
                        startActivity(in);
                    }
                    else
                    {
                        Toast.makeText(getActivity(),"Dont Have Access.Please Contact your college Admistrator",Toast.LENGTH_SHORT).show();
                    }

                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        return view;
    }
    /**
     * The host must be a PCSubActivity or the cast fails. Picks the year-one JSON resource path
     * for MPC or BiPC from the host's course name.
     */
    private void init() {
        subPCActivity=(PCSubActivity) getActivity();
        chapterList=new ArrayList<>();
        recyclerView= (RecyclerView) view.findViewById(R.id.rv_chaplist);

        courseName=subPCActivity.getCourse_name();
        if(courseName.equalsIgnoreCase("MPC"))
        {
            filePath=getString(R.string.path_geneJson_1);
        }
        else if(courseName.equalsIgnoreCase("BiPC"))
        {
            filePath=getString(R.string.path_geneJsonbipc_1);

        }

    }
}
