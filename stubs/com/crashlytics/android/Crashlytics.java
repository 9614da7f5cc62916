/*
 * Stand-in for the Crashlytics kit, which no registry serves: Fabric.with takes it and does
 * nothing with it.
 */
package com.crashlytics.android;

/**
 * Empty, unlike the real Crashlytics kit, which offers logging methods.
 */
public class Crashlytics {
}
