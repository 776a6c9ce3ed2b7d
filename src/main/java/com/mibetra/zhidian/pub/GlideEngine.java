/*
 * Adapts the picture-selector library's ImageEngine interface to Glide. Every method makes the
 * same plain Glide.with(context).load(url).into(imageView) call with default options, so GIF,
 * folder, grid and long-image requests differ only by name. The long-image overloads ignore their
 * SubsamplingScaleImageView and callback arguments.
 */
package com.mibetra.zhidian.pub;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideEngine implements ImageEngine {

    /**
     * Returns a new instance on every call; the engine holds no state, so instances are
     * interchangeable.
     */
    public static GlideEngine createGlideEngine() {
        return new GlideEngine();
    }


    @Override
    public void loadImage( Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so it stops when the
        // activity or fragment is destroyed.
        Glide.with( context)
            .load( url)
            .into( imageView);
    }

    @Override
    public void loadImage( Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Glide.with( context)
            .load( url)
            .into( imageView);
        }

        @Override
        public void loadImage( Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
            Glide.with( context)
            .load( url)
            .into( imageView);
    }

    @Override
    public void loadFolderImage( Context context, String url, ImageView imageView) {
        Glide.with( context)
                .load( url)
                .into( imageView);
    }

    @Override
    public void loadAsGifImage( Context context, String url, ImageView imageView) {
        Glide.with( context)
                    .load( url)
                      .into( imageView);
    }

    @Override
    public void loadGridImage( Context context, String url, ImageView imageView) {
        Glide.with( context)
            .load( url)
            .into( imageView);
    }
}
