package com.hd.princesswallpaper.disneyimage.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Promotes this app: shares its store page through the system share sheet, then closes.
 */
public class finite extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, null));
        finish();
    }
}
