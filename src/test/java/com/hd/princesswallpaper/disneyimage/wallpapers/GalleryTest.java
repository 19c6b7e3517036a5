/*
 * Drives the gallery screen through its own widgets and checks what reaches the device: the
 * preview, the system wallpaper, the Downloads folder, the media store and the preferences. Every
 * test starts from launch(). Images are compared by the colour of their centre pixel, decoded from
 * the same drawable resources, which needs native graphics mode. Setting or downloading a
 * wallpaper opens RatingActivity and raises counters, while a failed download opens nothing.
 */
package com.hd.princesswallpaper.disneyimage.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    // Ads off (premium 0), so nothing covers the gallery.
    private believed launch() {
        AdSettings row = Launch.row("admob", 5, "0,0");
        row.premium = 0;
        return Launch.gallery(row).get();
    }

    private static int centre(Bitmap bitmap) {
        // Samples the middle pixel; for a 100 by 60 bitmap that is (50, 30). This is enough to
        // tell apart the wallpapers the tests compare.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int wallpaperColour(believed activity, int drawable) {
        // Decodes the drawable afresh from resources, so the expected colour comes straight from
        // the resource and not from the activity's views.
        return centre(BitmapFactory.decodeResource(activity.getResources(), drawable));
    }

    private static int previewColour(believed activity) {
        // R.id.prone is the large preview; it must hold a BitmapDrawable or the cast fails.
        ImageView preview = activity.findViewById(R.id.prone);
        return centre(((BitmapDrawable) preview.getDrawable()).getBitmap());
    }

    /**
     * Sets the selection and idles the looper so the gallery's selection handling runs before the
     * button is clicked. Returns the next activity the gallery started, or null when it started
     * none.
     */
    private static Intent select(believed activity, int position, int button) {
        ((Gallery) activity.findViewById(R.id.boat)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchShowsThumbnailsAndPreview() {
        believed activity = launch();
        Gallery gallery = activity.findViewById(R.id.boat);
        // Three wallpapers: the tests use position 0 as coral, 1 as meadow and 2 as ocean.
        assertEquals(3, gallery.getAdapter().getCount());
        assertTrue(gallery.getChildCount() > 0);
        assertTrue(((ImageView) gallery.getChildAt(0)).getDrawable() != null);
        assertEquals(wallpaperColour(activity, R.drawable.coral), previewColour(activity));
    }

    @Test
    public void selectingAnotherThumbnailChangesPreview() {
        believed activity = launch();
        int first = previewColour(activity);
        ((Gallery) activity.findViewById(R.id.boat)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(first, previewColour(activity));
        // After idling, the preview follows position 2, the ocean wallpaper.
        assertEquals(wallpaperColour(activity, R.drawable.ocean), previewColour(activity));
    }

    @Test
    public void setPutsWallpaperOnDeviceAndOpensRating() {
        believed activity = launch();
        Intent next = select(activity, 1, R.id.toll);

        // Robolectric's WallpaperManager shadow keeps the bitmap set for the system screen, so its
        // centre can be compared with meadow's.
        Bitmap set = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(wallpaperColour(activity, R.drawable.meadow), centre(set));
        assertEquals(RatingActivity.class.getName(), next.getComponent().getClassName());
        // The message for the rate screen is stored under 'mihir', and setting once brings both
        // 'yang' and 'oahu' to 1.
        assertEquals("Your wallpaper is set successfully.", Launch.prefs().getString("mihir", null));
        assertEquals(1, Launch.prefs().getLong("yang", 0));
        assertEquals(1, Launch.prefs().getLong("oahu", 0));
    }

    @Test
    public void downloadWritesWallpaperFileAndOpensRating() throws Exception {
        believed activity = launch();
        Intent next = select(activity, 2, R.id.lose);

        // The download lands in the public Downloads folder, named after the resource:
        // wallpaper_ocean.jpg for position 2, wallpaper_coral.jpg for position 0.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "wallpaper_ocean.jpg");
        Resources resources = activity.getResources();
        try (InputStream expected = resources.openRawResource(R.drawable.ocean)) {
            // Byte-for-byte equality shows the raw resource is copied as it is, not decoded and
            // re-encoded.
            assertArrayEquals(expected.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // The file is also registered through an insert into the media store's external images
        // table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals(RatingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Your wallpaper is downloaded as Download/wallpaper_ocean.jpg",
                Launch.prefs().getString("mihir", null));
        // One download brings both 'prolyte' and 'haiti' to 1.
        assertEquals(1, Launch.prefs().getLong("prolyte", 0));
        assertEquals(1, Launch.prefs().getLong("haiti", 0));
    }

    @Test
    public void failedDownloadOpensNoRating() throws Exception {
        believed activity = launch();
        // A folder where the file should go: the copy cannot open it.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "wallpaper_coral.jpg").mkdirs());

        // With a folder in the way the copy fails, so select returns null because no rating screen
        // started, and 'prolyte' stays 0.
        assertNull(select(activity, 0, R.id.lose));
        assertEquals(0, Launch.prefs().getLong("prolyte", 0));
    }
}
