package com.ixtania.lynx;

import com.ixtania.lynx.api.ApiFacebook;
import com.ixtania.lynx.api.ApiFeed;
import com.ixtania.lynx.api.LynxPressApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services. The scalars converter comes first so that Call<String> replies
 * are read as plain text; everything else goes through Gson.
 */
public class Injector {

    private static final String FACEBOOK_API_URL = "http://api.facebook.com/";

    public static ApiFeed provideApiFeedService(String baseUrl) {
        return provideRetrofit(baseUrl).create(ApiFeed.class);
    }

    public static LynxPressApi provideLynxPressApiService(String baseUrl) {
        return provideRetrofit(baseUrl).create(LynxPressApi.class);
    }

    public static ApiFacebook provideApiFacebookService() {
        return provideRetrofit(FACEBOOK_API_URL).create(ApiFacebook.class);
    }

    /**
     * Retrofit only accepts a base URL ending with "/", so one is added when missing.
     */
    private static Retrofit provideRetrofit(String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
