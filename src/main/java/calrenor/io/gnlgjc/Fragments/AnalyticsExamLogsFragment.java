/*
 * An empty fragment whose only work is inflating the exam-logs analytics layout; it passes false
 * so the container is not attached here, because the fragment manager adds the returned view
 * itself.
 */
package calrenor.io.gnlgjc.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import calrenor.io.gnlgjc.R;

public class AnalyticsExamLogsFragment extends Fragment {

    public AnalyticsExamLogsFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_analytics_exam_logs, container, false);
    }
}
