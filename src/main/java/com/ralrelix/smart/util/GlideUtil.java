/*
 * Wraps Glide image loading in one-call overloads. Each overload takes a Context or Fragment,
 * which scopes the request's lifecycle, plus a source object and either an ImageView or an
 * ImageViewTarget. Most overloads apply the shared default options built once in the static block.
 * Overloads taking a placeholder id build their own options with full disk caching. Overloads
 * taking a RequestOptions use only the caller's options.
 */
package com.ralrelix.smart.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.ralrelix.smart.R;

public class GlideUtil {

    /**
     * Used by the overloads that take neither a placeholder id nor their own RequestOptions, so
     * changing it alters all of those loads at once.
     */
    private static RequestOptions mRequestOptions;
    private static DrawableTransitionOptions mDrawableTransitionOptions;

    static {
        // The launcher icon serves as both placeholder and error image. RESOURCE caches only the
        // decoded, transformed result, so the same image at another size must be reloaded from its
        // source.
        mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop();
        mDrawableTransitionOptions = new DrawableTransitionOptions()
                .crossFade(800);
    }

    public static void loadImage(Context context, Object object, ImageView iv) {
        Glide.with(context).load(object).apply(mRequestOptions).into(iv);
    }

    public static void loadImage(Fragment fragment, Object object, ImageView iv) {
        Glide.with(fragment).load(object).apply(mRequestOptions).into(iv);
    }

    /**
     * Unlike the defaults, this sets no error image. DiskCacheStrategy.ALL keeps both the original
     * source data and the transformed result on disk.
     */
    public static void loadImage(Context context, Object object, int placeHolderId, ImageView iv) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolderId);
        Glide.with(context).load(object).apply(requestOptions).into(iv);
    }

    public static void loadImage(Fragment fragment, Object object, int placeHolderId, ImageView iv) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolderId);
        Glide.with(fragment).load(object).apply(requestOptions).into(iv);
    }

    /**
     * asBitmap makes this the only overload that decodes to a Bitmap, so an animated source shows
     * just its first frame. Its Fragment counterpart below loads a drawable with the same options.
     */
    public static void loadImage(Context context, Object object, RequestOptions requestOptions, ImageView iv) {
        Glide.with(context)
                .asBitmap()
                .load(object)
                .apply(requestOptions)
                .into(iv);
    }

    public static void loadImage(Fragment fragment, Object object, RequestOptions  requestOptions, ImageView iv) {
        Glide.with(fragment).load(object).apply(requestOptions).into(iv);
    }

    /**
     * The given ImageViewTarget receives the loaded drawable and decides how it is shown, instead
     * of Glide setting it on a view directly.
     */
    public static void loadImage(Context context, Object object, ImageViewTarget target) {
        Glide.with(context)
                .load(object)
                .apply(mRequestOptions)
                .into(target);
    }

    public static void loadImage(Fragment fragment, Object object, ImageViewTarget target) {
        Glide.with(fragment)
                .load(object)
                .apply(mRequestOptions)
                .into(target);
    }

    /**
     * The listener hears success or failure before the result reaches the view. If it returns
     * true, Glide does not set the image itself.
     */
    public static void loadImage(Context context, Object object, RequestListener requestListener, ImageView iv) {
        Glide.with(context)
                .load(object)
                .apply(mRequestOptions)
                .listener(requestListener)
                .into(iv);
    }

    public static void loadImage(Fragment fragment, Object object, RequestListener requestListener, ImageView iv) {
        Glide.with(fragment)
                .load(object)
                .apply(mRequestOptions)
                .listener(requestListener)
                .into(iv);
    }

}
