package text.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceFontCallback;
import com.google.android.material.resources.TypefaceUtils;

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
   * #loadTypeface(Context)} or the asynchronous version {@link #loadTypefaceAsync(Context, TextAppearanceFontCallback)}.
   * For more details see {@link #updatePaint(Context, TextPaint, TextAppearanceFontCallback)}.
   */
  public final int fontResId;

  /**
   * Constructor that takes a style resource, and extracts properties like typeface, text size,
   * text color, etc.
   */
  public TextAppearance(Context context, int styleResId) {
    // The indexes below are positions in R.styleable.TextAppearance.
    TypedArray attributes =
        context.obtainStyledAttributes(styleResId, R.styleable.TextAppearance);
    fontSize = attributes.getDimension(R.styleable.TextAppearance_android_textSize, 0.0f);
    textColor = ThemeResourceUtils.resolveColorStateList(context, attributes, R.styleable.TextAppearance_android_textColor);
    ColorStateList unused = ThemeResourceUtils.resolveColorStateList(context, attributes, R.styleable.TextAppearance_android_textColorHint);
    unused = ThemeResourceUtils.resolveColorStateList(context, attributes, R.styleable.TextAppearance_android_textColorLink);

    textStyle = attributes.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
    // The default index 1 maps to SANS_SERIF in getSystemFontFamily.
    fontFamilyIndex = attributes.getInt(R.styleable.TextAppearance_android_typeface, 1);
    // The app fontFamily takes precedence over android:fontFamily when both are present.
    int fontFamilyAttr = attributes.hasValue(R.styleable.TextAppearance_fontFamily) ? R.styleable.TextAppearance_fontFamily : R.styleable.TextAppearance_android_fontFamily;
    fontResId = attributes.getResourceId(fontFamilyAttr, 0);
    fontFamilyName = attributes.getString(fontFamilyAttr);
    attributes.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

    shadowColor = ThemeResourceUtils.resolveColorStateList(context, attributes, R.styleable.TextAppearance_android_shadowColor);
    shadowDx = attributes.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f);
    shadowDy = attributes.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f);
    shadowRadius = attributes.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f);
    // The array must not be read after this; the next lookup gets a fresh one.
    attributes.recycle();

    // Letter spacing comes from a second attribute set, R.styleable.MaterialTextAppearance.
    attributes = context.obtainStyledAttributes(styleResId, R.styleable.MaterialTextAppearance);
    hasLetterSpacing = attributes.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
    letterSpacing = attributes.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0.0f);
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
        typeface = ResourcesCompat.getFont(context, fontResId);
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
  public final void loadTypefaceAsync(Context context, TextAppearanceFontCallback callbackIn) {
    final TextAppearanceFontCallback callback = callbackIn;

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
      callback.onFontRetrieved(typeface, true);
      return;
    }

    try {
      ResourcesCompat.FontCallback fontCallback =
          new ResourcesCompat.FontCallback() {
            @Override
            public final void onFontRetrieved(Typeface typeface) {
              TextAppearance.this.typeface = Typeface.create(typeface, textStyle);
              fontLoaded = true;
              callback.onFontRetrieved(TextAppearance.this.typeface, false);
            }

            @Override
            public final void onFontRetrievalFailed(int reason) {
              fontLoaded = true;
              callback.onFontRetrievalFailed(reason);
            }
          };

      if (context.isRestricted()) {
        // A restricted context hands -4 to the callback instead of loading.
        fontCallback.callbackFailAsync(FontsContractCompat.FontRequestCallback.FAIL_REASON_SECURITY_VIOLATION, null);
      } else {
        ResourcesCompat.getFont(context, fontResIdTmp, fontCallback, null);
      }
    } catch (Resources.NotFoundException e) {
      // Every failure marks loading done, so loadTypeface then returns the fallback without
      // retrying.
      fontLoaded = true;
      // Reason 1 means the resource is missing; -3 is any other error.
      callback.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
    } catch (Exception e) {
      Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
      fontLoaded = true;
      callback.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
    }
  }

  /**
   * Applies the typeface and the other attributes to the given {@link TextPaint}. When the font
   * resource isn't available synchronously, the fallback typeface is applied first and the font is
   * loaded asynchronously; the paint and the callback are updated once it arrives.
   */
  public final void updatePaint(Context context, TextPaint textPaint, TextAppearanceFontCallback callbackIn) {
    final TextAppearanceFontCallback callback = callbackIn;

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
        TypefaceUtils.maybeCopyWithFontWeightAdjustment(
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
   * True only when fontResId is set, the context is unrestricted, and the font is already
   * cached, so no callback is needed.
   */
  public final boolean hasFontResource(Context context) {
    Typeface tmp = null;

    int fontResIdTmp = fontResId;
    if (fontResIdTmp != 0) {
      if (!context.isRestricted()) {
        tmp = ResourcesCompat.getCachedFont(context, fontResIdTmp);
      }
    }
    return tmp != null;
  }

  /**
   * Calls {@link #updatePaint(Context, TextPaint, TextAppearanceFontCallback)} and then applies the text color and the
   * shadow to the paint.
   */
  public final void applyToPaintWithShadow(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
    updatePaint(context, textPaint, callback);

    ColorStateList textColorTmp = textColor;
    // 0xFF000000, which is opaque black, is used when no text color is set.
    int textColorCode = Color.BLACK;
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
