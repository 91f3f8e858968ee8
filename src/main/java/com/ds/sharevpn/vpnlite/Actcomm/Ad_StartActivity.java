/*
 * Drives the app's start screen: it shows a native ad and a strip of promoted apps, asks for
 * storage permission, and from the start button builds the VPN server list before moving on
 * through an ad. The server list lives in the shared VpnState fields. On the first run it is built
 * from four parallel country arrays, sorted, saved in default preferences under "country" and
 * marked loaded; later runs reload it through ServerStore. A back press either goes through an
 * interstitial queue read from AdManager preferences, or uses a two-press exit followed by a
 * rating dialog. onResume registers a connectivity receiver that onPause unregisters, so those two
 * must stay paired.
 */
package com.ds.sharevpn.vpnlite.Actcomm;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.sharevpn.vpnlite.R;
import com.ds.sharevpn.vpnlite.activity.VMAS_FirstActivity;
import com.personal.adsdk.Globals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import base.BaseActivity;

import data.ServerListSerializer;

import ads.AdCallback;
import ads.AdManager;
import ads.AppItem;
import ads.InterstitialAdManager;

import app.explore.AllowClickListener;
import app.explore.DenyClickListener;
import app.explore.ExploreAppAdapter;
import app.explore.NetworkChangeReceiver;
import app.explore.ServerNameComparator;
import app.explore.ServerRankComparator;
import app.explore.StoragePermissionHelper;

import model.ServerItem;

import storage.ServerStore;

import vpn.VpnState;

/**
 * Three paths meet in prepareServerList: the start button when permissions are already held, and
 * the permission result callback when both storage permissions are granted.
 */
public class Ad_StartActivity extends BaseActivity {

    /**
     * Views of the rating exit dialog, assigned again each time that dialog is built in
     * onBackPressed.
     */
    public TextView submitText;
    public TextView laterText;
    public ViewGroup ratingBar;
    public TextView exitYesText;
    /**
     * Rating chosen in the exit dialog, 0 to 5; 0 means no choice yet, which makes submit shake
     * the rating bar instead of opening the market page.
     */
    public int selectedStars = 0;
    /**
     * Star images in display order, filled in when the exit dialog is built; updateStars indexes
     * into them, so it only works after that dialog exists.
     */
    public ImageView[] starViews = new ImageView[5];
    /**
     * Created and registered anew in each onResume and unregistered in onPause.
     */
    public NetworkChangeReceiver connectivityReceiver;
    public RecyclerView appRecycler;
    public ExploreAppAdapter appAdapter;
    public GridLayoutManager gridManager;
    public static final int DEFAULT_CODE = 0;
    /**
     * Promoted apps taken from AdManager; null or empty switches the screen to the share button
     * instead of the list.
     */
    public ArrayList<AppItem> appList;
    public LinearLayout listLayout;

    public ImageView startButton, moreButton, shareButton, privacyButton;
    /**
     * Parallel to countryRegions, flagResIds and countryCodes: index i in each describes one
     * server. The loop in prepareServerList runs over this array's length, so the other three must
     * be at least as long.
     */
    public String[] countryNames = {"Germany", "Hong Kong", "Finland", "India", "Switzerland",
            "Japan", "South Korea", "Luxembourg", "Italy", "France",
            "Spain", "Australia", "Singapore", "United Kingdom",
            "United States", "United States", "United States",
            "Netherlands", "Canada"};
    /**
     * Only the three United States entries carry a region, which is what tells them apart in the
     * list.
     */
    public String[] countryRegions = {"", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "US South", "US East", "US West", "", ""};
    /**
     * Same order as countryNames; the three United States entries share one flag.
     */
    public int[] flagResIds = {
            R.drawable.flag_de, // Germany
            R.drawable.flag_hk, // Hong Kong
            R.drawable.flag_fi, // Finland
            R.drawable.flag_in, // India
            R.drawable.flag_ch, // Switzerland
            R.drawable.flag_jp, // Japan
            R.drawable.flag_kr, // South Korea
            R.drawable.flag_lu, // Luxembourg
            R.drawable.flag_it, // Italy
            R.drawable.flag_fr, // France
            R.drawable.flag_es, // Spain
            R.drawable.flag_au, // Australia
            R.drawable.flag_sg, // Singapore
            R.drawable.flag_gb, // United Kingdom
            R.drawable.flag_us, // US South
            R.drawable.flag_us, // US East
            R.drawable.flag_us, // US West
            R.drawable.flag_nl, // Netherlands
            R.drawable.flag_ca  // Canada
    };
    /**
     * Same index order again, with "US" repeated for the three United States regions.
     */
    public String[] countryCodes = {
            "DE", "HK", "FI", "IN", "CH", "JP", "KR", "LU", "IT",
            "FR", "ES", "AU", "SG", "GB", "US", "US", "US", "NL", "CA"
    };

