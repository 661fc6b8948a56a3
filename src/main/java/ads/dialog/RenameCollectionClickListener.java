/*
 * Checks the collection rename field on a dialog button click. Empty input only shows the name
 * hint as a toast, while any other text, untrimmed, is sent with the collection to the rename
 * callback.
 */
package ads.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenletix.photos.R;

public final class RenameCollectionClickListener implements DialogInterface.OnClickListener {

	private final RenameCollectionDialog owner;

	public RenameCollectionClickListener(RenameCollectionDialog owner) {
		this.owner = owner;
	}

	/**
	 * Passes the entered name on, or asks for one when the input is empty.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RenameCollectionDialog owner = this.owner;
		if (TextUtils.isEmpty(owner.editText.getText())) {
			Toast.makeText(owner.context, R.string.hint_input_name, Toast.LENGTH_SHORT).show();
		} else {
			owner.callback.onRename(owner.collection, String.valueOf(owner.editText.getText()));
		}
	}
}
