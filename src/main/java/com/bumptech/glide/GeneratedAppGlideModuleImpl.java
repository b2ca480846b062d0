/*
 * Hands Glide's app-level configuration to one GlideCache instance and supplies the factory that
 * builds GlideRequests. Glide's applyOptions and registerComponents calls are forwarded unchanged
 * to the wrapped module, manifest parsing follows that module's answer, and no module classes are
 * excluded.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zj.util.GlideCache;

import java.util.Collections;
import java.util.Set;

/**
 * Registers com.zj.util.GlideCache, as Glide's annotation processor would.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Created once in the constructor; every delegated callback goes to this same object.
   */
  private final GlideCache appGlideModule;

  public GeneratedAppGlideModuleImpl() {
    appGlideModule = new GlideCache();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
