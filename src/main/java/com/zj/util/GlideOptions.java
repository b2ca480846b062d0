package com.zj.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * GlideApp使用的RequestOptions
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
