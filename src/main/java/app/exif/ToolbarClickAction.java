package app.exif;

import android.view.View;

import androidx.activity.ComponentActivity;

import d8.i_2;

import java.util.List;

public final class ToolbarClickAction implements View.OnClickListener {

    public final int action;
    public final androidx.fragment.app.p host;

    @Override
    public final void onClick(View view) {
        // action decides the host type: 0 expects an ExifEditorFragment and any other value a time
        // picker. A mismatched pair fails the cast.
        switch (this.action) {
            case 0:
                ExifEditorFragment this$0 = (ExifEditorFragment) this.host;
                List<String> list = ExifEditorFragment.EXIF_TAGS;
                i_2.e(this$0, "this$0");
                ComponentActivity activity = this$0.P();
                // If P() returns null, the click does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            default:
                com.wdullaer.materialdatetimepicker.time.f_2 timePicker = (com.wdullaer.materialdatetimepicker.time.f_2) this.host;
                int i = com.wdullaer.materialdatetimepicker.time.f_2.u1;
                timePicker.V0(1, true, false, true);
                timePicker.a1();
                return;
        }
    }

    public ToolbarClickAction(int action, androidx.fragment.app.p host) {
        this.action = action;
        this.host = host;
    }
}
