/*
 * Drives SplashScreen under Robolectric through its start-up outcomes: the tap-to-start path, the
 * no-internet dialog's two buttons, and the privacy-policy dialog online and offline. Every test
 * builds the activity with start, which sets permissions and connectivity first and then advances
 * the main looper 5 s. Later timing checks move the same paused clock with idle. WebViewClient
 * callbacks are called by hand, since the shadow WebView loads no page, and this is how the 10 s
 * load timeout is triggered or cancelled.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.activities;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * The address the policy link is expected to load; the WebView shadow only records it.
     */
    private static final String POLICY = "https://policy-host.example/privacy.html";

    @Test
    public void animationsEndWithTapToStartGrantedOrDeniedAndTapOpensHome() {
        // Storage denied, then granted.
        for (String[] granted : new String[][]{{}, {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}}) {
            // Online is passed here without INTERNET being granted, so only connectivity is set
            // up; the 5 s idle in start is enough for the splash to reach tap-to-start.
            SplashScreen splash = start(true, granted);
            View tap = splash.findViewById(R.id.taptostart);
            assertEquals(View.VISIBLE, tap.getVisibility());
            assertEquals(View.INVISIBLE, splash.findViewById(R.id.progress).getVisibility());
            // The stand-in ad service reported no fill.
            assertEquals(View.GONE, splash.findViewById(R.id.banner_in_splash).getVisibility());

            tap.performClick();
            assertEquals(Main_Activity1.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void offlineNoInternetDialogRetryRestartsAndCloseAppFinishes() {
        // Each button gets a fresh activity, since either one dismisses the dialog and finishes
        // the splash.
        for (int button : new int[]{R.id.retry, R.id.close_app}) {
            SplashScreen splash = start(false, INTERNET, ACCESS_NETWORK_STATE);
            Dialog dialog = splash.noInternetDialog;
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(splash.isFinishing());
            // getNextStartedActivity consumes the recorded intent; retry must relaunch
            // SplashScreen itself, while close must start nothing.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (button == R.id.retry) {
                assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
            } else {
                assertNull(next);
            }
        }
    }

    @Test
    public void privacyOnlineShowsPolicyWhenPageFinishesTimesOutAndHidesOnError() {
        SplashScreen splash = start(true, INTERNET, ACCESS_NETWORK_STATE);
        // No dialog has been shown yet: the policy dialog exists from start-up but opens only
        // after a load finishes.
        assertNull(ShadowDialog.getLatestDialog());
        View link = splash.findViewById(R.id.privacyPolicy);
        Dialog policy = splash.policyDialog;
        WebView web = policy.findViewById(R.id.privacy_policy);

        link.performClick();
        assertEquals(POLICY, shadowOf(web).getLastLoadedUrl());
        // The client the activity installed is driven directly, because the shadow WebView never
        // fires these callbacks itself.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, POLICY, null);
        assertTrue(splash.loading.isShowing() && !policy.isShowing());
        client.onPageFinished(web, POLICY);
        // 11 s is past the 10 s load timeout, so the null toast below shows that onPageFinished
        // cancelled it.
        idle(11000);
        assertTrue(policy.isShowing() && !splash.loading.isShowing());
        assertNull(ShadowToast.getLatestToast());
        policy.findViewById(R.id.dismiss_policy_dialog).performClick();
        assertFalse(policy.isShowing());

        // A page still loading after 10 s.
        link.performClick();
        shadowOf(web).getWebViewClient().onPageStarted(web, POLICY, null);
        // No toast at 9.9 s, then the toast at 10.1 s, so the limit falls between the two.
        idle(9900);
        assertNull(ShadowToast.getLatestToast());
        idle(200);
        assertEquals("Taking too long to load, Please check your internet connection...",
                ShadowToast.getTextOfLatestToast());

        // An error before the page finishes keeps the policy closed.
        link.performClick();
        client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, POLICY, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", POLICY);
        client.onPageFinished(web, POLICY);
        assertFalse(policy.isShowing());
    }

    @Test
    public void privacyOfflineShowsNoInternetTextAtOnce() {
        // Offline, with no permissions granted.
        SplashScreen splash = start(false);
        splash.findViewById(R.id.privacyPolicy).performClick();
        Dialog policy = splash.policyDialog;
        assertTrue(policy.isShowing());
        assertEquals(View.VISIBLE, policy.findViewById(R.id.no_internet).getVisibility());
        assertEquals(View.GONE, policy.findViewById(R.id.privacy_policy).getVisibility());
        // Idling past 10 s shows that no load timeout was armed for the offline text.
        idle(11000);
        assertNull(ShadowToast.getLatestToast());
    }

    private static SplashScreen start(boolean online, String... granted) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so its first checks already see
        // them; an empty list grants nothing.
        shadowOf(app).grantPermissions(granted);
        if (!online) {
            // A null active network models offline; online relies on Robolectric's default
            // connected network.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        // setup runs create, start, resume and visible; the 5 s idle then runs the start-up delays
        // and animations queued on the main looper.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(5000);
        return splash;
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock, running every task that falls due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
