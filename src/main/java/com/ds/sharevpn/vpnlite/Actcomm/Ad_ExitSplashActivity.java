/*
 * Shows one centered text view, then posts finishAffinity on the main looper with a 1500 ms delay.
 * When it runs, this activity and the ones below it in the same task finish.
 * exitSplashClosesTheApp idles the looper for two seconds to get past that delay.
 */
package com.ds.sharevpn.vpnlite.Actcomm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.ds.sharevpn.vpnlite.R;

import base.BaseActivity;

/**
 * Exit screen: a short thank-you, then the app closes.
 */
public class Ad_ExitSplashActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView thanks = new TextView(this);
        thanks.setGravity(Gravity.CENTER);
        thanks.setText(R.string.thank_you);
        setContentView(thanks);
        new Handler(Looper.getMainLooper()).postDelayed(this::finishAffinity, 1500);
    }
}
