/*
 * Holds the app's permission name string for cloud-to-device messaging as a constant.
 */
package com.hd.princesswallpaper.disneyimage.wallpapers;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.hd.princesswallpaper.disneyimage.wallpapers.permission.C2D_MESSAGE";
    }
}
