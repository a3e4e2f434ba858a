// Stand-in for the maker's ad client, which is not to be had: no ad ever loads, so isReady answers
// false unless a test's own call to setReady makes an interstitial ready.
package com.dexati.adclient;

import android.app.Activity;
import android.app.Application;

public class InterstitialManager {
    private static boolean ready = false;

    public static void initialize(Application application) {
    }

    public static boolean isReady(Application application) {
        return ready;
    }

    /** Showing uses up the ready interstitial; nothing is drawn. */
    public static void show(Activity activity) {
        ready = false;
    }

    public static void setReady(boolean isReady) {
        ready = isReady;
    }
}
