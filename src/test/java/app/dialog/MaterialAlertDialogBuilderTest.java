/*
 * Builds a dialog with the app's MaterialAlertDialogBuilder inside an activity using a Material
 * Components theme. It checks the title, the button labels, that the custom view sits in the
 * dialog window, the positive click callback, and the inset surface background.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialAlertDialogBuilderTest {

    public static AppCompatActivity materialActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the controller's activity before setup, so it is already in place
        // when onCreate runs.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar);
        return controller.setup().get();
    }

    /** The app's helper calls (settings, EXIF dialogs) and the builder calls (rename dialog). */
    @Test
    public void buildsMaterialDialogWithTitleButtonsAndInsetSurface() {
        AppCompatActivity activity = materialActivity();
        int[] clicked = {0};
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
        builder.setTitleText(com.fenletix.photos.R.string.app_name);
        builder.setMessageText(android.R.string.dialog_alert_title);
        builder.setOkButton((DialogInterface d, int which) -> clicked[0] = which);
        builder.setCancelButton();
        EditText input = new EditText(builder.getContext());
        // setView returns the same builder, so calls can be chained.
        assertSame(builder, builder.setView(input));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Idling lets the posted main-thread work from show() run before the views are looked up.
        ShadowLooper.idleMainLooper();

        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(com.fenletix.photos.R.string.app_name), title.getText().toString());
        // The labels are the English defaults, since setOkButton and setCancelButton take no text.
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // A root equal to the window's decor view shows that the EditText was placed inside the
        // dialog.
        assertSame(dialog.getWindow().getDecorView(), input.getRootView());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The listener stored which, so BUTTON_POSITIVE, which is -1, replaces the 0 the array
        // started with.
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);

        // Window background: the surface shape inset by the style's start/top/end/bottom insets.
        int start = activity.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_start);
        int top = activity.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_top);
        // The expected Rect reuses start for end and top for bottom, so the test relies on each
        // pair resolving to the same size.
        assertEquals(new Rect(start, top, start, top), builder.backgroundInsets);
        assertTrue(dialog.getWindow().getDecorView().getBackground() instanceof InsetDrawable);
        // The inset wraps a MaterialShapeDrawable, which is the shaped surface the builder gives
        // the window.
        assertTrue(((InsetDrawable) dialog.getWindow().getDecorView().getBackground()).getDrawable() instanceof MaterialShapeDrawable);
    }
}
