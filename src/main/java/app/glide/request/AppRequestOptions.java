package app.glide.request;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose chained calls keep the AppRequestOptions type.
 */
public class AppRequestOptions extends RequestOptions {

    @NonNull
    @Override
    public AppRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Casting back keeps chained calls typed as AppRequestOptions; super.apply returns an
        // object of this same class.
        return (AppRequestOptions) super.apply(options);
    }
}
