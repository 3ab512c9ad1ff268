package com.brarivia.catalog;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {
    /**
     * The cast relies on the superclass returning this same instance type.
     */
    public final AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    /**
     * Routed through applyOptions so chained calls keep the AppRequestOptions type.
     */
    @Override
    public final BaseRequestOptions apply(BaseRequestOptions options) {
        return this.applyOptions(options);
    }

    @Override
    public final Object clone() {
        return (AppRequestOptions) super.b();
    }
}
