/*
 * Decides at launch which screen comes first. It may jump straight to a news activity, run
 * activation through ActivationUtils, or show a StartFragment. Activation results come back
 * through the ActivationInterface callbacks, which route to the local dialog, error and navigation
 * helpers. Master data arriving on the Otto bus, which is registered only between onResume and
 * onPause, can also trigger navigation. The hide animations of the start and preparing screens
 * share the isAnimating flag. startNewsActivity either launches the chosen class or, when the
 * activity was started for a result, returns RESULT_OK.
 */
package com.ixtania.lynx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.controllers.ActivationUtils;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.event.MasterDataEvent;
import com.ixtania.lynx.fragment.RefreshDialog;
import com.ixtania.lynx.fragment.mylynx.MyLynxDialog;
import com.ixtania.lynx.fragment.start.PreparingAppFragment;
import com.ixtania.lynx.fragment.start.StartFragment;
import com.ixtania.lynx.interfaces.ActivationInterface;
import com.ixtania.lynx.interfaces.IAnimationCallback;
import com.ixtania.lynx.models.darko.MasterData;
import com.ixtania.lynx.singletons.SessionManager;
import com.ixtania.lynx.templates.base.BaseTemplate;
import com.ixtania.lynx.templates.template1.NewsActivity;

/**
 * Startiranje app se dogadja u ovoj klasi.
 */

