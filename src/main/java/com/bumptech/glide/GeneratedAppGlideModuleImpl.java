/*
 * Reads no modules from manifest meta-data and excludes none. Its one change to Glide is the
 * factory below, which makes every request manager a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvenix.car.utils.glide.GlideRequests;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module, written by hand in the place and form of the one Glide's annotation
 * processor generates: Glide looks this class up by name at start-up and builds every request
 * manager through getRequestManagerFactory, so Glide.with and GlideApp.with return GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * The context is not used.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning manifest meta-data for GlideModule entries.
        return false;
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // This constructor reference is the factory, so each request manager Glide builds is a
        // GlideRequests.
        return GlideRequests::new;
    }
}
