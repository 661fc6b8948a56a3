package album;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * One listener serves two hosts, chosen by kind: 0 needs an AlbumFragment host and any other value
 * a TimePickerDialog host. A mismatched host throws ClassCastException on click.
 */
public final class ClickListener implements View.OnClickListener {

    public final int kind;

    @NonNull
    public final Fragment host;

    public ClickListener(int kind, @NonNull Fragment host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                AlbumFragment f = (AlbumFragment) host;
                f.exitSearchMode();
                break;

            default:
                // Any kind other than 0 lands here.
                com.wdullaer.materialdatetimepicker.time.TimePickerDialog tpd = (com.wdullaer.materialdatetimepicker.time.TimePickerDialog) host;
                setCurrentItemShowing(tpd, 2, true, false, true);
                tpd.tryVibrate();
                break;
        }
    }

    /** TimePickerDialog.setCurrentItemShowing, private to the library, reached as its own seconds-label click reaches it. */
    private static void setCurrentItemShowing(com.wdullaer.materialdatetimepicker.time.TimePickerDialog tpd, int index, boolean animateCircle, boolean delayLabelAnimate, boolean announce) {
        try {
            java.lang.reflect.Method method = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.class.getDeclaredMethod("setCurrentItemShowing", int.class, boolean.class, boolean.class, boolean.class);
            method.setAccessible(true);
            method.invoke(tpd, index, animateCircle, delayLabelAnimate, announce);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
