// Stand-in for the AMap SDK (served, but it needs its own servers and a map renderer): called members only.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
