package calrenor.io.gnlgjc.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * An ArrayAdapter of strings for "hint" spinners: the last item added is the placeholder
 * ("Year", "Subject", "Chapter" or "Topic"). getCount leaves it out, so it is not offered in the
 * drop-down, and setSelection(getCount()) selects it.
 */
public class MCQSpinnerAdapter extends ArrayAdapter<String> {
    public MCQSpinnerAdapter(Context context, int resource) {
        super(context, resource);

    }
    @Override
    public int getCount() {
        int count = super.getCount();
        // Example: "Maths", "Physics", "Subject" give a count of 2. An empty adapter stays at 0.
        return count > 0 ? count - 1 : count;
    }

}
