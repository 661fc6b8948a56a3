/*
 * invoke(editor, continuation) hands the editor to create. create returns a new instance with the
 * same flag and that editor attached. invoke then calls invokeSuspend with Unit, which stores the
 * boolean under the remove-ads key and completes at once with Unit.
 */
package app.data;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine step that stores the remove-ads flag in the preferences editor under IS_REMOVE_ADS_KEY.
 */
@DebugMetadata(c = "com.fenletix.photos.common.data.SharedPrefs$saveIsRemoveAds$2", f = "SharedPrefs.kt", l = {}, m = "invokeSuspend")
public final class SaveIsRemoveAdsAction extends SuspendLambda implements Function2<Object, Object, Object> {

        // Copied into each instance created by create.
        public final boolean isRemoveAds;

        public SaveIsRemoveAdsAction(boolean isRemoveAds, Continuation<? super SaveIsRemoveAdsAction> continuation) {
            // The value 2 matches invoke's editor and continuation parameters.
            super(2, (Continuation) continuation);
            this.isRemoveAds = isRemoveAds;
        }

        @Override
        public final Object invoke(Object editor, Object continuation) {
            // Each call uses a fresh instance, so this object keeps no editor of its own.
            return ((SaveIsRemoveAdsAction) (Object) create((MutablePreferences) editor, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows a failed result before the write.
            ResultKt.throwOnFailure(result);
            ((MutablePreferences) this.editor).set(SharedPrefsKt.IS_REMOVE_ADS_KEY, this.isRemoveAds);
            return Unit.INSTANCE;
        }

        // Set by create; invokeSuspend casts it to MutablePreferences.
        public Object editor;

        @Override
        public final Continuation<Unit> create(Object editor, Continuation<?> continuation) {
            SaveIsRemoveAdsAction action = new SaveIsRemoveAdsAction(this.isRemoveAds, (Continuation) continuation);
            action.editor = editor;
            return (Continuation<Unit>) (Continuation) action;
        }
    }
