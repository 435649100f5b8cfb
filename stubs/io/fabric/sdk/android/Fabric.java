// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, not available here).
// There is no crash service: the kits are kept and nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static volatile List<Object> kits = Collections.emptyList();

    /**
     * Returns nothing here, while the SDK's returns the Fabric instance it sets up.
     */
    public static void with(Context context, Object... kits) {
        Fabric.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }
}
