/*
 * Static UI helpers: adding a media fragment with animations to the back stack, writing bytes as
 * an escaped string, picking a label for a media item's type, making the status bar transparent,
 * running a block and completing a job with its result, stretching an animator set to its longest
 * child, and finding a browser package with a Custom Tabs service. The only shared state is the
 * cached browser package name. getChromePackageName returns it at once while it is non-null and
 * recomputes it on every call while it is null.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

import app.media.MediaFragment;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import com.fenletix.photos.R;

import java.util.ArrayList;
import java.util.List;

import app.coroutines.ScopeJob;

import app.impl.ByteSequence;

import app.items.MediaItem;

import app.jobs.JobStates;

import app.mediatype.MediaTypes;

import app.result.FailedResult;

public final class CustomTabsHelperKt {

    public static void addFragment(AppCompatActivity activity, MediaFragment fragment, String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, so popping the back stack
        // shrinks the fragment out again.
        transaction.setCustomAnimations(R.anim.abc_grow_fade_in_from_bottom, R.anim.abc_fade_out,
                R.anim.abc_fade_in, R.anim.abc_shrink_fade_out_from_bottom);
        transaction.add(R.id.container, fragment, tag);
        // Add to the back stack without a name.
        if (!transaction.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.addToBackStack(null);
        // commit only schedules the transaction, so the fragment is not attached when this method
        // returns.
        transaction.commit();
    }

    /**
     * Cache for getChromePackageName; setting it back to null makes the next call query the
     * package manager again.
     */
    public static String chromePackageName = null;

    /**
     * Escapes each byte on its own: named escapes for control characters and quotes, printable
     * ASCII as is, and three octal digits for anything else. A zero byte becomes \000 and 27
     * becomes \033, since 27 >>> 6 is 0, (27 >>> 3) & 7 is 3 and 27 & 7 is 3. An empty sequence
     * gives an empty string.
     */
    public static String escapeString(final ByteSequence data) {
        final StringBuilder builder = new StringBuilder(data.size());
        for (int i = 0; i < data.size(); ++i) {
            final int c = data.byteAt(i);
            switch (c) {
                case 7: builder.append("\\a"); break;
                case '\b': builder.append("\\b"); break;
                case '\f': builder.append("\\f"); break;
                case '\n': builder.append("\\n"); break;
                case '\r': builder.append("\\r"); break;
                case '\t': builder.append("\\t"); break;
                case 11: builder.append("\\v"); break;
                case '\\': builder.append("\\\\"); break;
                case '\'': builder.append("\\'"); break;
                case '\"': builder.append("\\\""); break;
                default: {
                    // Printable ASCII is kept; everything else becomes a three-digit octal escape.
                    if (c >= 0x20 && c <= 0x7e) {
                        builder.append((char)c);
                    }
                    else {
                        builder.append("\\");
                        // The masks keep only nine bits, so 128 and a sign-extended -128 both come
                        // out as \200.
                        builder.append((char)('0' + ((c >>> 6) & 3)));
                        builder.append((char)('0' + ((c >>> 3) & 7)));
                        builder.append((char)('0' + (c & 7)));
                    }
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Tests the types in a fixed order, and the first match wins; any other MIME type, unknown
     * types included, gets the photo label.
     */
    public static String getMediaTypeLabel(MediaItem item, FragmentActivity context) {
        String string;
        if (MediaTypes.isSame(item.mimeType, MediaTypes.PHOTO)) {
            string = context.getString(R.string.photo);
        } else if (MediaTypes.isSame(item.mimeType, MediaTypes.VIDEO)) {
            string = context.getString(R.string.video);
        } else if (MediaTypes.isSame(item.mimeType, MediaTypes.GIF)) {
            string = context.getString(R.string.gif);
        } else if (MediaTypes.isSame(item.mimeType, MediaTypes.RAW_IMAGE)) {
            string = context.getString(R.string.raw_image);
        } else {
            string = context.getString(R.string.photo);
        }
        return string;
    }

    /** The viewer's name for getMediaTypeLabel. */
    public static String getType(MediaItem item, FragmentActivity context) {
        return getMediaTypeLabel(item, context);
    }

    public static final void makeStatusBarTransparent(AppCompatActivity activity) {
        // Below API 23 nothing changes, since the light status bar flag needs that level.
        if (Build.VERSION.SDK_INT >= 23) {
            // The status bar color only applies once the translucent flag is cleared and system
            // bar backgrounds are drawn by the window.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The layout flags let the content draw under the status bar, and the light flag makes
            // its icons dark.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(0);
        }
    }

    /**
     * Calls the block with value first and scope second; any throwable is wrapped in a
     * FailedResult instead of escaping.
     */
    public static Object runInContext(final ScopeJob scope, final ScopeJob value, final Function2 block) {
        Object result;
        try {
            result = block.invoke(value, scope);
        }
        catch (Throwable exception) {
            result = new FailedResult(exception, false);
        }
        // If the block suspended, or the job still waits for its children, the caller gets
        // COROUTINE_SUSPENDED.
        Object outcome = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result != outcome) {
            final Object state = scope.makeCompleting(result);
            if (state != JobStates.WAITING_FOR_CHILDREN) {
                if (state instanceof FailedResult) {
                    // A failed completion rethrows the stored cause as it is, checked exceptions
                    // included.
                    throw sneakyThrow(((FailedResult) state).cause);
                }
                outcome = JobStates.unbox(state);
            }
        }
        return outcome;
    }

    /**
     * Inserts, at index 0 of the caller's list, an animator that changes no value, with a duration
     * equal to the longest delay plus duration among the list's animators. Children of 300 ms
     * after a 100 ms delay and 350 ms with no delay give 400 ms. An empty list gets a 0 ms
     * animator.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, ArrayList animatorList) {
        int count = animatorList.size();
        long duration = 0;
        for (int i = 0; i < count; i++) {
            android.animation.Animator anim = (android.animation.Animator) animatorList.get(i);
            final long delay = anim.getStartDelay();
            duration = Math.max(duration, anim.getDuration() + delay);
        }
        android.animation.Animator durationAnimator = ValueAnimator.ofInt(0, 0);
        durationAnimator.setDuration(duration);
        animatorList.add(0, durationAnimator);
        animatorSet.playTogether(animatorList);
    }

    public static String getChromePackageName(Context context) {
        if (chromePackageName != null) {
            return chromePackageName;
        }
        final PackageManager pm = context.getPackageManager();
        // Any http VIEW intent finds the activities that can browse the web.
        final Intent activityIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
        final ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0);
        String defaultViewHandlerPackageName = null;
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
        }
        final List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
        final ArrayList<String> packagesSupportingCustomTabs = new ArrayList<String>();
        for (final ResolveInfo info : resolvedActivityList) {
            final Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            // Only packages that also resolve a Custom Tabs service are kept. A package matched by
            // several activities is added more than once.
            if (pm.resolveService(serviceIntent, 0) == null) {
                continue;
            }
            packagesSupportingCustomTabs.add(info.activityInfo.packageName);
        }
        // With no candidates the cache stays null. With one candidate, that package is used.
        if (packagesSupportingCustomTabs.isEmpty()) {
            chromePackageName = null;
        }
        else if (packagesSupportingCustomTabs.size() == 1) {
            chromePackageName = packagesSupportingCustomTabs.get(0);
        }
        else {
            boolean hasSpecializedHandler = false;
            if (!TextUtils.isEmpty(defaultViewHandlerPackageName)) {
                try {
                    // A handler whose filter declares data authorities and paths is specialized for certain URLs.
                    final List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(activityIntent, PackageManager.GET_RESOLVED_FILTER);
                    if (handlers != null && handlers.size() != 0) {
                        for (final ResolveInfo handler : handlers) {
                            final IntentFilter filter = handler.filter;
                            if (filter != null && filter.countDataAuthorities() != 0
                                    && filter.countDataPaths() != 0 && handler.activityInfo != null) {
                                hasSpecializedHandler = true;
                                break;
                            }
                        }
                    }
                }
                catch (RuntimeException e) {
                    // On failure the flag stays false, so the default handler can still be chosen.
                    Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
                }
            }
            // The known Chrome packages are tried in a fixed order, stable before beta before dev.
            // If none is present, the result stays null.
            if (TextUtils.isEmpty(defaultViewHandlerPackageName) || hasSpecializedHandler || !packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
                if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                    chromePackageName = "com.android.chrome";
                }
                else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                    chromePackageName = "com.chrome.beta";
                }
                else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                    chromePackageName = "com.chrome.dev";
                }
                else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                    chromePackageName = "com.google.android.apps.chrome";
                }
            }
            else {
                // The default handler wins when it supports Custom Tabs and no specialized handler
                // was found.
                chromePackageName = defaultViewHandlerPackageName;
            }
        }
        return chromePackageName;
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
