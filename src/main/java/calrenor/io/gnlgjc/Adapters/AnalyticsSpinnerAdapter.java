/*
 * Spinner adapter of plain strings that keeps ArrayAdapter's behaviour; the getCount override just
 * returns the inherited count.
 */
package calrenor.io.gnlgjc.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

public class AnalyticsSpinnerAdapter extends ArrayAdapter<String> {
    public AnalyticsSpinnerAdapter(Context context, int resource) {
        super(context, resource);

    }
    @Override
    public int getCount() {
        return super.getCount();
    }

}
