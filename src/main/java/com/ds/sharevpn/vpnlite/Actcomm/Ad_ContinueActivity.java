/*
 * Builds the whole screen in code as a single Button labelled from R.string.continue_text, and a
 * tap on it starts VMAS_FirstActivity. Nothing here calls finish, so this activity stays in the
 * back stack beneath the next one.
 */
package com.ds.sharevpn.vpnlite.Actcomm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.ds.sharevpn.vpnlite.R;
import com.ds.sharevpn.vpnlite.activity.VMAS_FirstActivity;

import base.BaseActivity;

/**
 * The step between the start screen and the app (startTarget "1"): Continue opens VMAS_FirstActivity.
 */
public class Ad_ContinueActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button continueButton = new Button(this);
        continueButton.setText(R.string.continue_text);
        continueButton.setOnClickListener(v -> startActivity(new Intent(this, VMAS_FirstActivity.class)));
        setContentView(continueButton);
    }
}
