/*
 * Shows a topic's important-points HTML in a zoomable WebView, taking the TopicNotes from the host
 * TopicStudyActivity and reusing the textbook fragment's layout.
 */
package calrenor.io.gnlgjc.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import calrenor.io.gnlgjc.Model.TopicNotes;
import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.TopicStudyActivity;

public class Topic_Synopsis_Fragment extends Fragment {
    private static final String TAG = "Tomas -"+Topic_Book_Fragment.class.getName() ;


    View view;
    TopicNotes tn=null;
    WebView webview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_topic_book,container,false);
        // init must come first so that webview is set before content is loaded into it.
        init();
        // The host must be a TopicStudyActivity or the cast fails.
        tn=((TopicStudyActivity)getActivity()).getTopicNotes();
        Log.v(TAG,"Hey 2 - "+tn.getTopicid());
        // With null base and history URLs, the string is loaded directly as UTF-8 text/html.
        webview.loadDataWithBaseURL(null, tn.getImportantpointscontent(), "text/html", "UTF-8", null);
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not start; only the toast appears.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick (View view){
                Toast.makeText(getActivity(), "Long Click Disabled", Toast.LENGTH_SHORT).show();
                return true;
            }

        });
        return view;
    }
    /**
     * Haptic feedback is off so a long press gives no vibration. Pinch zoom is on while the
     * on-screen zoom buttons are hidden.
     */
    private void init() {
        webview=(WebView) view.findViewById(R.id.webview_topic_notes);
        webview.setHapticFeedbackEnabled(false);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
    }
}
