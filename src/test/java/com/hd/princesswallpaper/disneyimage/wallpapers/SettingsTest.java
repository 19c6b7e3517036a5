/*
 * Checks how starting the gallery copies the settings row at the database node into the app's
 * preferences and writes the values it used back to the node. An empty node leaves the resource
 * defaults in force and stores them there. A stored row replaces each preference, and a row
 * without a network leaves no ad loaded. stored() reads the node through a one-shot listener.
 */
package com.hd.princesswallpaper.disneyimage.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static AdSettings stored() {
        // A one-element array lets the anonymous listener hand its value out, since a captured
        // local must be effectively final.
        final AdSettings[] stored = new AdSettings[1];
        FirebaseDatabase.getInstance().getReference(Launch.node()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                stored[0] = snapshot.getValue(AdSettings.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The read answers through a post to the main looper, so idling runs it before returning;
        // without this stored[0] would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return stored[0];
    }

    @Test
    public void emptyNodeKeepsResourceDefaultsAndStoresThem() {
        // Null clears the node, so the gallery finds nothing stored.
        Launch.gallery(null);

        SharedPreferences prefs = Launch.prefs();
        assertEquals("admob", prefs.getString("ucla", null));
        assertEquals("interstitial-unit", prefs.getString("smiley", null));
        assertEquals(30, prefs.getLong("manner", 0));
        assertEquals(5, prefs.getLong("marked", 0));
        assertEquals(3, prefs.getLong("bremen", 0));
        assertEquals("AD", prefs.getString("gadhadhar", null));
        assertEquals("both", prefs.getString("polski", null));
        assertEquals("studio", prefs.getString("reputation", null));
        assertEquals("3000,3000", prefs.getString("pier", null));

        // The node now holds the same defaults, premium (crawford) among them.
        AdSettings node = stored();
        assertEquals("admob", node.adNetwork);
        assertEquals(1, node.premium);
        assertEquals(5, node.threshold);
        assertEquals("studio", node.developerId);
        assertEquals("3000,3000", node.externalId);
    }

    @Test
    public void storedRowReplacesPreferencesAndLoadsItsNetwork() {
        Launch.gallery(Launch.row("facebook", 40, "0,2000"));

        // The row's fields reach these keys: adNetwork to 'ucla', adUnitId to 'smiley', lastShown
        // 100 to 'manner', premium 1 to 'heavy', threshold 40 to 'marked', developerId to
        // 'reputation' and externalId to 'pier'.
        SharedPreferences prefs = Launch.prefs();
        assertEquals("facebook", prefs.getString("ucla", null));
        assertEquals("unit-7", prefs.getString("smiley", null));
        assertEquals(100, prefs.getLong("manner", 0));
        assertEquals(1, prefs.getLong("heavy", 0));
        assertEquals(40, prefs.getLong("marked", 0));
        assertEquals("maker", prefs.getString("reputation", null));
        assertEquals("0,2000", prefs.getString("pier", null));
        assertTrue(AdManager.isAdReady());
        // The node still holds the same row after the start.
        assertEquals("facebook", stored().adNetwork);
    }

    @Test
    public void storedRowWithoutNetworkLoadsNoAd() {
        Launch.gallery(Launch.row(null, 100, "0,0"));
        // With a null network no ad is loaded, so none becomes ready.
        assertFalse(AdManager.isAdReady());
    }
}
