/*
 * A Retrofit interface for the app-builder backend. It covers demo code activation, creating and
 * updating a master app, templates, subscription plans, user apps, and account login, reset and
 * signup. Form-encoded POSTs send their arguments as named fields. Path parameters put the user id
 * or the app code into the url, and the remaining POSTs send a model as the JSON body. Replies are
 * either typed models or a raw JsonObject that the caller reads.
 */
package com.ixtania.lynx.api;

import com.google.gson.JsonObject;
import com.ixtania.lynx.models.AppData;
import com.ixtania.lynx.models.customize.Template;
import com.ixtania.lynx.models.darko.MasterWrapper;
import com.ixtania.lynx.models.payment.AppSubscriptionPlan;
import com.ixtania.lynx.models.payment.SubscriptionPlan;
import com.ixtania.lynx.models.payment.UserResponse;
import com.ixtania.lynx.models.user.AppCodesWrapper;
import com.ixtania.lynx.models.user.UserApp;
import com.ixtania.lynx.models.user.UserAppsWrapper;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LynxPressApi {

    @FormUrlEncoded
    @POST("demo/verify")
    Call<JsonObject> activateCode(@Field("code") String code);

    /**
     * A page url, the user token and an app type go as form fields, and the reply stays an
     * unmapped JsonObject.
     */
    @FormUrlEncoded
    @POST("rss/createNewApp")
    Call<JsonObject> createMaster(@Field("pageUrl") String pageUrl,
                                  @Field("token") String userToken,
                                  @Field("appType") String appType);

    @GET("templates/all/published/1")
    Call<List<Template>> getTemplatesList();

    @FormUrlEncoded
    @POST("rss/template")
    Call<JsonObject> changeTemplate(@Field("code") String code,
                                    @Field("templateId") String templateId);

    @GET("app/all/")
    Call<List<AppData>> getApps();

    @GET("subscribeplans/appplan/")
    Call<AppSubscriptionPlan> getAppPlan(@Query("code") String appCode);

    /**
     * The user id fills the {id} segment of the path.
     */
    @GET("user/apps/id/{id}")
    Call<UserAppsWrapper> getUserApps(@Path("id") String userId);

    @GET("subscribeplans/all")
    Call<List<SubscriptionPlan>> getSubscriptionPlans();

    /**
     * Sends the app codes to check as a JSON body and gets back one UserApp status entry per app.
     */
    @POST("apps/status")
    Call<List<UserApp>> sendApps(@Body AppCodesWrapper appsToCheck);

    @FormUrlEncoded
    @POST("rss/createVerifedDevice")
    Call<JsonObject> createVerifedDevice(@Field("signature") String signature,
                                         @Field("viewer") String viewer);

    @FormUrlEncoded
    @POST("app/createNotification")
    Call<JsonObject> createNotification(@Field("token") String token,
                                        @Field("userId") String userId,
                                        @Field("code") String code,
                                        @Field("appId") String appId,
                                        @Field("fullName") String fullName,
                                        @Field("email") String email,
                                        @Field("device") String device);

    @POST("rss/update_master")
    Call<JsonObject> updateMaster(@Body MasterWrapper master);

    /**
     * The code fills the path, and the json=get_category operation is fixed in the relative url
     * itself.
     */
    @GET("rss/site/code/{code}/?json=get_category")
    Call<JsonObject> getCategory(@Path("code") String code);

    /**
     * categories is a single string field, so the caller has to serialize any list into it
     * beforehand.
     */
    @FormUrlEncoded
    @POST("rss/insertCategories")
    Call<JsonObject> insertCategories(@Field("code") String code,
                                      @Field("categories") String categories);

    /**
     * The email is sent under the form field name "identity".
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<UserResponse> loginUser(@Field("identity") String email,
                                 @Field("password") String password);

    @FormUrlEncoded
    @POST("user/forgot")
    Call<UserResponse> resetPassword(@Field("identity") String email);

    /**
     * The password and its confirmation are sent as separate fields, and nothing here compares
     * them.
     */
    @FormUrlEncoded
    @POST("user/create")
    Call<UserResponse> createUser(@Field("email") String email,
                                  @Field("password") String password,
                                  @Field("password_confirm") String passwordConfirm
    );

}
