/*
 * Loads an image URL into an ImageView with Glide, each method returning at once when the view is
 * null. Most variants set a placeholder, an error image and DiskCacheStrategy.ALL. displayImage
 * and displayImageWithNoDefalutPicId set no cache strategy. Circle and rounded variants pass the
 * decoded bitmap through RoundTransform, which clips it to a circle or a rounded rectangle.
 */
package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Image loading with Glide: plain, circular, rounded, and with a callback giving the loaded image's
 * size.
 */
public class ImageLoaderUtils {

    /**
     * Receives the intrinsic width and height of the drawable Glide loaded.
     */
    public interface onResLoadListner {
        void onResLoad(int width, int height);
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder, int error) {
        // A null view starts no request at all.
        if (imageView == null) return;
        Glide.with(context).load(url).placeholder(placeholder).error(error).crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * Like display; listener gets the loaded image's width and height before it is shown.
     */
    public static void displayWithResScale(Context context, ImageView imageView, String url, int placeholder, int error,
                                           final onResLoadListner listener) {
        if (imageView == null) return;
        // Loads into a custom target instead of the view, so the size can be read before the
        // drawable is set; this variant has no crossFade.
        Glide.with(context).load(url).placeholder(placeholder).error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                if (listener != null) {
                    listener.onResLoad(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                }
                // The listener runs first, and only then does super put the drawable into the
                // view, so the caller can resize the view before the image appears.
                super.onResourceReady(resource, animation);
            }
        });
    }

    public static void displayCircle(Context context, ImageView imageView, String url) {
        if (imageView == null) return;
        // A radius of -1 selects RoundTransform's circle mode.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundTransform(context, -1)).into(imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) return;
        Glide.with(context).load(url).placeholder(placeholder).error(error).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundTransform(context, -1)).into(imageView);
    }

    /**
     * Corners rounded with radius dp.
     */
    public static void displayRound(Context context, ImageView imageView, String url, int radius, int placeholder, int error) {
        if (imageView == null) return;
        Glide.with(context).load(url).placeholder(placeholder).error(error).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundTransform(context, radius)).into(imageView);
    }

    /**
     * A local or remote image, with the given image while loading and on error.
     */
    public static void displayImage(ImageView imageView, String url, int defaultImage, Context context) {
        if (imageView == null) return;
        Glide.with(context).load(url).placeholder(defaultImage).error(defaultImage).into(imageView);
    }

    public static void displayImageWithNoDefalutPicId(ImageView imageView, String url, Context context) {
        if (imageView == null) return;
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Rounded corners of radius dp, or a circle when radius is negative.
     */
    private static class RoundTransform extends BitmapTransformation {
        /**
         * Corner radius in pixels, or -1 meaning circle.
         */
        private final float radius;

        RoundTransform(Context context, int radiusDp) {
            super(context);
            // Any negative dp collapses to -1; otherwise dp becomes px, e.g. 8 dp at density 3
            // gives 24. A radius of 0 gives square corners.
            this.radius = radiusDp < 0 ? -1 : radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int width = source.getWidth();
            int height = source.getHeight();
            int left = 0, top = 0;
            // Circle mode crops the centred square of the shorter side: a 300x200 source gives
            // size 200, left 50 and top 0.
            if (radius < 0) {
                int size = Math.min(width, height);
                left = (width - size) / 2;
                top = (height - size) / 2;
                width = height = size;
            }
            // The result is sized from the source, or from the square crop, and a bitmap is reused
            // from Glide's pool when one of that size is free.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (left != 0 || top != 0) {
                android.graphics.Matrix m = new android.graphics.Matrix();
                // Shifts the shader so that the cropped square starts at the origin; for 300x200,
                // source column 50 lands at x 0.
                m.setTranslate(-left, -top);
                shader.setLocalMatrix(m);
            }
            paint.setShader(shader);
            if (radius < 0) {
                // Half the square's side, used as both the centre and the radius, fills the bitmap
                // with the circle.
                float r = width / 2f;
                canvas.drawCircle(r, r, r, paint);
            } else {
                // The rounded rectangle covers the whole bitmap, with radius in px for both corner
                // axes.
                canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            }
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in the transformation's cache key, so the circle (-1.0) and each
            // radius, such as 24.0, are cached separately.
            return "RoundTransform(" + radius + ")";
        }
    }
}
