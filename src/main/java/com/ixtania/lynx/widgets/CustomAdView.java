/*
 * Shows one ad from a NativeAd in this layout, whether an AdMob banner, an image, an HTML page or
 * a video, sized from the ad's declared width and height and a caller-given width. init drives
 * everything: it derives a height, clears the children when the content type changes, then builds
 * or reuses the child for the type, sizes it, loads its content and adds it. Most branches then
 * call setViews, which reads the stored counter record for the ad id, raises its view count and
 * writes it back. The image branch also installs a click handler that counts a click through
 * setClicks and opens the ad's redirect URL. setAdListener must be called before init for the
 * listener to reach the AdMob view.
 */
package com.ixtania.lynx.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.models.ads.AdClicksViews;
import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.utils.AdUtils;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.UIUtils;

/**
 * Hosts one ad, chosen by its content type. init may run again on the same instance: the child
 * views are reused, and addedView keeps each one from being added to this layout more than once.
 * An ad of another content type first takes the child of the earlier one away.
 */
public class CustomAdView extends FrameLayout {
    /**
     * Replaced on every init call, and used later by setViews, setClicks and the click handler to
     * build views and reach storage.
     */
    private Context context;
    private static final String TAG = "CustomAdView";

    private ImageView adImage;
    private WebView adWebView;
    public AdView adMobView;
    private AdListener adListener;
    private VideoView adVideoView;
    private AdClicksViews adClicksViews;
    /**
     * Set as soon as the current type's child is added or queued for adding, so a later init with
     * the same content type reuses it instead of adding it again.
     */
    private boolean addedView = false;
    /**
     * The content type of the last init, compared on the next call to decide whether the existing
     * children must be cleared.
     */
    private String addedContentType;

