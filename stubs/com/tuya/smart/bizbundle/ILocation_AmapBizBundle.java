// Stands in for the vendor's SDK bundle loader: the marker interface of an optional bundle.
package com.tuya.smart.bizbundle;

public interface ILocation_AmapBizBundle {
}
