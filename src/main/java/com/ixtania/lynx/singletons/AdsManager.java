/*
 * Lazily created singleton that holds two ad wrappers loaded from the network and decides whether
 * an ad is shown. retrieveAds fetches the feed ads and, once a response arrives, chains
 * retrieveLynxAds. That method fetches a second wrapper by app code and then posts an AdsLoaded
 * event on the app bus. sendAdInfo uploads stored click and view records, and showAd draws against
 * the second wrapper's percentage.
 */
package com.ixtania.lynx.singletons;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.api.FetchJsonAsyncTask;
import com.ixtania.lynx.event.AdsLoaded;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.models.ads.AdClicksViewsWrapper;
import com.ixtania.lynx.models.ads.NativeAdsWrapper;
import com.ixtania.lynx.utils.AdUtils;
import com.ixtania.lynx.utils.Utils;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsManager {
    private static AdsManager instance;

    private MyApp app;

    private NativeAdsWrapper adsWrapper;

    private NativeAdsWrapper lynxAdsWrapper;

    public static AdsManager get() {
        // Created on the first call and reused afterwards, bound to the MyApp instance.
        if(instance == null) {
            instance = new AdsManager();
        }

        return instance;
    }

    private AdsManager(){
        this.app = MyApp.getInstance();
    }

    public NativeAdsWrapper getAdsWrapper() {
        return adsWrapper;
    }

    public void setAdsWrapper(NativeAdsWrapper adsWrapper) {
        this.adsWrapper = adsWrapper;
    }

    public NativeAdsWrapper getLynxAdsWrapper() {
        return lynxAdsWrapper;
    }

    public void setLynxAdsWrapper(NativeAdsWrapper lynxAdsWrapper) {
        this.lynxAdsWrapper = lynxAdsWrapper;
    }

    public void retrieveAds() {
        if(app.getApiFeed() != null) {
            app.getApiFeed().getAds().enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // This runs on any response, including error statuses. A response with no body
                    // leaves adsWrapper null, and the Lynx ads are still requested.
                    adsWrapper = app.getGson().fromJson(response.body(), NativeAdsWrapper.class);
                    retrieveLynxAds();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {}
            });
        }
    }

    public void retrieveLynxAds() {
        // The app code, upper-cased, becomes the last path segment of the request.
        String code = Utils.getAppCode(app, app.getShouldActivateVersion());
        new FetchJsonAsyncTask(new IAsyncCallback<String>() {
            @Override
            public void handlePreExecute() {
            }

            @Override
            public void handlePostExecute(String json, String url) {
                // A JSON parse failure keeps the previous Lynx wrapper, and the event check below
                // still runs.
                try {
                    if (json != null) {
                        NativeAdsWrapper lynxWrapper = app.getGson().fromJson(json, NativeAdsWrapper.class);
                        setLynxAdsWrapper(lynxWrapper);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // The event carries the feed ads from retrieveAds, not the Lynx wrapper, and is
                // posted only when those ads exist.
                if(getAdsWrapper() != null && getAdsWrapper().getAds() != null) {
                    AdsLoaded adsLoaded = new AdsLoaded();
                    adsLoaded.setAds(getAdsWrapper().getAds());
                    MyApp.getBus().post(adsLoaded);
                }
            }
        }, "https://dev.ads-backend.example/rest/app/ads_new/code/"+code.toUpperCase()).execute();
    }

    public void sendAdInfo() {
        // When there are no stored records or no feed API, nothing is sent. Records are cleared
        // only after a successful response, so a failure or error status keeps them for the next
        // call.
        if (AdUtils.getAdsClicksViews(app) != null) {
            AdClicksViewsWrapper clicksViewsWrapper = new AdClicksViewsWrapper();
            clicksViewsWrapper.setClicksViewsList(AdUtils.getAdsClicksViews(app));
            if (app.getApiFeed() != null) {
                app.getApiFeed().postAdClicks(clicksViewsWrapper).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        //remove saved ad clicks and views, they are posted
                        if (response.isSuccessful())
                            AdUtils.resetAdClicksViews(app);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {}
                });
            }

        }
    }

    public boolean showAd(){
        boolean show = false;

        Random r = new Random();
        // nextInt(101) yields 0 to 100 inclusive. With a percentage of 30, values 0 to 29 show the
        // ad, which is 30 of 101 values. A missing wrapper or percentage means no ad.
        int randomNum = r.nextInt(100 + 1);

        if(getLynxAdsWrapper() != null && getLynxAdsWrapper().getPercentage() != null && randomNum < getLynxAdsWrapper().getPercentage()) {
            show = true;
        }

        return show;
    }
}
