/*
 * A RequestOptions subclass whose apply override delegates to applyOptions, which calls the
 * superclass apply and casts the result back; the cast holds because that call returns this same
 * instance.
 */
package com.brarivia.catalog;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {
    public final AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public final RequestOptions apply(BaseRequestOptions options) {
        return this.applyOptions(options);
    }

    @Override
    public final RequestOptions clone() {
        return super.clone();
    }
}
