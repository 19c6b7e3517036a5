/*
 * Keeps a single interstitial ad in static fields and drives it through AdMob, Facebook or
 * ironSource, chosen by the name given to setAdNetwork. Callers set the network, call loadAd with
 * a unit id and an activity, check isAdReady, then call launchInterstitialScreen. That call either
 * shows the ad at once or starts AdLoadingActivity, whose result returns through
 * handleActivityResult to showAdNow. Clicks on AdMob and Facebook ads are counted per day in
 * SharedPreferences, and getAdCountToday reads that count. After each close the ad is reloaded, so
 * another one is ready for the next show.
 */
package com.hd.princesswallpaper.disneyimage.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.sql.Date;

public class AdManager {
    /**
     * Counts loadAd calls since process start or the last resetInitCount. isAdReady reports false
     * while it is 0, and ironSource is initialised only on the call that brings it to 1.
     */
    private static int initCount = 0;
    /**
     * Set by loadAd. launchInterstitialScreen uses it and activity, so loadAd must run before any
     * show.
     */
    private static Context appContext;
    private static Activity activity;
    private static String adNetwork = null;

    private static com.google.android.gms.ads.InterstitialAd admobAd;
    private static com.facebook.ads.InterstitialAd facebookAd;

    /**
     * Rebuilt for each load. onAdClosed builds a fresh request rather than reusing the old one.
     */
    private static AdRequest adRequest;

    public static void setAdNetwork(String name) {
        // Lowercased so it matches the lowercase case labels. A null name, from settings without
        // a network, stays null, and no ad loads.
        adNetwork = name == null ? null : name.toLowerCase();
    }

    public static void resetInitCount() {
        initCount = 0;
    }

    /**
     * Builds the key from a fixed prefix plus java.sql.Date's yyyy-mm-dd text with the dashes
     * removed, giving yyyymmdd, in the device's default time zone. Each calendar day therefore has
     * its own counter, and a day with no clicks reads 0. The two click listeners in loadAd build
     * the key the same way, and all three copies must stay identical for the count to line up.
     */
    public static long getAdCountToday(Activity activity) {
        String date = new Date(System.currentTimeMillis()).toString();
        date = date.replace("-", "");
        date = "pear" + date;
        SharedPreferences prefs = activity.getSharedPreferences("lexar", Context.MODE_PRIVATE);
        return prefs.getLong(date, 0);
    }

