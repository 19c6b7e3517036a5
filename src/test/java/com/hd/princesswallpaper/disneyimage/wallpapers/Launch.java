package com.hd.princesswallpaper.disneyimage.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the gallery as the app does, over a given settings node. */
final class Launch {

    static String node() {
        return "VC" + RuntimeEnvironment.getApplication().getString(R.string.vitamin);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.vitamin), 0);
    }

    /** A stored settings row that keeps ads on (lastShown 100) for the given network. */
    static AdSettings row(String network, long threshold, String externalId) {
        AdSettings row = new AdSettings();
        row.adNetwork = network;
        row.adUnitId = "unit-7";
        row.lastShown = 100;
        row.premium = 1;
        row.threshold = threshold;
        row.promoCount = 3;
        row.baseline = 0;
        row.adMode = "AD";
        row.shareMode = "both";
        row.developerId = "maker";
        row.externalId = externalId;
        return row;
    }

    /** Stores the row (null: nothing) at the settings node, then starts the gallery. */
    static ActivityController<believed> gallery(AdSettings row) {
        FirebaseDatabase.getInstance().getReference(node()).setValue(row);
        // The preview decode runs at once, and its result on the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<believed> controller = Robolectric.buildActivity(believed.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
