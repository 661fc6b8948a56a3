package text.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.fragment.app.x;

import c0.g_2;

import text.appearance.f_2;

/**
 * Represents a specific text appearance and applies its typeface, text size, color and shadow to
 * a {@link TextPaint}.
 */
public final class TextAppearance {

  /** The font resolved from {@link #fontResId} or the fallback family. */
  public Typeface typeface;

  /**
   * Set after any finished attempt, successful or not. Later loads return typeface as it is.
   */
  public boolean fontLoaded = false;

  /** The text size. */
  public float fontSize;

  /** The text color. */
  public ColorStateList textColor;

  /** The shadow color. */
  public final ColorStateList shadowColor;

  /** The shadow dx. */
  public final float shadowDx;

  /** The shadow dy. */
  public final float shadowDy;

  /** The shadow radius. */
  public final float shadowRadius;

  /** Whether a letter spacing is set. */
  public final boolean hasLetterSpacing;

  /**
   * Applied to the paint only when hasLetterSpacing is true.
   */
  public final float letterSpacing;

  /** The typeface style. */
  public final int textStyle;

  /** The integer index for the system font family. */
  public final int fontFamilyIndex;

  /** The font family name. */
  public final String fontFamilyName;

  /**
   * The id of the font resource. The typeface may need to be loaded and can be done via {@link
   * #loadTypeface(Context)} or the asynchronous version {@link #loadTypefaceAsync(Context, x)}.
   * For more details see {@link #updatePaint(Context, TextPaint, x)}.
   */
  public final int fontResId;

  /**
   * Constructor that takes a style resource, and extracts properties like typeface, text size,
   * text color, etc.
   */
  public TextAppearance(Context context, int styleResId) {
    // The indexes below are positions in e.b_2.n0 and must match its order.
    TypedArray attributes =
        context.obtainStyledAttributes(styleResId, e.b_2.n0);
    fontSize = attributes.getDimension(0, 0.0f);
    textColor = ThemeResourceUtils.resolveColorStateList(context, attributes, 3);
    ColorStateList unused = ThemeResourceUtils.resolveColorStateList(context, attributes, 4);
    unused = ThemeResourceUtils.resolveColorStateList(context, attributes, 5);

    textStyle = attributes.getInt(2, Typeface.NORMAL);
    // The default index 1 maps to SANS_SERIF in getSystemFontFamily.
    fontFamilyIndex = attributes.getInt(1, 1);
    // Index 12 takes precedence over 10 when both are present.
    int fontFamilyAttr = attributes.hasValue(12) ? 12 : 10;
    fontResId = attributes.getResourceId(fontFamilyAttr, 0);
    fontFamilyName = attributes.getString(fontFamilyAttr);
    attributes.getBoolean(14, false);

    shadowColor = ThemeResourceUtils.resolveColorStateList(context, attributes, 6);
    shadowDx = attributes.getFloat(7, 0.0f);
    shadowDy = attributes.getFloat(8, 0.0f);
    shadowRadius = attributes.getFloat(9, 0.0f);
    // The array must not be read after this; the next lookup gets a fresh one.
    attributes.recycle();

    // Letter spacing comes from a second attribute set, e.b_2.g0, at index 0.
    attributes = context.obtainStyledAttributes(styleResId, e.b_2.g0);
    hasLetterSpacing = attributes.hasValue(0);
    letterSpacing = attributes.getFloat(0, 0.0f);
    attributes.recycle();
  }

  /**
   * Returns the typeface from {@link #fontResId}, loading it synchronously once and falling back
   * to the font family name or index when it can't be loaded.
   */
  public final Typeface loadTypeface(Context context) {
    // The result is cached after the first attempt, even when that attempt fell back.
    if (fontLoaded) {
      return typeface;
    }

    // A restricted context never loads the resource and gets only the fallback.
    if (!context.isRestricted()) {
      try {
        typeface = g_2.a(context, fontResId);
        if (typeface != null) {
          // Reapplies textStyle to the loaded font.
          typeface = Typeface.create(typeface, textStyle);
        }
      } catch (UnsupportedOperationException | Resources.NotFoundException e) {
        // The fallback below is used instead.
      } catch (Exception e) {
        Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
      }
    }
    // Runs even on success. It fills typeface only while typeface is still null.
    resolveFallbackTypeface();
    fontLoaded = true;
    return typeface;
  }

  /**
   * Loads the {@link Typeface} from {@link #fontResId} and reports it to the callback. The
   * appropriate callback is notified based on whether the font was fetched synchronously,
   * asynchronously, or had an error.
   */
  public final void loadTypefaceAsync(Context context, x callbackIn) {
    final x callback = callbackIn;

    // Sets typeface either way, so the callback never sees a missing font before the async load.
    if (hasFontResource(context)) {
      loadTypeface(context);
    } else {
      resolveFallbackTypeface();
    }

    int fontResIdTmp = fontResId;
    if (fontResIdTmp == 0) { // Only return early if this was never set to begin with.
      fontLoaded = true;
    }

    // Reports right away with fromCache true. A set fontResId whose font was not available stays
    // unloaded and continues to the async path.
    if (fontLoaded) {
      callback.m(typeface, true);
      return;
    }

    try {
      g_2.e_2 fontCallback =
          new g_2.e_2() {
            @Override
            public final void d(Typeface typeface) {
              TextAppearance.this.typeface = Typeface.create(typeface, textStyle);
              fontLoaded = true;
              callback.m(TextAppearance.this.typeface, false);
            }

            @Override
            public final void c(int reason) {
              fontLoaded = true;
              callback.l(reason);
            }
          };

      ThreadLocal<TypedValue> typedValueCache = g_2.a;
      if (context.isRestricted()) {
        // A restricted context hands -4 to the callback instead of loading.
        fontCallback.a(-4);
      } else {
        g_2.b(context, fontResIdTmp, new TypedValue(), 0, fontCallback, false, false);
      }
    } catch (Resources.NotFoundException e) {
      // Every failure marks loading done, so loadTypeface then returns the fallback without
      // retrying.
      fontLoaded = true;
      // Reason 1 means the resource is missing; -3 is any other error.
      callback.l(1);
    } catch (Exception e) {
      Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
      fontLoaded = true;
      callback.l(-3);
    }
  }

