/*
 * Turns dark status-bar icons on or off through reflection, using one of two vendor-specific
 * routes. One route reads a flag constant from a vendor LayoutParams class and passes it to a
 * vendor setExtraFlags method on the Window. The other flips a bit in a vendor int field of the
 * window's LayoutParams and writes the params back. Both catch every Exception, so on a device
 * without these classes, fields or methods the call has no effect.
 */
package ads.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通过反射在 MIUI 与 Meizu 系统上切换状态栏深色图标模式。
 */
public final class StatusBarDarkModeHelper {

    public static void setMiuiDarkStatusBar(Activity activity, boolean darkMode) {
        Window window = activity.getWindow();
        Class<?> windowClass = window.getClass();
        try {
            Class<?> clazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so getInt ignores its argument.
            int darkModeFlag = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(clazz);
            Method method = windowClass.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is always the flag. The first is the flag to turn dark mode on,
            // or 0 to turn it off.
            method.invoke(activity.getWindow(), darkMode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void setMeizuDarkStatusBar(Activity activity, boolean darkFont) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // Static field, read with a null receiver.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only this bit changes. For example, with bit 0b0001 and value 0b0100, setting gives
            // 0b0101 and clearing gives 0b0100.
            if (darkFont) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Writes the changed params back to the window so that the new flag value reaches it.
            window.setAttributes(lp);
        } catch (Exception e) {
            // ignore
        }
    }
}
