/*
 * RecyclerView that turns pinch gestures into separate zoomIn and zoomOut callbacks. Every touch
 * event is passed to a ScaleGestureDetector. While more than one pointer is down, a scale is in
 * progress or the scaling flag is set, the event is consumed instead of reaching RecyclerView's
 * scrolling. onTouch counts pointers and clears scaling on the final ACTION_UP, while onScale and
 * a second pointer going down call disableInterception, which sets it. Change animations are
 * switched on only for the span of a scale gesture.
 */
package com.fenletix.photos.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.fenletix.photos.common.ui.media.MediaLayoutManager
import ads.dialog.ScaleTouchResetTask

class ScaleRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0),
    ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    val scaleDetector: ScaleGestureDetector
    /**
     * Kept by onTouch: 1 on the first down, raised and lowered by secondary downs and ups, and 0
     * on the final up.
     */
    var pointerCount = 0
    /**
     * Wall-clock time of the last zoom callback; enforces a gap of more than 500 ms between
     * callbacks.
     */
    private var lastScaleTime: Long = 0
    var scaling = false

    interface ScaleListener {
        fun zoomIn()
        fun zoomOut()
    }

    var onScaleListener: ScaleListener? = null

    /**
     * Turns change animations on while the gesture runs; onScaleEnd and init keep them off
     * otherwise.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        if (itemAnimator is DefaultItemAnimator) {
            val animator = itemAnimator as DefaultItemAnimator
            animator.supportsChangeAnimations = true
        }
        if (itemAnimator is SimpleItemAnimator) {
            val animator = itemAnimator as SimpleItemAnimator
            animator.supportsChangeAnimations = true
        }
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        if (itemAnimator is DefaultItemAnimator) {
            val animator = itemAnimator as DefaultItemAnimator
            animator.supportsChangeAnimations = false
        }
        if (itemAnimator is SimpleItemAnimator) {
            val animator = itemAnimator as SimpleItemAnimator
            animator.supportsChangeAnimations = false
        }
    }

    /**
     * Stops the parent from intercepting the gesture, blocks vertical scrolling when the layout
     * manager is a MediaLayoutManager, and sets scaling so onTouchEvent consumes events.
     */
    fun disableInterception() {
        parent.requestDisallowInterceptTouchEvent(true)
        val layoutManager = layoutManager
        if (layoutManager is MediaLayoutManager) {
            layoutManager.verticalScrollAllowed = false
        }
        scaling = true
    }

    override fun onScale(detector: ScaleGestureDetector?): Boolean {
        disableInterception()
        // Returning false keeps the detector's previous span, so the factor builds up across
        // events until it reaches 1.5 or 0.6. For example, a span growing from 200 px to 300 px
        // gives 1.5 and fires zoomIn.
        if (detector != null && detector.scaleFactor >= 1.5) {
            // Inside the cooldown the method still returns true, which resets the baseline, so the
            // pinch must grow by another 1.5 times before it fires.
            if (System.currentTimeMillis() - lastScaleTime > 500) {
                lastScaleTime = System.currentTimeMillis()
                onScaleListener?.zoomIn()
            }
            return true
        }
        if (detector != null && detector.scaleFactor <= 0.6) {
            if (System.currentTimeMillis() - lastScaleTime > 500) {
                lastScaleTime = System.currentTimeMillis()
                onScaleListener?.zoomOut()
            }
            return true
        }
        return false
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Masking drops the pointer index so that secondary pointer actions match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        when (event!!.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> pointerCount = 1

            MotionEvent.ACTION_POINTER_UP -> pointerCount--

            MotionEvent.ACTION_UP -> {
                pointerCount = 0
                scaling = false
                // Posted, so it runs after this touch dispatch finishes rather than inside it.
                post(ScaleTouchResetTask(this))
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerCount++
                disableInterception()
                // Returning true keeps this event from reaching onTouchEvent; every other action
                // returns false and continues there.
                return true
            }
        }
        return false
    }

    init {
        setOnTouchListener(this)

        if (itemAnimator is DefaultItemAnimator) {
            val animator = itemAnimator as DefaultItemAnimator?
            animator!!.supportsChangeAnimations = false
        }
        if (itemAnimator is SimpleItemAnimator) {
            val animator = itemAnimator as SimpleItemAnimator?
            animator!!.supportsChangeAnimations = false
        }

        scaleDetector = ScaleGestureDetector(context, this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Fed every event first so isInProgress is current for the check below.
        scaleDetector.onTouchEvent(event)
        if (pointerCount > 1 || scaleDetector.isInProgress || scaling) {
            return true
        }
        return super.onTouchEvent(event)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
