/*
 * Hosts the album screen and supplies it with a GalleryHomeViewModel. The constructor sets up a
 * lazy view model from this activity's store, default factory and default extras; initContent
 * creates the MediaManager instance, shows AlbumFragment in the container and asks the view model
 * to load album data, which onMemoryUpdated repeats. Successful shared-element returns carrying a
 * MediaItem are rebroadcast on the default EventBus, and activity results are passed down to
 * fragments.
 */
package com.fenletix.photos;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelLazy;

import album.AlbumFragment;
import app.base.BaseAppCompatActivity;
import app.data.MediaManager;
import app.event.MediaReenterEvent;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import app.items.MediaItem;
import gallery.viewmodel.GalleryHomeViewModel;

public final class MainActivity extends BaseAppCompatActivity {

    /**
     * Built in the constructor, but the view model itself is created only on the first getValue
     * call, once the activity is attached.
     */
    public final ViewModelLazy viewModelLazy;

    public MainActivity() {
        FactoryProvider factoryProvider = new FactoryProvider(this);
        viewModelLazy = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(GalleryHomeViewModel.class), new StoreProvider(this), factoryProvider, new ExtrasProvider(this));
    }

    @Override
    public final void initContent(Bundle bundle) {
        MediaManager.Companion companion = MediaManager.INSTANCE;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        // Creates or fetches MediaManager with the application context before the layout and
        // fragment are set up.
        companion.getInstance(application);
        setContentView(com.fenletix.photos.R.layout.activity_home);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever the container holds, so a recreated activity still shows one
        // AlbumFragment; the commit is applied asynchronously.
        transaction.replace(com.fenletix.photos.R.id.container, new AlbumFragment(), null);
        transaction.commit();
        ((GalleryHomeViewModel) this.viewModelLazy.getValue()).loadAlbumData();
    }

    @Override
    public final void onMemoryUpdated() {
        ((GalleryHomeViewModel) this.viewModelLazy.getValue()).loadAlbumData();
    }

    @Override
    public final void onActivityReenter(int resultCode, Intent intent) {
        super.onActivityReenter(resultCode, intent);
        // Only a successful result with the shared-element return action is handled; anything else
        // is ignored.
        if (resultCode != Activity.RESULT_OK || intent == null || !Intrinsics.areEqual(intent.getAction(), "SHARED_ELEMENT_RETURN_TRANSITION")) {
            return;
        }
        // Sets the class loader so the MediaItem parcelable can be unmarshalled from the extras.
        intent.setExtrasClassLoader(MediaItem.class.getClassLoader());
        MediaItem mediaItem = (MediaItem) intent.getParcelableExtra("SHARED_ELEMENT_ITEM");
        String stringExtra = intent.getStringExtra("detail_from_fragment");
        if (mediaItem == null || stringExtra == null) {
            return;
        }
        // Both the item and its source fragment name are required; subscribers receive them
        // together.
        EventBus.getDefault().post(new MediaReenterEvent(mediaItem, stringExtra));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards results to each top-level fragment and its direct children only; more deeply
        // nested fragments do not receive them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, intent);
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                child.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }
}
