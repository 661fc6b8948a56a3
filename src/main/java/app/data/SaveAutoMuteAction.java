package app.data;

import androidx.lifecycle.p0_2;

/**
 * Coroutine step that stores the auto-mute flag in the preferences editor under g_2.m.
 */
@x7.e_2(c = "com.fenletix.photos.common.data.SharedPrefs$saveAutoMute$2", f = "SharedPrefs.kt", l = {}, m = "invokeSuspend")
public final class SaveAutoMuteAction extends x7.g_2 implements c8.p {

        public final boolean autoMute;

        public SaveAutoMuteAction(boolean autoMute, v7.d_2<? super SaveAutoMuteAction> continuation) {
            super(2, (v7.d_2) continuation);
            this.autoMute = autoMute;
        }

        // Creates a copy bound to the editor, then runs its body once.
        @Override
        public final Object g(Object editor, Object continuation) {
            return ((SaveAutoMuteAction) (Object) a((x0.a_2) editor, (v7.d_2) continuation)).n(t7.i_2.a);
        }

        @Override
        public final Object n(Object result) {
            p0_2.b(result);
            ((x0.a_2) this.editor).d(com.bumptech.glide.manager.g_2.m, this.autoMute);
            return t7.i_2.a;
        }

        public Object editor;

        // Returns a fresh copy holding the editor; this instance's editor is left untouched.
        @Override
        public final v7.d_2<t7.i_2> a(Object editor, v7.d_2<?> continuation) {
            SaveAutoMuteAction action = new SaveAutoMuteAction(this.autoMute, (v7.d_2) continuation);
            action.editor = editor;
            return (v7.d_2<t7.i_2>) (v7.d_2) action;
        }
    }
