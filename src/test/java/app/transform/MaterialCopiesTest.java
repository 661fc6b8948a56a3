/*
 * Each test runs a component from the app packages the way the Material library calls it. The
 * result is compared with Material's own output or with values worked out here. The five areas
 * covered are text styling on a paint, a shape outline, a drawable's state-dependent drawing,
 * theme overlay wrapping, and the bottom bar's hidden-FAB listener. Native graphics mode makes
 * Path, Region and Bitmap do real work, which the region and pixel assertions depend on.
 */
package app.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.bottombar.BottomAppBarFabListener;
import app.dialog.MaterialAlertDialogBuilderTest;
import app.drawable.MaterialShapeDrawable;
import app.ui.theme.ThemeOverlayHelper;
import text.appearance.TextAppearance;
import text.appearance.TypefaceCallbackImpl;

/** The Material library copies, each driven the way the library code calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialCopiesTest {

    @Test
    public void textAppearanceAppliesMaterialStyleToPaint() {
        Context context = MaterialAlertDialogBuilderTest.materialActivity();
        TextAppearance appearance = new TextAppearance(context, R.style.TextAppearance_MaterialComponents_Overline);
        // A one-element array lets the lambda record the typeface the callback receives.
        Typeface[] applied = {null};
        TextPaint paint = new TextPaint();
        appearance.applyToPaintWithShadow(context, paint, new TypefaceCallbackImpl(font -> applied[0] = font, Typeface.DEFAULT));

        // The expected size is 10sp converted with the test context's display metrics, rather than
        // a fixed pixel count.
        float tenSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics());
        assertEquals(tenSp, paint.getTextSize(), 0.01f);
        assertEquals(0.1667f, paint.getLetterSpacing(), 0.001f);
        // The expected colour comes from Material's own TextAppearance reading the same style, so
        // a different theme does not break the test.
        int materialColor = new com.google.android.material.resources.TextAppearance(context, R.style.TextAppearance_MaterialComponents_Overline)
                .getTextColor().getDefaultColor();
        assertEquals(materialColor, paint.getColor());
        // The callback and the paint must both get the very typeface object the appearance holds.
        assertSame(appearance.typeface, applied[0]);
        assertSame(appearance.typeface, paint.getTypeface());
    }

    /** Mixed corners, so a corner or edge taken for the wrong index changes the outline. */
    @Test
    public void shapePathMatchesMaterialsPathProvider() {
        // The corners are a cut of 20 at top-left, rounded 30 at top-right and a cut of 10 at
        // bottom-left. Bottom-right keeps the builder's default.
        ShapeAppearanceModel model = ShapeAppearanceModel.builder()
                .setTopLeftCorner(new CutCornerTreatment()).setTopLeftCornerSize(20)
                .setTopRightCorner(CornerFamily.ROUNDED, 30)
                .setBottomLeftCorner(CornerFamily.CUT, 10)
                .build();
        RectF bounds = new RectF(0, 0, 100, 80);
        Path copy = new Path();
        new RoundedShapePathBuilder().buildShapePath(model, 1f, bounds, null, copy);
        Path real = new Path();
        new ShapeAppearancePathProvider().calculatePath(model, 1f, bounds, real);

        // The clip reaches 10 px past the 100 × 80 bounds on every side, so the whole outline fits
        // inside it.
        Region clip = new Region(-10, -10, 110, 90);
        Region copyRegion = new Region();
        copyRegion.setPath(copy, clip);
        Region realRegion = new Region();
        realRegion.setPath(real, clip);
        assertFalse(copyRegion.isEmpty());
        // For the 20-px cut, (4, 12) gives 4 + 12 = 16 < 20 and falls in the removed triangle.
        // (12, 12) gives 24 and stays inside.
        assertFalse(copyRegion.contains(4, 12)); // cut off by the top-left cut corner
        assertTrue(copyRegion.contains(12, 12));
        // No treatment is set for the bottom-right corner, so its corner point stays filled.
        assertTrue(copyRegion.contains(98, 78)); // square bottom-right
        // XOR keeps only the area where the outlines differ. op returns whether that area is
        // non-empty, so false means the two outlines match.
        assertFalse(copyRegion.op(realRegion, Region.Op.XOR)); // the same outline as Material's own
    }

    @Test
    public void rippleCompatDrawsOnlyWhenPressed() {
        MaterialShapeDrawable ripple = new MaterialShapeDrawable(ShapeAppearanceModel.builder().build());
        // Red is set as the tint before drawing, so a drawn pixel has a known colour to compare
        // against.
        ripple.setTint(Color.RED);
        ripple.mutate();
        ripple.setBounds(0, 0, 10, 10);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);

        // In the enabled-only state nothing is drawn, so the centre pixel stays transparent.
        ripple.setState(new int[]{android.R.attr.state_enabled});
        ripple.draw(new Canvas(bitmap));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 5));

        // setState reports true because adding the pressed state changes what is drawn.
        assertTrue(ripple.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}));
        ripple.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(5, 5));
    }

    @Test
    public void themeOverlayWrapsOnceWithTheStylesOverlay() {
        Context context = MaterialAlertDialogBuilderTest.materialActivity();
        Context wrapped = ThemeOverlayHelper.applyThemeOverlay(context, null, 0, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox);
        // The outlined-box widget style yields its matching overlay theme.
        assertEquals(R.style.ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox, ((ContextThemeWrapper) wrapped).getThemeResId());
        // Wrapping an already wrapped context returns it unchanged, so the overlay is applied only
        // once.
        assertSame(wrapped, ThemeOverlayHelper.applyThemeOverlay(wrapped, null, 0, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox));
        // A style that yields no overlay here returns the original context itself.
        assertSame(context, ThemeOverlayHelper.applyThemeOverlay(context, null, 0, R.style.TextAppearance_MaterialComponents_Overline));
    }

    @Test
    public void fabListenerMovesHiddenFabToTheEndAndShowsIt() throws Exception {
        Context context = MaterialAlertDialogBuilderTest.materialActivity();
        FrameLayout parent = new FrameLayout(context);
        BottomAppBar bar = new BottomAppBar(context);
        FloatingActionButton fab = new FloatingActionButton(context);
        parent.addView(bar);
        parent.addView(fab);
        // Exact measure and layout give the bar a width of 1000, which the end-aligned offset is
        // computed from.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1000, 200);
        // INVISIBLE stands in for a FAB that has just been hidden.
        fab.setVisibility(View.INVISIBLE);

        new BottomAppBarFabListener(bar, BottomAppBar.FAB_ALIGNMENT_MODE_END).onHidden(fab);
        // Idling lets any work the listener posted to the main looper finish before the checks.
        ShadowLooper.idleMainLooper();
        // The expected offset is taken from BottomAppBar's private getFabTranslationX, so the
        // check follows the library's own arithmetic.
        Method endOffset = BottomAppBar.class.getDeclaredMethod("getFabTranslationX", int.class);
        endOffset.setAccessible(true);
        assertEquals((float) endOffset.invoke(bar, BottomAppBar.FAB_ALIGNMENT_MODE_END), fab.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, fab.getVisibility());
        // Centre alignment sets the translation back to 0 without needing a looper idle.
        new BottomAppBarFabListener(bar, BottomAppBar.FAB_ALIGNMENT_MODE_CENTER).onHidden(fab);
        assertEquals(0f, fab.getTranslationX(), 0f);
    }
}
