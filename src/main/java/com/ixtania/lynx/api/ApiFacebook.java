/*
 * A Retrofit GET to the links.getStats method for the given urls, parsed as a list of
 * FacebookStats.
 */
package com.ixtania.lynx.api;

import com.ixtania.lynx.models.facebook.FacebookStats;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiFacebook {

    @GET("restserver.php?format=json&method=links.getStats")
    Call<List<FacebookStats>> getFacebookStats(@Query("urls") String urls);
}
