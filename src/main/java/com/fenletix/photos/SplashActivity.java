/*
 * Runs the splash animation: the logo fades in while sliding up and dropping from its raised
 * elevation over one second, and only then does the title fade in. Independently, a SplashRunnable
 * is posted to run 500 ms after setup, before the logo animation has finished.
 */
package com.fenletix.photos;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.base.BaseAppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import splash.SplashRunnable;

public final class SplashActivity extends BaseAppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Bound in initContent; both views are null until then.
     */
    public AppCompatImageView mLogo;

    public AppCompatTextView mTitle;

    @Override
    public final void initContent(Bundle bundle) {
        setContentView(com.fenletix.photos.R.layout.activity_splash);
        View logoView = findViewById(com.fenletix.photos.R.id.iv_logo);
        Intrinsics.checkNotNullExpressionValue(logoView, "findViewById(R.id.iv_logo)");
        this.mLogo = (AppCompatImageView) logoView;
        View titleView = findViewById(com.fenletix.photos.R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(R.id.tv_title)");
        this.mTitle = (AppCompatTextView) titleView;
        AppCompatImageView appCompatImageView = this.mLogo;
        if (appCompatImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogo");
            throw null;
        }
        // Both views start fully transparent so the animations reveal them.
        appCompatImageView.setAlpha(0.0f);
        AppCompatTextView appCompatTextView = this.mTitle;
        if (appCompatTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitle");
            throw null;
        }
        appCompatTextView.setAlpha(0.0f);
        AppCompatImageView appCompatImageView2 = this.mLogo;
        if (appCompatImageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogo");
            throw null;
        }
        // The logo starts offset 200 pixels down and raised 200 in elevation, and the animator
        // moves both back to zero.
        appCompatImageView2.setTranslationY(200.0f);
        AppCompatImageView appCompatImageView3 = this.mLogo;
        if (appCompatImageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogo");
            throw null;
        }
        appCompatImageView3.setTranslationZ(200.0f);
        AppCompatImageView appCompatImageView4 = this.mLogo;
        if (appCompatImageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogo");
            throw null;
        }
        // The animator starts by itself on the next frame, so no start call follows.
        ViewPropertyAnimator logoAnimator = appCompatImageView4.animate();
        logoAnimator.setDuration(1000L);
        logoAnimator.alpha(1.0f);
        logoAnimator.translationY(0.0f);
        logoAnimator.translationZ(0.0f);
        logoAnimator.setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
            }

            // Chains the title animation: 1000 ms for the logo plus 300 ms for the title means the
            // title is fully shown about 1300 ms after setup.
            @Override
            public final void onAnimationEnd(Animator animator) {
                AppCompatTextView appCompatTextView2 = SplashActivity.this.mTitle;
                if (appCompatTextView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTitle");
                    throw null;
                }
                ViewPropertyAnimator titleAnimator = appCompatTextView2.animate();
                titleAnimator.setDuration(300L);
                titleAnimator.alpha(1.0f);
                titleAnimator.start();
            }
        });
        AppCompatTextView appCompatTextView2 = this.mTitle;
        if (appCompatTextView2 != null) {
            // Posted at 500 ms, halfway through the logo animation, so it does not wait for either
            // animation to end.
            appCompatTextView2.postDelayed(new SplashRunnable(this), 500L);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mTitle");
            throw null;
        }
    }
}
