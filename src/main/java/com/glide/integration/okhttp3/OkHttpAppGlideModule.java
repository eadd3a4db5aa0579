package com.glide.integration.okhttp3;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Images are fetched through OkHttp (the okhttp3-integration library
 * module, which GeneratedAppGlideModuleImpl registers); the AndroidManifest is not searched for
 * old-style modules.
 */
@GlideModule
public final class OkHttpAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