    /**
     * Source of the random load values given to servers in prepareServerList.
     */
    public Random random = new Random();

    @Override
    public void onBackPressed() {
        // When the back-ad flag is "1", leaving goes through an interstitial whose completion
        // callback opens the exit splash; any other value uses the two-press exit further down.
        if (AdManager.backAdEnabled.equals("1")) {
            InterstitialAdManager manager = InterstitialAdManager.getInstance(this);
            AdCallback callback = new AdCallback() {
                @Override
                public void onComplete() {
                    startActivity(new Intent(Ad_StartActivity.this, Ad_ExitSplashActivity.class));
                }
            };
            // The callback is parked in a static slot so the interstitial code can run it when the
            // ad finishes; each branch below that shows no ad runs it and clears the slot itself.
            InterstitialAdManager.pendingCallback = callback;
            // With ads disabled, no ad is shown and the exit splash opens at once.
            if (AdManager.adEnabled == 0) {
                AdCallback pending = InterstitialAdManager.pendingCallback;
                if (pending != null) {
                    pending.onComplete();
                    InterstitialAdManager.pendingCallback = null;
                }
            } else {
                // Show mode 0 uses the comma-separated sequence as it is; mode 1 starts from the
                // alternate list; any other mode, or an empty list for the chosen mode, skips the
                // ad and runs the callback directly.
                int showMode = AdManager.prefs.getInt("app_howShowAdInterstitial", 0);
                String sequence = AdManager.prefs.getString("app_adPlatformSequenceInterstitial", "");
                String alternate = AdManager.prefs.getString("app_alernateAdShowInterstitial", "");
                // A fresh queue on each back press, so no platforms carry over from an earlier
                // attempt.
                manager.platformQueue = new ArrayList<>();
                if (showMode == 0 && !sequence.isEmpty()) {
                    String[] platforms = sequence.split(",");
                    for (int i = 0; i < platforms.length; i++) {
                        manager.platformQueue.add(platforms[i]);
                    }
                } else if (showMode == 1 && !alternate.isEmpty()) {
                    String[] alternates = alternate.split(",");
                    // queues the last alternate platform first
                    for (int i = 0; i <= 10; i++) {
                        // floorMod(-1, n) is n - 1, the last index; e.g. alternates "a,b,c" gives
                        // 2, so alternates[2] = "c" is queued. The loop only checks indices 0 to
                        // 10, so a list with more than eleven entries queues nothing here.
                        if (Math.floorMod(-1, alternates.length) == i) {
                            manager.platformQueue.add(alternates[i]);
                        }
                    }
                    // The sequence is appended after the queued head, skipping any entry equal to
                    // it; e.g. head "c" and sequence "x,c,y" give the queue c, x, y. Because of
                    // the size check, nothing is appended when the loop above queued nothing.
                    String[] platforms = sequence.split(",");
                    for (int i = 0; i < platforms.length; i++) {
                        if (manager.platformQueue.size() != 0 && !manager.platformQueue.get(0).equals(platforms[i])) {
                            manager.platformQueue.add(platforms[i]);
                        }
                    }
                } else {
                    AdCallback pending = InterstitialAdManager.pendingCallback;
                    if (pending != null) {
                        pending.onComplete();
                        InterstitialAdManager.pendingCallback = null;
                    }
                }
                // Only the head platform is passed to showInterstitial; the remaining entries stay
                // in the manager's platformQueue.
                if (manager.platformQueue.size() != 0) {
                    manager.showInterstitial(R.mipmap.ad_ic_launcher, manager.platformQueue.get(0), this);
                }
            }
        } else {
            // A second press inside the two-second window shows the rating and exit dialog instead
            // of leaving right away.
            if (exitPending) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.ad_dialog_rate_exit);

                // Copying the window's current attributes first keeps its other settings while
                // width, height and gravity are overridden.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(layoutParams);

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // This comes after setCancelable(false); in the Android Dialog implementation,
                // turning on touch-outside cancel also makes the dialog cancelable again, so a tap
                // outside or the back key can close it.
                dialog.setCanceledOnTouchOutside(true);
                submitText = dialog.findViewById(R.id.tv_submit);
                laterText = dialog.findViewById(R.id.tv_later);

                ratingBar = dialog.findViewById(R.id.scaleRatingBar);

                exitYesText = dialog.findViewById(R.id.tvExitYes);

                ImageView star1 = dialog.findViewById(R.id.star_1);
                ImageView star2 = dialog.findViewById(R.id.star_2);
                ImageView star3 = dialog.findViewById(R.id.star_3);
                ImageView star4 = dialog.findViewById(R.id.star_4);
                ImageView star5 = dialog.findViewById(R.id.star_5);

                // Each star gets its own pair of zoom animations, because an Animation holds a
                // single listener; the listeners below chain all ten into one sweep.
                Animation star1_zoom_in = AnimationUtils.loadAnimation(this, R.anim.ad_zoom_in);
                Animation star1_zoom_out = AnimationUtils.loadAnimation(this, R.anim.ad_zoom_out);

                Animation star2_zoom_in = AnimationUtils.loadAnimation(this, R.anim.ad_zoom_in);
                Animation star2_zoom_out = AnimationUtils.loadAnimation(this, R.anim.ad_zoom_out);

                Animation star3_zoom_in = AnimationUtils.loadAnimation(this, R.anim.ad_zoom_in);
                Animation star3_zoom_out = AnimationUtils.loadAnimation(this, R.anim.ad_zoom_out);

                Animation star4_zoom_in = AnimationUtils.loadAnimation(this, R.anim.ad_zoom_in);
                Animation star4_zoom_out = AnimationUtils.loadAnimation(this, R.anim.ad_zoom_out);

                Animation star5_zoom_in = AnimationUtils.loadAnimation(this, R.anim.ad_zoom_in);
                Animation star5_zoom_out = AnimationUtils.loadAnimation(this, R.anim.ad_zoom_out);

                // Sweep order: each zoom-in fills its star as it starts and then plays that star's
                // zoom-out, whose end starts the next star's zoom-in, running from star 1 to star
                // 5.
                star1.startAnimation(star1_zoom_in);
                star1_zoom_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        star1.setImageResource(R.drawable.ad_starfill);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        star1.startAnimation(star1_zoom_out);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                star1_zoom_out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        star1.clearAnimation();
                        star2.startAnimation(star2_zoom_in);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                star2_zoom_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        star2.setImageResource(R.drawable.ad_starfill);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        star2.startAnimation(star2_zoom_out);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                star2_zoom_out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        star2.clearAnimation();
                        star3.startAnimation(star3_zoom_in);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                star3_zoom_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        star3.setImageResource(R.drawable.ad_starfill);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        star3.startAnimation(star3_zoom_out);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                star3_zoom_out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        star3.clearAnimation();
                        star4.startAnimation(star4_zoom_in);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                star4_zoom_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        star4.setImageResource(R.drawable.ad_starfill);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        star4.startAnimation(star4_zoom_out);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                star4_zoom_out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        star4.clearAnimation();
                        star5.startAnimation(star5_zoom_in);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                star5_zoom_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        star5.setImageResource(R.drawable.ad_starfill);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        star5.startAnimation(star5_zoom_out);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                star5_zoom_out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // At the end of the sweep all five images are emptied regardless of
                        // selectedStars, which keeps its value.
                        star1.setImageResource(R.drawable.ad_starunfill);
                        star2.setImageResource(R.drawable.ad_starunfill);
                        star3.setImageResource(R.drawable.ad_starunfill);
                        star4.setImageResource(R.drawable.ad_starunfill);
                        star5.setImageResource(R.drawable.ad_starunfill);
                        star5.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Stored so updateStars can reach them by index; star1 is index 0, which matches
                // selectedStars 1.
                starViews[0] = star1;
                starViews[1] = star2;
                starViews[2] = star3;
                starViews[3] = star4;
                starViews[4] = star5;

                submitText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any rating from 1 to 5 leads to the same market page for this package; 0
                        // shakes the rating bar as a prompt.
                        if (selectedStars > 0) {
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(Ad_StartActivity.this, "Please Check Internet Connection", Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            Animation anim = AnimationUtils.loadAnimation(Ad_StartActivity.this,R.anim.ad_shake);
                            ratingBar.startAnimation(anim);
                        }
                    }
                });
                exitYesText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // finishAffinity closes this activity and the ones below it in the task
                        // that share its affinity.
                        finishAffinity();
                    }
                });
                laterText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Each star sets the count to its own position and redraws; e.g. tapping star 3
                // fills stars 1 to 3 and empties stars 4 and 5.
                star1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedStars = 1;
                        updateStars();
                    }
                });

                star2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedStars = 2;
                        updateStars();
                    }
                });

                star3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedStars = 3;
                        updateStars();
                    }
                });

                star4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedStars = 4;
                        updateStars();
                    }
                });

                star5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedStars = 5;
                        updateStars();
                    }
                });
                dialog.show();
            } else {
                // The first press only arms the exit; a runnable posted on the main looper disarms
                // it after 2000 ms, so the second press must come within two seconds.
                exitPending = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Set by the first back press and cleared two seconds later; while true, the next press shows
     * the exit dialog.
     */
    public boolean exitPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_start);

        RelativeLayout elementsLayout = findViewById(R.id.rl_anim_header);
        Globals.setupHeader(this, elementsLayout, View.GONE);

        RelativeLayout r1 = findViewById(R.id.rl_anim1);
        RelativeLayout r2 = findViewById(R.id.rl_anim2);
        RelativeLayout r3 = findViewById(R.id.rl_anim3);

        Globals.startAnimations(this, r1, r2, r3);

        AdManager.getInstance(this).showNativeAd(findViewById(R.id.native_container), "EFEBEB", "2", AdManager.nativeSizes[2], "");

        // Both storage permissions must be held. If either is missing, both are requested with
        // request code 1, and onRequestPermissionsResult then moves on to prepareServerList or
        // finishes the activity.
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        boolean granted = writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;

        if (!granted) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            // With both permissions already held, the storage setup runs here, with no request.
            StoragePermissionHelper.setup(this);
        }

        startButton = findViewById(R.id.startBtn);
        moreButton = findViewById(R.id.moreBtn);
        shareButton = findViewById(R.id.shareBtn);
        privacyButton = findViewById(R.id.privacyBtn);
        listLayout = findViewById(R.id.llList);


        // The promoted-app list decides what shows: a non-empty list shows the more button and the
        // list, while a null or empty list shows only the share button.
        appList = AdManager.getInstance(this).getAppList();
        if (appList != null && appList.size() != 0) {
            moreButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }

        appRecycler = findViewById(R.id.recycler_all_apps);
        appRecycler.setHasFixedSize(true);
        // One row scrolled sideways: span count 1 with horizontal orientation.
        gridManager = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        appRecycler.setLayoutManager(gridManager);
        // The adapter gets the same list reference, which may be null.
        appAdapter = new ExploreAppAdapter(this, appList);
        appRecycler.setAdapter(appAdapter);

        startButton.setOnClickListener(v ->
        {
            // Stays true unless a request is made; in that case the permission result prepares the
            // server list instead, so one tap leads to it at most once.
            boolean permitted = true;
            // Runtime permission checks exist only from API 23. Below that, the manifest grant is
            // enough and permitted stays true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Ad_StartActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                    permitted = false;
                }
            }

            if (permitted) {
                prepareServerList();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same null-or-empty test as in onCreate; the more button is hidden in that case,
                // so this toast only covers it being reached anyway.
                if (appList == null || appList.size() == 0) {
                    Toast.makeText(getApplicationContext(), "No more apps found", Toast.LENGTH_LONG).show();
                } else {
                    startActivity(new Intent(Ad_StartActivity.this, Ad_MoreActivity.class));
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bundled banner is written as a PNG into the external cache so that the
                // receiving app can read it through a URI.
                Bitmap banner = BitmapFactory.decodeResource(getResources(), R.mipmap.ad_banner);
                // Fixed file name, so each share overwrites the previous image.
                File file = new File(getExternalCacheDir() + "/" + "image.png");

                try {
                    FileOutputStream out = new FileOutputStream(file);
                    banner.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    // Any write failure is rethrown unchecked, which ends the click without
                    // sharing.
                    throw new RuntimeException(e);
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");

                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                Uri uri;
                // From API 23 the file goes through FileProvider with the authority packageName +
                // ".provider", which must match a provider declared for this package; older
                // versions pass a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    uri = FileProvider.getUriForFile(Ad_StartActivity.this, (getPackageName() + ".provider"), file);
                } else {
                    uri = Uri.fromFile(file);
                }
                Globals.shareUri = uri;
                share.putExtra(Intent.EXTRA_STREAM, uri);

                // The chooser lets the user pick the receiving app each time.
                startActivity(Intent.createChooser(share, "Share Image using"));

            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web page only when a network is available and AdManager.webUrl is
                // non-null; if either is missing, the code falls through to the toast.
                if (Globals.isNetworkAvailable(Ad_StartActivity.this)) {
                    AdManager.getInstance(Ad_StartActivity.this);
                    if (AdManager.webUrl != null) {
                        startActivity(new Intent(Ad_StartActivity.this, Ad_WebActivity.class));
                        return;
                    }
                }
                Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills VpnState.servers and then moves to the next screen: through an ad if "ispermission" is
     * already set, or through a permission dialog if not.
     */
    public final void prepareServerList() {

        // Only calls made while serversLoaded is false build the list from the arrays; calls after
        // that reload the saved list.
        if (!VpnState.serversLoaded) {
            VpnState.servers.clear();
            // clear() empties the old list before the field points to a new one, so any other
            // holder of the old reference also sees it empty.
            VpnState.servers = new ArrayList<>();
            for (int i = 0; i < countryNames.length; i++) {
                ServerItem server = new ServerItem();
                server.name = countryNames[i];
                server.code = countryCodes[i];
                server.region = countryRegions[i];
                server.flagResId = flagResIds[i];
                VpnState.servers.add(server);
            }

            // Starts at 1, so only entries after the first get a random load from 0 to 4; the
            // first entry keeps whatever load a new ServerItem has.
            for (int i = 1; i < VpnState.servers.size(); i++) {
                VpnState.servers.get(i).load = random.nextInt(5);
            }

            // Collections.sort is stable, so the name sort keeps the reversed rank order among
            // servers the name comparator treats as equal; the last reverse then flips the whole
            // list, ties included.
            Collections.sort(VpnState.servers, new ServerRankComparator(this));
            Collections.reverse(VpnState.servers);
            Collections.sort(VpnState.servers, new ServerNameComparator(this));
            Collections.reverse(VpnState.servers);
            // Inserted at index 0 after sorting, so the Auto Select entry heads the list and takes
            // no part in the ordering; its load is fixed at 4.
            ServerItem autoSelectServer = new ServerItem();
            autoSelectServer.name = "Auto Select";
            autoSelectServer.region = "Fastest Server";
            autoSelectServer.flagResId = R.drawable.icon_fast_servers;
            autoSelectServer.load = 4;
            VpnState.servers.add(0, autoSelectServer);

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            // The whole list, Auto Select included, is serialized into the "country" preference;
            // apply writes it in the background.
            editor.putString("country", new ServerListSerializer().serialize(VpnState.servers));
            editor.apply();
            // Set only after the list has been saved, so a reload finds the stored copy.
            VpnState.serversLoaded = true;
        } else {
            VpnState.servers.clear();
            VpnState.servers = ServerStore.load(this);
        }
        // When "ispermission" is true, an ad is shown and on completion opens the continue screen
        // if startTarget is "1", or the first VPN screen otherwise. When it is false, the
        // permission dialog asks first, and its allow and deny handlers receive this activity and
        // the dialog.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ispermission", false)) {
            AdManager.getInstance(this).showAd(R.mipmap.ad_ic_launcher, this, new AdCallback() {
                @Override
                public void onComplete() {
                    if (AdManager.startTarget.equals("1")) {
                        startActivity(new Intent(Ad_StartActivity.this, Ad_ContinueActivity.class));
                    } else {
                        startActivity(new Intent(Ad_StartActivity.this, VMAS_FirstActivity.class));
                    }
                }
            }, "", AdManager.adUnitId);
        } else {
            final Dialog dialog = new Dialog(Ad_StartActivity.this, R.style.FullWidth_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The dialog width is a share of the screen width, 70% in landscape and 90% otherwise;
            // e.g. a 1080-pixel-wide portrait screen gives 972 px, with the height wrapping the
            // content.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                dialog.getWindow().setLayout(metrics.widthPixels * 70 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                dialog.getWindow().setLayout(metrics.widthPixels * 90 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.setContentView(R.layout.vmas_dialog_permission);
            final TextView denyView = dialog.findViewById(R.id.iv_dialog_deny), allowView = dialog.findViewById(R.id.iv_dialog_allow);
            denyView.setOnClickListener(new DenyClickListener(Ad_StartActivity.this, dialog));
            allowView.setOnClickListener(new AllowClickListener(Ad_StartActivity.this, dialog));
            dialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the ad setup and platform ids follow the current AdManager
        // values.
        AdManager.getInstance(this).init(this, AdManager.adPlatforms[1], "");
        InterstitialAdManager manager = InterstitialAdManager.getInstance(this);
        // The first id defaults to adPlatforms[5] and the second to empty; an order value of 2
        // replaces each one with the id getPlatformId returns for the interstitial "First" slot.
        String admobId = AdManager.adPlatforms[5], facebookId = "";
        if (AdManager.admobOrder == 2) {
            admobId = manager.getPlatformId("Admob", "I", "First");
        }
        if (AdManager.facebookOrder == 2) {
            facebookId = manager.getPlatformId("Facebookaudiencenetwork", "I", "First");
        }
        // A switch happens only with ads enabled, auto-switch set to 1, a non-empty id, and an id
        // different from the current one, so an unchanged id causes no switch.
        if (AdManager.adEnabled != 0) {
            if (AdManager.admobAutoSwitch == 1) {
                if (!admobId.isEmpty()) {
                    if (!manager.currentAdmobId.equals(admobId)) {
                        manager.switchAdmob(this, admobId);
                    }
                }
            }
            if (AdManager.facebookAutoSwitch == 1) {
                if (!facebookId.isEmpty()) {
                    if (!manager.currentFacebookId.equals(facebookId)) {
                        manager.switchFacebook(this, facebookId);
                    }
                }
            }
        }
        // A new receiver on each resume, matched by the unregister in onPause; it listens for
        // connectivity broadcasts while the screen is in front.
        connectivityReceiver = new NetworkChangeReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Fills each star whose index is below selectedStars and empties the rest; e.g. 2 fills
     * indices 0 and 1. Needs starViews filled in by the exit dialog first.
     */
    public final void updateStars() {
        for (int i = 0; i < starViews.length; i++) {
            if (i < selectedStars) {
                starViews[i].setImageResource(R.drawable.ad_starfill);
            } else {
                starViews[i].setImageResource(R.drawable.ad_starunfill);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver from onResume; Android throws if a receiver is unregistered
        // without having been registered, so the two calls must stay balanced.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is used by both storage requests. If both permissions are granted, the code moves
        // on to prepareServerList; a denial or an empty result finishes the activity.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                prepareServerList();
            } else {
                finish();
            }
        }
    }
}
