package com.vivo.cowork.device;

/**
 * Common type of the managers that the device-service client hands out by name
 * (CoWorkKit.getKitService, CoWorkClient.getManager, DdsClient.getManager); callers cast the
 * result to the manager they asked for.
 */
public abstract class BaseManager {
}
