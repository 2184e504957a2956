/*
 * Shows a start screen where a user enters a website, opens a demo or asks to sign in, and hands
 * each choice to the hosting StartActivity. onCreateView inflates and injects the views, sets
 * fonts, wires the text field and blocks touch scrolling. Each onResume restarts the looping intro
 * video and replays the entrance through animateShow. animateHide animates the same views in
 * reverse order and passes the caller's callback only to the video's animation. Whether the
 * sign-in link is animated depends on the stored user_id preference being empty.
 */
package com.ixtania.lynx.fragment.start;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.StartActivity;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.IAnimationCallback;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.StringUtils;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;

public class StartFragment extends BaseStartFragment {

    public static final String TAG = StartFragment.class.getSimpleName();

    @InjectView(R.id.sv_main_scroll)
    ScrollView svMainScroll;

    @InjectView(R.id.img_start_animation)
    ImageView imgStartAnimation;

    @InjectView(R.id.vv_start_animation)
    VideoView vvStartAnimation;

    @InjectView(R.id.txt_start_screen)
    TextView txtStartScreen;

    @InjectView(R.id.et_enter_website)
    EditText etEnterWebsite;

    @InjectView(R.id.txt_error_message)
    TextView txtErrorMessage;

    @InjectView(R.id.btn_see_the_magic)
    Button btnSeeTheMagic;

    @InjectView(R.id.btn_website_demo)
    Button btnWebsiteDemo;

