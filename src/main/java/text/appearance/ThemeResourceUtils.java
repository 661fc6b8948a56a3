package text.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

public final class ThemeResourceUtils {

  /**
   * Resolves a {@link ColorStateList} from the attribute at {@code id}, loading it from its
   * resource id when there is one and otherwise reading it from the array directly.
   */
  public static ColorStateList resolveColorStateList(Context ctx, TypedArray attributes, int id) {
    if (attributes.hasValue(id)) {
      int resourceId = attributes.getResourceId(id, 0);
      // Zero means there is no resource reference, so the array's own value is read instead.
      if (resourceId != 0) {
        ColorStateList stateList = AppCompatResources.getColorStateList(ctx, resourceId);
        // A null load also falls through to the array's value.
        if (stateList != null) {
          return stateList;
        }
      }
    }
    return attributes.getColorStateList(id);
  }

  /**
   * Resolves a {@link ColorStateList} from the attribute at {@code id}, loading it from its
   * resource id when there is one and otherwise reading it from the array directly.
   */
  public static ColorStateList resolveColorStateListFromAppCompat(Context ctx, TintTypedArray attributes, int id) {
    if (attributes.hasValue(id)) {
      int resourceId = attributes.getResourceId(id, 0);
      if (resourceId != 0) {
        ColorStateList stateList = AppCompatResources.getColorStateList(ctx, resourceId);
        if (stateList != null) {
          return stateList;
        }
      }
    }
    return attributes.getColorStateList(id);
  }

  /**
   * Uses the same order as the color lookup: the resource id first, then the array's drawable.
   */
  public static Drawable resolveDrawable(Context ctx, TypedArray attributes, int id) {
    if (attributes.hasValue(id)) {
      int resourceId = attributes.getResourceId(id, 0);
      if (resourceId != 0) {
        Drawable d = AppCompatResources.getDrawable(ctx, resourceId);
        if (d != null) {
          return d;
        }
      }
    }
    return attributes.getDrawable(id);
  }

  public static boolean isLargeFontScale(Context ctx) {
    // The scale counts as large at 130% or more: 1.3 is large, 1.15 is not.
    return ctx.getResources().getConfiguration().fontScale >= 1.3f;
  }

}
