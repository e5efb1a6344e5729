// Stands in for the vendor's SDK bundle framework: a route request (context, target name, extras).
package com.tuya.smart.api.router;

import android.content.Context;
import android.os.Bundle;

public class UrlBuilder {
    public final Context context;
    public String target;
    public Bundle params = new Bundle();

    public UrlBuilder(Context context, String target) {
        this.context = context;
        this.target = target;
    }

    public UrlBuilder putExtras(Bundle bundle) {
        if (bundle != null) params.putAll(bundle);
        return this;
    }
}