    @InjectView(R.id.txt_sign_in)
    TextView txtSignIn;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_start, container, false);

        // Must run before applyStyle, setupEditText and disableScrolling, because all three
        // dereference injected fields.
        ButterKnife.inject(this, root);

        applyStyle();
        setupEditText();

        disableScrolling();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        setupVideoView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with setupVideoView in onResume, which sets the URI and starts playback again, so
        // the video does not keep playing while the fragment is paused.
        vvStartAnimation.pause();
        Utils.hideSoftKeyboard(activity, etEnterWebsite);
    }

    @Override
    public void animateShow() {
        // The sign-in link is animated only when user_id is empty or absent, since "" is the
        // default. animateHide applies the same test, so both directions animate the same set of
        // views.
        final String userId = SharedPreferencesHelper.getString(activity, "user_id", "");

        // The integer arguments grow down the list (0, 0, 150, 700, 800, 900). animateHide uses
        // the reverse order with 0, 100, 200, 650, 800, 800.
        UIUtils.startAnimation(activity, vvStartAnimation, R.anim.fadein_slideup_500, 0, false, null);

        UIUtils.startAnimation(activity, txtStartScreen, R.anim.fadein_slideup_750, 0, false, null);
        UIUtils.startAnimation(activity, etEnterWebsite, R.anim.fadein_slideup_750, 150, false, null);

        UIUtils.startAnimation(activity, btnSeeTheMagic, R.anim.fadein_slideup_500, 700, false, null);
        UIUtils.startAnimation(activity, btnWebsiteDemo, R.anim.fadein_slideup_500, 800, false, null);

        if (TextUtils.isEmpty(userId)) {
            UIUtils.startAnimation(activity, txtSignIn, R.anim.fadein_slideup_500, 900, false, null);
        }
    }

    @Override
    public void animateHide(final IAnimationCallback callback) {
        final String userId = SharedPreferencesHelper.getString(activity, "user_id", "");

        if (TextUtils.isEmpty(userId)) {
            UIUtils.startAnimation(activity, txtSignIn, R.anim.fadeout_slidedown_500, 0, true, null);
        }

        UIUtils.startAnimation(activity, btnWebsiteDemo, R.anim.fadeout_slidedown_500, 100, true, null);
        UIUtils.startAnimation(activity, btnSeeTheMagic, R.anim.fadeout_slidedown_500, 200, true, null);

        UIUtils.startAnimation(activity, etEnterWebsite, R.anim.fadeout_slidedown_750, 650, true, null);
        UIUtils.startAnimation(activity, txtStartScreen, R.anim.fadeout_slidedown_750, 800, true, null);

        // Only this animation carries the caller's callback. txtStartScreen shares its value of
        // 800, and the error message uses 650 when it is visible.
        UIUtils.startAnimation(activity, vvStartAnimation, R.anim.fadeout_slidedown_500, 800, true, callback);

        // The error text is animated out only when it is currently shown, so a hidden message does
        // not run a fade-out.
        if (txtErrorMessage.getVisibility() == View.VISIBLE) {
            UIUtils.startAnimation(activity, txtErrorMessage, R.anim.fadeout_slidedown_750, 650, true, null);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // This zero-duration anonymous Animation replaces any transition the fragment manager
        // would play, so the enter and exit effects come only from animateShow and animateHide.
        final Animation animation = new Animation() {
        };
        animation.setDuration(0);
        return animation;
    }

    @OnClick(R.id.btn_see_the_magic)
    public void seeTheMagic() {
        hideErrorMessage();
        // Trimming first means input made only of spaces counts as empty and takes the error
        // branch.
        final String url = etEnterWebsite.getText().toString().trim();

        if (!TextUtils.isEmpty(url)) {
            // Before activating, a non-empty entry clears the notification flag and the stored
            // name and email, and the text is passed through StringUtils.getBaseUrl. The cast
            // requires the host to be a StartActivity; any other host throws ClassCastException
            // here.
            SharedPreferencesHelper.putBoolean(activity, "notification_requested", false);
            SharedPreferencesHelper.putString(activity, "full_name", "");
            SharedPreferencesHelper.putString(activity, "email", "");
            Utils.hideSoftKeyboard(activity, etEnterWebsite);
            ((StartActivity) activity).activate(StringUtils.getBaseUrl(url));
        } else {
            final String message = getString(R.string.please_enter_your_website);
            showErrorMessage(message);
        }
    }

    @OnClick(R.id.btn_website_demo)
    public void showWebsiteDemo() {
        // Clears any earlier validation error and activates a fixed code. Unlike seeTheMagic, it
        // leaves the stored preferences untouched.
        hideErrorMessage();
        Utils.hideSoftKeyboard(activity, etEnterWebsite);

        ((StartActivity) activity).activate("404TFF");
    }

    /**
     * Like the other two handlers, this relies on the host being a StartActivity.
     */
    @OnClick(R.id.txt_sign_in)
    public void onSignInClicked() {
        ((StartActivity) activity).showSignInDialog();
    }

    public void applyStyle() {
        // Every text view here uses FontManager's shared regular face; txtErrorMessage keeps the
        // font from its layout.
        txtStartScreen.setTypeface(FontManager.get().openSansRegular);
        etEnterWebsite.setTypeface(FontManager.get().openSansRegular);
        btnSeeTheMagic.setTypeface(FontManager.get().openSansRegular);
        btnWebsiteDemo.setTypeface(FontManager.get().openSansRegular);
        txtSignIn.setTypeface(FontManager.get().openSansRegular);
    }

    public void setupEditText() {
        etEnterWebsite.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean handled = false;
                // Submits on either the hardware Enter key (once, on its key-down) or the IME Done
                // action. The event is null for IME actions, hence the null check.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Utils.hideSoftKeyboard(activity, etEnterWebsite);
                    seeTheMagic();
                    handled = true;
                }
                // Returning true consumes the Enter or Done action, so the framework does not also
                // apply its default handling.
                return handled;
            }
        });

        etEnterWebsite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // Clearing the hint while focused keeps it out of the way during typing, and
                // losing focus restores the please_enter_your_code string.
                etEnterWebsite.setHint(hasFocus ? "" : getString(R.string.please_enter_your_code));
            }
        });
    }

    private void setupVideoView() {
        final Uri video = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.start_animation);

        vvStartAnimation.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                // Looping is set again on each prepare, because setupVideoView sets the URI anew
                // on every resume.
                mp.setLooping(true);
            }
        });

        // Fall back to the static image when the video cannot be played
        vvStartAnimation.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                UIUtils.startAnimation(activity, imgStartAnimation, R.anim.fadein_slideup_500, 0, false, null);

                vvStartAnimation.setVisibility(View.GONE);

                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog.
                return true;
            }
        });

        vvStartAnimation.setVideoURI(video);
        // Places the video's surface above the window, so the video is drawn over the other views.
        vvStartAnimation.setZOrderOnTop(true);
        vvStartAnimation.start();

        // Runs the entrance only after playback has started, so it replays on every resume.
        animateShow();
    }

    private void disableScrolling() {
        svMainScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Consuming every touch means the ScrollView never scrolls from user gestures.
                return true;
            }
        });
    }

    public void showErrorMessage(final String message) {
        // The text is set before the fade-in, so the new message appears together with the
        // animation.
        txtErrorMessage.setText(message);
        UIUtils.startAnimation(activity, txtErrorMessage, R.anim.fadein_slideup_500, 0, false, null);
    }

    public void hideErrorMessage() {
        UIUtils.startAnimation(activity, txtErrorMessage, R.anim.fadeout_slidedown_500, 0, true, null);
    }

    /**
     * These are plain visibility toggles with no animation, unlike the sign-in handling in
     * animateShow and animateHide.
     */
    public void showSignInButton() {
        txtSignIn.setVisibility(View.VISIBLE);
    }

    public void hideSignInButton() {
        txtSignIn.setVisibility(View.GONE);
    }
}
