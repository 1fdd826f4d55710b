/*
 * Static entry points that cast what Glide.with returns to GlideRequests, one overload each for a
 * Context, a FragmentActivity and a Fragment; the private constructor keeps the class from being
 * instantiated.
 */
package com.cyvenix.car.utils.glide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Entry point for GlideRequests. Glide builds its request managers through the factory of
 * com.bumptech.glide.GeneratedAppGlideModuleImpl, so every manager Glide.with returns is a
 * GlideRequests, tied to the lifecycle of the given context.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast throws ClassCastException if Glide returns a request manager of any other type.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
