/*
 * Sets Glide options once at startup: no manifest module lookup, and a 24 MiB disk cache in the
 * imgCache folder.
 */
package com.zj.util;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideCache extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {//禁用Manifest中GlideModule的解析
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 24 * 1024 * 1024 = 25,165,824 bytes.
        builder.setDiskCache(new DiskLruCacheFactory(Constants.getImgPath(0),24 * 1024 * 1024));
    }
}
