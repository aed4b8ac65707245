/*
 * Launches the app's entry screen the way a launcher would and checks what it shows. Before each
 * test a DeepArt service is started and its address is written to the client's endpoint system
 * property; it is stopped after the test. The test resolves the launch intent's activity class,
 * builds that activity through setup, and runs the main looper for five seconds so posted work can
 * run. It then walks the visible view tree, collects every non-empty text, prints the result, and
 * asserts both the screen class and the "Tap to Start" text.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.deeparteffects.sdk.android.DeepArtEffectsClient;
import com.deeparteffects.sdk.android.standin.DeepArtStandInService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a launcher would and prints what its first screen shows. The README's start
 * command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    private DeepArtStandInService deepArt;

    @Before
    public void startDeepArt() throws Exception {
        deepArt = DeepArtStandInService.start(0);
        // Set before the activity is built, so a DeepArtEffectsClient that reads this property
        // sees the service's address.
        System.setProperty(DeepArtEffectsClient.ENDPOINT_PROPERTY, deepArt.getAddress());
    }

    @After
    public void stopDeepArt() {
        deepArt.stop();
    }

    @Test
    public void launcherIntentOpensSplashScreenWithTapToStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent's component names the entry activity. forName loads it and asSubclass
        // rejects a class that is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Runs main-looper work posted up to five seconds ahead, such as delayed UI changes,
        // before the tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        StringBuilder shown = new StringBuilder();
        describe(activity.getWindow().getDecorView(), shown);
        System.out.println(screen.getSimpleName() + " shows:\n" + shown);
        // Strips the package plus its dot, e.g. "<package>.activities.SplashScreen" becomes
        // "activities.SplashScreen".
        assertEquals("activities.SplashScreen", screen.getName().substring(context.getPackageName().length() + 1));
        assertTrue(shown.toString().contains("Tap to Start"));
    }

    private static void describe(View view, StringBuilder out) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels are also collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
