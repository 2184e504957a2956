/*
 * Describes the feed server's query-string calls as a Retrofit interface. Each request chooses an
 * operation through the json parameter and carries a fixed apiKey. Paging, category, post and
 * search values are added as query parameters. Most replies come back as a raw Gson JsonObject for
 * the caller to parse, while single posts, tags and related posts map to model wrappers. The POST
 * calls send their model as the JSON body.
 */
package com.ixtania.lynx.api;

import com.google.gson.JsonObject;
import com.ixtania.lynx.models.RedeemCodeResponseWrapper;
import com.ixtania.lynx.models.RedeemCodeWrapper;
import com.ixtania.lynx.models.RegIdWrapper;
import com.ixtania.lynx.models.ads.AdClicksViewsWrapper;
import com.ixtania.lynx.models.darko.AlertsData;
import com.ixtania.lynx.models.darko.PostWrapper;
import com.ixtania.lynx.models.darko.PostsWrapper;
import com.ixtania.lynx.models.darko.TagWrapper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiFeed {

    @GET("?json=get_master&apiKey=21&app=production")
    Call<JsonObject> getMaster();

    @GET("?json=get_category&apiKey=21")
    Call<JsonObject> getCategories();

    @GET("?json=get_ads2&apiKey=21&fbAds=1")
    Call<JsonObject> getAds();

    @POST("?json=ad_data&apiKey=21")
    Call<String> postAdClicks(@Body AdClicksViewsWrapper wrapper);

    /**
     * count is the number of posts per page, and startPage is sent as the page query parameter.
     */
    @GET("?json=get_recent_posts&apiKey=21&fbAds=1")
    Call<JsonObject> getRecentPosts(@Query("count") int count,
                                    @Query("page") int startPage);

    @GET("?json=get_category_posts&apiKey=21&fbAds=1")
    Call<JsonObject> getPostsByCategory(@Query("id") int category,
                                            @Query("count") int count,
                                            @Query("page") int startPage);

    @GET("?json=get_post&apiKey=21")
    Call<PostWrapper> getSinglePost(@Query("post_id") String postId);

    /**
     * Uses the same get_post operation as getSinglePost, but selects the post by slug instead of
     * post_id.
     */
    @GET("?json=get_post&apiKey=21")
    Call<PostWrapper> getSinglePostBySlug(@Query("slug") String slug);

    @GET("?json=get_search_results&apiKey=21")
    Call<JsonObject> getSearchResults(@Query("s") String filter);

    @GET("?json=get_tag_index&apiKey=21")
    Call<TagWrapper> getSearchTags();

    @GET("?json=get_related&apiKey=21")
    Call<PostsWrapper> getRelatedPosts(@Query("pId") int postId);

    @POST("?json=create_users&apiKey=21&app=production")
    Call<String> postAlertsData(@Body AlertsData alertsData);

    @POST("?json=post_token&apiKey=21&app=production")
    Call<JsonObject> postRegistrationId(@Body RegIdWrapper registrationId);

    /**
     * systemType goes in the query string, while the code itself travels in the JSON body.
     */
    @POST("?json=redeem_code&apiKey=21")
    Call<RedeemCodeResponseWrapper> redeemCode(@Query("systemType") String systemType, @Body RedeemCodeWrapper redeemCode);

}
