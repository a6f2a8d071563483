/*
 * Hosts the main screen: a bottom navigation bar swaps a home, channel or settings fragment into
 * the main_fragment container, and leaving the app takes two back presses.
 */
package com.brivofen.youtubecustompro;

import a.b.k.l;
import a.k.a.q;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.feed.ChannelFragment;
import app.feed.HomeFragment;
import app.feed.SettingsFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends l {
    public MenuItem lastMenuItem = null;
    public boolean backPressHandled, exitPending = false;

    /**
     * The first back press only arms the exit and shows a hint; a delayed task clears the flag
     * after 1000 ms, so only a second press within one second takes the exit branch.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            f.a();
            return;
        }
        exitPending = true;

        Toast.makeText(this, R.string.backtwiceexit, Toast.LENGTH_SHORT).show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 1000);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the views the layout
        // creates.
        this.setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.navigation);

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                boolean result = false;
                // Each known item places a new fragment of its kind and returns true, so the bar
                // marks it as selected; any other id returns false.
                switch (item.getItemId()) {
                    case R.id.action_home: {
                        q transaction = g().a();
                        transaction.a(R.id.main_fragment, new HomeFragment());
                        transaction.a();
                        result = true;
                        break;
                    }
                    case R.id.action_channel: {
                        q transaction = g().a();
                        transaction.a(R.id.main_fragment, new ChannelFragment());
                        transaction.a();
                        result = true;
                        break;
                    }
                    case R.id.action_about: {
                        q transaction = g().a();
                        transaction.a(R.id.main_fragment, new SettingsFragment());
                        transaction.a();
                        result = true;
                        break;
                    }
                }
                return result;
            }
        });
        // Home is marked as selected and a HomeFragment is placed directly, so the first screen
        // shown is the home feed.
        navigation.getMenu().getItem(0).setChecked(true);
        navigation.setSelectedItemId(R.id.action_home);
        q transaction = g().a();
        transaction.a(R.id.main_fragment, new HomeFragment());
        transaction.a();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
