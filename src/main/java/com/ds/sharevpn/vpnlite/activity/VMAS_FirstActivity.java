/*
 * Inflates the vmas_activity_first layout and adds no behaviour of its own. Both the Allow path
 * and Ad_ContinueActivity's button arrive here.
 */
package com.ds.sharevpn.vpnlite.activity;

import android.os.Bundle;

import com.ds.sharevpn.vpnlite.R;

import base.BaseActivity;

/**
 * The screen the start flow leads to; the VPN itself is not part of this code.
 */
public class VMAS_FirstActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmas_activity_first);
    }
}
