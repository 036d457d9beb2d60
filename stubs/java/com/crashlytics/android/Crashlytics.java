// Stand-in for Crashlytics (not served by the registry): a kit that reports nothing.
package com.crashlytics.android;

/**
 * Unlike the real kit, it declares no methods and extends no Kit class.
 */
public class Crashlytics {
}