    public CustomAdView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * width is in pixels, and 0 means "no fixed width", which selects the fallback sizes. The
     * height keeps the ad's declared aspect ratio: for a declared 300x250 and a width of 600,
     * ratio = 1.2 and height = 500. If either declared dimension is empty, height stays 0. A
     * non-numeric dimension makes Float.parseFloat throw out of init before any view work.
     */
    public void init(final Context context, final NativeAd ad, final int width) {
        this.context = context;
        int height = 0;
        // Dropped so a record from an earlier ad is not kept; setViews or setClicks reload it by
        // id.
        adClicksViews = null;
        if (ad != null) {
            if (!ad.getWidth().isEmpty() && !ad.getHeight().isEmpty()) {
                float ratio = Float.parseFloat(ad.getWidth()) / Float.parseFloat(ad.getHeight());
                height = (int) ((width) / ratio);
            }
            if (addedView && !ad.getContentType().equals(addedContentType)) {
                removeAllViews();
                // a banner video sits in a wrapper of its own
                if (adVideoView != null && adVideoView.getParent() != null) {
                    ((ViewGroup) adVideoView.getParent()).removeView(adVideoView);
                }
                // Cleared so that the branch for the new type adds its own child.
                addedView = false;
            }
            addedContentType = ad.getContentType();
            switch (ad.getContentType()) {
                case "adMob":
                    int top_bottom = 0;
                    int left_right = 0;
                    // Below API 21 the AdMob size is reduced by 4 dp in width and 6 dp in height.
                    // Later API levels use the converted size unchanged.
                    int version = Build.VERSION.SDK_INT;
                    try {
                        if (version < Build.VERSION_CODES.LOLLIPOP) {
                            top_bottom = 6;
                            left_right = 4;
                        }
                        if (adMobView == null) {
                            adMobView = new com.google.android.gms.ads.AdView(this.context);
                        }
                        // Only the declared 320x50 and 300x250 sizes set an ad size here. With
                        // width 0 they fall back to the SDK's smart banner or medium rectangle.
                        // Any other declared size leaves the AdView's size as it was.
                        if (ad.getWidth().equals("320") && ad.getHeight().equals("50")) {
                            if (width != 0) {
                                adMobView.setAdSize(new AdSize(UIUtils.convertPixtoDip(width, this.context) - left_right, UIUtils.convertPixtoDip(height, this.context) - top_bottom));
                            } else {
                                adMobView.setAdSize(AdSize.SMART_BANNER);
                            }
                        } else if (ad.getWidth().equals("300") && ad.getHeight().equals("250")) {
                            if (width != 0) {
                                adMobView.setAdSize(new AdSize(UIUtils.convertPixtoDip(width, this.context) - left_right, UIUtils.convertPixtoDip(height, this.context) - top_bottom));
                            } else {
                                adMobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                            }
                        }
                        // The MyApp flag chooses between the app's own banner unit id resource and
                        // the unit id carried by the ad.
                        if (((MyApp)context.getApplicationContext()).getShouldActivateVersion()) {
                            adMobView.setAdUnitId(this.context.getResources().getString(R.string.banner_ad_unit_id));
                        } else {
                            adMobView.setAdUnitId(ad.getAndroidUnitId());
                        }
                        // Unlike the image and HTML branches, the AdMob view is added at once
                        // rather than posted.
                        if (!addedView) {
                            addView(adMobView);
                            addedView = true;
                        }
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adMobView.loadAd(adRequest);
                        // The listener is attached only if it was set before this call, and it is
                        // attached after loadAd has been issued.
                        if (adListener != null) {
                            adMobView.setAdListener(adListener);
                        }
                    } catch (Exception e) {
                    }
                    // An exception anywhere in the AdMob setup above ends this branch with no
                    // further steps; a view added before the exception stays in place.
                    break;
                case "image":
                    if (adImage == null) {
                        adImage = new ImageView(this.context);
                    }
                    // FIT_XY stretches the bitmap to fill the layout box exactly, ignoring the
                    // image's own aspect ratio.
                    adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (ad.getType().equals("Interstitial")) {
                        Point size = new Point();
                        // Interstitials take 80% of the display in each direction, centred: a
                        // 1080x1920 display gives 864x1536. This relies on
                        // BaseActivity.windowManager being set.
                        BaseActivity.windowManager.getDefaultDisplay().getSize(size);
                        int deviceWidth = size.x;
                        int deviceHeight = size.y;
                        // Sets the width and height
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) Math.round((double) deviceWidth * 0.8), (int) Math.round((double) deviceHeight * 0.8));
                        params.gravity = Gravity.CENTER;
                        adImage.setLayoutParams(params);
                    } else {
                        if (width != 0) {
                            // If the declared dimensions were empty, height is 0 here and the
                            // image gets no height.
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                            lp.gravity = Gravity.CENTER_HORIZONTAL;
                            adImage.setLayoutParams(lp);
                        } else {
                            adImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                    // Picasso loads the image asynchronously into the reused ImageView, so a later
                    // init replaces its content.
                    Picasso.with(this.context).load(ad.getContentUrl()).noFade().into(adImage);
                    // The add is posted to run on a later UI pass. addedView is set right away, so
                    // a second init before the runnable runs does not queue a second add.
                    if (!addedView) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                addView(adImage);
                            }
                        };
                        post(runnable);
                        addedView = true;
                    }
                    // One view is counted on every init call for this type, not once per ad.
                    setViews(ad);
                    // The handler is set on this layout itself, not on the image, so it stays in
                    // place until a later init replaces it.
                    this.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setClicks(ad);
                            final String redirectUrlCorrected;
                            if(!ad.getRedirectUrl().contains("http")){
                                redirectUrlCorrected="https://"+ad.getRedirectUrl();
                            }else {
                                redirectUrlCorrected=ad.getRedirectUrl();
                            }
                            final Uri webPage = Uri.parse(redirectUrlCorrected);
                            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
                            try {
                                // The intent is started only when some installed app can handle
                                // it; otherwise the user sees a toast.
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                } else {
                                    AlertUtils.shortToast(context, context.getResources().getString(R.string.application_not_installed));
                                }
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case "html":
                    if (adWebView == null) {
                        adWebView = new WebView(this.context);
                    }
                    if (ad.getType().equals("Interstitial")) {
                        Point size = new Point();
                        BaseActivity.windowManager.getDefaultDisplay().getSize(size);
                        int deviceWidth = size.x;
                        int deviceHeight = size.y;
                        // Sets the width and height
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) Math.round((double) deviceWidth * 0.8), (int) Math.round((double) deviceHeight * 0.8));
                        params.gravity = Gravity.CENTER;
                        adWebView.setLayoutParams(params);
                    } else {
                        if (width != 0) {
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                            lp.gravity = Gravity.CENTER_HORIZONTAL;
                            adWebView.setLayoutParams(lp);
                        } else {
                            adWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        }
                    }
                    // The settings are applied again on every init. The wide viewport and overview
                    // mode scale the page to the view's width, and JavaScript, DOM storage and
                    // script-opened windows are enabled for the page.
                    WebSettings webViewSettings = adWebView.getSettings();
                    webViewSettings.setBuiltInZoomControls(false);
                    webViewSettings.setUseWideViewPort(true);
                    webViewSettings.setJavaScriptEnabled(true);
                    webViewSettings.setSupportMultipleWindows(true);
                    webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    webViewSettings.setLoadsImagesAutomatically(true);
                    webViewSettings.setDomStorageEnabled(true);
                    webViewSettings.setLoadWithOverviewMode(true);
                    adWebView.loadUrl(ad.getContentUrl());
                    if (!addedView) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                addView(adWebView);
                            }
                        };
                        post(runnable);
                        addedView = true;
                    }
                    setViews(ad);
                    break;
                case "video":
                    if (adVideoView == null) {
                        adVideoView = new VideoView(this.context);
                    }
                    // The interstitial video sits directly in this layout and starts at once. This
                    // path does not call setViews.
                    if (ad.getType().equals("Interstitial")) {
                        Point size = new Point();
                        BaseActivity.windowManager.getDefaultDisplay().getSize(size);
                        int deviceWidth = size.x;
                        int deviceHeight = size.y;
                        // Sets the width and height
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) Math.round((double) deviceWidth * 0.8), (int) Math.round((double) deviceHeight * 0.8));
                        params.gravity = Gravity.CENTER;
                        adVideoView.setLayoutParams(params);
                        adVideoView.setVideoURI(Uri.parse(ad.getContentUrl()));
                        if (!addedView) {
                            addView(adVideoView);
                            addedView = true;
                        }
                        adVideoView.start();
                    } else {
                        // A new wrapper is built on every call, but it is added only when
                        // addedView is false. On a repeat init of the same type, this wrapper is
                        // discarded, and the earlier wrapper keeps its old size while the video
                        // gets new params.
                        RelativeLayout relative = new RelativeLayout(this.context);
                        if (width != 0) {
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                            lp.gravity = Gravity.CENTER_HORIZONTAL;
                            relative.setLayoutParams(lp);
                        } else {
                            relative.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        // Aligning to both parent edges stretches the video across the wrapper's
                        // width.
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        adVideoView.setLayoutParams(params);
                        adVideoView.setVideoURI(Uri.parse(ad.getContentUrl()));
                        if (!addedView) {
                            relative.addView(adVideoView);
                            addedView = true;
                            addView(relative);
                        }
                        // VideoView prepares the URI asynchronously, so start only requests
                        // playback once the video is ready.
                        adVideoView.start();
                        setViews(ad);
                    }
                    break;
            }
        }
    }

    /**
     * Returns the stored listener as given, and null until one is set.
     */
    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Takes effect only on the next AdMob init, because init attaches it at load time.
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Looks up the stored record by the ad id as a string. A missing record starts at 1 view and 0
     * clicks. For an existing record, null views count as 0 before adding one, so 4 becomes 5, and
     * null clicks become 0. The record is written back and also kept in adClicksViews.
     */
    private void setViews(NativeAd ad) {
        adClicksViews = AdUtils.getAdClicksViews(context, "" + ad.getId());
        if (adClicksViews == null) {
            adClicksViews = new AdClicksViews();
            adClicksViews.setId(ad.getId());
            adClicksViews.setViews(1);
            adClicksViews.setClicks(0);
        } else {
            int views = 0;
            if (adClicksViews.getViews() != null) {
                views = adClicksViews.getViews();
            }
            if (adClicksViews.getClicks() == null) {
                adClicksViews.setClicks(0);
            }
            views++;
            adClicksViews.setViews(views);
        }
        AdUtils.insertAdClicksViews(context, adClicksViews);
    }

    /**
     * Mirrors setViews for clicks. A missing record starts at 1 click and 0 views. Otherwise, null
     * clicks count as 0 before adding one, so 2 becomes 3, and null views become 0. The record is
     * then written back.
     */
    private void setClicks(NativeAd ad) {
        adClicksViews = AdUtils.getAdClicksViews(context, "" + ad.getId());
        if (adClicksViews == null) {
            adClicksViews = new AdClicksViews();
            adClicksViews.setId(ad.getId());
            adClicksViews.setClicks(1);
            adClicksViews.setViews(0);
        } else {
            int clicks = 0;
            if (adClicksViews.getClicks() != null) {
                clicks = adClicksViews.getClicks();
            }
            if (adClicksViews.getViews() == null) {
                adClicksViews.setViews(0);
            }
            clicks++;
            adClicksViews.setClicks(clicks);
        }
        AdUtils.insertAdClicksViews(context, adClicksViews);
    }
}
