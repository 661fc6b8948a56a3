/*
 * Coroutine step that stores an int coin count under REMOVE_ADS_COINS_KEY. invoke calls create,
 * which produces a new instance with the same count and the given editor. invoke then runs that
 * instance's invokeSuspend. The count is boxed as an Integer for the write, and the step completes
 * with Unit without suspending.
 */
package app.data;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.fenletix.photos.common.data.SharedPrefs$saveRemoveAdsCoins$2", f = "SharedPrefs.kt", l = {}, m = "invokeSuspend")
public final class SaveRemoveAdsCoinsAction extends SuspendLambda implements Function2<Object, Object, Object> {

        // Copied into every instance made by create.
        public final int coins;

        public SaveRemoveAdsCoinsAction(int coins, Continuation<? super SaveRemoveAdsCoinsAction> continuation) {
            // Arity 2 is the number of arguments invoke takes.
            super(2, (Continuation) continuation);
            this.coins = coins;
        }

        @Override
        public final Object invoke(Object editor, Object continuation) {
            return ((SaveRemoveAdsCoinsAction) (Object) create((MutablePreferences) editor, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // A failure result is rethrown before the editor is touched.
            ResultKt.throwOnFailure(result);
            ((MutablePreferences) this.editor).set(SharedPrefsKt.REMOVE_ADS_COINS_KEY, new Integer(this.coins));
            return Unit.INSTANCE;
        }

        // Assigned by create just before invokeSuspend uses it.
        public Object editor;

        @Override
        public final Continuation<Unit> create(Object editor, Continuation<?> continuation) {
            SaveRemoveAdsCoinsAction action = new SaveRemoveAdsCoinsAction(this.coins, (Continuation) continuation);
            action.editor = editor;
            return (Continuation<Unit>) (Continuation) action;
        }
    }
