package app.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/** Hears that a Play task (the album list's review flow) did not go through. */
public interface ActionListener extends OnFailureListener {
    void onCancel();

    @Override
    default void onFailure(@NonNull Exception e) {
        onCancel();
    }
}
