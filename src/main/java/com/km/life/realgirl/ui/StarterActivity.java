/*
 * Home screen that shows a promo banner of related apps, may show an interstitial when back is
 * pressed, and lets the user share a link to this app. onCreate loads the layout, initializes the
 * interstitial manager, hands the parallel app arrays to the banner, then hides the icons of
 * social apps that aren't installed. A tapped icon reaches onShareClick, which picks a share
 * method. Each method builds an ACTION_SEND plain-text intent from string resources, this package
 * name and a referrer suffix naming the channel. The targeted methods also pin the intent to the
 * matching app when that app can handle it. onGirl opens TalkingGirl.
 */
package com.km.life.realgirl.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import com.dexati.adclient.InterstitialManager;
import com.dexati.adclient.PromoBanner;
import com.km.life.realgirl.R;

public class StarterActivity extends Activity {
    private ImageView facebookIcon;
    private ImageView twitterIcon;
    private ImageView whatsappIcon;
    private ImageView snapchatIcon;

    private final String TAG ="KM";
    /**
     * Tracking suffix appended to every shared link, with the channel name added after it;
     * shareToTwitter, for example, ends its message with this text followed by twitter.
     */
    private final String referrerPrefix = "&referrer=utm_source%3Dsocialsharehome%26utm_medium%3D";
    /**
     * appKeys, appNames and appPackages run parallel with appIcons in onCreate: index i in each
     * array describes the same promoted app, so all four must keep the same order and length,
     * which is eleven now.
     */
    private String[] appKeys = {"catvideocall", "dogprank", "snake", "dino", "ghost","lioncall","elephant","babyboy","lion","parrot","tiger"};
    private String[] appNames = {"Cat Video Call", "Dog In Phone", "Snake in Phone", "Talking Dinosaur", "Ghost Call", "Lion Phone Call", "Talking Elephant", "Talking Baby Boy", "Talking Lion", "Real Talking Parrot", "Real Talking Tiger"};
    private String[] appPackages = {"com.km.catvideocall", "com.prankdesk.doginphoneprank", "com.prankdesk.snakeprank", "com.km.life.dinosaur", "com.prankdesk.ghostphonecall", "com.km.lionphonecall", "com.km.life.realelephant", "com.km.life.babyboy", "com.km.voice.talkinglion", "com.km.life.realparrot","com.km.life.tiger"};

    /**
     * Generic share that opens the system chooser over every app accepting plain text. The message
     * is one leading space, the shared_by text, a space, then share_link directly followed by this
     * package name and the genericshare referrer.
     */
    private void shareApp() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        String packageName = getPackageName();

        intent.setType("text/plain");

