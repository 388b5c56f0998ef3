/*
 * Keeps three Roboto Typeface objects in static fields. The Application's onCreate fills them, and
 * StartTest checks that all three are non-null after launch.
 */
package com.altevio.cpucooler;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The application: loads the shared typefaces from assets/fonts once, for every screen to use.
 */
public class AppAnaylatics extends Application {

    /**
     * These are static and filled in onCreate, which Android runs before any activity starts, so
     * every screen can read them directly.
     */
    public static Typeface RobotoLight, RobotoRegular, RobotoBold;

    @Override
    public void onCreate() {
        super.onCreate();
        RobotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        RobotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        RobotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
    }
}
