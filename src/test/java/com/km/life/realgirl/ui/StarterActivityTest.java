/*
 * Checks StarterActivity from the outside through Robolectric: which share icons appear, what
 * intents its buttons start, how back works with a ready interstitial, and that its first button
 * opens TalkingGirl. Each test launches a fresh activity and reads started intents from the
 * shadow's queue in click order. Installed packages and resolvable handlers are added to the
 * shadow package manager to switch the activity's branches.
 */
package com.km.life.realgirl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dexati.adclient.InterstitialManager;
import com.km.life.realgirl.ApplicationController;
import com.km.life.realgirl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarterActivityTest {
    /**
     * Index i here pairs with index i of SHARE_PACKAGES and of the texts and pinned arrays below,
     * so their orders must stay in step.
     */
    private static final int[] SHARE_IDS = {R.id.imgView_facebook, R.id.imgView_twitter, R.id.imgView_whatsapp, R.id.imgView_snapchat};
    private static final String[] SHARE_PACKAGES = {"com.facebook.katana", "com.twitter.android", "com.whatsapp", "com.snapchat.android"};
    /**
     * Shared link prefix; each button appends its own utm_medium value, such as genericshare for
     * the generic share.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.km.life.realgirl"
            + "&referrer=utm_source%3Dsocialsharehome%26utm_medium%3D";

    private StarterActivity launch() {
        return Robolectric.buildActivity(StarterActivity.class).setup().get();
    }

    @Test
    public void startShowsBannerAndIconsOfInstalledApps() {
        StarterActivity activity = launch();
        assertTrue(activity.getApplication() instanceof ApplicationController);
        // The bottom ad layout is expected to hold six promo icons after launch.
        assertEquals(6, ((LinearLayout) activity.findViewById(R.id.adViewBottom)).getChildCount());
        for (int id : SHARE_IDS) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }

        // Icon visibility is decided at launch, so the four installed packages only show their
        // icons after the second launch.
        for (String packageName : SHARE_PACKAGES) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        activity = launch();
        for (int id : SHARE_IDS) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void genericShareOpensChooserWithLink() {
        StarterActivity activity = launch();
        activity.findViewById(R.id.imgView_share).performClick();

        // getNextStartedActivity pops the earliest unread intent, so each click is read exactly
        // once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The generic text starts with a space and the Shared with you prefix before the link.
        assertEquals(" Shared with you: " + LINK + "genericshare", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareToAppPinsItsHandlerOnlyWhenOneResolves() throws Exception {
        // Expected text per button in SHARE_IDS order: the first gets a space and the bare link,
        // the second only the link, the last two the same prefix as the generic share.
        String[] texts = {" " + LINK + "facebook", LINK + "twitter",
                " Shared with you: " + LINK + "whatsapp", " Shared with you: " + LINK + "snapchat"};
        StarterActivity activity = launch();
        for (int i = 0; i < SHARE_IDS.length; i++) {
            activity.findViewById(SHARE_IDS[i]).performClick();
            Intent send = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(texts[i], send.getStringExtra(Intent.EXTRA_TEXT));
            // With no activity resolving ACTION_SEND yet, every intent is left without a package.
            assertNull(send.getPackage());
        }

        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        // One unrelated handler plus one per button; the pinned array shows that a handler whose
        // package only extends the expected name, as with .lite or .w4b, is still picked, while
        // com.other.share never is.
        for (String packageName : new String[] {"com.other.share", "com.facebook.katana", "com.twitter.android.lite",
                "com.whatsapp.w4b", "com.snapchat.android"}) {
            ComponentName handler = new ComponentName(packageName, packageName + ".Share");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(handler);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(handler, filter);
        }
        String[] pinned = {"com.facebook.katana", "com.twitter.android.lite", "com.whatsapp.w4b", "com.snapchat.android"};
        for (int i = 0; i < SHARE_IDS.length; i++) {
            activity.findViewById(SHARE_IDS[i]).performClick();
            assertEquals(pinned[i], shadowOf(activity).getNextStartedActivity().getPackage());
        }
    }

    @Test
    public void backShowsReadyInterstitialThenLeaves() {
        StarterActivity activity = launch();
        // With an interstitial ready, the first back press shows it instead of finishing; showing
        // clears the ready flag, so the second press finishes.
        InterstitialManager.setReady(true);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void talkButtonOpensTalkingGirl() {
        StarterActivity activity = launch();
        // Takes the first child of the layout root, which the test treats as the talk button.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        assertEquals(TalkingGirl.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
