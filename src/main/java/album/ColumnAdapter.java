/*
 * Supplies the given strings as list rows, each inflated from layout_select_column.
 */
package album;

import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.fenletix.photos.R;

public final class ColumnAdapter extends ArrayAdapter<String> {
    public ColumnAdapter(FragmentActivity fragmentActivity, String[] items) {
        // Because no text view id is given, ArrayAdapter expects this layout's root to be a
        // TextView.
        super(fragmentActivity, R.layout.layout_select_column, items);
    }
}
