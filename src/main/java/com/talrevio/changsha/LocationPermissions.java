/*
 * Holds one compile-time String constant whose value is a permission name with the
 * android.permission. prefix.
 */
package com.talrevio.changsha;

public final class LocationPermissions {
    public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
}
