/*
 * Main gallery screen. It initialises the MediaManager singleton with the application, places an
 * AlbumFragment in the container, and has a lazily created GalleryHomeViewModel load album data,
 * again whenever onMemoryUpdated fires. The lazy gets this activity's store, factory and creation
 * extras through three producer objects. On return from a shared-element transition, it reads the
 * media item and source fragment from the result intent and posts them as a MediaReenterEvent on
 * the default EventBus. Activity results are forwarded to the top-level fragments and their direct
 * children.
 */
package com.fenletix.photos.common.ui.home;

import album.AlbumFragment;
import app.base.BaseAppCompatActivity;
import app.data.MediaManager;
import app.event.MediaReenterEvent;
import app.items.MediaItem;
import gallery.viewmodel.GalleryHomeViewModel;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelLazy;

import com.fenletix.photos.R;

import java.util.Iterator;

import kotlin.jvm.JvmClassMappingKt;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe： Gallery主页面
 *
 */
public final class HomeActivity extends BaseAppCompatActivity {
    /**
     * ViewModelLazy builds the view model on the first getValue call and returns that same
     * instance afterwards; the producers tie it to this activity's ViewModelStore.
     */
    public final ViewModelLazy<GalleryHomeViewModel> viewModelLazy = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(GalleryHomeViewModel.class),
            new HomeActivityStoreProducer(this),
            new HomeActivityFactoryProducer(this),
            new HomeActivityExtrasProducer(this));

    @Override
    public final boolean isSplashScreen() {
        return true;
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        MediaManager.Companion companion = MediaManager.Companion;
        Application application = getApplication();
        // The returned instance is discarded; the call runs before the layout and album fragment
        // are created.
        companion.getInstance(application);
        setContentView(R.layout.activity_home);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace rather than add, with no tag, so the container holds only the album fragment.
        transaction.replace(R.id.container, new AlbumFragment(), null);
        transaction.commit();
        viewModelLazy.getValue().loadAlbumData();
    }

    @Override
    public final void onMemoryUpdated() {
        viewModelLazy.getValue().loadAlbumData();
    }

    @Override
    public final void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (resultCode == RESULT_OK && data != null && "SHARED_ELEMENT_RETURN_TRANSITION".equals(data.getAction())) {
            // Setting the extras class loader lets getParcelableExtra unmarshal MediaItem from the
            // returned intent.
            data.setExtrasClassLoader(MediaItem.class.getClassLoader());
            MediaItem curMediaItem = data.getParcelableExtra("SHARED_ELEMENT_ITEM");
            String fromFrag = data.getStringExtra("detail_from_fragment");
            // The event is posted only when both the item and the source fragment name are
            // present.
            if (curMediaItem != null && fromFrag != null) {
                EventBus.getDefault().post(new MediaReenterEvent(curMediaItem, fromFrag));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Iterator iterator = getSupportFragmentManager().getFragments().iterator();

        // Forward the result to every fragment and to their nested fragments
        while(iterator.hasNext()) {
            Fragment fragment = (Fragment)iterator.next();
            fragment.onActivityResult(requestCode, resultCode, data);
            // Only one level of nesting is walked, so fragments nested inside child fragments do
            // not receive the result.
            Iterator childIterator = fragment.getChildFragmentManager().getFragments().iterator();

            while(childIterator.hasNext()) {
                Fragment childFragment = (Fragment)childIterator.next();
                childFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
