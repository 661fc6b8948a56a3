/*
 * invoke(editor, continuation) calls create, which copies the flag into a new instance bound to
 * the given editor. invoke then runs that instance's invokeSuspend with Unit. It writes the
 * boolean and finishes with Unit, without suspending.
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
 * Coroutine step that stores the auto-mute flag in the preferences editor under AUTO_MUTE_KEY.
 */
@DebugMetadata(c = "com.fenletix.photos.common.data.SharedPrefs$saveAutoMute$2", f = "SharedPrefs.kt", l = {}, m = "invokeSuspend")
public final class SaveAutoMuteAction extends SuspendLambda implements Function2<Object, Object, Object> {

        // Carried unchanged into each copy that create makes.
        public final boolean autoMute;

        public SaveAutoMuteAction(boolean autoMute, Continuation<? super SaveAutoMuteAction> continuation) {
            // The value 2 is the number of parameters invoke takes.
            super(2, (Continuation) continuation);
            this.autoMute = autoMute;
        }

        @Override
        public final Object invoke(Object editor, Object continuation) {
            // Each call works on a fresh instance, so the same action can be invoked again with
            // another editor.
            return ((SaveAutoMuteAction) (Object) create((MutablePreferences) editor, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // A failed result is rethrown here and the editor is left untouched.
            ResultKt.throwOnFailure(result);
            ((MutablePreferences) this.editor).set(SharedPrefsKt.AUTO_MUTE_KEY, this.autoMute);
            return Unit.INSTANCE;
        }

        // Assigned in create before invokeSuspend reads it; it stays null on an instance that
        // create did not produce.
        public Object editor;

        @Override
        public final Continuation<Unit> create(Object editor, Continuation<?> continuation) {
            SaveAutoMuteAction action = new SaveAutoMuteAction(this.autoMute, (Continuation) continuation);
            action.editor = editor;
            return (Continuation<Unit>) (Continuation) action;
        }
    }
