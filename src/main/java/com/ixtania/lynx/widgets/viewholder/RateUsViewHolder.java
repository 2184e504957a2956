/*
 * Shows an inline rate-the-app card in a news list. The user picks stars, and after a short delay
 * the stars give way to two buttons and a message that depends on the score. Below four stars the
 * positive button opens a feedback email, otherwise it opens app rating. Either button removes the
 * card through the remove listener and stores false under "show_rate_us_cell". initUI must run
 * after construction to attach the rating and touch listeners, and touches on the bar keep the
 * surrounding pager from taking the gesture.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.IRemoveItemListener;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.templates.base.BaseNewsAdapter;
import com.ixtania.lynx.templates.base.BaseViewHolder;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.Utils;

public class RateUsViewHolder extends BaseViewHolder implements View.OnTouchListener, RatingBar.OnRatingBarChangeListener {

    @InjectView(R.id.txt_rate_title)
    TextView txtRateTitle;
    @InjectView(R.id.txt_rate_text)
    TextView txtRateText;
    @InjectView(R.id.rb_app_rating)
    RatingBar rtbAppRating;
    @InjectView(R.id.lin_rate_buttons)
    LinearLayout linRateButtons;
    @InjectView(R.id.txt_button_positive)
    TextView txtButtonPositive;
    @InjectView(R.id.txt_button_negative)
    TextView txtButtonNegative;

    /**
     * Optional. When it is null the card stays in the list, but the preference is still written.
     */
    private IRemoveItemListener listener;

    public RateUsViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
    }

    public void setOnRemoveItemListener(IRemoveItemListener listener) {
        this.listener = listener;
    }

    /**
     * Casts context to BaseNewsActivity, so the holder must be built with that activity as its
     * context. Returning false leaves the event to the rating bar, so stars can still be set.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (context != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((BaseNewsActivity) context).requestDisallowInterceptTouchEventForPager(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                ((BaseNewsActivity) context).requestDisallowInterceptTouchEventForPager(false);
            }
        }
        return false;
    }

    @Override
    public void onRatingChanged(final RatingBar ratingBar, float rating, boolean fromUser) {
        // Locks the bar at once, so further touches during the 500 ms delay cannot change the
        // score.
        ratingBar.setIsIndicator(true);
        // new Handler() binds to the looper of the calling thread, here the UI thread that
        // delivers the rating change.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ratingBar.setVisibility(View.GONE);
                linRateButtons.setVisibility(View.VISIBLE);
                // Reads the bar's rating when the runnable fires, not the rating argument. For
                // example, 3.5 gives the bad-rating texts and 4.0 gives the good ones.
                if (ratingBar.getRating() < 4f) {
                    txtRateTitle.setText(R.string.title_bad_rating);
                    txtRateText.setText(R.string.text_bad_rating);
                } else {
                    txtRateTitle.setText(R.string.title_good_rating);
                    txtRateText.setText(R.string.text_good_rating);
                }
            }
        }, 500);
    }

    @OnClick(R.id.txt_button_positive)
    public void onPositiveButtonClick() {
        // Uses the same threshold of 4 as onRatingChanged, so the action matches the text the user
        // saw.
        if (rtbAppRating.getRating() < 4f) {
            MyApp app = (MyApp) context.getApplicationContext();
            Utils.sendMail(context, app.getMasterData().getFeedbackEmail(), "", context.getString(R.string.contact));
        } else {
            Utils.rateApp(context);
        }
        // The card is removed and the flag written only after the email or rating screen has been
        // launched.
        removeCellFromList();
        SharedPreferencesHelper.putBoolean(context, "show_rate_us_cell", false);
    }

    @OnClick(R.id.txt_button_negative)
    public void onNegativeButtonClick() {
        removeCellFromList();
        SharedPreferencesHelper.putBoolean(context, "show_rate_us_cell", false);
    }

    public void initUI() {
        initFonts();
        rtbAppRating.setOnRatingBarChangeListener(this);
        rtbAppRating.setOnTouchListener(this);
    }

    private void initFonts() {
        txtRateTitle.setTypeface(FontManager.get().getFont("homeTitle"));
        txtRateText.setTypeface(FontManager.get().getFont("homeText"));
        txtButtonPositive.setTypeface(FontManager.get().getFont("homeTitle"));
        txtButtonNegative.setTypeface(FontManager.get().getFont("homeTitle"));
    }

    private void removeCellFromList() {
        if (listener != null) {
            listener.removeItemOnPosition(BaseNewsAdapter.RATE_US_STATIC_POSITION);
        }
    }
}
