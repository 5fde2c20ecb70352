package com.torneren.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The phone's last known position as text. Without one (no provider, no fix or no location
 * permission) the result is null, which callers take as "no position" and leave out.
 */
public final class GetLocationUtils {

    public static String getLatitudeText(Context context) {
        Location location = getLastKnownLocation(context);
        return location == null ? null : String.valueOf(location.getLatitude());
    }

    public static String getLongitudeText(Context context) {
        Location location = getLastKnownLocation(context);
        return location == null ? null : String.valueOf(location.getLongitude());
    }

    /**
     * The most recent fix over all providers.
     */
    private static Location getLastKnownLocation(Context context) {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
