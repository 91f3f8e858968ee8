/*
 * Builds a vertical RecyclerView in code and fills it through AltExploreAdapter with AdManager's
 * app list. The list is read once in onCreate, so later changes to the stored configuration show
 * only when the activity is created again.
 */
package com.ds.sharevpn.vpnlite.Actcomm;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import app.explore.AltExploreAdapter;
import base.BaseActivity;

/**
 * Lists every promoted app of the ad configuration.
 */
public class Ad_MoreActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AltExploreAdapter(this, AdManager.getInstance(this).getAppList()));
        setContentView(list);
    }
}
