// Stands in for the vendor's SDK bundle framework: told when a service is asked for and none is registered.
package com.tuya.smart.api.service;

public interface ServiceEventListener {
    void onFaild(String serviceName);
}
