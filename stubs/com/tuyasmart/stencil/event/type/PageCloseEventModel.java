// Stands in for the vendor's SDK UI base: the event that closes the open bundle screens (device
// panels) after their device or group is gone.
package com.tuyasmart.stencil.event.type;

public class PageCloseEventModel {
}
