package images;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide request listener that only hears whether the picture came: onFailed or onLoaded. Glide
 * still puts the picture into its target (both answers return false).
 */
public interface LoadCallback<T> extends RequestListener<T> {
    void onFailed();

    void onLoaded(Object resource);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        onFailed();
        return false;
    }

    @Override
    default boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        onLoaded(resource);
        return false;
    }
}
