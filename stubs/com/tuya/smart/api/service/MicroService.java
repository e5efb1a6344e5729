// Stands in for the vendor's SDK bundle framework: the base type of every service the
// framework's registry hands out.
package com.tuya.smart.api.service;

public abstract class MicroService {
}
