/*
 * Sets up the view and click listener for renaming a media collection, prefilling the field with
 * the formatted display name when there is one. The listener reads the field, collection, context
 * and callback back from this object at click time.
 */
package ads.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.fenletix.photos.R;

import app.items.MediaItem;
import app.detail.RenameListener;

import util.NameFormatter;

public final class RenameCollectionDialog {
	public final CollectionRenameCallback callback;
	public final View view;
	public final AppCompatEditText editText;
	public final RenameCollectionClickListener clickListener;
	public final MediaItem collection;
	public final Context context;

	public RenameCollectionDialog(FragmentActivity activity, MediaItem collection, RenameListener onRenameCallback) {
		this.context = activity;
		this.collection = collection;
		// The RenameListener argument is stored as a CollectionRenameCallback, so RenameListener
		// must be assignable to that interface.
		this.callback = onRenameCallback;
		this.view = LayoutInflater.from(activity).inflate(R.layout.dialog_rename, null);
		this.editText = this.view.findViewById(R.id.dialog_rename_edit);
		String displayName = collection.displayName;
		if (displayName != null) {
			this.editText.setText(NameFormatter.format(displayName));
		}

		this.clickListener = new RenameCollectionClickListener(this);
	}

	public interface CollectionRenameCallback {
		void onRename(MediaItem collection, String name);
	}

	/** The detail screen's name for the callback. */
	public interface RenameCallback extends RenameListener {
	}
}
