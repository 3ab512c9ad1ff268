/*
 * An empty subclass of Glide's AppGlideModule, so Glide's default configuration applies.
 */
package com.brarivia.catalog;

public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
