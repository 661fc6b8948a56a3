package app.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Hears the end of a Play task (the album list's review flow), whatever its outcome. */
public interface ResultListener extends OnCompleteListener<Void> {
    void onResult(ResultData resultData);

    @Override
    default void onComplete(@NonNull Task<Void> task) {
        onResult(new ResultData(task));
    }
}
