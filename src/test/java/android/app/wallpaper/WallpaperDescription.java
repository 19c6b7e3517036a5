// Fills a gap in the test host: Robolectric 4.18.1's WallpaperManager shadow names this class, which
// SDK 35's android-all lacks, so without it Context.setWallpaper fails with NoClassDefFoundError.
package android.app.wallpaper;

public final class WallpaperDescription {
}
