package calrenor.io.gnlgjc;

import android.app.Dialog;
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

import calrenor.io.gnlgjc.Adapters.TopicListAdapter;
import calrenor.io.gnlgjc.Model.ChapterTopic;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;

public class TopicListingActivity extends AppCompatActivity {
    private static final String TAG = "SriRam -" + TopicListingActivity.class.getName();
    private RecyclerView recyclerView;
    private TopicListAdapter topicListAdapter;
    /**
     * Topic list loaded in onCreate. The tap handler indexes it with the adapter position, so it
     * must stay the same list the adapter was given.
     */
    ArrayList<ChapterTopic> chapTopicList;
    String chapName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_listing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        // The year extra is read with a default of 0, and that value is forwarded to both launched
        // screens.
        Log.v(TAG,"Hi - "+getIntent().getIntExtra("year",0));
        chapName = getIntent().getStringExtra("chap_name");
        ((TextView)toolbar.findViewById(R.id.toolbar_title)).setText(chapName);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        Log.v(TAG,""+getIntent().getStringExtra("chap_id"));
        Log.v(TAG,"Chap - "+chapName);


        // init must run before the RecyclerView is configured below, because it assigns the
        // recyclerView field.
        init();

        JsonGsonClass jsonGsonClass = new JsonGsonClass();
        // chap_id arrives as a string and is parsed to an int. A missing or non-numeric value
        // throws NumberFormatException here, before any list is shown.
        chapTopicList = jsonGsonClass.getAllChapTopicArray(this,getIntent().getStringExtra("sub"), Integer.parseInt(getIntent().getStringExtra("chap_id")),getIntent().getStringExtra("path"));
        // After logging the size, the toolbar description shows the count, e.g. 12 loaded topics
        // give "12 Topics".
        Log.v(TAG,"size - "+chapTopicList.size());
        ((TextView)toolbar.findViewById(R.id.toolbar_descrip)).setText(""+chapTopicList.size()+" Topics");

        for (int i = 0; i < chapTopicList.size(); i++ ) {
            Log.v(TAG, "" + chapTopicList.get(i).getTopicName());
            Log.v(TAG, "" + chapTopicList.get(i).getChaptertopicid());
        }

        topicListAdapter = new TopicListAdapter(this, chapTopicList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(topicListAdapter);


        // Row clicks are detected by intercepting touches on the RecyclerView rather than through
        // the adapter.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // The detector reports true from onSingleTapUp, so only the finishing touch of a
            // single tap counts. Down, move and scroll events return false from the default
            // listener and fall through.
            GestureDetector gestureDetector =
                    new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener(){
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }

                    });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {


                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // child is null when the touch lands outside any row, and then no screen is
                // started.
                if(child!=null && gestureDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);

                    Intent intent = new Intent(TopicListingActivity.this,TopicStudyActivity.class);
                    intent.putExtra("subName",getIntent().getStringExtra("sub"));
                    intent.putExtra("chap_name",chapName);
                    intent.putExtra("year",getIntent().getIntExtra("year",0));
                    intent.putExtra("topic_name",chapTopicList.get(position).getTopicName());
                    intent.putExtra("topic_id",chapTopicList.get(position).getChaptertopicid());
                    // Topic number is the chapter number, a dot and the one-based row, e.g.
                    // chap_no "3" and the third row (position 2) give "3.3".
                    intent.putExtra("topic_no",""+getIntent().getStringExtra("chap_no")+"."+(position+1));
                    startActivity(intent);
                    // Returning false even after launching leaves the event to the RecyclerView,
                    // so scrolling and its own touch handling keep working.
                    return false;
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

        // The practice icon only shows a toast; nothing is launched.
        findViewById(R.id.img_test_practice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Toast.makeText(TopicListingActivity.this,"Practice test is not configured yet!",Toast.LENGTH_SHORT).show();

            }
        });

        findViewById(R.id.img_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mockTest();
            }
        });



    }

    /**
     * Shows the chapter test dialog, titled with the chapter number, a dot and a space, then the
     * chapter name. The close icon only dismisses it. The start button launches TestActivity
     * marked as a chapter test, with a fixed topic name of Topic, and then dismisses the dialog.
     */
    private void mockTest() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogue_mocktest);
        ((TextView)dialog.findViewById(R.id.test_title)).setText(""+getIntent().getStringExtra("chap_no")+"."+" "+chapName);
        dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TopicListingActivity.this, TestActivity.class);
                intent.putExtra("test_type",getResources().getString(R.string.test_type_chap));
                intent.putExtra("test_exam_type",getResources().getString(R.string.test_type_eamcet));
                intent.putExtra("year",getIntent().getIntExtra("year",0));
                intent.putExtra("subName",getIntent().getStringExtra("sub"));
                intent.putExtra("chapName",chapName);
                intent.putExtra("topicName","Topic");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void init() {
        recyclerView = findViewById(R.id.rv_topiclist);
    }

    /**
     * The Up arrow behaves like Back; returning true reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
