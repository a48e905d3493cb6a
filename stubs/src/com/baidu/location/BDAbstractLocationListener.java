// Stand-in for the Baidu location SDK (device service, not rebuilt): receives the fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
