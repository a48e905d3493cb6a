// The phone's geocoder service, here: a Robolectric shadow of Android's Geocoder that answers every reverse
// lookup with the addresses AppLauncher.device() gives the phone (Robolectric's own ShadowGeocoder keeps its
// answer per Geocoder object, which the phone's setup can't reach). Registered for every run in
// robolectric.properties.
package launcher;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

@Implements(Geocoder.class)
public class ShadowGeocoder {
    static List<Address> fromLocation = Collections.emptyList();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Coordinates are ignored and never range-checked in this stub, unlike Geocoder, which
        // throws IllegalArgumentException outside ±90 latitude or ±180 longitude.
        return fromLocation.subList(0, Math.min(maxResults, fromLocation.size()));
    }
}
