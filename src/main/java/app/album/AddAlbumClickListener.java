/*
 * Shows a dialog that asks for a new album name when the add button is clicked. The click builds a
 * RelativeLayout holding one edit text with 16dp start, end and top margins. It wraps that layout
 * in an AlertDialog with cancel and OK buttons, and a DialogShowListener takes over the OK button
 * once the dialog is on screen. If the fragment has no activity, the click does nothing.
 */
package app.album;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.fenletix.photos.R;

public final class AddAlbumClickListener implements View.OnClickListener {
	public final AlbumSelectFragment fragment;

	public void onClick(View view) {
		final AlbumSelectFragment fragment = this.fragment;
		final FragmentActivity activity = fragment.getActivity();
		// getActivity returns null while the fragment is detached, and no dialog can be built
		// without a context.
		if (activity != null) {
			ViewGroup container = new RelativeLayout(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			final AppCompatEditText editText = new AppCompatEditText(activity, null);
			editText.setHint(fragment.getString(R.string.input_new_album_name));
			editText.setLayoutParams(params);
			container.addView(editText);
			// The edit text holds this same params object and has not been laid out yet, so
			// margins set after addView still apply on the first layout. For example, at density
			// 2.0, 16dp becomes 32 px.
			params.setMarginStart((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics()));
			params.setMarginEnd((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics()));
			params.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.creat_new_album);
			builder.setView(container);
			builder.setNegativeButton(android.R.string.cancel, null);
			// The OK button gets no handler here because a builder button always closes the
			// dialog. The real handler is attached in onShow so that an empty name can keep the
			// dialog open.
			builder.setPositiveButton(android.R.string.ok, null);
			final AlertDialog dialog = builder.create();
			// The show listener has to be set before show(), or the OK button keeps its default
			// close-on-click behaviour.
			dialog.setOnShowListener(new DialogShowListener(dialog, editText, activity, fragment));
			dialog.show();
		}

	}

	public AddAlbumClickListener(final AlbumSelectFragment fragment) {
		this.fragment = fragment;
	}
}
