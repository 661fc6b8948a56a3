/*
 * Reads, writes and invokes private BottomAppBar members by name through reflection, each helper
 * looking the member up on BottomAppBar itself and calling setAccessible before use. Any lookup or
 * access failure surfaces as an IllegalStateException whose message is the member's name.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the BottomAppBar members the listeners beside it use. Material 1.12 keeps them private
 * (modeAnimator, menuAnimator, pendingMenuResId, getFabTranslationX, translateActionMenuView) and
 * offers no public member that reads or sets them.
 */
final class BottomAppBarMembers {

    private BottomAppBarMembers() {
    }

    /**
     * Only members declared on BottomAppBar itself are found, not inherited ones; a primitive
     * field comes back boxed.
     */
    static Object get(BottomAppBar bottomAppBar, String name) {
        try {
            Field field = BottomAppBar.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(bottomAppBar);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    static void set(BottomAppBar bottomAppBar, String name, Object value) {
        try {
            Field field = BottomAppBar.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(bottomAppBar, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /**
     * types must match the declared parameter list exactly; a void method returns null.
     */
    static Object call(BottomAppBar bottomAppBar, String name, Class<?>[] types, Object... args) {
        try {
            Method method = BottomAppBar.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(bottomAppBar, args);
        } catch (ReflectiveOperationException e) {
            // An exception thrown inside the invoked method arrives wrapped in
            // InvocationTargetException, so it lands here too.
            throw new IllegalStateException(name, e);
        }
    }
}
