package ads.dialog;

import android.view.View;

import com.fenletix.photos.R;
import com.fenletix.photos.common.widget.ExifEditItem;

public final class ExifEditItemClickListener implements View.OnClickListener {

	private final ExifEditItem item;

	public ExifEditItemClickListener(ExifEditItem item) {
		this.item = item;
	}

	/**
	 * Forwards clicks on the add/edit button to the item's edit listener.
	 */
	@Override
	public final void onClick(View v) {
		ExifEditItem item = this.item;
		Integer num;
		if (v != null) {
			num = v.getId();
		} else {
			num = null;
		}

		// Only the add/edit button is forwarded; a null view, another id or a missing edit
		// listener does nothing.
		if (num != null && num.intValue() == R.id.btn_add_or_edit) {
			ExifEditItem.OnEditClickListener listener = item.editClickListener;
			if (listener != null) {
				// Passes the clicked view along with the item's edit status.
				listener.onEditClick(v, item.editStatus);
			}

		}

	}
}
