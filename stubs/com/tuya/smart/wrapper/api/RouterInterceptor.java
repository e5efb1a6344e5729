// Stands in for the vendor's SDK bundle framework: sees every route before the router dispatches it.
package com.tuya.smart.wrapper.api;

import com.tuya.smart.api.router.UrlBuilder;

public interface RouterInterceptor {
    void intercept(UrlBuilder urlBuilder, Callback callback);

    interface Callback {
        /** Lets the route go on to its target. */
        void onContinue(UrlBuilder urlBuilder);
    }
}
