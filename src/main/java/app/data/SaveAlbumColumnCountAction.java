/*
 * Coroutine step that writes an album column count into a preferences editor. invoke(editor,
 * continuation) calls create, which builds a fresh copy carrying the same count with editor bound
 * to the given MutablePreferences. It then runs that copy's invokeSuspend, which stores the count
 * under ALBUM_COLUMN_COUNT_KEY and returns Unit.
 */
package app.data;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.fenletix.photos.common.data.SharedPrefs$saveAlbumColumnCount$2", f = "SharedPrefs.kt", l = {}, m = "invokeSuspend")
public final class SaveAlbumColumnCountAction extends SuspendLambda implements Function2<Object, Object, Object> {

        // Value copied into every instance made by create.
        public final int columnCount;

        public SaveAlbumColumnCountAction(int columnCount, Continuation<? super SaveAlbumColumnCountAction> continuation) {
            // Arity 2 matches the editor and continuation parameters of invoke.
            super(2, (Continuation) continuation);
            this.columnCount = columnCount;
        }

        @Override
        public final Object invoke(Object editor, Object continuation) {
            return ((SaveAlbumColumnCountAction) (Object) create((MutablePreferences) editor, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows when the incoming result is a failure, before any write.
            ResultKt.throwOnFailure(result);
            ((MutablePreferences) this.editor).set(SharedPrefsKt.ALBUM_COLUMN_COUNT_KEY, new Integer(this.columnCount));
            return Unit.INSTANCE;
        }

        // Set only by create; invokeSuspend casts it to MutablePreferences.
        public Object editor;

        @Override
        public final Continuation<Unit> create(Object editor, Continuation<?> continuation) {
            SaveAlbumColumnCountAction action = new SaveAlbumColumnCountAction(this.columnCount, (Continuation) continuation);
            action.editor = editor;
            return (Continuation<Unit>) (Continuation) action;
        }
    }
