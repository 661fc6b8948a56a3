/*
 * Turns a cancel event from an ActionListener into background work. It starts
 * AlbumFragment.TaskListeners.RecordTimeJob with the activity stored at construction and does not
 * wait for it.
 */
package album;

import androidx.fragment.app.FragmentActivity;

import app.listener.ActionListener;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.LifecycleOwnerKt;

public final class ActionCallback implements ActionListener {
    /**
     * Provides the lifecycle scope, which cancels the launched job once this fragment's lifecycle
     * is destroyed.
     */
    public final AlbumFragment fragment;
    /**
     * Handed to RecordTimeJob when the job is built.
     */
    public final FragmentActivity activity;

    public ActionCallback(AlbumFragment albumFragment, FragmentActivity fragmentActivity) {
        this.fragment = albumFragment;
        this.activity = fragmentActivity;
    }

    @Override // app.listener.ActionListener
    public final void onCancel() {
        AlbumFragment albumFragment = this.fragment;
        // Cancelling launches RecordTimeJob on the IO dispatcher inside the fragment's lifecycle
        // scope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(albumFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AlbumFragment.TaskListeners.RecordTimeJob(this.activity, null));
    }
}
