/*
 * Turns a ResultListener result into background work. It starts
 * AlbumFragment.TaskListeners.SaveReviewJob with the activity stored at construction.
 */
package album;

import androidx.fragment.app.FragmentActivity;

import app.listener.ResultData;
import app.listener.ResultListener;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.LifecycleOwnerKt;

public final class ResultCallback implements ResultListener {
    /**
     * Its lifecycle scope owns the launched job and cancels it when that lifecycle is destroyed.
     */
    public final AlbumFragment fragment;
    /**
     * Passed into SaveReviewJob when the job is built.
     */
    public final FragmentActivity activity;

    public ResultCallback(AlbumFragment albumFragment, FragmentActivity fragmentActivity) {
        this.fragment = albumFragment;
        this.activity = fragmentActivity;
    }

    @Override // app.listener.ResultListener
    public final void onResult(ResultData resultData) {
        // CoroutineStart.DEFAULT schedules the job immediately, and launch returns without waiting
        // for it to finish.
        AlbumFragment albumFragment = this.fragment;
        // resultData is not used. The job runs on the IO dispatcher in the fragment's lifecycle
        // scope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(albumFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AlbumFragment.TaskListeners.SaveReviewJob(this.activity, null));
    }
}
