/*
 * Shows a gallery of bundled drawable wallpapers, previews the selected one at full size, and lets
 * the user either set it as the system wallpaper or copy it into the public Downloads folder.
 * onCreate builds the resource-id lists, writes default ad settings from string resources into
 * shared preferences, then asks the Firebase Realtime Database for a server copy that replaces
 * them. Those preferences are the shared state: the gallery adapter counts thumbnail views, and
 * every "marked" views trackUsage may show an interstitial through AdManager. Preview decoding
 * runs in a WallpaperLoader AsyncTask, and a new selection cancels any decode still running.
 */
package com.hd.princesswallpaper.disneyimage.wallpapers;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own gallery selection listener and as the click listener for both buttons.
 */
public class believed extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Resource defaults, kept so they can be written to the database when the server node is
     * empty.
     */
    AdSettings def;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * One draw from 1 to 100 per onCreate, compared with lastShown for both the default and the
     * fetched settings.
     */
    long randomValue ;
    boolean paused;
    /**
     * Counts getView calls since the last trackUsage attempt, and is reset when it reaches
     * "marked".
     */
    int viewCount=0;
    /**
     * Allows at most one interstitial per resume; while it is set, new selections start no preview
     * decode.
     */
    boolean adShown;
    FirebaseDatabase mFirebaseDatabase;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter is attached, because getCount reads mThumbnailIds.
        initLists();
        setContentView(R.layout.monthly);

        mGallery = findViewById(R.id.boat);
        mGallery.setAdapter(new ImageAdapter(this));
        mGallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires only when the gallery settles,
        // so a fast scroll does not start a decode for each item it passes.
        mGallery.setCallbackDuringFling(false);
        findViewById(R.id.toll).setOnClickListener(this);
        findViewById(R.id.lose).setOnClickListener(this);
        mImageView = findViewById(R.id.prone);
        viewCount=0;





        // The same string resource also names the database node read below, so the stored preferences
        // and the remote config stay paired.
        prefs = getSharedPreferences(getString(R.string.vitamin), MODE_PRIVATE);

        // Default Values if configuration is not fetched from the server
        def = new AdSettings();
        def.adNetwork = getString(R.string.inhalation);
        def.adUnitId = getString(R.string.heroin);
        // parseLong throws NumberFormatException if the resource is not an integer string, which
        // would abort onCreate.
        def.lastShown = Long.parseLong(getString(R.string.lenny));
        def.premium = Long.parseLong(getString(R.string.crawford));
        def.threshold = Long.parseLong(getString(R.string.axle));
        def.promoCount = Long.parseLong(getString(R.string.crow));
        def.baseline = Long.parseLong(getString(R.string.sharadsarat));
        def.adMode = getString(R.string.anybody);
        def.shareMode = getString(R.string.also);
        def.developerId = getString(R.string.adhik);
        def.externalId = getString(R.string.barr);

        // Every launch overwrites the stored config with the resource defaults and zeroes these
        // counters. Server values replace them only once the Firebase listener below answers.
        editor = prefs.edit();
        // "cannes" becomes one more than "scouts", the value the fetch listener writes.
        editor.putLong("cannes", 1 + prefs.getLong("scouts", 0));
        editor.putLong("magician", 0);
        editor.putLong("generators", 0);
        editor.putLong("yang", 0);
        editor.putLong("prolyte", 0);
        editor.putLong("beams", 0);
        editor.putString("ucla", def.adNetwork);
        editor.putString("smiley", def.adUnitId);
        editor.putLong("manner", def.lastShown);
        editor.putLong("heavy", def.premium);
        editor.putLong("marked", def.threshold);
        editor.putLong("bremen", def.promoCount);
        editor.putLong("particle", def.baseline);
        editor.putString("gadhadhar", def.adMode);
        editor.putString("polski", def.shareMode);
        editor.putString("reputation", def.developerId);
        editor.putString("pier", def.externalId);


        AdManager.resetInitCount();
        // The draw is 1 to 100, and "heavy" is cleared when it exceeds lastShown. With lastShown 30, draws
        // 31 to 100 clear it, leaving a 30% chance. The same draw is reused in onDataChange, so fetched
        // config gets the same outcome as the defaults.
        randomValue = new Random().nextInt(100)+1;
        // Set the probability for ads e.g is the value is 30 than probability will be 30%
        if(randomValue>def.lastShown)
            editor.putLong("heavy", 0);


        editor.apply();

        // apply() has already updated the in-memory values, so "smiley" reads back the resource
        // string and the null default is not reached; with "generators" just zeroed, "heavy"
        // decides whether an ad loads.
        if (AdManager.getAdCountToday(this) < 3 && !prefs.getString("smiley",null).equals("") && (prefs.getLong("heavy",0)!=0 || prefs.getLong("generators",0)!=0)) {
            AdManager.setAdNetwork(prefs.getString("ucla",null));
            AdManager.loadAd(prefs.getString("smiley",null), this);
        }



        try {
            // Without Play services no fetch is made, and the defaults written above stay in
            // force.
            if(isPlayServicesAvailable(this)){
                // Instantiate Firebase Database
                mFirebaseDatabase = FirebaseDatabase.getInstance();
                // The node name is "VC" followed by the same string used as the preferences file
                // name.
                DatabaseReference myRef = mFirebaseDatabase.getReference("VC"+getString(R.string.vitamin));

                // Read from the database
                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e(TAG, "configuration is fetched");

                        // Maps the snapshot's children onto AdSettings fields; the result is null
                        // when the node holds no data.
                        AdSettings row = dataSnapshot.getValue(AdSettings.class);

                        if(row!=null) {
                            editor = prefs.edit();
                            editor.putLong("scouts", 1 + prefs.getLong("openCount", 0));
                            editor.putLong("magician", 0);
                            editor.putLong("generators", 0);
                            editor.putString("ucla", row.adNetwork);
                            editor.putString("smiley", row.adUnitId);
                            editor.putLong("manner", row.lastShown);
                            editor.putLong("heavy", row.premium);
                            editor.putLong("marked", row.threshold);
                            editor.putLong("bremen", row.promoCount);
                            editor.putLong("particle", row.baseline);
                            editor.putString("gadhadhar", row.adMode);
                            editor.putString("polski", row.shareMode);
                            editor.putString("reputation", row.developerId);
                            editor.putString("pier", row.externalId);


                            // Unlike the default path, a losing draw here also zeroes "bremen".
                            if (randomValue > row.lastShown) {
                                editor.putLong("heavy", 0);
                                editor.putLong("bremen", 0);
                            }

                            editor.apply();


                            // Only "heavy" is tested because "generators" was zeroed a few lines
                            // up.
                            if (AdManager.getAdCountToday(believed.this) < 3 && !prefs.getString("smiley", "").equals("") && prefs.getLong("heavy", 0) != 0) {
                                AdManager.setAdNetwork(prefs.getString("ucla", null));
                                AdManager.loadAd(prefs.getString("smiley", null), believed.this);
                            }
                        }
                        else{
                            // When the node is absent, the defaults are stored there, so later
                            // launches read them back as server config.
                            // write to firebase database
                            mFirebaseDatabase.getReference("VC"+getString(R.string.vitamin)).setValue(def);
                        }

                    }

                    // On a failed read the defaults written in onCreate stay in effect.
                    @Override
                    public void onCancelled(DatabaseError error) {
                        // Failed to read value
                        Log.e(TAG, "Failed to read app title value.", error.toException());
                    }
                });
            }
        }
        catch (Exception e){
            // Any exception from the Play services check or the database setup is swallowed, which
            // also leaves the defaults in place.
            System.out.println("Exception occurred");
        }


    }

    /**
     * Called from WallpaperLoader.onPostExecute to record the bitmap now shown, so the next decode
     * can recycle it.
     */
    static void setCurrentBitmap(believed activity, Bitmap bitmap) {
        activity.mBitmap = bitmap;
    }

    /**
     * WallpaperLoader passes null here once it finishes, marking that no decode is in flight.
     */
    static void setLoader(believed activity, WallpaperLoader loader) {
        activity.mLoader = loader;
    }

    /**
     * Supplies one thumbnail ImageView per entry in mThumbnailIds; an item and its id are both
     * just the position.
     */
    private class ImageAdapter extends BaseAdapter {
        believed activity;
        private LayoutInflater inflater;

        ImageAdapter(believed activity) {
            this.activity = activity;
            this.inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.mThumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // As an inner class this increments the enclosing activity's counter, the same object
            // held in activity. With "marked" at 5, the fifth call runs trackUsage and resets to
            // 0; with "marked" at 0 the counter is at least 1 by the check, so trackUsage never
            // runs from here.
            viewCount++;
            if (activity.viewCount == prefs.getLong("marked",0)) {
                activity.trackUsage();
                activity.viewCount =0;
            }
            ImageView image;
            // A recycled view from the Gallery is reused instead of inflating a new one.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(R.layout.jovi, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            int thumbRes = activity.mThumbnailIds.get(position);
            image.setImageResource(thumbRes);
            // getDrawable is null when the thumbnail could not be decoded; that is logged and an
            // empty view is returned.
            Drawable thumbDrawable = image.getDrawable();
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("adult System",String.format(
                        "johannes decoding thumbnail resId=%d for wallpaper #%d",
                        thumbRes, position));
            }
            return image;

        }
    }

    /**
     * Returns early once "magician" (ads shown) reaches "heavy", unless "generators" is nonzero,
     * or once "ratingCount" is at least 1. For example, with "heavy" at 2, the third call after
     * two shown ads compares 2 >= 2 and returns; with "heavy" at 0 it always returns unless
     * "generators" is set.
     */
    private void trackUsage() {
        if (prefs.getLong("magician", 0) >= prefs.getLong("heavy", 0) && prefs.getLong("generators", 0)==0) return;
        if (prefs.getLong("ratingCount",0)>=1) return;
        if ( AdManager.isAdReady() && AdManager.getAdCountToday(this) < 3 && !adShown) {
            // An absent "pier" is no wait; a stored one must start with an integer before any
            // comma, or parseLong throws.
            AdManager.launchInterstitialScreen(Long.parseLong(prefs.getString("pier","0").split(",")[0]));
            editor=prefs.edit();
            // Counting the shown ad in "magician" is what lets the cap at the top of this method
            // take effect.
            editor.putLong("magician", 1 + prefs.getLong("magician", 0));
            editor.putLong("omission",1+prefs.getLong("statue",0));
            editor.apply();

            // Blocks further interstitials and preview loads until the next onResume.
            adShown = true;
        }
    }

    /**
     * Resolves each name in the two string arrays to a drawable id in the given package. Names
     * with no matching drawable resolve to 0 and are dropped, so the lists can differ in length,
     * and a gallery position matches the same wallpaper in both only when every name resolves.
     */
    private void collectWallpapers(Resources r, String pkg, int names, int thumbs) {
        String[] extras = r.getStringArray(names);
        for (String extra : extras) {
            int res = r.getIdentifier(extra, "drawable", pkg);
            if (res != 0) {
                mWallpaperIds.add(res);
            }
        }

        extras = r.getStringArray(thumbs);
        for (String extra : extras) {
            int res = r.getIdentifier(extra, "drawable", pkg);
            if (res != 0) {
                mThumbnailIds.add(res);
            }
        }
    }

    private void initLists() {
        // The capacity of 24 is only a sizing hint; the lists grow with the arrays.
        mThumbnailIds = new ArrayList<Integer>(24);
        mWallpaperIds = new ArrayList<Integer>(24);
        final Resources resources = getResources();
        final String packageName = getApplication().getPackageName();
        collectWallpapers(resources, packageName,
                R.array.devendra,
                R.array.tended);
    }

    /**
     * Streams the raw resource for the selected position into the system wallpaper; on IOException
     * only a log line is written, with no result set and no rating screen.
     */
    private void applyWallpaper(int position) {
        try {
            InputStream iStream = getResources().openRawResource(mWallpaperIds.get(position));
            setWallpaper(iStream);
            iStream.close();
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("adult System", "cubic to set wallpaper: " + e);
        }
    }
    /**
     * Stores a message under "mihir" and bumps the set-wallpaper counters before starting
     * RatingActivity.
     */
    public void onWallpaperSet(){
        editor=prefs.edit();
        editor.putString("mihir", "Your wallpaper is set successfully.");
        editor.putLong("yang", 1 + prefs.getLong("yang", 0));
        editor.putLong("oahu", 1 + prefs.getLong("oahu", 0));
        editor.apply();
        Intent explicitIntent = new Intent(this, RatingActivity.class);
        startActivity(explicitIntent);
    }
    public void onWallpaperDownloaded(){
        editor=prefs.edit();
        // The path in this message is built the same way as the file name in saveWallpaper, from
        // the same selectedName.
        editor.putString("mihir", "Your wallpaper is downloaded as Download/"+getString(R.string.reform)+"_"+ selectedName +".jpg");
        editor.putLong("prolyte", 1 + prefs.getLong("prolyte", 0));
        editor.putLong("haiti", 1 + prefs.getLong("haiti", 0));
        editor.apply();
        Intent explicitIntent = new Intent(this, RatingActivity.class);
        startActivity(explicitIntent);
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toll:
                applyWallpaper(mGallery.getSelectedItemPosition());
                break;
            case R.id.lose:
                // saveWallpaper catches its own IOException and returns false, so
                // onWallpaperDownloaded runs only after a saved copy.
                if (saveWallpaper(mGallery.getSelectedItemPosition())) {
                    onWallpaperDownloaded();
                }
                break;
        }
    }

    public void onNothingSelected(AdapterView parent) {
        // Do nothing.
    }
    @Override
    protected void onDestroy() {
        // Releases AdManager before the activity is torn down.
        AdManager.release();
        super.onDestroy();
        // Only a loader that has not finished is cancelled; cancel(true) also interrupts its
        // background thread.
        if (mLoader != null && mLoader.getStatus() != AsyncTask.Status.FINISHED) {
            mLoader.cancel(true);
            mLoader = null;
        }
    }

    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // The class's own cancel also asks BitmapFactory to stop decoding, so the previous decode
        // aborts early instead of finishing and being discarded.
        if (mLoader != null && mLoader.getStatus() != AsyncTask.Status.FINISHED) {
            mLoader.cancel();
        }
        if (!adShown) {
            mLoader = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }



    }

    /**
     * Decodes the full-size wallpaper for one position off the main thread and installs it in the
     * preview ImageView on completion.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options mOptions;
        believed activity;

        WallpaperLoader(believed activity) {
            this.activity = activity;
            mOptions = new BitmapFactory.Options();
            mOptions.inDither = false;
            // Decodes at full 32-bit colour; dithering is applied later on the drawable instead.
            mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancel() {
            mOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Skips decoding entirely if the task was cancelled before it started.
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.mWallpaperIds.get(params[0]), mOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(Bitmap b) {
            // Null comes from a cancelled start, an out-of-memory decode or a failed decode.
            if (b == null) return;

            // requestCancelDecode sets mCancel, so a bitmap from a cancelled task is recycled
            // instead of shown.
            if (!isCancelled() && !mOptions.mCancel) {
                // Help the GC
                if (activity.mBitmap != null) {
                    // Recycling and replacement both run on the main thread, so no draw happens
                    // between them.
                    activity.mBitmap.recycle();
                }
                final ImageView imageView = activity.mImageView;
                imageView.setImageBitmap(b);

                setCurrentBitmap(activity, b);

                final Drawable drawable = imageView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                imageView.postInvalidate();

                // Clearing mLoader tells onItemSelected and onDestroy that nothing is left to
                // cancel.
                setLoader(activity, null);
            } else {
                b.recycle();
            }
        }
    }



    private Gallery mGallery;
    private ImageView mImageView;
    /**
     * Full-size drawable ids, indexed by gallery position in the loader and in applyWallpaper.
     */
    private ArrayList<Integer> mWallpaperIds;
    private ArrayList<Integer> mThumbnailIds;
    private Bitmap mBitmap;
    private WallpaperLoader mLoader;

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Resetting the flag allows one more interstitial during this visit.
        adShown = false;

        // Same ad-loading rule as in onCreate, here with an empty-string default for a missing
        // unit id.
        if (AdManager.getAdCountToday(this) < 3 && !prefs.getString("smiley","").equals("") && (prefs.getLong("heavy",0)!=0 || prefs.getLong("generators",0)!=0)) {
            AdManager.setAdNetwork(prefs.getString("ucla",null));
            AdManager.loadAd(prefs.getString("smiley",null), this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Passes every activity result to AdManager.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }




    /**
     * Takes the name at this position from the "devendra" array, opens the drawable by that name,
     * and copies it to Downloads as prefix_name.jpg. Returns false only when the copy throws
     * IOException.
     */
    private boolean saveWallpaper(int position) {
        selectedName = getResources().getStringArray(R.array.devendra)[position];
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + "/" + getString(R.string.reform) + "_" + selectedName + ".jpg";
        File imagePath = new File(filePath);
        InputStream iStream = getResources().openRawResource(getResources().getIdentifier(selectedName, "drawable", getPackageName()));
        try {
            copyStream(iStream, imagePath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Set by saveWallpaper and read by onWallpaperDownloaded for its message, so the save must run
     * first.
     */
    String selectedName;

    /**
     * Creates any missing parent folders and the file, truncates it, copies in 1 KB chunks until
     * read returns 0 or -1, and closes both streams in finally even when a write fails.
     */
    public void copyStream(InputStream is, File target) throws IOException {
        target.getParentFile().mkdirs();
        target.createNewFile();
        FileOutputStream fos = new FileOutputStream(target, false);
        try {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = is.read(buffer)) > 0) {
                fos.write(buffer, 0, n);
            }
        } finally {
            is.close();
            fos.close();
        }
        // Reached only after a complete copy, since an IOException skips the MediaStore insert.
        addToMediaStore(target);
    }

    /**
     * Registers the file by absolute path as image/jpeg, with the save time in milliseconds as the
     * date taken, so gallery apps can list it.
     */
    private void addToMediaStore(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true if the folder already exists or mkdirs creates it, and false only when creation
     * fails.
     */
    public static boolean ensureFolder(String folderToThisApp) {
        File folder = new File(folderToThisApp);
        if (!folder.exists()) {// Make it, if it doesn't exist
            boolean success = folder.mkdirs();
            if (!success) {
                Log.e("attendant :: ", "thrust creating Image folder");
                return false;
            }
        }
        return true;
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available; any other status, such as an update being
     * needed, returns false.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return resultCode == ConnectionResult.SUCCESS;
    }


}
