/*
 * Shows a full-screen "please wait" message for the number of milliseconds passed in the "cone"
 * extra, then closes with RESULT_OK and an empty "result" extra.
 * AdManager.launchInterstitialScreen starts this screen with request code 789. When that OK result
 * comes back, AdManager.handleActivityResult shows the interstitial, so this screen is the pause
 * before a delayed ad.
 */
package com.hd.princesswallpaper.disneyimage.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdLoadingActivity extends Activity {
    /**
     * Wait length in milliseconds, or 0 when the intent carries no extras. The timer uses it as
     * both its total time and its tick interval.
     */
    long waitMillis;
    Bundle extras;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();

        // With no extras there is no wait, and the timer below finishes straight away.
        if (extras == null) {
            waitMillis = 0;
        } else {
            // Bundle.getLong returns 0 when the key is absent, so an intent with other extras also
            // gets no wait.
            waitMillis = extras.getLong("cone");
        }

        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Create a new layout.
        RelativeLayout layout = new RelativeLayout(this);
        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        //Create a TextView to display the message.
        //Create layoutParams for textView
        textView.setText("Please wait, ad is loading...");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.WHITE);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        layout.addView(textView, layoutParams);
        setContentView(layout);
        // Because the interval equals the total, onTick does no useful work. A total of 0 makes
        // CountDownTimer call onFinish during start() itself, inside onCreate.
        timer = new CountDownTimer(waitMillis, waitMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", "");
                // The result must be set before finish() so that it reaches the caller's
                // onActivityResult. A press of back instead yields RESULT_CANCELED, and no ad is
                // shown.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Leaving with back ends the wait, so the timer must not finish this screen later.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
