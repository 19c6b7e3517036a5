/*
 * Opens RatingActivity with the very intent the gallery starts after a wallpaper is set, then
 * checks the title, which buttons show, and where Rate and Continue lead. Rate's target follows
 * the preferences. With 'magician' unset it opens this app's store page. Once it is set, 'polski'
 * of "publisher" opens the developer page, while "both" or no share mode opens the finite share
 * screen. Continue shows the loaded AdMob interstitial when promotions remain, and otherwise only
 * finishes the screen.
 */
package com.hd.princesswallpaper.disneyimage.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private static String storePage() {
        // The store address that Rate opens for a new user and that the finite screen shares.
        return "http://play.google.com/store/apps/details?id=" + RuntimeEnvironment.getApplication().getPackageName();
    }

    /** Sets the selected wallpaper in the gallery and returns the intent it opens the rate screen with. */
    private static Intent setWallpaper(AdSettings row) {
        believed gallery = Launch.gallery(row).get();
        // R.id.toll sets the wallpaper at the gallery's default selection; the intent it starts
        // carries the message the rate screen shows.
        gallery.findViewById(R.id.toll).performClick();
        return shadowOf(gallery).getNextStartedActivity();
    }

    private static RatingActivity open(Intent intent) {
        return Robolectric.buildActivity(RatingActivity.class, intent).setup().get();
    }

    @Test
    public void showsSetMessageAsTitle() {
        RatingActivity rating = open(setWallpaper(Launch.row("admob", 100, "0,0")));
        assertEquals("Your wallpaper is set successfully.",
                ((TextView) rating.findViewById(R.id.trademark)).getText().toString());
    }

    @Test
    public void newUserRateOpensStorePageAndCountsDown() {
        RatingActivity rating = open(setWallpaper(Launch.row("admob", 100, "0,0")));
        // R.id.gained is the Rate button.
        rating.findViewById(R.id.gained).performClick();

        assertEquals(storePage(), shadowOf(rating).getNextStartedActivity().getDataString());
        // This Rate brings 'down' to 1 and finishes the screen.
        assertEquals(1, Launch.prefs().getLong("down", 0));
        assertTrue(rating.isFinishing());
    }

    @Test
    public void rateModeShowsCloseAndHidesContinue() {
        AdSettings row = Launch.row("admob", 100, "0,0");
        // Premium 0 with adMode RATE makes the screen hide Continue (R.id.microsoft), show
        // R.id.wayne and move Rate from the right edge to the centre.
        row.premium = 0;
        row.adMode = "RATE";
        RatingActivity rating = open(setWallpaper(row));

        assertEquals(View.GONE, rating.findViewById(R.id.microsoft).getVisibility());
        assertEquals(View.VISIBLE, rating.findViewById(R.id.wayne).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) rating.findViewById(R.id.gained).getLayoutParams()).getRules();
        // getRules gives 0 for an unset rule and RelativeLayout.TRUE for a set one, so these two
        // checks show that the rules were swapped.
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // Showing the screen in RATE mode brings 'beams' to 1.
        assertEquals(1, Launch.prefs().getLong("beams", 0));
    }

    @Test
    public void returningUserRateOpensDeveloperPageOrShareScreen() {
        Intent opened = setWallpaper(Launch.row("admob", 100, "0,0"));
        // The preferences are edited after the gallery ran but before the screen is opened and
        // clicked.
        Launch.prefs().edit().putLong("magician", 1).putString("polski", "publisher").commit();
        RatingActivity rating = open(opened);
        rating.findViewById(R.id.gained).performClick();
        // With "publisher", Rate opens the developer page built from the row's developerId,
        // "maker".
        assertEquals("https://play.google.com/store/apps/developer?id=maker",
                shadowOf(rating).getNextStartedActivity().getDataString());

        // "both", with yang + prolyte at 1: the finite screen, which shares this app's page.
        Launch.prefs().edit().putString("polski", "both").commit();
        // The same intent opens a second rate screen; only the share mode differs from the first.
        rating = open(opened);
        rating.findViewById(R.id.gained).performClick();
        Intent next = shadowOf(rating).getNextStartedActivity();
        assertEquals(finite.class.getName(), next.getComponent().getClassName());

        // finite wraps an ACTION_SEND of the store page in a chooser and finishes at once.
        finite share = Robolectric.buildActivity(finite.class, next).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The two-argument getParcelableExtra needs API 33 or later.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(storePage(), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.isFinishing());
    }

    @Test
    public void rowWithoutUnitOrModesStillOpensRatingAndRates() {
        AdSettings row = Launch.row("admob", 100, "0,0");
        // With no unit id, ad mode or share mode, the screen must still open and Rate must still
        // lead somewhere.
        row.adUnitId = null;
        row.adMode = null;
        row.shareMode = null;
        Intent opened = setWallpaper(row);
        // A new user's screen reads the unit id and the mode, a returning user's rate the share mode.
        open(opened);
        // Setting 'magician' to 1 puts the second screen on the returning-user path, where a null
        // share mode still reaches finite.
        Launch.prefs().edit().putLong("magician", 1).commit();
        RatingActivity rating = open(opened);
        rating.findViewById(R.id.gained).performClick();
        assertEquals(finite.class.getName(), shadowOf(rating).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void continueWithoutWaitFieldShowsAdAtOnce() {
        // Threshold 1: the gallery's first thumbnail also shows an ad, with the same absent wait.
        RatingActivity rating = open(setWallpaper(Launch.row("admob", 1, null)));
        // Continue uses up the ad but leaves the screen open.
        rating.findViewById(R.id.microsoft).performClick();
        assertFalse(AdManager.isAdReady());
        assertFalse(rating.isFinishing());
    }

    @Test
    public void continueShowsReadyAdOrOnlyCloses() {
        RatingActivity rating = open(setWallpaper(Launch.row("admob", 100, "0,0")));
        // Threshold 100 means the gallery showed no ad, so Continue has a loaded one to show.
        assertTrue(AdManager.isAdReady());
        rating.findViewById(R.id.microsoft).performClick();
        assertFalse(AdManager.isAdReady());
        // 'generators' counts the shown ad, and the screen stays open behind it.
        assertEquals(1, Launch.prefs().getLong("generators", 0));
        assertFalse(rating.isFinishing());

        // No promotions left (bremen 0): no ad loads, and Continue only closes the screen.
        AdSettings row = Launch.row("admob", 100, "0,0");
        // Only promoCount differs from the first row, so the changed outcome comes from it alone.
        row.promoCount = 0;
        rating = open(setWallpaper(row));
        rating.findViewById(R.id.microsoft).performClick();
        assertEquals(0, Launch.prefs().getLong("generators", 0));
        assertTrue(rating.isFinishing());
    }
}
