/*
 * Prepares the view and click listener for renaming an album, with the edit field prefilled by the
 * formatted album name. The listener reads the field, album, context and callback back from this
 * object at click time. No dialog is created here; view and clickListener are public fields.
 */
package ads.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.fenletix.photos.R;

import app.items.Item;

import util.NameFormatter;

public final class RenameAlbumDialog {

	public interface AlbumRenameCallback {
		void onRename(Item album, String name);
	}

	public final Item album;
	public final AlbumRenameCallback callback;
	public final View view;
	public final AppCompatEditText editText;
	public final RenameAlbumClickListener clickListener;
	public final Context context;

	public RenameAlbumDialog(FragmentActivity activity, Item album, AlbumRenameCallback callback) {
		this.context = activity;
		this.album = album;
		this.callback = callback;
		this.view = LayoutInflater.from(activity).inflate(R.layout.dialog_rename, null);
		this.editText = this.view.findViewById(R.id.dialog_rename_edit);
		String name = album.name;
		// An album with no name leaves the field empty until the user types one.
		if (name != null) {
			this.editText.setText(NameFormatter.format(name));
		}

		this.clickListener = new RenameAlbumClickListener(this);
	}
}
