package text.appearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.fragment.app.x;

/**
 * Reapplies the async font to the paint, then forwards the result to the wrapped callback.
 */
public final class FallbackTypefaceCallback extends x {
  public final TextAppearance textAppearance;
  public final Context context;
  public final TextPaint textPaint;
  public final x callback;

  public FallbackTypefaceCallback(
          TextAppearance textAppearance,
          Context context,
          TextPaint textPaint,
          x callback) {
    this.textAppearance = textAppearance;
    this.context = context;
    this.textPaint = textPaint;
    this.callback = callback;
  }

  @Override
  public final void m(Typeface font, boolean fontResolvedSynchronously) {
    textAppearance.updateTextPaintMeasureState(context, textPaint, font);
    callback.m(font, fontResolvedSynchronously);
  }

  @Override
  public final void l(int reason) {
    // Failures are only forwarded, and the paint keeps the fallback typeface.
    callback.l(reason);
  }
}
