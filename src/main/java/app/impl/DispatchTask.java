/*
 * Runs one of three deferred jobs chosen by kind. Kind 0 posts a video command, kind 1 sends an
 * error message through the owner's manager, and other kinds resolve an app set ID. The app set ID
 * path reads and writes the SharedPreferences file "app_set_id_storage". It always completes the
 * TaskCompletionSource, with either an AppSetIdInfo or an AppSetException.
 */
package app.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

import appset.AppSetException;
import appset.AppSetIdHelper;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public DispatchTask(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                VideoCommandSink sink = (VideoCommandSink) arg1;
                Map params = (Map) arg2;
                sink.channel.post("pubVideoCmd", params);
                break;
            case 1:
                ErrorHolder holder = (ErrorHolder) arg1;
                Exception error = (Exception) arg2;
                Owner owner = holder.owner;
                // The message is created by the same manager that sends it, and the payload wraps
                // both the message and the exception.
                Manager manager = ((OwnerImpl) owner).host.manager;
                Message message = manager.createMessage();
                manager.send(message, 1030, new ErrorPayload(message, error));
                break;
            default:
                AppSetIdHelper helper = (AppSetIdHelper) arg1;
                final TaskCompletionSource callback = (TaskCompletionSource) arg2;
                String cached = helper.context
                        .getSharedPreferences("app_set_id_storage", 0)
                        .getString("app_set_id", null);
                // A missing last-used time reads as -1, which disables reuse of the cached ID.
                long lastUsed = helper.context
                        .getSharedPreferences("app_set_id_storage", 0)
                        .getLong("app_set_id_last_used_time", -1L);
                // For example, lastUsed 1,000 gives expiry 1,000 + 33,696,000,000 =
                // 33,696,001,000, and a call at time 2,000 reuses the cached ID. With lastUsed -1,
                // expiry is -1, every current time exceeds it, and a new ID is generated even if
                // one is cached.
                long expiry = lastUsed != -1L ? lastUsed + 33696000000L : -1L;
                String id;
                if (cached != null && System.currentTimeMillis() <= expiry) {
                    try {
                        // Validation runs before reuse; if it throws, the callback fails and no ID
                        // is returned.
                        AppSetIdHelper.validate(
                                helper.context);
                    } catch (AppSetException e) {
                        callback.setException(e);
                        return;
                    }
                    id = cached;
                } else {
                    // A new random UUID replaces the old ID. commit writes synchronously and
                    // reports failure as false, which is turned into an AppSetException.
                    cached = UUID.randomUUID().toString();
                    try {
                        Context context = helper.context;
                        if (!context
                                .getSharedPreferences("app_set_id_storage", 0)
                                .edit()
                                .putString("app_set_id", cached)
                                .commit()) {
                            String packageName =
                                    String.valueOf(context.getPackageName());
                            Log.e("AppSet", (packageName.length() != 0
                                    ? "Failed to store app set ID generated for App ".concat(packageName) :
                                    new String("Failed to store app set ID generated for App ")));
                            throw new AppSetException(
                                    "Failed to store the app set ID.");
                        }
                        // Validation comes after the ID is saved, so if it fails, the new ID
                        // remains stored without a creation time.
                        AppSetIdHelper.validate(context);
                        Context ctx = helper.context;
                        SharedPreferences sharedPreferences =
                                ctx.getSharedPreferences("app_set_id_storage", 0);
                        long currentTimeMillis =
                                System.currentTimeMillis();
                        // The creation time is written in a second commit; its failure is also
                        // logged and reported through the callback.
                        if (!sharedPreferences
                                .edit()
                                .putLong("app_set_id_creation_time", currentTimeMillis)
                                .commit()) {
                            String packageName =
                                    String.valueOf(ctx.getPackageName());
                            Log.e("AppSet",
                                    (packageName.length() != 0 ?
                                            "Failed to store app set ID creation time for App "
                                                    .concat(packageName) :
                                            new String(
                                                    "Failed to store app set ID creation time for App ")));
                            throw new AppSetException(
                                    "Failed to store the app set ID creation time.");
                        }
                        id = cached;
                    } catch (AppSetException e) {
                        callback.setException(e);
                        return;
                    }
                }
                // Success always reports the chosen ID with the fixed value 1 through setResult.
                AppSetIdInfo info = new AppSetIdInfo(id, 1);
                callback.setResult(info);
                break;
        }
    }
}
