// Stands in for the vendor's SDK bundle loader: the base of each optional bundle's entry class.
package com.tuya.smart.optimus.sdk;

import android.content.Context;

public abstract class AbstractOptimusManager {
    public abstract void init(Context context);

    public abstract long identifier();

    public abstract String version();
}