  /**
   * Applies the typeface and the other attributes to the given {@link TextPaint}. When the font
   * resource isn't available synchronously, the fallback typeface is applied first and the font is
   * loaded asynchronously; the paint and the callback are updated once it arrives.
   */
  public final void updatePaint(Context context, TextPaint textPaint, x callbackIn) {
    final x callback = callbackIn;

    if (hasFontResource(context)) {
      // The font is available now, so it is applied directly and no async load starts.
      updateTextPaintMeasureState(context, textPaint, loadTypeface(context));
    } else {
      // The fallback is applied first so text measures at once. FallbackTypefaceCallback swaps in
      // the real font when it arrives.
      resolveFallbackTypeface();
      updateTextPaintMeasureState(context, textPaint, typeface);
      loadTypefaceAsync(
          context,
          new FallbackTypefaceCallback(this, context, textPaint, callback));
    }
  }

  /** Sets the typeface, faked style, text size and letter spacing on the given paint. */
  public final void updateTextPaintMeasureState(
      Context context, TextPaint textPaint, Typeface typefaceToApply) {
    // Use the configuration-adjusted typeface when there is one
    Typeface keyedTypeface =
        f_2.a(
            context.getResources().getConfiguration(),
            typefaceToApply);
    if (keyedTypeface != null) {
      typefaceToApply = keyedTypeface;
    }

    textPaint.setTypeface(typefaceToApply);

    // Fake the style bits the typeface itself lacks
    int typefaceStyle = textStyle & ~typefaceToApply.getStyle();
    // For example, BOLD_ITALIC (3) on a BOLD font (1) leaves ITALIC (2), so only the skew is
    // faked.
    textPaint.setFakeBoldText((typefaceStyle & Typeface.BOLD) != 0);
    textPaint.setTextSkewX((typefaceStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);

    textPaint.setTextSize(fontSize);
    // Without a letter spacing in the style, the paint keeps its current spacing.
    if (hasLetterSpacing) {
      textPaint.setLetterSpacing(letterSpacing);
    }
  }

  /**
   * Resolves a fallback typeface for use when no {@link Typeface} exists yet: first from {@link
   * #fontFamilyName}, then from {@link #fontFamilyIndex}.
   */
  public final void resolveFallbackTypeface() {
    // Does nothing when a typeface already exists.
    if (typeface == null) {
      String familyName = fontFamilyName;
      if (familyName != null) {
        typeface = Typeface.create(familyName, textStyle);
      }
    }

    if (typeface == null) {
      typeface = getSystemFontFamily();
      // The system family gets textStyle, just like the named family does.
      typeface = Typeface.create(typeface, textStyle);
    }
  }

  private Typeface getSystemFontFamily() {
    switch (fontFamilyIndex) {
      case 1:
        return Typeface.SANS_SERIF;
      case 2:
        return Typeface.SERIF;
      case 3:
        return Typeface.MONOSPACE;
      // Index 0 and any unknown index use DEFAULT.
      default:
        return Typeface.DEFAULT;
    }
  }

  /**
   * True only when fontResId is set, the context is unrestricted, and g_2.b returns a font with no
   * callback.
   */
  public final boolean hasFontResource(Context context) {
    Typeface tmp = null;

    int fontResIdTmp = fontResId;
    if (fontResIdTmp != 0) {
      ThreadLocal<TypedValue> typedValueCache = g_2.a;
      if (!context.isRestricted()) {
        tmp = g_2.b(context, fontResIdTmp, new TypedValue(), Typeface.NORMAL, null, false, true);
      }
    }
    return tmp != null;
  }

  /**
   * Calls {@link #updatePaint(Context, TextPaint, x)} and then applies the text color and the
   * shadow to the paint.
   */
  public final void applyToPaintWithShadow(Context context, TextPaint textPaint, x callback) {
    updatePaint(context, textPaint, callback);

    ColorStateList textColorTmp = textColor;
    // 0xFF000000, which is opaque black, is used when no text color is set.
    int textColorCode = -16777216;
    if (textColorTmp != null) {
      // Picks the color for the paint's current drawableState, or the default color if that state
      // has none.
      textColorCode =
          textColorTmp.getColorForState(textPaint.drawableState, textColorTmp.getDefaultColor());
    }
    textPaint.setColor(textColorCode);

    float shadowRadiusTmp = shadowRadius;
    float shadowDxTmp = shadowDx;
    float shadowDyTmp = shadowDy;
    ColorStateList shadowColorTmp = shadowColor;
    // Color 0 is fully transparent, so no shadow shows when shadowColor is unset.
    int shadowColorCode = 0;
    if (shadowColorTmp != null) {
      shadowColorCode =
          shadowColorTmp.getColorForState(
              textPaint.drawableState, shadowColorTmp.getDefaultColor());
    }
    textPaint.setShadowLayer(shadowRadiusTmp, shadowDxTmp, shadowDyTmp, shadowColorCode);
  }
}
