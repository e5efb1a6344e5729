// Stands in for the vendor's SDK bundle framework: a module that the router hands the targets it
// was registered for (TuyaWrapper.registerModuleApp).
package com.tuya.smart.api.module;

import android.content.Context;
import android.os.Bundle;

public abstract class ModuleApp {
    public abstract void route(Context context, String target, Bundle bundle, int requestCode);
}
