/*
 * One click listener with two behaviors chosen by action. With 0, host is an ExifEditorFragment
 * and its activity's back press runs. With any other value, host is a TimePickerDialog, which is
 * switched to item 1 through reflection and then vibrates.
 */
package app.exif;

import android.view.View;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarClickAction implements View.OnClickListener {

    /**
     * Must agree with host's real type, since onClick casts host by this value and a mismatch
     * throws ClassCastException.
     */
    public final int action;
    public final androidx.fragment.app.Fragment host;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ExifEditorFragment editor = (ExifEditorFragment) this.host;
                Intrinsics.checkNotNullParameter(editor, "this$0");
                ComponentActivity activity = editor.getActivity();
                // If getActivity() returns null, the click does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            default:
                com.wdullaer.materialdatetimepicker.time.TimePickerDialog timePicker = (com.wdullaer.materialdatetimepicker.time.TimePickerDialog) this.host;
                // Index 1 with animateCircle true, delayLabelAnimate false and announce true.
                setCurrentItemShowing(timePicker, 1, true, false, true);
                timePicker.tryVibrate();
                return;
        }
    }

    /** TimePickerDialog.setCurrentItemShowing, private to the library, reached as its own minute-label click reaches it. */
    private static void setCurrentItemShowing(com.wdullaer.materialdatetimepicker.time.TimePickerDialog timePicker, int index, boolean animateCircle, boolean delayLabelAnimate, boolean announce) {
        try {
            // The lookup needs these exact parameter types; if no such declared method exists, the
            // ReflectiveOperationException is rethrown as IllegalStateException when the click
            // happens.
            java.lang.reflect.Method method = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.class.getDeclaredMethod("setCurrentItemShowing", int.class, boolean.class, boolean.class, boolean.class);
            method.setAccessible(true);
            // The primitive arguments are boxed for invoke and unboxed again to match the int and
            // boolean parameters.
            method.invoke(timePicker, index, animateCircle, delayLabelAnimate, announce);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public ToolbarClickAction(int action, androidx.fragment.app.Fragment host) {
        this.action = action;
        this.host = host;
    }
}
