/*
 * Inflates a remove-ads prompt with watch-video, remove-ads and close buttons, all routed to this
 * object's onClick. It also starts a background job on the IO dispatcher in the given owner's
 * lifecycle scope, so the job is cancelled when that lifecycle is destroyed. Watch-video and
 * remove-ads clicks are forwarded to the callback.
 */
package ads.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;

import com.fenletix.photos.R;

import ads.settings.RemoveAdsListener;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class RemoveAdsDialog implements View.OnClickListener {

	public final Context context;
	public final RemoveAdsDialog.RemoveAdsCallback callback;
	public final View view;
	public final AppCompatTextView titleText;
	public final AppCompatTextView removeAdsButton;
	public final RelativeLayout layout;
	/**
	 * Left null by the constructor; onClick dismisses through it, so it must be assigned before
	 * any button is clicked.
	 */
	public AlertDialog dialog;

	public RemoveAdsDialog(Context context, LifecycleOwner lifecycleOwner,
						   RemoveAdsListener removeAdsCallback) {
		this.context = context;
		this.callback = removeAdsCallback;
		this.view = LayoutInflater.from(context).inflate(R.layout.dialog_remove_ads, null);
		this.titleText = (AppCompatTextView) this.view.findViewById(R.id.tv_title);
		AppCompatTextView watchVideoButton = (AppCompatTextView) this.view.findViewById(R.id.btn_watch_video);
		this.removeAdsButton = (AppCompatTextView) this.view.findViewById(R.id.btn_remove_ads);
		AppCompatImageButton closeButton = (AppCompatImageButton) this.view.findViewById(R.id.btn_close);
		this.layout = (RelativeLayout) this.view.findViewById(R.id.layout_remove_ads);
		watchVideoButton.setOnClickListener(this);
		this.removeAdsButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// The remove-ads button starts disabled with the disabled gradient behind it; nothing in
		// this constructor enables it.
		this.removeAdsButton.setEnabled(false);
		this.layout.setBackgroundResource(R.drawable.blue_gradient_disable);
		// Runs the dialog's background job in the owner's lifecycle scope
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), Dispatchers.getIO(), CoroutineStart.DEFAULT,
				(scope, continuation) -> RemoveAdsCountJobKt.RemoveAdsCountJob(this, lifecycleOwner, continuation));
	}

	@Override
	public final void onClick(View v) {
		Integer id;
		if (v != null) {
			id = v.getId();
		} else {
			id = null;
		}

		// Dispatches by view id, and a null view or an unknown id does nothing. The dialog is
		// dismissed before each callback, and close only dismisses.
		if (id == null || id.intValue() != R.id.btn_watch_video) {
			if (id == null || id.intValue() != R.id.btn_remove_ads) {
				if (id != null && id.intValue() == R.id.btn_close) {
					this.dialog.dismiss();
				}
			} else {
				this.dialog.dismiss();
				this.callback.onRemoveAds();
			}
		} else {
			this.dialog.dismiss();
			this.callback.onWatchVideo();
		}

	}

	public interface RemoveAdsCallback {
		void onWatchVideo();

		void onRemoveAds();
	}
}
