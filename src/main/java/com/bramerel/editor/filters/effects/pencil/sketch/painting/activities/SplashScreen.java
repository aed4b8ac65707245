/*
 * Runs the launch screen. It goes full screen, starts the ad SDK with a banner and an interstitial
 * preload, then chains three view animations: the logo fades, the title slides and the slogan
 * fades. When the last one ends it requests storage permissions, and whatever the result it shows
 * a blinking button that opens the main activity. Separately, a network-permission callback shows
 * a blocking retry-or-close dialog when no wifi or mobile link is connected. A privacy link loads
 * the policy page into a WebView inside a dialog, with the fields cancel and skipPolicyDialog
 * deciding between the loading dialog, the policy dialog and a delayed timeout toast.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.MyAdsManager;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.R;
import com.bramerel.editor.filters.effects.pencil.sketch.painting.utility.Constants;

import java.util.ArrayList;

public class SplashScreen extends AppCompatActivity {
    public static final int ANIM_ITEM_DURATION = 1000;
    @SuppressLint("StaticFieldLeak")
    private static ProgressBar progressBar;
    public static final int ITEM_DELAY = 300;
    public static final int STARTUP_DELAY = 300;
    @SuppressLint("StaticFieldLeak")
    static Button tap;
    private boolean animationStarted = false;
    @SuppressLint("StaticFieldLeak")
    private static Animation blinkAnimation;
    private ImageView logo;
    private TextView title, slogan;
    private LinearLayout logoLayout;
    Dialog noInternetDialog;
    private LinearLayout privacyLayout;
    TextView privacyPolicy;
    Button dismissPrivacyDialog;
    Dialog loading;
    Dialog policyDialog;
    TextView noInternet;
    private WebView mWebview;
    /**
     * Set to 0 when a policy load starts and to 1 once onPageFinished has shown the policy dialog;
     * both the timeout runnable and the loading dialog's dismiss listener act only while it is 0.
     */
    int cancel = 0;
    /**
     * Milliseconds before the timeout toast, here 10000, so ten seconds.
     */
    final int TIME_INTERVAL = 10000;
    /**
     * Created during construction, so it posts to the main thread; it only ever holds the policy
     * timeout runnable, which is why removeCallbacksAndMessages(null) is used to cancel it.
     */
    Handler handler = new Handler();
    /**
     * When true, onPageFinished leaves the policy dialog hidden; a load error or the user closing
     * the loading dialog sets it.
     */
    boolean skipPolicyDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the first layout pass is already full
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        // The SDK is initialised before the banner and interstitial requests that follow.
        AudienceNetworkAds.initialize(SplashScreen.this);
        FBBannerAd();
        MyAdsManager.getInstance().loadFBInterstitialAds(this);
        tap = findViewById(R.id.taptostart);

        logoLayout = findViewById(R.id.logo_layout);
        logo = findViewById(R.id.logo);
        title = findViewById(R.id.title);
        slogan = findViewById(R.id.slogan);
        privacyLayout = findViewById(R.id.privacy_layout);

        progressBar = findViewById(R.id.progress);
        // Both stay hidden until the animation chain and the storage permission request reach
        // them.
        progressBar.setVisibility(View.INVISIBLE);
        tap.setVisibility(View.INVISIBLE);
        // Both calls read views found just above, so they must stay after the findViewById lines.
        setAnimation();
        setGradient();

        // Built once here but shown only from the network permission callback; it is not
        // cancelable, so the user must pick retry or close.
        noInternetDialog = new Dialog(this);
        noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noInternetDialog.setContentView(R.layout.internet_dialog);
        // The window attributes are WindowManager.LayoutParams, a subclass of
        // ViewGroup.LayoutParams; only the width and height are taken and applied through
        // setLayout to make the dialog full width.
        ViewGroup.LayoutParams dialogLayoutParams = noInternetDialog.getWindow().getAttributes();
        dialogLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        noInternetDialog.getWindow().setLayout(dialogLayoutParams.width, dialogLayoutParams.height);
        // A transparent window background leaves only the inflated layout visible.
        noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        noInternetDialog.setCancelable(false);
        noInternetDialog.setCanceledOnTouchOutside(false);

        loading = new Dialog(this);
        // It has to be requested before setContentView.
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.music_progress_dialog);
        loading.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close it, but the back key still can, which triggers the
        // dismiss listener below.
        loading.setCanceledOnTouchOutside(false);
        // A dismiss while cancel is 0 means the user closed the loading dialog before the page
        // finished, so the timeout is dropped and the late onPageFinished is told not to pop the
        // policy dialog. onPageFinished sets cancel to 1 before its own dismiss, so that path does
        // nothing here.
        loading.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (cancel == 0) {
                    handler.removeCallbacksAndMessages(null);
                    skipPolicyDialog = true;
                    policyDialog.dismiss();
                }
            }
        });
        policyDialog = new Dialog(this);
        policyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        policyDialog.setContentView(R.layout.privacy_policy_dialog);
        policyDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        policyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        privacyPolicy = findViewById(R.id.privacyPolicy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timeout is posted before any loading starts; if no page has finished ten
                // seconds later, a toast is shown while the loading dialog stays up.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cancel == 0) {
                            handler.removeCallbacksAndMessages(null);
                            Toast.makeText(SplashScreen.this, "Taking too long to load, Please check your internet connection...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, TIME_INTERVAL);
                // Reset on every click so that a cancel of 1 left over from an earlier load does
                // not disable the timeout or the dismiss listener.
                cancel = 0;
                skipPolicyDialog = false;

                // The dialog is reused, so these lookups return the same views each time;
                // visibility is reset because the offline branch may have swapped them on an
                // earlier click.
                mWebview = policyDialog.findViewById(R.id.privacy_policy);
                dismissPrivacyDialog = policyDialog.findViewById(R.id.dismiss_policy_dialog);
                noInternet = policyDialog.findViewById(R.id.no_internet);
                noInternet.setVisibility(View.GONE);
                mWebview.setVisibility(View.VISIBLE);
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
                // Online requires the active network to be connected or connecting and also wifi
                // or mobile to be actually connected; for example, an active network still
                // connecting with neither type connected takes the offline branch.
                boolean isInternetAvailable = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())) && isInternetAvailable) {
                    // A new client replaces the previous one on each click, so only the latest
                    // load drives the dialogs.
                    mWebview.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            // Only the flag is set; the loading dialog is left for the user to
                            // close and the timeout toast may still fire.
                            skipPolicyDialog = true;
                        }

                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            // On API 23 and later this overload is called instead, so it forwards
                            // to the older one to set the same flag.
                            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(),
                                    request.getUrl().toString());
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            // The policy dialog is swapped for the loading dialog while the page
                            // downloads.
                            loading.show();
                            policyDialog.dismiss();
                            super.onPageStarted(view, url, favicon);
                        }

                        // cancel is set to 1 before loading.dismiss() so the dismiss listener does
                        // not mistake this for the user cancelling.
                        public void onPageFinished(WebView view, String url) {
                            if (!skipPolicyDialog) {
                                policyDialog.show();
                                skipPolicyDialog = false;
                                cancel = 1;
                                loading.dismiss();
                            }
                            super.onPageFinished(view, url);
                        }
                    });
                    mWebview.loadUrl("https://policy-host.example/privacy.html");

                } else {
                    // Offline branch: the policy dialog opens straight away with the no-internet
                    // text in place of the WebView, and the pending timeout is cleared since
                    // nothing is loading.
                    policyDialog.show();
                    mWebview.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                    loading.dismiss();
                    handler.removeCallbacksAndMessages(null);
                }
                // Registered after either branch so the close button works online and offline.
                dismissPrivacyDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        policyDialog.dismiss();
                    }
                });
            }
        });
        // Used only as a connectivity check after the network permissions: when connected nothing
        // happens, otherwise the blocking dialog offers retry or close.
        PermissionListener permissionlistener1 = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
                boolean isInternetAvailable = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())) && isInternetAvailable) {
                } else {
                    noInternetDialog.show();
                    Button retry = noInternetDialog.findViewById(R.id.retry);
                    Button closeApp = noInternetDialog.findViewById(R.id.close_app);
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry restarts this activity through its own intent with transitions
                            // suppressed on both sides, so the whole launch sequence, including
                            // this check, runs again.
                            noInternetDialog.dismiss();
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);

                        }
                    });
                    closeApp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noInternetDialog.dismiss();
                            // finishAffinity closes this activity together with the activities
                            // below it in the task that share its affinity.
                            finishAffinity();
                        }
                    });
                }
            }

            // A denial is ignored, so the connectivity dialog is never shown on that path.
            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            }
        };
        TedPermission.with(this)
                .setPermissionListener(permissionlistener1)
                .setDeniedMessage("Allow permission to use the service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
                .check();
        // The main activity is started and this one finished, so back does not return to the
        // splash.
        tap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashScreen.this, Main_Activity1.class));
                finish();

            }
        });

    }

    /**
     * Relies on blinkAnimation, which is loaded in setAnimation, so it may only run after the
     * animation chain has started.
     */
    private void showTapToStart() {

        progressBar.setVisibility(View.INVISIBLE);
        tap.setVisibility(View.VISIBLE);
        tap.startAnimation(blinkAnimation);

    }

    /**
     * Each animation's end starts the next view's animation: the logo layout fades in, then the
     * title slides down, then the slogan fades in, then the storage permission is requested.
     * Listeners are attached after startAnimation, which still works because an animation only
     * ends on later frames.
     */
    private void setAnimation() {
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        final Animation fadeInSimpleAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_simple);
        final Animation slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);

        logo.setVisibility(View.VISIBLE);
        logoLayout.startAnimation(fadeInAnimation);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                title.setVisibility(View.VISIBLE);
                title.startAnimation(slideDownAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slogan.setVisibility(View.VISIBLE);
                slogan.startAnimation(fadeInSimpleAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeInSimpleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both outcomes end with the same hidden progress bar and blinking button, so
                // denying storage access still lets the user continue.
                PermissionListener permissionListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showTapToStart();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        progressBar.setVisibility(View.INVISIBLE);
                        tap.setVisibility(View.VISIBLE);
                        tap.startAnimation(blinkAnimation);
                    }
                };
                TedPermission.with(SplashScreen.this)
                        .setPermissionListener(permissionListener)
                        .setDeniedMessage("Allow permission to use the service\n\nPlease turn on permissions at [Setting] > [Permission]")
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
                // Shown right away while the permission request is pending; showTapToStart or the
                // denial path hides the progress bar again.
                progressBar.setVisibility(View.VISIBLE);
                privacyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }


        });
    }

    /**
     * A banner of the 50-dp size goes into its container, which is made visible only once an ad
     * loads; errors, clicks and impressions are just logged.
     */
    private void FBBannerAd() {
        AdView adView = new AdView(this, Constants.getFbBannerId(), AdSize.BANNER_HEIGHT_50);
        final RelativeLayout adContainer = findViewById(R.id.banner_in_splash);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Error Code : ", "AdError " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("Ad Loaded : ", "onAdLoaded " + ad.getPlacementId());
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("Ad Clicked : ", "onAdClicked " + ad.getPlacementId());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("Placement ID : ", "onLoggingImpression " + ad.getPlacementId());
            }
        });
        adView.loadAd();
    }

    private void setGradient() {
        // The gradient width comes from measuring this fixed string with the title's paint, not
        // from the title's current text.
        float width = title.getPaint().measureText("Photo Editor");
        // The gradient runs diagonally from (0,0) to (width, text size); with null positions the
        // five colors are spaced evenly, and REPEAT tiles it past that span.
        Shader textShader = new LinearGradient(0, 0, width, title.getTextSize(),
                new int[]{
                        Color.parseColor("#F97C3C"),
                        Color.parseColor("#FDB54E"),
                        Color.parseColor("#64B678"),
                        Color.parseColor("#478AEA"),
                        Color.parseColor("#8446CC"),

                }, null, Shader.TileMode.REPEAT);
        title.getPaint().setShader(textShader);
        // setTextColor changes the paint color but keeps the shader, so the gradient is still what
        // fills the glyphs.
        title.setTextColor(Color.parseColor("#F97C3C"));

    }
}
