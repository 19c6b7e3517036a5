/*
 * Shows a rating prompt whose image, buttons and ad behaviour depend on counters and settings read
 * from SharedPreferences. The rate button opens the app's store page and counts the visit, or it
 * opens the developer's store page or the finite screen. The continue button may show an
 * interstitial, optionally after a wait in AdLoadingActivity, and otherwise just closes. The
 * counters written here feed the tests on later launches. onResume closes the screen when the user
 * returns from whatever was opened.
 */
package com.hd.princesswallpaper.disneyimage.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class RatingActivity extends Activity {
    public Activity activity;
    /**
     * Counts onResume calls in this instance. The first one is the screen itself appearing.
     */
    long resumeCount;
    long adClicks;
    long sessionDownloads;
    long sessionGalleryAds;
    long rateOnlyCount;
    long adShownCount;
    long sessionSets;
    long scoutsCount;
    long storeVisits;
    long statueCount;
    /**
     * Set by ContinueListener just before an ad is launched. onResume allows one extra resume when
     * it is nonzero, because AdLoadingActivity returns first and the ad closes after it.
     */
    long waitMillis;
    long totalSets;
    long totalDownloads;
    Button primaryButton;
    Button secondaryButton;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String extraLabel;
    String label;
    AdSettings settings;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        settings = new AdSettings();
        // The prefs file name comes from a string resource, and every read and write on this
        // screen uses it.
        prefs = getSharedPreferences(getString(R.string.vitamin), MODE_PRIVATE);
        settings.setAdNetwork(prefs.getString("ucla", null));
        // The empty default lets the equals("") tests below run without a null check.
        settings.setAdUnitId(prefs.getString("smiley", ""));

        settings.setLastShown(prefs.getLong("manner", 0));
        settings.setPremium(prefs.getLong("heavy", 0));
        settings.setThreshold(prefs.getLong("marked", 0));
        settings.setPromoCount(prefs.getLong("bremen", 0));
        settings.setBaseline(prefs.getLong("particle", 0));
        settings.setAdMode(prefs.getString("gadhadhar", ""));
        settings.setShareMode(prefs.getString("polski", ""));
        settings.setDeveloperId(prefs.getString("reputation", null));

        sessionGalleryAds = prefs.getLong("magician", 0);
        adShownCount = prefs.getLong("generators", 0);
        statueCount = prefs.getLong("statue", 0);
        adClicks = prefs.getLong("herpes", 0);
        sessionSets = prefs.getLong("yang", 0);
        sessionDownloads = prefs.getLong("prolyte", 0);
        totalSets = prefs.getLong("oahu", 0);
        totalDownloads = prefs.getLong("haiti", 0);
        scoutsCount = prefs.getLong("scouts", 0);
        storeVisits = prefs.getLong("down", 0);
        rateOnlyCount = prefs.getLong("beams", 0);

        setContentView(R.layout.backing);
        primaryButton = findViewById(R.id.gained);
        secondaryButton = findViewById(R.id.microsoft);

        primaryButton.setOnClickListener(new RateListener(this));
        secondaryButton.setOnClickListener(new ContinueListener(this));

        ImageView image = findViewById(R.id.rate_5star_img);
        Button negativeButton = findViewById(R.id.wayne);
        // The close button stays hidden except in the rate-only layout chosen below.
        negativeButton.setVisibility(View.GONE);
        negativeButton.setOnClickListener(new CloseListener(this));

        // The first branch runs once any counter shows earlier use: sessionGalleryAds + adShownCount
        // above 0, storeVisits at 1 or more, or rateOnlyCount at 3 or more. RateListener repeats the
        // same test, so the image and the click action stay in agreement only while both copies
        // match.
        if (!(sessionGalleryAds + adShownCount == 0 && storeVisits < 1 && rateOnlyCount < 3)) {
            image.setImageResource(R.drawable.hickory);
        } else {
            image.setImageResource(R.drawable.kilometres);
            // && binds tighter than ||, so this reads as (premium/ad-unit test AND yang above
            // baseline AND mode RATE) OR (oahu + haiti above 10 AND yang + prolyte above 1). For
            // example, totalSets 6, totalDownloads 5 and sessionSets 2 pass whatever the mode is.
            if ((settings.getPremium() == 0 || settings.getAdUnitId().equals("")) && sessionSets > settings.getBaseline() && settings.getAdMode().equals("RATE") || totalSets + totalDownloads > 10 && sessionSets + sessionDownloads > 1) {
                // Rate-only layout: continue is hidden, rate is centred and the close button is
                // shown.
                findViewById(R.id.microsoft).setVisibility(View.GONE);
                Button b = findViewById(R.id.gained);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) b.getLayoutParams();
                // A subject of 0 removes the right-alignment rule so that centring takes effect.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                b.setLayoutParams(params);
                negativeButton.setVisibility(View.VISIBLE);
                editor = prefs.edit();
                // The field is raised too, so the ad test below sees the new count in this same
                // call. After three passes rateOnlyCount reaches 3, and the first branch is taken
                // from then on.
                editor.putLong("beams", prefs.getLong("beams", 0) + 1);
                editor.apply();
                rateOnlyCount = rateOnlyCount + 1;
            }
        }

        TextView titleText = findViewById(R.id.trademark);
        titleText.setText(prefs.getString("mihir", null));

        // An ad is loaded only with a nonempty unit id and a nonzero promo count. It then also
        // needs one of these: mode AD with premium 0 and yang above baseline, premium above 0, or
        // rateOnlyCount above 0.
        if ((!settings.getAdUnitId().equals("") && settings.getPromoCount() != 0) && (settings.getPremium() == 0 && sessionSets > settings.getBaseline() && settings.getAdMode().equals("AD") || settings.getPremium() > 0 || rateOnlyCount > 0)) {
            AdManager.setAdNetwork(settings.getAdNetwork());
            AdManager.loadAd(settings.getAdUnitId(), this);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the Facebook ad object, if any, when this screen goes away.
        AdManager.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount = resumeCount + 1;
        // With no wait, the second resume, after returning from the ad or the store, closes the
        // screen. With a wait, the third resume does, since AdLoadingActivity adds one.
        if (waitMillis == 0) {
            if (resumeCount > 1) {
                finish();
            }
        } else {
            if (resumeCount > 2) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded. AdManager acts only on its own request code.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

    class ContinueListener implements View.OnClickListener {
        final RatingActivity activity;

        ContinueListener(RatingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Needs all four of these. The promo count must be above the ads shown so far. The
            // eligibility test must match onCreate's ad-loading test. Fewer than 3 clicks must be
            // recorded today. The store must not have been visited. For example, bremen 2,
            // generators 1, heavy 1, zero clicks today and down 0 pass.
            if (activity.prefs.getLong("bremen", 0) > activity.prefs.getLong("generators", 0) && (activity.settings.getPremium() == 0 && activity.sessionSets > activity.settings.getBaseline() && activity.settings.getAdMode().equals("AD") || activity.prefs.getLong("heavy", 0) > 0 || activity.rateOnlyCount > 0) && AdManager.getAdCountToday(activity) < 3 && activity.prefs.getLong("down", 0) < 1) {
                // The ad must also be loaded. Otherwise the screen just closes below.
                if (AdManager.isAdReady() && AdManager.getAdCountToday(activity) < 3) {
                    activity.editor = activity.prefs.edit();
                    // Counts the ad as shown in prefs and in the fields, so the promo-count test
                    // tightens on the next click and the next launch.
                    activity.editor.putLong("generators", activity.prefs.getLong("generators", 0) + 1);
                    activity.editor.putLong("herpes", activity.prefs.getLong("herpes", 0) + 1);
                    activity.editor.apply();
                    activity.adShownCount = activity.adShownCount + 1;
                    activity.adClicks = activity.adClicks + 1;
                    // The second comma-separated field of "pier" is the wait. It goes on to
                    // AdLoadingActivity and is used there as milliseconds. A value of 0, or no
                    // second field, shows the ad at once.
                    String[] tempStr = activity.prefs.getString("pier", "").split(",");
                    waitMillis = tempStr.length > 1 ? Long.parseLong(tempStr[1]) : 0;
                    AdManager.launchInterstitialScreen(waitMillis);
                    // The screen stays open while the wait or the ad runs. onResume closes it once
                    // the user is back.
                    return;
                }
            }
            activity.finish();
        }
    }

    class RateListener implements View.OnClickListener {
        final RatingActivity activity;

        RateListener(RatingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Same test as in onCreate, so this branch matches the image chosen there.
            if (!(activity.sessionGalleryAds + activity.adShownCount == 0 && activity.storeVisits < 1 && activity.rateOnlyCount < 3)) {
                // This reads as (even session count AND mode "both") OR mode "publisher". For
                // example, with "Both", sessionSets 1 and sessionDownloads 1 give a sum of 2,
                // which opens the developer page; a sum of 3 opens finite instead.
                if ((activity.sessionSets + activity.sessionDownloads) % 2 == 0 && activity.settings.getShareMode().toLowerCase().equals("both") || activity.settings.getShareMode().toLowerCase().equals("publisher")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + activity.prefs.getString("reputation", null)));

                    // The store opens in its own task and is not kept in history, so returning
                    // lands back here, where onResume closes the screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        activity.finish();
                    }
                } else {
                    activity.startActivity(new Intent(activity, finite.class));
                }
            } else {
                // The visit counter rises only after startActivity returns without an exception. A
                // single visit then makes the first branch and the continue button's store test
                // apply from then on.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    activity.startActivity(intent);
                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("down", activity.prefs.getLong("down", 0) + 1);
                    activity.editor.apply();
                    activity.storeVisits = activity.storeVisits + 1;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            }
            activity.finish();
        }
    }

    class CloseListener implements View.OnClickListener {
        final RatingActivity activity;

        CloseListener(RatingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }
}
