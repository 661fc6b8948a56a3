package album;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * One listener serves two hosts, chosen by kind: 0 needs an AlbumFragment host and any other value
 * an f_2 host. A mismatched host throws ClassCastException on click.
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
                com.wdullaer.materialdatetimepicker.time.f_2 tpd = (com.wdullaer.materialdatetimepicker.time.f_2) host;
                tpd.V0(2, true, false, true);
                tpd.a1();
                break;
        }
    }
}