public class StartActivity extends BaseActivity implements
        ActivationInterface {
    public static final String TAG = "StartActivity";
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * Set once a master data event has navigated. It is passed into every activation call, and
     * when true, activate(String) shows its dialog without starting activation.
     */
    private boolean masterEventReceived;
    /**
     * Read from the "newApp" intent extra. When true, it forces the start screen even if an RSS
     * URL is stored.
     */
    private boolean insertNewApp;
    private RefreshDialog refreshDialog;
    /**
     * True while a fragment hide animation runs, so onBackPressed cannot pop or finish a second
     * time mid-animation.
     */
    private boolean isAnimating;
    private MyApp app;
    /**
     * Blocking dialog created in activate(String). It is dismissed before navigation, on errors
     * and in onDestroy.
     */
    private ProgressDialog progressDialog;
    private Bus bus;
    /**
     * Set when the user starts activation through activate(String). From then on, masterDataEvent
     * no longer navigates by itself.
     */
    private boolean activateProcedureStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);
        ButterKnife.inject(this);
        setStatusBarTranslucent(true);
        // The should_activate_version resource selects the mode: activating builds get the start
        // screen background, and other builds get white with the loading progress bar made
        // visible.
        if (getResources().getBoolean(R.bool.should_activate_version)) {
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(getResources().getColor(
                            R.color.startscreen_background)));
        } else {
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.WHITE));
            pbLoading.setVisibility(View.VISIBLE);
        }

        // app must be assigned before startActivation, which reads it on every path.
        app = (MyApp) getApplication();
        //inicijalna sesija
        SessionManager.get().startSession(getApplicationContext());

        //inicijalni datum za rate us
        initRateUsCellInterval();

        // podesavanje recent postova, poslednji posti koji su se prikazivali
        app.setRecentPosts(null);
        //sve se dogadja ovde
        startActivation();
        // Zero resource ids turn off the enter and exit animation for this transition.
        overridePendingTransition(0, 0);


    }

    /**
     * Startiraj aktivaciju.
     */
    private void startActivation() {
        // Extras come first. "newApp" is kept for shouldShowStartScreen, and a non-empty "code"
        // extra starts activation with that value, skipping all the stored-state logic below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            insertNewApp = getIntent().getExtras().getBoolean("newApp");
            String appCode = getIntent().getExtras().getString("code");
            if (!TextUtils.isEmpty(appCode)) {
                ActivationUtils.activate(app, this,
                        masterEventReceived, appCode, this);
                return;
            }
        }
        //sprecicni slucajevi.
        if (!shouldShowStartScreen()) {
            // With an API feed and master data already loaded, the saved template's news activity
            // opens directly. If master data is still null, nothing starts here.
            if (app.getApiFeed() != null) {
                MasterData master = app.getMasterData();
                if (master != null) {
                    BaseTemplate template = app
                            .instantiateTemplate(master
                                    .getTemplate());
                    startNewsActivity(template
                            .getNewsActivity());

                }
            } else if (!TextUtils.isEmpty(app.getRssUrl())) {
                // Activation uses the URL saved under "rssUrl" in preferences, not the value just
                // checked on app.
                String rssUrl = SharedPreferencesHelper.getString(
                        this, "rssUrl", "");
                ActivationUtils.activate(app, this,
                        masterEventReceived, rssUrl, this);
            } else if (TextUtils.isEmpty(app.getRssUrl())) {
                startNewsActivity(NewsActivity.class);
            } else {
                fragmentTransaction(new StartFragment(),
                        "StartFragment");
            }
        } else {

            // Start-screen branch: the stored preferences pick the route. A new-app request or no
            // saved URL shows StartFragment; otherwise a saved code goes to activateCode, else the
            // saved URL goes to activate.
            String code = SharedPreferencesHelper.getString(this,
                    "code", "");
            String rssUrl = SharedPreferencesHelper.getString(this,
                    "rssUrl", "");


            if (insertNewApp || TextUtils.isEmpty(rssUrl)) {
                fragmentTransaction(new StartFragment(),
                        "StartFragment");
            } else if (!TextUtils.isEmpty(code)) {
                ActivationUtils.activateCode(app, this,
                        masterEventReceived, code, this);
            } else {

                ActivationUtils.activate(app, this,
                        masterEventReceived, rssUrl, this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus is fetched and registered on each resume, so events arrive only while the
        // activity is in the foreground. onPause relies on this field being set.
        bus = MyApp.getBus();
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
        bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress dialog from outliving the activity's window.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Subscribe
    public void masterDataEvent(MasterDataEvent event) {
        /**
         * Ovo je kucno za ulazak u app.
         */
        String status = app.getAppStatus();

        // Activating builds ignore master data while the app status is "inactive".
        if (getResources().getBoolean(R.bool.should_activate_version) &&
                "inactive".equals(status))
            return;
        // Only events that carry master data navigate, and none do once activate(String) has
        // begun.
        if (event.getMasterData() != null && !activateProcedureStarted) {
            masterEventReceived = true;
            Class clazz = NewsActivity.class;
            // The template number is read from the app's master data, not from the event. A
            // positive number becomes the current template and supplies the class; otherwise an
            // existing current template is used, and failing that NewsActivity.
            if ((app.getMasterData() != null)
                    && (app.getMasterData().getTemplate() > 0)) {
                app.setCurrentTemplate(app.getMasterData().getTemplate());
                clazz = app.getCurrentTemplate().getNewsActivity();
            } else if (app.getCurrentTemplate() != null) {
                clazz = app.getCurrentTemplate().getNewsActivity();
            }
            startNewsActivity(clazz);
        }
    }

    @Override
    public void onBackPressed() {
        if (isAnimating)
            return;

        Fragment fragment = fragmentManager.findFragmentById(R.id.frame_root);
        // From the preparing screen, back animates it away and pops the back stack. From the start
        // screen, back animates and finishes. Otherwise the activity finishes at once.
        if ((fragment != null) && (fragment instanceof PreparingAppFragment)) {
            ((PreparingAppFragment) fragment)
                    .animateHide(new IAnimationCallback() {

                        @Override
                        public void onAnimationStart() {
                            isAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd() {
                            fragmentManager.popBackStack();
                            isAnimating = false;
                        }
                    });
        } else if ((fragment != null) && (fragment instanceof StartFragment)) {
            ((StartFragment) fragment)
                    .animateHide(new IAnimationCallback() {

                        @Override
                        public void onAnimationStart() {
                            isAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd() {
                            isAnimating = false;
                            finish();
                        }
                    });
        } else
            finish();
    }

    /**
     * ActivationInterface callbacks, each forwarding to the matching local helper.
     */
    @Override
    public void onHideDialog() {
        hideProgressDialog();
        hideLoadingDialog();
    }

    @Override
    public void onShowDialog() {
        showLoadingDialog();
    }

    @Override
    public void onActivationError(String errorMessage) {
        // Besides showing the message, this clears the stored API URL and the app's feed.
        onActivationErrorCall(errorMessage);
    }

    @Override
    public void onStartActivity(Class clazz) {
        startNewsActivity(clazz);
    }

    @Override
    public void onRestartActivity() {
        // A restart always opens the default NewsActivity class.
        startNewsActivity();
    }

    @Override
    public void onShowError(String errorMessage) {
        showErrorMessage(errorMessage);
    }

    @Override
    public void onShowPreparingScreen() {
        showPreparingAppScreen();
    }

    public boolean shouldShowStartScreen() {
        // Example: should_activate_version true, insertNewApp false, and both API feed and RSS URL
        // null gives true. Any non-null feed or URL without insertNewApp gives false.
        return getResources().getBoolean(R.bool.should_activate_version) &&
                (insertNewApp ||
                        ((app.getApiFeed() == null) && (app
                                .getRssUrl() == null)));
    }

    public void showPreparingAppScreen() {

        Fragment fragment = fragmentManager.findFragmentById(R.id.frame_root);
        // If StartFragment is on top, PreparingAppFragment is added only after its hide animation
        // ends. Otherwise both fragments are added in order, start screen first, so the preparing
        // screen ends up in frame_root.
        if ((fragment != null) && (fragment instanceof StartFragment)) {
            //VEZA IZ PRVOG SCREEN I SCREEN ZA TRAJANJU PROCESA
            ((StartFragment) fragment)
                    .animateHide(new IAnimationCallback() {

                        @Override
                        public void onAnimationStart() {
                            isAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd() {
                            fragmentTransaction(
                                    new PreparingAppFragment(),
                                    "PreparingAppFragment");
                            isAnimating = false;
                        }
                    });
        } else {
            fragmentTransaction(new StartFragment(), "StartFragment");
            fragmentTransaction(new PreparingAppFragment(),
                    "PreparingAppFragment");
        }
    }

    public void showSignInDialog() {
        MyLynxDialog dialog = new MyLynxDialog();
        dialog.setShowSignIn(true);
        dialog.show(getSupportFragmentManager(), "MyLynxDialog");

    }

    public void startNewsActivity() {
        startNewsActivity(NewsActivity.class);

    }

    /**
     * Sakriva StartFragment animacijom, pa pokrece zadatu aktivnost
     * ili vraca rezultat pozivaocu.
     */
    public void startNewsActivity(final Class clazz) {
        if (progressDialog != null)
            progressDialog.dismiss();

        Fragment fragment = fragmentManager.findFragmentById(R.id.frame_root);
        // If StartFragment is on top, navigation waits for its hide animation. Both paths then
        // either launch clazz and finish with no transition, or, when a calling activity exists,
        // set RESULT_OK and finish without launching clazz.
        if ((fragment != null) && (fragment instanceof StartFragment)) {
            ((StartFragment) fragment)
                    .animateHide(new IAnimationCallback() {

                        @Override
                        public void onAnimationStart() {
                            isAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd() {
                            isAnimating = false;
                            if (getCallingActivity() == null) {
                                Intent i = new Intent(StartActivity.this,
                                        clazz);
                                startActivity(i);
                                overridePendingTransition(0, 0);
                                finish();
                            } else {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
        } else {
            if (getCallingActivity() == null) {
                startActivity(new Intent(this,
                        clazz));
                overridePendingTransition(0, 0);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }

        }
    }

    /**
     * Za koliko ce da se pokrene rate app dijalog.
     */
    public void initRateUsCellInterval() {
        // A stored 0 means the time was never set, so only the first launch writes it. Example:
        // 1000*60*60*24*5 = 432,000,000 ms, which fits in int before it is added to the long time.
        long timeShowRateUsCell = SharedPreferencesHelper.getLong(
                this, "time_show_rate_us_cell", 0);
        if (timeShowRateUsCell == 0) {
            // time_show_rate_us_cell na kada se prikaze dijalog
            SharedPreferencesHelper.putLong(this,
                    "time_show_rate_us_cell",
                    System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 5)); // 5days
        }
    }

    /**
     * Prikazuje greske pri aktivaciji.
     */
    private void onActivationErrorCall(String msg) {
        showErrorMessage(msg);
        // With the app's feed cleared, a later startActivation no longer takes the direct-to-news
        // branch.
        SharedPreferencesHelper.putString(this,
                "apiUrlKey", null);
        hideLoadingDialog();
        app.setApiFeed(null);
    }

    /**
     * Prikazane poruke.
     */
    private void showErrorMessage(String msg) {
        Fragment fragment = fragmentManager.findFragmentById(R.id.frame_root);
        // The message appears only when StartFragment is on top, but the progress dialog is
        // dismissed either way.
        if ((fragment != null) && (fragment instanceof StartFragment)) {
            ((StartFragment) fragment).showErrorMessage(msg);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void hideProgressDialog() {
        hideLoadingDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void activate(String url) {
        // An empty URL does nothing. The layout is set after show because ProgressDialog installs
        // its own content when first shown.
        if (!TextUtils.isEmpty(url)) {
            progressDialog = new ProgressDialog(StartActivity.this,
                    R.style.AppTheme_ProgressDialog);
            progressDialog
                    .setProgressStyle(android.R.style.Widget_ProgressBar);
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setContentView(R.layout.dialog_progress);

            // The flag is set before activation starts, so master data events arriving during it
            // are ignored by masterDataEvent.
            if (!masterEventReceived) {
                activateProcedureStarted = true;
                ActivationUtils.activate(app, this,
                        masterEventReceived, url, this);
            }
        }
    }

    //prliokom aktivacije
    public void showLoadingDialog() {
        // Each call creates a new dialog and overwrites the field, so hideLoadingDialog dismisses
        // only the latest one.
        refreshDialog = new RefreshDialog();
        refreshDialog.show(fragmentManager, "refresh_dialog");
    }

    public void hideLoadingDialog() {
        // Any exception from dismiss is printed and swallowed, so hiding never aborts callers such
        // as onActivationErrorCall.
        try {
            if (refreshDialog != null)
                refreshDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSignInButton() {
        // Both sign-in button methods do nothing unless StartFragment is on top of frame_root.
        Fragment fragment = fragmentManager.findFragmentById(R.id.frame_root);
        if ((fragment != null) && (fragment instanceof StartFragment)) {
            ((StartFragment) fragment).showSignInButton();
        }
    }

    public void hideSignInButton() {
        Fragment fragment = fragmentManager.findFragmentById(R.id.frame_root);
        if ((fragment != null) && (fragment instanceof StartFragment)) {
            ((StartFragment) fragment).hideSignInButton();
        }
    }

}