        String urlSharedBy = getString(R.string.shared_by_dexati);
        String urlShareMsg = getString(R.string.share_link);
        String referrer = referrerPrefix+"genericshare";
        String shareMsg = urlSharedBy+" "+ urlShareMsg+packageName+ referrer;
        intent.putExtra(android.content.Intent.EXTRA_TEXT, " "+shareMsg);
        startActivity(Intent.createChooser(intent, getString(R.string.lbl_share_img)));
    }

    /**
     * Looks up the four icons and shows each one only when its app is installed, using GONE so a
     * hidden icon takes no layout space. It must run after setContentView, because findViewById
     * needs the starter layout. It is called from onCreate, so an app installed while this screen
     * is open appears only when the activity is created again.
     */
    public void updateShareIcons() {
        facebookIcon = findViewById(R.id.imgView_facebook);
        twitterIcon = findViewById(R.id.imgView_twitter);
        whatsappIcon = findViewById(R.id.imgView_whatsapp);
        snapchatIcon = findViewById(R.id.imgView_snapchat);

        if(isFacebookInstalled()) {
            facebookIcon.setVisibility(View.VISIBLE);
        } else {
            facebookIcon.setVisibility(View.GONE);
        }

        if (isTwitterInstalled()) {
            twitterIcon.setVisibility(View.VISIBLE);
        } else {
            twitterIcon.setVisibility(View.GONE);
        }

        if (isWhatsAppInstalled()) {
            whatsappIcon.setVisibility(View.VISIBLE);
        } else {
            whatsappIcon.setVisibility(View.GONE);
        }

        if (isSnapchatInstalled()) {
            snapchatIcon.setVisibility(View.VISIBLE);
        } else {
            snapchatIcon.setVisibility(View.GONE);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which maps to false; the
     * returned info is ignored. The other three checks follow the same pattern with their own
     * package names.
     */
    public Boolean isFacebookInstalled() {
        PackageManager pm = getPackageManager();
        Boolean facebookInstalled = false;
        try {
            pm.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            Log.v(TAG, "Facebook app installed");
            facebookInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            facebookInstalled = false;
        }

        return facebookInstalled;
    }

    /**
     * Unlike the generic share and the other targeted shares, this message leaves out the
     * shared_by text.
     */
    public void shareToFacebook() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        String packageName = getPackageName();
        intent.setType("text/plain");
        String urlShareMsg = getString(R.string.share_link);
        String referrer = referrerPrefix + "facebook";
        String shareMsg = urlShareMsg + packageName + referrer;

        intent.putExtra(android.content.Intent.EXTRA_TEXT, " " +shareMsg);

        PackageManager pm = getPackageManager();
        // Lists the activities that can take this text intent and pins the intent to the first one
        // whose package starts with the target name. If none matches, the intent stays implicit
        // and the system picks the handler.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                intent.setPackage(info.activityInfo.packageName);
                break;
            }
        }

        startActivity(intent);
    }

    public Boolean isTwitterInstalled() {
        PackageManager pm = getPackageManager();
        Boolean twitterInstalled = false;
        try {
            pm.getPackageInfo("com.twitter.android", PackageManager.GET_ACTIVITIES);
            twitterInstalled = true;

        } catch (PackageManager.NameNotFoundException e) {
            twitterInstalled = false;
        }
        return twitterInstalled;
    }

    public void shareToTwitter() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        String packageName = getPackageName();
        intent.setType("text/plain");

        String urlShareMsg = getString(R.string.share_link);
        String referrer = referrerPrefix + "twitter";
        // This text has neither the leading space nor the shared_by text that the other shares
        // add.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, urlShareMsg + packageName + referrer);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter.android")) {
                intent.setPackage(info.activityInfo.packageName);
                break;
            }
        }
        startActivity(intent);
    }

    public Boolean isWhatsAppInstalled() {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same steps as shareToFacebook, but the message includes the shared_by text and uses the
     * whatsapp referrer.
     */
    public void shareToWhatsApp() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        String packageName = getPackageName();
        intent.setType("text/plain");
        String urlSharedBy = getString(R.string.shared_by_dexati);
        String urlShareMsg = getString(R.string.share_link);
        String referrer = referrerPrefix + "whatsapp";
        String shareMsg = urlSharedBy + " " + urlShareMsg + packageName + referrer;
        intent.putExtra(android.content.Intent.EXTRA_TEXT, " " +shareMsg);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.whatsapp")) {
                intent.setPackage(info.activityInfo.packageName);
                break;
            }
        }
        startActivity(intent);
    }

    public Boolean isSnapchatInstalled() {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo("com.snapchat.android", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same steps as shareToWhatsApp, with the snapchat referrer and package prefix.
     */
    public void shareToSnapchat() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        String packageName = getPackageName();
        intent.setType("text/plain");
        String urlSharedBy = getString(R.string.shared_by_dexati);
        String urlShareMsg = getString(R.string.share_link);
        String referrer = referrerPrefix + "snapchat";
        String shareMsg = urlSharedBy + " " + urlShareMsg + packageName + referrer;
        intent.putExtra(android.content.Intent.EXTRA_TEXT, " " +shareMsg);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.snapchat.android")) {
                intent.setPackage(info.activityInfo.packageName);
                break;
            }
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is ready, the press shows it and the activity stays open; back
        // closes the screen only when none is ready.
        if (InterstitialManager.isReady(getApplication())) {
            InterstitialManager.show(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starter);

		// Initialized here so it is ready before any back press asks whether an interstitial is
		// available.
		InterstitialManager.initialize(getApplication());

	    // Container that PromoBanner fills at the bottom of the starter layout.
	    LinearLayout adViewBottom = findViewById(R.id.adViewBottom);

		// Drawable ids listed in the same order as the field arrays, so each icon lines up with
		// its key, name and package.
		Integer[] appIcons = {R.drawable.catvideocall, R.drawable.dogprank, R.drawable.snake, R.drawable.dino, R.drawable.ghost, R.drawable.lionphone, R.drawable.elephant, R.drawable.babyboy, R.drawable.lion, R.drawable.parrot, R.drawable.tiger};

		PromoBanner.show(getApplication(), adViewBottom, 6, appKeys, appNames, appPackages, appIcons);
        // Runs last, once the layout is set, so the icon lookups find their views.
        updateShareIcons();
    }

    /**
     * Opens TalkingGirl on top of this screen, which stays in the back stack.
     */
    public void onGirl(View view) {
        startActivity(new Intent(this, TalkingGirl.class));
    }

    public void onShareClick(View view) {
        // Dispatches on the clicked view's id; a click on any view outside these five ids does
        // nothing.
        switch (view.getId()) {
            case R.id.imgView_share:
                shareApp();
                break;
            case R.id.imgView_facebook:
                shareToFacebook();
                break;
            case R.id.imgView_twitter:
                shareToTwitter();
                break;
            case R.id.imgView_whatsapp:
                shareToWhatsApp();
                break;
            case R.id.imgView_snapchat:
                shareToSnapchat();
                break;
        }
    }


}
