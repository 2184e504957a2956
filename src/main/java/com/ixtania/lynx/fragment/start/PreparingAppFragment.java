/*
 * Shows a waiting screen while the user's app is prepared: a looping video with an image fallback,
 * a message picked by the hour from a shuffled stored list, an ellipsis that changes once a
 * second, and a button that asks the server for a notification. onCreateView binds the views,
 * reads the stored name and email and starts the ellipsis timer. onResume sets up the video and
 * runs the show animations, onPause pauses the video, and onDestroyView stops the timer. The
 * stored name and email decide whether the thank-you text or the two input fields are animated. A
 * successful notify request writes them back, with a flag that keeps the button disabled on later
 * visits.
 */
package com.ixtania.lynx.fragment.start;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.StartActivity;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.interfaces.IAnimationCallback;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.Constants;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreparingAppFragment extends BaseStartFragment {
	public static final String TAG = "PreparingAppFragment";

	@InjectView( R.id.vv_preparing_app ) VideoView vvPreparingApp;
	@InjectView( R.id.img_preparing_app ) ImageView imgPreparingApp;
	@InjectView( R.id.txt_preparing_app ) TextView txtPreparingApp;
	@InjectView( R.id.txt_ellipsis ) TextView txtEllipsis;
	@InjectView( R.id.txt_estimated_time ) TextView txtEstimatedTime;
	@InjectView( R.id.et_enter_name ) EditText etEnterName;
	@InjectView( R.id.et_enter_mail ) EditText etEnterMail;
	@InjectView( R.id.txt_thank_you ) TextView txtThankYou;
	@InjectView( R.id.btn_notify_me ) Button btnNotifyMe;

	/**
	 * Read in onCreateView and overwritten with the typed values in notifyMe; unless both are
	 * non-empty, the animations show the input fields instead of the thank-you text.
	 */
	private String name = "";
	private String mail = "";
	/**
	 * Number of dots in the ellipsis, kept in the range 0 to 3 by onTick.
	 */
	private int tickCount;
	/**
	 * Created and started in setupPreparingAppText during onCreateView, and cancelled in
	 * onDestroyView.
	 */
	private CountDownTimer counter;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = 		inflater.inflate(R.layout.fragment_preparing_app, container, false);
		ButterKnife.inject(this, view);

		name = SharedPreferencesHelper.getString(activity, "full_name",   "");
		mail = SharedPreferencesHelper.getString(activity, "email", "");

		// The thank_you string is formatted with name and mail even when they are empty;
		// animateShow decides whether this view is shown.
		this.txtThankYou.setText(getString(R.string.thank_you, name, mail));
		this.txtThankYou.setTypeface(FontManager.get().openSansRegular);

		applyStyle();
		setupPreparingAppText();
		setupNotifyButton();
		return view;
	}

	@Override
	public void onResume(){
		super.onResume();
		// Runs on every resume, not once, because onPause pauses the video; setupVideoView also
		// calls animateShow, so the entrance animations replay each time the fragment resumes.
		setupVideoView();
	}
	@Override
	public void onPause(){
		super.onPause();
		vvPreparingApp.pause();
	}
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		// The ellipsis timer restarts itself, so it is stopped with the view it animates.
		counter.cancel();
	}


	@Override
	public void animateShow(){
		UIUtils.startAnimation( activity, vvPreparingApp,         R.anim.fadein_slideup_500,   0, false, null );
		UIUtils.startAnimation( activity, txtPreparingApp,        R.anim.fadein_slideup_750,   0, false, null );
		UIUtils.startAnimation( activity, txtEllipsis,            R.anim.fadein_slideup_750,   0, false, null );
		UIUtils.startAnimation( activity, txtEstimatedTime,       R.anim.fadein_slideup_750,   0, false, null );
		UIUtils.startAnimation( activity, btnNotifyMe,            R.anim.fadein_slideup_500,   1000, false, null );
		// Show name & email, or don't.
		if( !TextUtils.isEmpty( name ) && !TextUtils.isEmpty( mail ) ){
			// Both values must be non-empty; if either is missing, both input fields are animated
			// so the user can fill them in.
			UIUtils.startAnimation( activity, txtThankYou,        R.anim.fadein_slideup_750,   500, false, null );
		}else{
			UIUtils.startAnimation( activity, etEnterName,        R.anim.fadein_slideup_750,   500, false, null );
			UIUtils.startAnimation( activity, etEnterMail,        R.anim.fadein_slideup_750,   500, false, null );
		}
	}

	@Override
	public void animateHide(final IAnimationCallback callback){
		UIUtils.startAnimation( activity, btnNotifyMe,            R.anim.fadeout_slidedown_500,  0, true, null );
		UIUtils.startAnimation( activity, txtEstimatedTime,       R.anim.fadeout_slidedown_750,  700, true, null );
		UIUtils.startAnimation( activity, txtEllipsis,            R.anim.fadeout_slidedown_750,  700, true, null );
		// Only this call receives the caller's callback, so the callback is tied to the
		// txtPreparingApp animation and not to the other views.
		UIUtils.startAnimation( activity, txtPreparingApp,        R.anim.fadeout_slidedown_750,  700, true, callback );
		// Hide name & email, or don't.
		if( !TextUtils.isEmpty( name ) && !TextUtils.isEmpty( mail ) ){
			UIUtils.startAnimation( activity, txtThankYou,        R.anim.fadeout_slidedown_750,  350, true, null );
		}else{
			UIUtils.startAnimation( activity, etEnterName,        R.anim.fadeout_slidedown_750,  350, true, null );
			UIUtils.startAnimation( activity, etEnterMail,        R.anim.fadeout_slidedown_750,  350, true, null );
		}
	}

	/**
	 * Every fragment transition gets an empty animation with zero duration, so transitions add no
	 * motion of their own; animateShow and animateHide do all the visible animation.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation anim = new Animation() {
		};
		anim.setDuration(0);
		return anim;
	}

	@OnClick( R.id.btn_notify_me ) public void notifyMe(){
		// The user id decides whether sign-in is needed; the other three values must all be
		// present before a request is sent.
		String regId  = SharedPreferencesHelper.getString(activity, "registration_id", "");
		String code   = SharedPreferencesHelper.getString(activity, "code", "");
		String appId  = SharedPreferencesHelper.getString(activity, "appId", "");
		String userId = SharedPreferencesHelper.getString(activity, "user_id", "");

		// Without a user id nothing is sent and the sign-in dialog opens; the cast requires the
		// host activity to be a StartActivity.
		if( TextUtils.isEmpty( userId ) ){
			((StartActivity)activity).showSignInDialog();
		}else if ( TextUtils.isEmpty( regId  ) ||
				   TextUtils.isEmpty( code   ) ||
				   TextUtils.isEmpty( appId  )
		){
			AlertUtils.shortToast(activity, R.string.err_notify_me);
		}else{
			// The typed values are trimmed and kept in the fields so the response callback can
			// store them; blank input is sent as an empty string.
			name = etEnterName.getText().toString().trim();
			mail = etEnterMail.getText().toString().trim();
			// Retrofit queues the call asynchronously, and on Android it delivers the callbacks on
			// the main thread, which the view updates below depend on.
			app.getApiLynxPress().createNotification( regId, userId, code, appId, name, mail, "android" ).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse( Call<JsonObject> call, Response<JsonObject> response ) {
					// Any non-null body whose string form is non-empty counts as success; the
					// content of the body is not checked.
					if( response.body() != null && !TextUtils.isEmpty( response.body().toString() ) ){
						try{
							// setupNotifyButton reads this flag, so the button stays disabled in
							// later instances of this fragment.
							SharedPreferencesHelper.putBoolean( activity, "notification_requested", true );
							SharedPreferencesHelper.putString( activity, "full_name", name );
							SharedPreferencesHelper.putString( activity, "email", mail );

							// These three lines set the same disabled state that setupNotifyButton
							// applies on creation.
							btnNotifyMe.setEnabled(false);
							btnNotifyMe.setText(R.string.notification_requested);
							btnNotifyMe.setTextColor(getResources().getColor(R.color.button_notify_disabled));

							txtThankYou.setText(PreparingAppFragment.this.getString(R.string.thank_you, name, mail));
							txtThankYou.setVisibility(View.VISIBLE);

							etEnterMail.setVisibility(View.GONE);
							etEnterName.setVisibility(View.GONE);
						}catch( Exception e ){
							// Any exception thrown while saving the values or updating the views
							// ends in a generic error toast and does not propagate.
							AlertUtils.shortToast(activity, R.string.err_generic);
						}
					}else{
						AlertUtils.shortToast( activity, R.string.err_notify_me );
					}
				}
				@Override
				public void onFailure( Call<JsonObject> call, Throwable t ) {
					// A network or conversion failure shows the same toast as an empty response.
					AlertUtils.shortToast(activity, R.string.err_notify_me);
				}
			});
		}
	}

	public void applyStyle(){
		txtPreparingApp.setTypeface( FontManager.get().openSansRegular );
		txtEllipsis.setTypeface( FontManager.get().openSansRegular );
		txtEstimatedTime.setTypeface( FontManager.get().openSansRegular );
		btnNotifyMe.setTypeface( FontManager.get().openSansRegular );
	}

	private void setupVideoView(){
		// The video comes from the app's own raw resources, addressed by an android.resource URI
		// built from the package name and the resource id.
		int raw = R.raw.beam_up_english_ttc;
		Uri uri = Uri.parse( "android.resource://" + activity.getPackageName() + "/" + raw );

		vvPreparingApp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				// Looping can only be set once the MediaPlayer behind the VideoView is prepared.
				mediaPlayer.setLooping(true);
			}
		});
		// Fall back to the static image when the video can't be played.
		vvPreparingApp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				UIUtils.startAnimation(activity, imgPreparingApp, R.anim.fadein_slideup_500, 0, false, null);
				vvPreparingApp.setVisibility(View.GONE);
				// Returning true marks the error as handled, so VideoView shows no error dialog of
				// its own.
				return true;
			}
		});

		vvPreparingApp.setVideoURI(uri);
		vvPreparingApp.setZOrderOnTop(true);
		vvPreparingApp.start();
		animateShow();
	}

	private void setupPreparingAppText(){
		String preparingAppMessage = getPreparingAppMessage();

		txtPreparingApp.setText(preparingAppMessage);
		// A 5-minute timer that ticks once a second. onFinish restarts it, so the ellipsis keeps
		// animating until the view is destroyed.
		counter = new CountDownTimer( 300000, 1000 ){
			@Override
			public void onTick( long millisUntilFinished ) {
				// Cycles through 1, 2, 3 and 0: when tickCount is 3, the increment gives 4 and 4 %
				// 4 = 0, so the text goes from three dots back to none.
				tickCount = ++tickCount % 4;
				String ellipsis = "";
				for( int i=0; i < tickCount; i++ ){
					ellipsis += ".";
				}
				txtEllipsis.setText( ellipsis );
			}
			@Override
			public void onFinish() {
				// Restarts this same timer for another 300000 ms, so the ticks go on with no
				// break.
				start();
			}
		};
		counter.start();
	}

	private void setupNotifyButton(){
		// The default is false, so a user who has never requested a notification gets an enabled
		// button.
		boolean isNotificationRequested = SharedPreferencesHelper.getBoolean( activity, "notification_requested", false );
		if( isNotificationRequested ){
			btnNotifyMe.setEnabled( false );
			btnNotifyMe.setText( R.string.notification_requested );
			btnNotifyMe.setTextColor( getResources().getColor( R.color.button_notify_disabled ) );
		}
	}

	/**
	 * Randomize preparing app messages, change one each hour.
	 * @return preparing app message string
     */
	private String getPreparingAppMessage(){
		String preparingAppMessage;
		try{
			// The list is shuffled once and the order is stored, so later launches reuse the same
			// order and show the same message for a given hour.
			List<String> preparingAppMessages = SharedPreferencesHelper.getStringList( activity, "working_on_app_messages", "" );
			if( preparingAppMessages == null || preparingAppMessages.size() == 0 ){
				preparingAppMessages = new ArrayList<>( Constants.PREPARING_APP_MESSAGES );
				Collections.shuffle( preparingAppMessages );
				SharedPreferencesHelper.putStringList( activity, "working_on_app_messages", preparingAppMessages );
			}

			// For example, with 5 messages at 14:00, 14 % 5 = 4 picks the fifth message; the
			// message changes when the hour changes.
			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			preparingAppMessage = preparingAppMessages.get( hour % preparingAppMessages.size() );
		}catch( Exception e ){
			// Any failure while reading, shuffling or storing the list falls back to the first
			// built-in message.
			preparingAppMessage = Constants.PREPARING_APP_MESSAGES.get( 0 );
		}
		return preparingAppMessage;
	}
}
