/*
 * Makes a Glide request manager hand out AppRequestBuilder instances and keep its default options
 * as AppRequestOptions. The as method is the factory: it creates each builder directly, while the
 * other overrides call the parent and cast the result, which holds when the parent's load, asX and
 * download paths build through as. setRequestOptions normalises whatever options the parent
 * stores, so later builders start from the app's options type. The default-options methods cast
 * back to this class so that calls on the manager can be chained.
 */
package app.glide.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                             Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The new AppRequestOptions starts empty and the given options are applied on top, so every
     * setting carries over while the stored object gains the subclass type.
     */
    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Wrap plain options in AppRequestOptions; pass AppRequestOptions through unchanged.
        if (!(requestOptions instanceof AppRequestOptions)) {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        } else {
            super.setRequestOptions(requestOptions);
        }
    }

    @NonNull
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public synchronized AppRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (AppRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<File> download(@Nullable Object model) {
        // Returns a File builder for the model.
        return (AppRequestBuilder<File>) super.download(model);
    }

    @NonNull
    @Override
    @CheckResult
    @Deprecated
    public AppRequestBuilder<Drawable> load(@Nullable URL url) {
        return (AppRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    @CheckResult
    public AppRequestBuilder<File> asFile() {
        return (AppRequestBuilder<File>) super.asFile();
    }

    @NonNull
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (AppRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (AppRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestBuilder<GifDrawable> asGif() {
        return (AppRequestBuilder<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    public synchronized AppRequestManager setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        return (AppRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable File file) {
        return (AppRequestBuilder<Drawable>) super.load(file);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<File> downloadOnly() {
        return (AppRequestBuilder<File>) super.downloadOnly();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (AppRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // This is the one place where this manager creates new AppRequestBuilder instances, using
        // its glide and context fields; it is what makes the casts in the other methods hold.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    public AppRequestBuilder<Drawable> load(@Nullable Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.load(resourceId);
    }

    @NonNull
    @Override
    public AppRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        return (AppRequestManager) super.addDefaultRequestListener(requestListener);
    }
}
