// Stand-in for the Baidu location SDK (device service, not rebuilt): after start() the listeners get,
// on the main thread, the device's last known position (from LocationManager; without one, or without
// permission, a fix with no position and no address). With a scan span of 1000 ms or more this repeats
// until stop(). The fix's address is Android's own Geocoder's first line for that position (null when the
// geocoder has none or fails).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = lastKnown();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
            // A listener may have called stop() above.
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private BDLocation lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException e) {
                    // no location permission: no position
                }
            }
        }
        // A failed fix is latitude 0, longitude 0 with a null address and no error code, unlike
        // the Baidu SDK's BDLocation, which reports failure through getLocType.
        return best == null ? new BDLocation(0, 0, null) : new BDLocation(best.getLatitude(), best.getLongitude(), address(best));
    }

    private String address(Location at) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(at.getLatitude(), at.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0).getAddressLine(0);
        } catch (IOException | RuntimeException e) {
            return null;   // no geocoder service here, or it failed
        }
    }
}
