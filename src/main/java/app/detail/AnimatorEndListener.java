package app.detail;

import android.animation.AnimatorListenerAdapter;

/** An animator listener whose subclasses act when the animation ends. */
public abstract class AnimatorEndListener extends AnimatorListenerAdapter {
}
