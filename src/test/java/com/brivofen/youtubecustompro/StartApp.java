package com.brivofen.youtubecustompro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the app's start (Robolectric stands in for the device): starts the feed
 * server, points the app at it, launches the launcher activity through the launcher intent and
 * prints the texts the first screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        FeedServer server = FeedServer.start(0);
        System.setProperty("feed.server", server.url());
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        Ui.idle();
        for (String text : Ui.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        System.clearProperty("feed.server");
        server.stop();
    }
}
