/*
 * Switches the app to a new content source, either an RSS feed URL or an activation code checked
 * by the backend, and then asks the caller to restart its activity. changeApp chooses the path. A
 * URL that splits into two parts reloads master data directly, and any other URL is resolved
 * through getRssPath. A code is posted to the activation endpoint, and the reply goes to
 * handlePostExecute. A valid reply stores the code and API domain, resets the feed client and
 * master data, caches fresh categories and clears per-source user data before the restart, while
 * failures go to the hide-dialogs or activation-error listener.
 */
package com.ixtania.lynx.controllers;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.IActivationErrorListener;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.interfaces.IHideDialogsListener;
import com.ixtania.lynx.interfaces.IRefreshCallback;
import com.ixtania.lynx.interfaces.IRestartActivityListener;
import com.ixtania.lynx.models.ActivationCodeWrapper;
import com.ixtania.lynx.models.darko.CategoriesWrapper;
import com.ixtania.lynx.rss.RssUtils;
import com.ixtania.lynx.singletons.AdsManager;
import com.ixtania.lynx.singletons.CategoriesManager;
import com.ixtania.lynx.singletons.MasterDataManager;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.StringUtils;
import com.ixtania.lynx.utils.Utils;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewerController {

	/**
	 * Reports the stored activation code together with the stored user id, which defaults to "0".
	 * Nothing is sent when no code has been saved.
	 */
	public static void sendApps(MyApp app) {
		String userId = SharedPreferencesHelper.getString(app, "user_id", "0");
		String code = SharedPreferencesHelper.getString(app, "code", "");
		if (!TextUtils.isEmpty(code))
			ActivationUtils.sendApps(app, userId, Arrays.asList(code), null);
	}

	/**
	 * Does nothing, and calls no listener, when url is empty. The callback's own url argument
	 * shadows this parameter, so the value saved under "rssPath" is the one passed back by
	 * StringUtils.getRssUrl.
	 */
	public static void getRssPath(final MyApp app, String url, final IRestartActivityListener restartActivityListener, final IHideDialogsListener iHideDialogsListener) {
		if (!TextUtils.isEmpty(url))
			StringUtils.getRssUrl(url, 0, new IAsyncCallback<String>() {
				@Override
				public void handlePostExecute(String result, String url) {
					// Only a result of "1" counts as a feed; any other result, including null,
					// just shows the no-feed toast.
					if ("1".equals(result)) {
						SharedPreferencesHelper.putString(app, "rssPath", url);
						app.setRssPath(url);

						MasterDataManager.get().retrieveMasterData(new IAsyncCallback<String>() {
							@Override
							public void handlePreExecute() {
							}

							@Override
							public void handlePostExecute(String result, String data) {
								// An empty result is treated as a backend failure, but sendApps
								// still runs in both cases.
								if (TextUtils.isEmpty(result)) {
									AlertUtils.longToast(app, R.string.err_backend);
									iHideDialogsListener.onHideDialog();
								}
								sendApps(app);
							}
						});
						// The restart is requested as soon as the retrieval has been started, not
						// from its callback, so it does not wait for master data to arrive.
						restartActivityListener.onRestartActivity();
					} else {
						AlertUtils.shortToast(app, R.string.err_no_rss_feed);
					}
				}

				@Override
				public void handlePreExecute() {
				}
			});
	}

	public static void changeApp(final MyApp app, final BaseActivity activity, final String code, String url, final IRestartActivityListener restartActivityListener, final IHideDialogsListener iHideDialogsListener, final IActivationErrorListener iActivationErrorListener) {
		if (RssUtils.isRssUrl(url)) {
			// Exactly two parts means the URL already carries both pieces of activation data, so
			// master data is reloaded at once; any other split falls back to resolving the whole
			// URL as a feed.
			String[] urlParts = RssUtils.getRssUrlParts(url);
			if (urlParts == null || urlParts.length != 2) {
				ActivationUtils.resetActivationData(activity, url, null);
				getRssPath(app, url, restartActivityListener, iHideDialogsListener);
			} else {
				ActivationUtils.resetActivationData(activity, urlParts[0], urlParts[1]);
				MasterDataManager.get().retrieveMasterData(new IAsyncCallback<String>() {
					@Override
					public void handlePreExecute() {
					}

					@Override
					public void handlePostExecute(String result, String data) {
						if (TextUtils.isEmpty(result)) {
							iHideDialogsListener.onHideDialog();
						}
						restartActivityListener.onRestartActivity();
					}
				});
			}
		} else if (!TextUtils.isEmpty(code)) {
			// The progress dialog is shown only on the code path; the listeners are left to
			// dismiss it.
			activity.showProgressDialog();
			app.getApiLynxPress().activateCode(code).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					// A missing body becomes a null json, which handlePostExecute reports as an
					// invalid code.
					handlePostExecute(activity, response.body() == null ? null : response.body().toString(), code, restartActivityListener, iHideDialogsListener, iActivationErrorListener);
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					// A network failure reports an empty message rather than a string resource.
					iActivationErrorListener.onActivationError("");
				}
			});
		} else if (!TextUtils.isEmpty(url)) {
			ActivationUtils.resetActivationData(activity, url, null);
			getRssPath(app, url, restartActivityListener, iHideDialogsListener);
		}
	}

	/**
	 * A reply of "#" with a non-empty code means the code itself is treated as a feed URL. Any
	 * other reply is parsed as an ActivationCodeWrapper, and a reply that names a domain drives
	 * the full switch.
	 */
	public static void handlePostExecute(final BaseActivity activity, String json, String code, final IRestartActivityListener restartActivityListener, final IHideDialogsListener iHideDialogsListener, IActivationErrorListener iActivationErrorListener) {
		final MyApp app = (MyApp) activity.getApplication();
		if (json != null)
			if ("#".equals(json) && !TextUtils.isEmpty(code)) {
				ActivationUtils.resetActivationData(activity, code, null);
				getRssPath(app, code, restartActivityListener, iHideDialogsListener);
			} else {
				// Runs before the reply is parsed, so it happens whether or not the reply turns
				// out to be valid.
				ActivationUtils.resetActivationData(activity, null, null);
				ActivationCodeWrapper activationCodeWrapper = app.getGson().fromJson(json,
						ActivationCodeWrapper.class);
				if (activationCodeWrapper != null && !TextUtils.isEmpty(activationCodeWrapper.getDomain())) {
					String codeActivated = code.trim();
					String domainActivated = activationCodeWrapper.getDomain();
					if (!TextUtils.isEmpty(codeActivated))
						SharedPreferencesHelper.putString(activity, "code", codeActivated);
					if (!TextUtils.isEmpty(domainActivated))
						SharedPreferencesHelper.putString(activity, "apiUrlKey", domainActivated);
					if (activity.getResources().getBoolean(R.bool.crashlytics_enabled))
						Crashlytics.getInstance().core.setString("last_UI_action", codeActivated);
					// Runs after the new domain is written under "apiUrlKey" and before master
					// data is reset and categories are fetched.
					app.resetApiFeed();
					MasterDataManager.get().resetMasterData(new IRefreshCallback() {
						@Override
						public void onRefreshBegin() {
						}

						@Override
						public void onRefreshSuccess() {
							app.getApiFeed().getCategories().enqueue(new Callback<JsonObject>() {
								@Override
								public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
									// Any exception here, such as a null body, shows the backend
									// error and hides dialogs instead of restarting.
									try {
										SharedPreferencesHelper.putString(app, "categories", response.body().toString());
										CategoriesWrapper categoriesWrapper = app.getGson().fromJson(response.body(), CategoriesWrapper.class);
										CategoriesManager.get().initCategories(categoriesWrapper.getCategories());
										sendApps(app);
										// Bookmarks, subscription data, alert preferences and both
										// ad wrappers are cleared only after the categories have
										// been stored and loaded.
										activity.getDatabaseHelper().removeAllBookmarks();
										Utils.resetSubscriptionData(app);
										Utils.clearAlertPreferences(app);
										AdsManager.get().setAdsWrapper(null);
										AdsManager.get().setLynxAdsWrapper(null);
										restartActivityListener.onRestartActivity();
									} catch (Exception ex) {
										AlertUtils.longToast(app, R.string.err_backend);
										iHideDialogsListener.onHideDialog();
									}
								}

								@Override
								public void onFailure(Call<JsonObject> call, Throwable t) {
									AlertUtils.showErrorToast(app, t);
									iHideDialogsListener.onHideDialog();
								}
							});
						}

						@Override
						public void onRefreshFailure() {
							iActivationErrorListener.onActivationError(activity.getString(R.string.err_backend));
						}
					});
				} else {
					iActivationErrorListener.onActivationError(activity.getString(R.string.err_invalid_code));
				}
				// The registration id is posted whenever the reply carries a code, even when the
				// domain check above failed.
				if (activationCodeWrapper != null && !TextUtils.isEmpty(activationCodeWrapper.getCode())) {
					ActivationUtils.postRegistrationId(app, activity.getRegistrationId(), activationCodeWrapper.getCode());
				}
			}
		else {
			iActivationErrorListener.onActivationError(activity.getString(R.string.err_invalid_code));
		}
	}

}
