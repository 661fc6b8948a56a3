package app.data;

import androidx.lifecycle.p0_2;

/**
 * Coroutine step that stores the album column count, boxed as an Integer, in the preferences
 * editor.
 */
@x7.e_2(c = "com.fenletix.photos.common.data.SharedPrefs$saveAlbumColumnCount$2", f = "SharedPrefs.kt", l = {}, m = "invokeSuspend")
public final class SaveAlbumColumnCountAction extends x7.g_2 implements c8.p {

        public final int columnCount;

        public SaveAlbumColumnCountAction(int columnCount, v7.d_2<? super SaveAlbumColumnCountAction> continuation) {
            super(2, (v7.d_2) continuation);
            this.columnCount = columnCount;
        }

        // Binds a fresh copy to the editor and runs it right away.
        @Override
        public final Object g(Object editor, Object continuation) {
            return ((SaveAlbumColumnCountAction) (Object) a((x0.a_2) editor, (v7.d_2) continuation)).n(t7.i_2.a);
        }

        @Override
        public final Object n(Object result) {
            p0_2.b(result);
            ((x0.a_2) this.editor).d(com.bumptech.glide.manager.g_2.k, new Integer(this.columnCount));
            return t7.i_2.a;
        }

        public Object editor;

        // Each run gets its own copy, so one editor is never shared between invocations.
        @Override
        public final v7.d_2<t7.i_2> a(Object editor, v7.d_2<?> continuation) {
            SaveAlbumColumnCountAction action = new SaveAlbumColumnCountAction(this.columnCount, (v7.d_2) continuation);
            action.editor = editor;
            return (v7.d_2<t7.i_2>) (v7.d_2) action;
        }
    }
