/*
 * Runs the social bar on a post detail screen. The constructor injects views from the given root,
 * and initUI then shows either a share row or the likes and comments counts, depending on the
 * app's master data. Clicks reach share or showComments through the generated injector. share
 * picks a sharing route from the clicked view's id, logs a share event and then calls the optional
 * listener. initUI does nothing when master data is null, so the layout's default visibility stays
 * in place.
 */
package com.ixtania.lynx.controllers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.CommentsActivity;
import com.ixtania.lynx.data.ShareHelper;
import com.ixtania.lynx.models.darko.Localization;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.utils.CrashlyticsHelper;
import com.ixtania.lynx.utils.FontManager;

import java.util.List;

public class DetailsSocialLayoutManager {
    private MyApp app;
    private Context context;
    private Post post;
    /**
     * Optional callback; while it is null, share skips the notification.
     */
    private PostShareListener shareListener;
    @InjectView(R.id.lin_share)
    LinearLayout linShare;
    @InjectView(R.id.txt_share)
    TextView txtShare;
    @InjectView(R.id.rel_likes_comments)
    RelativeLayout relLikesComments;
    @InjectView(R.id.txt_likes)
    TextView txtLikes;
    @InjectView(R.id.txt_comments)
    TextView txtComments;


    public interface PostShareListener {
        public void onPostShared();
    }

    /**
     * The application context must be a MyApp, or the cast throws ClassCastException.
     * ButterKnife.inject fails if any required id is missing from view.
     */
    public DetailsSocialLayoutManager(Context context, View view, Post post) {
        app = (MyApp) context.getApplicationContext();
        this.context = context;
        this.post = post;
        ButterKnife.inject(this, view);
    }

    public void setShareListener(PostShareListener listener) {
        shareListener = listener;
    }

    @OnClick({R.id.btn_facebook, R.id.btn_twitter, R.id.btn_mail, R.id.btn_share, R.id.img_share})
    public void share(View v) {
        switch (v.getId()) {
            case R.id.btn_facebook:
                // Facebook sends only the URL as plain text. If a resolved activity's package
                // contains the Facebook app's name, the intent is pinned to it, and when several
                // match the last one wins. Otherwise the system resolves the send intent normally.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, post.getUrl());
                intent.setType("text/plain");

                // See if official Facebook app is found
                List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.toLowerCase().contains("com.facebook.katana")) {
                        intent.setPackage(info.activityInfo.packageName);
                    }
                }
                context.startActivity(intent);
                CrashlyticsHelper.sendShareEvent(context, "Facebook", post.getTitle());
                break;
            case R.id.btn_twitter:
                ShareHelper.shareWithPackageName("com.twitter.android", context, post.getTitle(), post.getUrl(), post.getThumbnailImage());
                CrashlyticsHelper.sendShareEvent(context, "Twitter", post.getTitle());
                break;
            case R.id.btn_mail:
                ShareHelper.shareOnEmail(context, post.getTitle(), post.getUrl(), post.getThumbnailImage());
                CrashlyticsHelper.sendShareEvent(context, "E-mail", post.getTitle());
                break;
            case R.id.btn_share:
            case R.id.img_share:
                ShareHelper.share(context, post.getTitle(), post.getUrl(), post.getThumbnailImage());
                CrashlyticsHelper.sendShareEvent(context, "Other", post.getTitle());
                break;
        }
        // Runs after the chosen route returns. If startActivity throws, for example because no
        // activity handles the intent, the listener is not reached.
        if (shareListener != null)
            shareListener.onPostShared();
    }

    @OnClick(R.id.txt_comments)
    public void showComments() {
        // Opens the comments screen only when there is at least one comment. With null stats or a
        // count of 0, the tap does nothing.
        if (post.getFacebookStats() != null && post.getFacebookStats().getCommentsboxCount() > 0) {
            Intent intent = new Intent(context, CommentsActivity.class);
            Bundle bundle = new Bundle();
            // The whole Post goes to CommentsActivity as a Serializable under the key "post".
            bundle.putSerializable("post", post);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public void initUI() {
        if (app.getMasterData() != null) {
            // The share row appears only when likes and comments are turned off and the template
            // is not 9. For example, showLikesComments false with template 9 still takes the
            // counts branch.
            if (!app.getMasterData().getShowLikesComments() && app.getMasterData().getTemplate() != 9) {
                relLikesComments.setVisibility(View.GONE);
                txtShare.setVisibility(View.VISIBLE);
                linShare.setVisibility(View.VISIBLE);

                Localization localization = app.getMasterData().getLocalization();
                // If the localized text is missing or empty, the label keeps the text and typeface
                // from the layout.
                if (localization != null && localization.getShareThisArticle() != null && !TextUtils.isEmpty(localization.getShareThisArticle())) {
                    txtShare.setText(localization.getShareThisArticle());
                    txtShare.setTypeface(FontManager.get().regular);
                }
            } else {
                relLikesComments.setVisibility(View.VISIBLE);
                txtShare.setVisibility(View.GONE);
                linShare.setVisibility(View.GONE);
                if (post.getFacebookStats() != null) {
                    // Concatenating with "" turns the counts into strings, because setText with an
                    // int would treat the number as a string resource id. With null stats the
                    // counts keep their layout text.
                    txtComments.setText("" + post.getFacebookStats().getCommentsboxCount());
                    txtLikes.setText("" + post.getFacebookStats().getLikeCount());
                }
            }
        }

    }
}
