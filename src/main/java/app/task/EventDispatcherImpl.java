package app.task;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import java.io.File;

import app.impl.hf;
import app.impl.oe;
import app.impl.pe;
import app.impl.z7_2;

import x3.DispatcherOwner;

import mediation.ads.m_2;

public final class EventDispatcherImpl implements z7_2, EventDispatcher {

    /**
     * Holds a different type per constructor: the owner, the adapter, or the lazily built cache
     * directory. Each method casts it to the type its constructor stored.
     */
    public Object context;

    public final Object target;

    public EventDispatcherImpl(DispatcherOwner owner, pe callback) {
        // Throws NullPointerException at once if owner is null.
        owner.getClass();
        this.context = owner;
        this.target = callback;
    }

    public EventDispatcherImpl(CustomEventAdapter customEventAdapter, m_2 listener) {
        this.context = customEventAdapter;
        this.target = listener;
    }

    /**
     * Only valid when context holds a Handler.
     */
    public void postEvent(hf event) {
        ((Handler) this.context).post(new oe(this, event, 0));
    }

    @Override
    public File zza() {
        // Built on first call under the app cache directory, then reused.
        if (((File) this.context) == null) {
            this.context = new File(((Context) this.target).getCacheDir(), "volley");
        }
        return (File) this.context;
    }

    public EventDispatcherImpl(Context context) {
        this.target = context;
        this.context = null;
    }
}