    //====================================================================================================
    //============================================= LOAD AN AD ===========================================
    //====================================================================================================
    public static void loadAd(String adUnitID, final Activity activity) {
        try {
            AdManager.activity = activity;
            AdManager.appContext = activity;
            initCount = initCount + 1;
            switch (adNetwork) {
                case "admob":
                    admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                    admobAd.setAdUnitId(adUnitID);
                    adRequest = new AdRequest.Builder().build();
                    admobAd.setAdListener(
                            new AdListener() {
                                @Override
                                public void onAdLeftApplication() {
                                    // Runs when the user leaves the app through the ad. It adds
                                    // one to today's counter, so each exit counts once. apply()
                                    // writes asynchronously, and a read right after sees the new
                                    // value through the in-memory prefs.
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    date = date.replace("-", "");
                                    date = "pear" + date;
                                    SharedPreferences prefs = appContext.getSharedPreferences("lexar", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putLong(date, prefs.getLong(date, 0) + 1);
                                    editor.apply();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLoaded() {
                                }

                                @Override
                                public void onAdClosed() {
                                    // Reloading after each close means isAdReady becomes true
                                    // again without another loadAd call.
                                    adRequest = new AdRequest.Builder().build();
                                    admobAd.loadAd(adRequest);
                                }
                            });
                    admobAd.loadAd(adRequest);
                    break;

                case "facebook":
                    // The previous Facebook ad is destroyed before the field is replaced, so only
                    // one instance stays alive.
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                    facebookAd = new com.facebook.ads.InterstitialAd(activity, adUnitID);
                    facebookAd.setAdListener(
                            new InterstitialAdListener() {
                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Load and show errors are only reported in a toast. No reload
                                    // is tried here.
                                    Toast.makeText(appContext, "johannes: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    // Same daily counter as AdMob's onAdLeftApplication. A
                                    // Facebook click adds one to today's count.
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    date = date.replace("-", "");
                                    date = "pear" + date;
                                    SharedPreferences prefs = appContext.getSharedPreferences("lexar", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putLong(date, prefs.getLong(date, 0) + 1);
                                    editor.apply();
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                }

                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    // Starts loading the next ad as soon as this one is dismissed.
                                    facebookAd.loadAd();
                                }
                            });
                    facebookAd.loadAd();
                    break;

                case "ironsource":
                    // IronSource.init and the listener run only on the first loadAd. Later calls
                    // only request another interstitial.
                    if (initCount == 1) {
                        IronSource.init(activity, adUnitID);
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            /**
                             * Invoked when Interstitial Ad is ready to be shown after load function was called.
                             */
                            @Override
                            public void onInterstitialAdReady() {
                            }

                            /**
                             * invoked when there is no Interstitial Ad available after calling load function.
                             *
                             * @param ironSourceError - reason why Interstitial ad did not Load
                             */
                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            }

                            /**
                             * Invoked when the Interstitial Ad Unit is opened.
                             */
                            @Override
                            public void onInterstitialAdOpened() {
                            }

                            /*
                             * Invoked when the ad is shown successfully.
                             */
                            @Override
                            public void onInterstitialAdShowSucceeded() {
                            }

                            /**
                             * Invoked when end user clicked on the interstitial ad.
                             */
                            @Override
                            public void onInterstitialAdClicked() {
                            }

                            /**
                             * Invoked when the interstitial ad closed and the user goes back to the application screen.
                             */
                            @Override
                            public void onInterstitialAdClosed() {
                                // Requests the next interstitial after each close, matching the
                                // other two networks.
                                IronSource.loadInterstitial();
                            }

                            /**
                             * Invoked when the Interstitial is Shown, but the Interstitial won't present if an ad is already playing.
                             *
                             * @param ironSourceError - The reason why the Interstitial ad failed to show. (generally for internal errors)
                             */
                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                            }
                        });
                    }
                    // A load is requested on every call, including the first, right after init.
                    IronSource.loadInterstitial();
                    break;

                default:
                    // Reached for any name other than the three lowercase labels.
                    System.out.println("boots cinemas TYPE. CHECK IF cinemas TYPE IS SET BY setADType");
            }

        } catch (Exception e) {
            // Any exception in setup is caught and printed, so loadAd never throws. A null network
            // name ends up here too.
            System.out.println("checkboxes occurred");
        }
    }

    //====================================================================================================
    //========================================== TO CHECK IF AD IS READY =================================
    //====================================================================================================
    public static boolean isAdReady() {
        try {
            // No load has ever been requested, so no network object is consulted.
            if (initCount == 0) {
                return false;
            }
            // An unknown name falls through to the final return false.
            switch (adNetwork) {
                case "admob":
                    return admobAd.isLoaded();

                case "facebook":
                    return facebookAd.isAdLoaded();

                case "ironsource":
                    return IronSource.isInterstitialReady();

                default:
                    System.out.println("boots cinemas TYPE. CHECK IF cinemas TYPE IS SET BY setADType");
            }
        } catch (Exception e) {
            System.out.println("checkboxes occurred");
        }
        return false;
    }

    //====================================================================================================
    //===================== SHOW AD SHOW
    //====================================================================================================
    public static void launchInterstitialScreen(long ms) {
        // A nonzero ms starts AdLoadingActivity with the wait in "cone" and request code 789,
        // which handleActivityResult checks. For example, 1500 waits 1.5 seconds and then shows
        // the ad. A value of 0 shows the ad immediately.
        try {
            if (ms != 0) {
                Intent myIntent = new Intent(appContext, AdLoadingActivity.class);
                myIntent.putExtra("cone", ms);
                activity.startActivityForResult(myIntent, 789);
            } else
                showAdNow();
        } catch (Exception e) {
            System.out.println("checkboxes occurred");
        }
    }

    public static void release() {
        // Does nothing when no network was ever set. Facebook's ad object is destroyed, and AdMob
        // and ironSource have nothing to clean up here.
        if (adNetwork != null) {
            switch (adNetwork) {
                case "admob":
                    break;

                case "facebook":
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                    break;

                case "ironsource":
                    break;

                default:
                    System.out.println("arden cinemas TYPE. CHECK IF cinemas TYPE IS SET BY setADType");
            }
        }
    }

    /**
     * Shows the ad only for request 789 with RESULT_OK, which AdLoadingActivity sets when its
     * timer finishes. Other results are ignored, so the host activity can forward everything here.
     */
    static void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 789) {
            if (resultCode == Activity.RESULT_OK) {
                showAdNow();
            }
        }
    }

    /**
     * Shows whatever ad the current network holds. For AdMob and Facebook, a field still null is
     * skipped. ironSource is asked to show without a readiness check.
     */
    static void showAdNow() {
        switch (adNetwork) {
            case "admob":
                if (admobAd != null) {
                    admobAd.show();
                }
                break;

            case "facebook":
                if (facebookAd != null) {
                    facebookAd.show();
                }
                break;

            case "ironsource":
                IronSource.showInterstitial();
                break;
            default:
                System.out.println("boots cinemas TYPE. CHECK IF cinemas TYPE IS SET BY setADType");
                break;
        }
    }
}
