// Stand-in for Walle 1.x (no registry serves it): reads the channel written into the package; this build
// writes none.
package com.meituan.android.walle;

import android.content.Context;
import android.support.annotation.Nullable;

public final class WalleChannelReader {

    @Nullable
    public static String getChannel(Context context) {
        return null;
    }
}
