package app.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;

import ads.client.ScaleTypeListener;

import com.google.android.gms.ads.MediaContent;

import app.listener.MediaContentListener;

/**
 * Displays a {@link MediaContent}.
 */
public final class MediaView extends FrameLayout {

    public MediaContentListener mediaContentListener;
    public ScaleTypeListener scaleTypeListener;

    public boolean mediaContentSet;
    public boolean scaleTypeSet;

    /**
     * Always returns null.
     */
    public MediaContent getMediaContent() {
        return null;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        // The flag is set even with no listener, so it records the call itself.
        scaleTypeSet = true;

        if (scaleTypeListener != null) {
            // Fails fast if the listener's host is missing or of the wrong type.
            ((MediaViewHost) scaleTypeListener.host).getClass();
        }
    }

    public void setMediaContent(MediaContent mediaContent) {
        // The flag is set even with no listener, so it records the call itself.
        mediaContentSet = true;

        if (mediaContentListener != null) {
            // Fails fast if the listener's host is missing or of the wrong type.
            ((MediaViewHost) mediaContentListener.host).getClass();
        }
    }

    protected MediaView() {
        // Passes a null context to the superclass.
        super(null);
    }

}
