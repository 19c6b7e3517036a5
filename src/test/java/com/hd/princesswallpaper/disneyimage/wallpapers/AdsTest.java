/*
 * Checks, through the gallery activity that Launch starts over a stored settings row, how
 * AdManager loads and shows interstitials. Each test stores a row, starts the gallery, then reads
 * AdManager.isAdReady and the app's preferences. An ad counts as ready after a load and as used up
 * once shown, because a load here completes at once and show clears the loaded flag. In these rows
 * a threshold of 1 makes the first thumbnail view show an ad and 100 does not. The first number of
 * the comma-separated wait field chooses between showing it at once and going through the
 * AdLoadingActivity wait screen.
 */
package com.hd.princesswallpaper.disneyimage.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void galleryLoadsAdOfEachNetworkTheSettingsName() {
        // Each network name in turn must end up in the 'ucla' preference and leave a loaded ad.
        // The gallery is destroyed before the next pass starts a fresh one.
        for (String network : new String[]{"admob", "facebook", "ironsource"}) {
            ActivityController<believed> gallery = Launch.gallery(Launch.row(network, 100, "0,0"));
            assertEquals(network, Launch.prefs().getString("ucla", null));
            assertTrue(network, AdManager.isAdReady());
            gallery.pause().stop().destroy();
        }
    }

    @Test
    public void closingGalleryShowsNoIronSourceAd() {
        Launch.gallery(Launch.row("ironsource", 100, "0,0")).pause().stop().destroy();
        // Destroying the gallery does not use up the ironSource interstitial, so it is still ready
        // after the close.
        assertTrue(AdManager.isAdReady());
    }

    @Test
    public void markedThumbnailViewShowsAdAtOnceWithoutWait() {
        // Threshold 1 makes this first view count, and the leading 0 of "0,0" shows the ad
        // directly. No wait screen is started, the ad is used up and 'magician' reaches 1.
        believed activity = Launch.gallery(Launch.row("admob", 1, "0,0")).get();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(AdManager.isAdReady());
        assertEquals(1, Launch.prefs().getLong("magician", 0));
    }

    @Test
    public void markedThumbnailViewShowsAdAfterWaitScreen() {
        // A leading 3000 makes the gallery start AdLoadingActivity for a result, passing 3000 as
        // the 'cone' extra. The ad stays ready until that screen answers.
        believed activity = Launch.gallery(Launch.row("admob", 1, "3000,0")).get();

        ShadowActivity.IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AdLoadingActivity.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals(3000, wait.intent.getLongExtra("cone", 0));
        assertTrue(AdManager.isAdReady());

        AdLoadingActivity screen = Robolectric.buildActivity(AdLoadingActivity.class, wait.intent).setup().get();
        // Advancing the main looper by the full 3000 ms lets the wait screen finish with
        // RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Handing that result back to the gallery is what shows the ad, so afterwards it is no
        // longer ready.
        shadowOf(activity).receiveResult(wait.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertFalse(AdManager.isAdReady());
    }

    @Test
    public void adClicksCountTodayAndThreeStopLoading() throws Exception {
        ActivityController<believed> gallery = Launch.gallery(Launch.row("admob", 100, "0,0"));
        // The AdMob interstitial sits in a private static field of AdManager, read by reflection
        // to reach the listener the app set on it.
        Field admob = AdManager.class.getDeclaredField("admobAd");
        admob.setAccessible(true);
        ((InterstitialAd) admob.get(null)).getAdListener().onAdLeftApplication();
        // Each onAdLeftApplication counts as one click for today, so a single call gives 1.
        assertEquals(1, AdManager.getAdCountToday(gallery.get()));

        ((InterstitialAd) admob.get(null)).getAdListener().onAdLeftApplication();
        ((InterstitialAd) admob.get(null)).getAdListener().onAdLeftApplication();
        gallery.pause().stop().destroy();
        // After three clicks today, a fresh gallery start loads no ad.
        Launch.gallery(Launch.row("admob", 100, "0,0"));
        assertFalse(AdManager.isAdReady());
    }
}
