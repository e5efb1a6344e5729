// Stands in for the vendor's SDK device activator bundle: the event that closes the bundle's open
// flows (posted on the core SDK's event bus, e.g. with tag "close_all").
package com.tuya.smart.activator.ui.kit.eventbus.model;

public class ActivityCloseEventModel {
    private final String tag;

    public ActivityCloseEventModel(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
