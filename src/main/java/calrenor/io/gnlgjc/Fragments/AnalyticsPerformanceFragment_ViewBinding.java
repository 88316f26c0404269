/*
 * Connects AnalyticsPerformanceFragment's @BindView fields and its click handler to the inflated
 * layout. The constructor looks up each view by ID, checks that it exists and has the right type,
 * and stores it on the fragment. For the three records text views it also attaches a debouncing
 * listener that forwards clicks to onViewClicked. unbind reverses all of this once: it nulls every
 * field, detaches those listeners and drops the fragment, and a second call throws.
 */
package calrenor.io.gnlgjc.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import calrenor.io.gnlgjc.R;

public class AnalyticsPerformanceFragment_ViewBinding implements Unbinder {
	private AnalyticsPerformanceFragment target;

	/**
	 * These hold the three clickable views so that unbind can detach their listeners later.
	 */
	private View view2131296687;
	private View view2131296703;
	private View view2131296718;

	@UiThread
	public AnalyticsPerformanceFragment_ViewBinding(final AnalyticsPerformanceFragment target, View source) {
		this.target = target;

		View view;
		target.lcEamcet = Utils.findRequiredViewAsType(source, R.id.lc_eamcet, "field 'lcEamcet'", LineChart.class);
		target.lcJee = Utils.findRequiredViewAsType(source, R.id.lc_jee, "field 'lcJee'", LineChart.class);
		target.lcNeet = Utils.findRequiredViewAsType(source, R.id.lc_neet, "field 'lcNeet'", LineChart.class);
		target.llEamcet = Utils.findRequiredViewAsType(source, R.id.ll_eamcet, "field 'llEamcet'", LinearLayout.class);
		target.llJee = Utils.findRequiredViewAsType(source, R.id.ll_jee, "field 'llJee'", LinearLayout.class);
		target.llNeet = Utils.findRequiredViewAsType(source, R.id.ll_neet, "field 'llNeet'", LinearLayout.class);
		target.tvEtotaltests = Utils.findRequiredViewAsType(source, R.id.tv_etotaltests, "field 'tvEtotaltests'", TextView.class);
		target.tvJtotaltests = Utils.findRequiredViewAsType(source, R.id.tv_jtotaltests, "field 'tvJtotaltests'", TextView.class);
		target.tvNtotaltests = Utils.findRequiredViewAsType(source, R.id.tv_ntotaltests, "field 'tvNtotaltests'", TextView.class);
		target.tvEavg = Utils.findRequiredViewAsType(source, R.id.tv_eavg, "field 'tvEavg'", TextView.class);
		target.tvJavg = Utils.findRequiredViewAsType(source, R.id.tv_javg, "field 'tvJavg'", TextView.class);
		target.tvNavg = Utils.findRequiredViewAsType(source, R.id.tv_navg, "field 'tvNavg'", TextView.class);
		target.tvEbestscore = Utils.findRequiredViewAsType(source, R.id.tv_ebestscore, "field 'tvEbestscore'", TextView.class);
		target.tvJbestscore = Utils.findRequiredViewAsType(source, R.id.tv_jbestscore, "field 'tvJbestscore'", TextView.class);
		target.tvNbestscore = Utils.findRequiredViewAsType(source, R.id.tv_nbestscore, "field 'tvNbestscore'", TextView.class);
		// The view is looked up untyped first, so the same View can be cast into the field and
		// also given a listener; the description names both uses for the error message.
		view = Utils.findRequiredView(source, R.id.tv_eamcetrecords, "field 'tvEamcetrecords' and method 'onViewClicked'");
		target.tvEamcetrecords = Utils.castView(view, R.id.tv_eamcetrecords, "field 'tvEamcetrecords'", TextView.class);
		view2131296687 = view;
		// The debouncing listener drops repeat taps that arrive before the previous click has been
		// processed, then passes the view to onViewClicked, which switches on the view's ID.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_jeerecords, "field 'tvJeerecords' and method 'onViewClicked'");
		target.tvJeerecords = Utils.castView(view, R.id.tv_jeerecords, "field 'tvJeerecords'", TextView.class);
		view2131296703 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_neetrecords, "field 'tvNeetrecords' and method 'onViewClicked'");
		target.tvNeetrecords = Utils.castView(view, R.id.tv_neetrecords, "field 'tvNeetrecords'", TextView.class);
		view2131296718 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AnalyticsPerformanceFragment target = this.target;
		// Guards against unbinding twice; target is cleared before the fields, so any later call
		// fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling these fields lets the fragment release its view references after its view is
		// destroyed.
		target.lcEamcet = null;
		target.lcJee = null;
		target.lcNeet = null;
		target.llEamcet = null;
		target.llJee = null;
		target.llNeet = null;
		target.tvEtotaltests = null;
		target.tvJtotaltests = null;
		target.tvNtotaltests = null;
		target.tvEavg = null;
		target.tvJavg = null;
		target.tvNavg = null;
		target.tvEbestscore = null;
		target.tvJbestscore = null;
		target.tvNbestscore = null;
		target.tvEamcetrecords = null;
		target.tvJeerecords = null;
		target.tvNeetrecords = null;

		// The anonymous listeners capture the fragment, so removing them stops the views from
		// keeping the fragment reachable.
		view2131296687.setOnClickListener(null);
		view2131296687 = null;
		view2131296703.setOnClickListener(null);
		view2131296703 = null;
		view2131296718.setOnClickListener(null);
		view2131296718 = null;
	}
}
