/*
 * Wraps Glide loading for one stored context. loadImage puts a URL into an ImageView as is.
 * loadHead applies Glide's circle-crop transform first, giving round avatars.
 */
package com.zj.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class GlideUtils {
    private Context context;

    public GlideUtils(Context context) {
        this.context = context;
    }

    public void loadImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 圆形头像
     */
    public void loadHead(String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
