// Stand-in for Fabric (not served by the registry): starts no crash reporting.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * Returns nothing, unlike the real with, which returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
    }
}
