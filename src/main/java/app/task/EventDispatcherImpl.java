/*
 * Two unrelated roles share two untyped fields, and each method is valid only for the constructor
 * that fits it. With the Context constructor, get lazily builds and caches a "volley" directory
 * under the cache dir. With the owner constructor, postEvent treats the stored context as a
 * Handler and posts an EventDeliveryTask.
 */
package app.task;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import java.io.File;

import app.impl.DispatchedEvent;
import app.impl.EventDeliveryTask;
import app.impl.EventListener;
import app.impl.CacheDirSupplier;

import x3.DispatcherOwner;

import mediation.ads.MediationListener;

public final class EventDispatcherImpl implements CacheDirSupplier, EventDispatcher {

    public Object context;

    public final Object target;

    public EventDispatcherImpl(DispatcherOwner owner, EventListener callback) {
        // getClass() serves as a null check: a null owner throws NullPointerException here.
        owner.getClass();
        this.context = owner;
        this.target = callback;
    }

    public EventDispatcherImpl(CustomEventAdapter customEventAdapter, MediationListener listener) {
        this.context = customEventAdapter;
        this.target = listener;
    }

    public void postEvent(DispatchedEvent event) {
        ((Handler) this.context).post(new EventDeliveryTask(this, event, 0));
    }

    @Override
    public File get() {
        // The first call creates the File object and later calls return the same instance; new
        // File does not create the directory on disk.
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
