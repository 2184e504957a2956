/*
 * Shows a full-screen dialog for the NativeAd passed under the "Ad" argument. For any content type
 * other than "adMob", the custom ad view renders the ad and the back key is swallowed. The close
 * button stays disabled and shows a seconds countdown until the ad's lifetime runs out. For
 * "adMob", both views are hidden and a Google Mobile Ads interstitial is requested. It shows
 * itself as soon as it loads, and the dialog dismisses itself when the interstitial closes or
 * fails to load. Closing through the button or through the interstitial's own close notifies the
 * host activity when it is a BaseNewsActivity.
 */
package com.ixtania.lynx.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.interfaces.IAdCloseListener;
import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.widgets.CustomAdView;

public class InterstitialDialog extends DialogFragment {

    private MyApp app;
    private NativeAd ad;
    private Dialog dialog;
    private InterstitialAd interstitialAd;

    @InjectView(R.id.cav_interstitial)
    CustomAdView cavInterstitial;

    @InjectView(R.id.btn_close)
    Button btnClose;

    public InterstitialDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // The fade style goes on the created dialog's window, so showing and dismissing the dialog
        // animate with it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.FadeDialogAnimation;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        app = (MyApp) getActivity().getApplication();
        // Without arguments or an "Ad" key, ad stays null, and onCreateView inflates the layout
        // but initializes nothing in it.
        if (getArguments() != null) {
            if (getArguments().containsKey("Ad"))
                ad = (NativeAd) getArguments().getSerializable("Ad");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_interstitial_ad, container, false);
        ButterKnife.inject(this, v);

        if (ad != null) {
            if (!ad.getContentType().equals("adMob")) {
                // The lifetime string is read as seconds, so "5.5" becomes 5500 ms. A non-numeric
                // value makes parseFloat throw here.
                long lifetime = (long) (Float.parseFloat(ad.getLifetime()) * 1000);
                cavInterstitial.init(getActivity(), ad, 0);
                showAdCloseButton(lifetime);
            } else {
                // Create an interstitial ad.
                btnClose.setVisibility(View.GONE);
                cavInterstitial.setVisibility(View.GONE);

                // When getShouldActivateVersion is true, the app-wide unit id from resources
                // replaces the ad's own Android unit id.
                String unitId = app.getShouldActivateVersion() ? getString(R.string.interstitial_ad_unit_id) : ad.getAndroidUnitId();
                interstitialAd = new InterstitialAd(getActivity());
                interstitialAd.setAdUnitId(unitId);

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // The host is told only when it is a BaseNewsActivity, which is then cast
                        // to IAdCloseListener.
                        if (getActivity() instanceof BaseNewsActivity) ((IAdCloseListener) getActivity()).handleAdClose();
                        getDialog().dismiss();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The interstitial is shown the moment loading completes. Until then, the
                        // dialog has no visible content of its own.
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // A failed load dismisses the dialog without calling handleAdClose.
                        getDialog().dismiss();
                    }
                });

                requestNewInterstitial();
            }
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The back key is blocked only for non-adMob ads, so the user has to wait for the
        // countdown and then use the close button.
        if (ad != null && !ad.getContentType().equals("adMob")) {
            getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes back presses. Every other key returns false and
                    // keeps its default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        // Dismisses through the dialog kept in onCreateDialog, then notifies the host.
        dialog.dismiss();
        if (getActivity() instanceof BaseNewsActivity) ((IAdCloseListener) getActivity()).handleAdClose();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void showAdCloseButton(long lifetime) {
        btnClose.setEnabled(false);
        // Ticks every 1000 ms for the whole lifetime. For example, 5500 ms shows about 5, 4, 3, 2,
        // 1, then "X", and the button is enabled on finish.
        Counter counter = new Counter(lifetime, 1000);
        counter.start();
    }

    /**
     * An inner class, so its callbacks can reach the enclosing dialog's btnClose.
     */
    public class Counter extends CountDownTimer {

        public Counter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnClose.setText("X");
            btnClose.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 2999 ms remaining shows 2.
            btnClose.setText(millisUntilFinished / 1000 + "");
        }
    }
}
