/*
 * Handles each ItemProcessState for AlbumFragment's copy, move, rename and delete work. It updates
 * the progress bar, shows a result toast and dismisses the progress dialog. States that finish the
 * switch are reset to -1 and written back to the common view model's processState, after which
 * selection mode is left if the album adapter is in it. States -1, 0 and 3 return early, so they
 * are not reset.
 */
package album;

import android.widget.Toast;

import progress.ProgressDialogHelper;
import app.items.ItemProcessState;

import com.fenletix.photos.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Arity 1 is passed to the Lambda base, matching the single argument of Function1.
 */
public final class TaskStateObserver extends Lambda<Object> implements Function1<Object, Object> {
    public final AlbumFragment fragment;

    public TaskStateObserver(AlbumFragment albumFragment) {
        super(1);
        this.fragment = albumFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ProgressDialogHelper holder;
        // Any value other than an ItemProcessState fails this cast, and a null value throws at
        // getState().
        ItemProcessState itemProcessState = (ItemProcessState) obj;
        switch (itemProcessState.getState()) {
            case -1:
                // Returns before the reset, the write-back and the selection exit below.
                return Unit.INSTANCE;
            case 0:
            case 3:
                // States 0 and 3 only move the progress bar. The dialog stays open, and the early
                // return leaves the state as it is.
                ProgressDialogHelper progressDialogHolder = this.fragment.progressDialog;
                if (progressDialogHolder != null) {
                    progressDialogHolder.progressBar.setProgress(itemProcessState.getProgress());
                }
                return Unit.INSTANCE;
            case 1:
                Toast.makeText(this.fragment.getContext(), R.string.copy_success, Toast.LENGTH_SHORT).show();
                // If the fragment has no progress dialog, only the toast is shown.
                holder = this.fragment.progressDialog;
                if (holder != null) {
                    holder.dialog.dismiss();
                    break;
                }
                break;
            case 2:
                Toast.makeText(this.fragment.getContext(), R.string.copy_failed, Toast.LENGTH_SHORT).show();
                holder = this.fragment.progressDialog;
                if (holder != null) {
                    holder.dialog.dismiss();
                    break;
                }
                break;
            case 4:
                AlbumFragment albumFragment = this.fragment;
                // The same state code serves both operations, and renameMode picks which message
                // is shown.
                boolean renameMode = albumFragment.renameMode;
                Toast.makeText(this.fragment.getContext(), renameMode ? R.string.rename_success : R.string.move_success, Toast.LENGTH_SHORT).show();
                holder = this.fragment.progressDialog;
                if (holder != null) {
                    holder.dialog.dismiss();
                    break;
                }
                break;
            case 5:
                AlbumFragment failedFragment = this.fragment;
                boolean failedRenameMode = failedFragment.renameMode;
                Toast.makeText(this.fragment.getContext(), failedRenameMode ? R.string.rename_failed : R.string.move_failed, Toast.LENGTH_SHORT).show();
                holder = this.fragment.progressDialog;
                if (holder != null) {
                    holder.dialog.dismiss();
                    break;
                }
                break;
            case 7:
                // State 7 shows a toast but leaves any progress dialog open.
                Toast.makeText(this.fragment.getContext(), R.string.delete_success, Toast.LENGTH_SHORT).show();
                break;
        }
        // Any state not listed in the switch, such as 6, reaches this point with no toast and is
        // still marked -1.
        itemProcessState.setState(-1);
        // After this write-back, readers of processState see the state as handled.
        this.fragment.getCommonViewModel().processState.setValue(itemProcessState);
        AlbumFragment currentFragment = this.fragment;
        AlbumAdapter albumAdapter = currentFragment.albumAdapter;
        if (albumAdapter == null) {
            // Throws UninitializedPropertyAccessException if albumAdapter was never set.
            Intrinsics.throwUninitializedPropertyAccessException("albumAdapter");
            throw null;
        }
        if (albumAdapter.selectionMode) {
            currentFragment.exitSelectionMode();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
