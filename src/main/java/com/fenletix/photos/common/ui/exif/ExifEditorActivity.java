/*
 * Hosts an EXIF editor fragment for the image given as the launching intent's data URI, plus an
 * optional "path" string extra. On Android 10 and later it first requests ACCESS_MEDIA_LOCATION
 * and shows the fragment only once onRequestPermissionsResult sees that request granted. A denial,
 * or any other request code, finishes the activity. Below Android 10 the fragment is shown at
 * once. With no data URI, a toast is shown and the activity closes.
 */
package com.fenletix.photos.common.ui.exif;

import app.base.BaseAppCompatActivity;
import app.exif.ExifEditorFragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenletix.photos.R;

import kotlin.jvm.JvmClassMappingKt;

/**
 * @describe：图片信息修改页面
 *
 */
public final class ExifEditorActivity extends BaseAppCompatActivity {

    @Override
    public final boolean isSplashScreen() {
        return true;
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exif_editor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Request code 990 must match the check in onRequestPermissionsResult, or the grant is
            // treated as a failure and the activity finishes.
            requestPermissions(new String[]{Manifest.permission.ACCESS_MEDIA_LOCATION}, 990);
        } else {
            showEditorFragment();
        }
    }

    public final void showEditorFragment() {
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            String filePath = getIntent().getStringExtra("path");
            ExifEditorFragment fragment = new ExifEditorFragment();
            fragment.coverUri = uri;
            fragment.filePath = filePath;
            // The tag is the fragment class's simple name, taken through its Kotlin class.
            String fragTag = JvmClassMappingKt.getKotlinClass(ExifEditorFragment.class).getSimpleName();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Enter, exit, pop-enter and pop-exit animations
            transaction.setCustomAnimations(R.anim.abc_grow_fade_in_from_bottom, R.anim.abc_fade_out,
                    R.anim.abc_fade_in, R.anim.abc_shrink_fade_out_from_bottom);
            transaction.add(R.id.container, fragment, fragTag);
            transaction.commit();
        } else {
            Toast.makeText(this, R.string.data_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because exactly one permission was requested; an empty
        // array, which can occur when the request is interrupted, counts as denial.
        if (requestCode == 990 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showEditorFragment();
        } else {
            finish();
        }
    }
}
