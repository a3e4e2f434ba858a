// Stand-in for the maker's ad client, which is not to be had: the banner shows the icons of the
// first count apps it is handed, in the given layout, and loads nothing.
package com.dexati.adclient;

import android.app.Application;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PromoBanner {
    public static void show(Application application, LinearLayout layout, int count, String[] appKeys,
                            String[] appNames, String[] appPackages, Integer[] appIcons) {
        for (int i = 0; i < count && i < appIcons.length; i++) {
            ImageView icon = new ImageView(application);
            icon.setImageResource(appIcons[i]);
            layout.addView(icon);
        }
    }
}
