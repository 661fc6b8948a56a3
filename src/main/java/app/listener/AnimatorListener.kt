package app.listener

/** An Animator.AnimatorListener with empty bodies: the platform's adapter. */
typealias AnimatorListener = android.animation.AnimatorListenerAdapter
