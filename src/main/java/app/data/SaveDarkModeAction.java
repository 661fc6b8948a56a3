/*
 * Coroutine step that stores an int dark-mode value under DARK_MODE_KEY. invoke passes the editor
 * to create, which makes a new instance carrying the same value with that editor attached. invoke
 * then runs that instance's invokeSuspend, which boxes the int as an Integer for the preference
 * write and returns Unit.
 */
package app.data;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.fenletix.photos.common.data.SharedPrefs$saveDarkMode$2", f = "SharedPrefs.kt", l = {}, m = "invokeSuspend")
public final class SaveDarkModeAction extends SuspendLambda implements Function2<Object, Object, Object> {

        // Copied into each instance produced by create.
        public final int darkMode;

        public SaveDarkModeAction(int darkMode, Continuation<? super SaveDarkModeAction> continuation) {
            // Arity 2 is the count of invoke's parameters.
            super(2, (Continuation) continuation);
            this.darkMode = darkMode;
        }

        @Override
        public final Object invoke(Object editor, Object continuation) {
            return ((SaveDarkModeAction) (Object) create((MutablePreferences) editor, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // A failure result is rethrown here, so nothing is written.
            ResultKt.throwOnFailure(result);
            ((MutablePreferences) this.editor).set(SharedPrefsKt.DARK_MODE_KEY, new Integer(this.darkMode));
            return Unit.INSTANCE;
        }

        // Only create assigns it, right before invokeSuspend runs.
        public Object editor;

        @Override
        public final Continuation<Unit> create(Object editor, Continuation<?> continuation) {
            SaveDarkModeAction action = new SaveDarkModeAction(this.darkMode, (Continuation) continuation);
            action.editor = editor;
            return (Continuation<Unit>) (Continuation) action;
        }
    }
