/*
 * Font callback that TextAppearance.updatePaint hands to loadTypefaceAsync: when the real font
 * arrives it applies it to the stored TextPaint before forwarding it to the caller's callback,
 * while failures are forwarded unchanged and leave the fallback typeface on the paint.
 */
package text.appearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FallbackTypefaceCallback extends TextAppearanceFontCallback {
  public final TextAppearance textAppearance;
  public final Context context;
  public final TextPaint textPaint;
  public final TextAppearanceFontCallback callback;

  public FallbackTypefaceCallback(
          TextAppearance textAppearance,
          Context context,
          TextPaint textPaint,
          TextAppearanceFontCallback callback) {
    this.textAppearance = textAppearance;
    this.context = context;
    this.textPaint = textPaint;
    this.callback = callback;
  }

  @Override
  public final void onFontRetrieved(Typeface font, boolean fontResolvedSynchronously) {
    // The paint is updated first, so the caller's callback already sees the measured state for the
    // new font.
    textAppearance.updateTextPaintMeasureState(context, textPaint, font);
    callback.onFontRetrieved(font, fontResolvedSynchronously);
  }

  @Override
  public final void onFontRetrievalFailed(int reason) {
    callback.onFontRetrievalFailed(reason);
  }
}
