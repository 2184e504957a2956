/*
 * Lays out a standard post card in the home list: background, main image, bookmark and premium
 * icons, category with date, title, author and like and comment counts, styled from the app's
 * master data when present. initUI runs the base initUI first, then each setup step in turn on the
 * bound post. The main image height is scaled from the big image's size to the card width. RSS
 * sites get a fixed height, and when reading the thumbnail data throws, the image falls back to
 * the first content image.
 */
package com.ixtania.lynx.templates.template1;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.models.facebook.FacebookStats;
import com.ixtania.lynx.templates.base.BaseStandardPostViewHolder;
import com.ixtania.lynx.utils.DateTimeUtils;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class StandardPostViewHolder extends BaseStandardPostViewHolder {

	public StandardPostViewHolder(Context context, View itemView) {
		super(context, itemView);
		ButterKnife.inject(this, itemView);
		// Card width is the device width minus 17.4 dp; e.g. 1080 px at density 3 gives 1080 −
		// 52.2, roughly 1027.8 px, which is used to scale image heights.
		cellWidth = UIUtils.getDeviceWidth(context)
				- UIUtils.dpToPxPrecise(17.4f, context);
	}

	/*Public*/

	@Override
	public void initUI(Post post, boolean showBookmarkIcon) {
		super.initUI(post, showBookmarkIcon);

		// The cell background changes only for a valid master color; otherwise the layout's own
		// background stays.
		if (app.getMasterData() != null && app.getMasterData().getColors()!=null
				&&Utils.isValidColor(app.getMasterData().getColors().getBackgroundColorCell()))
			linRoot.setBackgroundColor(Color.parseColor(app.getMasterData().getColors().getBackgroundColorCell()));

		setupMainImage();
		setupBookmarkIcon(showBookmarkIcon);
		setupPremiumPostIcon();
		setupCategoryDate();
		setupTitle();
		setupAuthor();
		setupLikesComments();
	}

	private void setupMainImage() {
		try {
			//setup photo
			if (!app.isRssSite() || post.getBigImage()!=null){
				int bigImageWidth = post.getThumbnailImages()
						.getBigImageWidth();

				// E.g. a 1000 px cell and an 800 x 600 big image give a ratio of 1.25 and an image
				// height of 750 px.
				float imageScaleRatio = (float) cellWidth / (float) bigImageWidth;

				relPostImage.setVisibility(View.VISIBLE);
				imgMain.setVisibility(View.VISIBLE);
				// Non-RSS height follows the big image's aspect ratio; RSS sites get a fixed 224
				// dp instead.
				if (!app.isRssSite()) {
					((RelativeLayout.LayoutParams) imgMain.getLayoutParams()).height = (int) (post
							.getThumbnailImages().getBigImageHeight() * imageScaleRatio);
				} else {
					((RelativeLayout.LayoutParams) imgMain.getLayoutParams()).height = UIUtils.dpToPx(224, context);
				}
				// The loading bar is hidden whether the load succeeds or fails.
				Picasso.with(context).load(post.getBigImage()).placeholder(R.color.white).into(imgMain, new Callback() {
					@Override
					public void onSuccess() {
						spbImageLoading.setVisibility(View.GONE);
					}

					@Override
					public void onError() {
						spbImageLoading.setVisibility(View.GONE);
					}
				});
			} else {
				// Cancels any pending load into this view before clearing it, so a late result
				// cannot replace the transparent image.
				Picasso.with(context).cancelRequest(imgMain);
				imgMain.setImageResource(R.drawable.transparent);
			}
		} catch (Exception e) {
			// Reached when reading the thumbnail data throws, e.g. with null thumbnail images;
			// non-RSS posts then fall back to the first non-empty content image.
			if (!app.isRssSite()) {
				if (post.getContentImages()!=null && post.getContentImages().size()>0) {
					String contentImg = post.getContentImages().get(0);
					if (!(contentImg==null || "".equals(contentImg))) {
						Picasso.with(context).load(post.getContentImages().get(0))
								.placeholder(R.color.white)
								.into(imgMain, new Callback() {
									@Override
									public void onSuccess() {
										spbImageLoading.setVisibility(View.GONE);
									}

									@Override
									public void onError() {
										// Here a failed load hides the whole image container
										// rather than only the loading bar.
										relPostImage.setVisibility(View.GONE);
									}
								});
					}
				}
			} else {
				imgMain.setImageResource(R.drawable.transparent);
			}
		}
	}

	private void setupCategoryDate() {
		txtCategory.setTypeface(FontManager.get().getFont("homeCategory"));
		if (app.getMasterData() != null) {
			Colors colors = app.getMasterData().getColors();
			// The date text comes from the post's millis and date string, in the master date-time
			// format.
			String date = DateTimeUtils.getTimeFormat(context, post.getDateInMillis(), post.getDate(), app.getMasterData().getDatetimeFormat());
			String separator = " ";
			int datetimeLength = 0, separatorLength = 0;

			if (colors!=null && Utils.isValidColor(colors.getDatetimeColor()))
				txtCategory.setTextColor(Color.parseColor(colors.getDatetimeColor()));

			// With category display off or an empty category, only the date is shown and no span
			// is applied.
			if (!app.getMasterData().getShowCategoryPost() || "".equals(post.getCategoryString()) ) {
				txtCategory.setText(date);
				return;
			}

			if (TextUtils.isEmpty(date)) {
				txtCategory.setText(post.getCategoryString(), TextView.BufferType.SPANNABLE);
			} else {
				// Lengths are recorded only when a date precedes the category, so otherwise the
				// color span starts at 0.
				txtCategory.setText(date + separator + post.getCategoryString(), TextView.BufferType.SPANNABLE);
				datetimeLength = date.length();
				separatorLength = separator.length();
			}

			if (colors!=null && Utils.isValidColor(colors.getCategoryColor())) {
				Spannable spannable = (Spannable) txtCategory.getText();
				// E.g. a 5-character date plus one space starts the category color at index 6 and
				// runs it to the end of the text.
				int spanIndex = datetimeLength + separatorLength;
				int categoryColor = Color.parseColor(colors.getCategoryColor());
				spannable.setSpan(new ForegroundColorSpan(categoryColor), spanIndex, txtCategory.getText().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		} else
			txtCategory.setText(post.getDate());
	}

	private void setupTitle() {
		// The title HTML is rendered to styled text and cut with an ellipsis at the end.
		txtTitle.setText(Html.fromHtml(post.getTitle()));
		txtTitle.setEllipsize(TextUtils.TruncateAt.END);

		//font
		txtTitle.setTypeface(FontManager.get().getFont("homeTitle"));

		if (app.getMasterData() != null && app.getMasterData().getColors() != null &&
				Utils.isValidColor(app.getMasterData().getColors().getTitleColor()))
			txtTitle.setTextColor(Color.parseColor(app.getMasterData().getColors().getTitleColor()));
	}

	private void setupAuthor() {
		// The author is shown only when master data enables it and the post has one.
		if (app.getMasterData() == null || !app.getMasterData().getShowAuthor() || post.getAuthor() == null) {
			txtAuthor.setVisibility(View.GONE);
			return;
		}

		txtAuthor.setVisibility(View.VISIBLE);
		// The row is made visible again here because an earlier bind may have hidden it.
		txtAuthor.setText(post.getAuthor().getName());

		//font
		txtAuthor.setTypeface(FontManager.get().getFont("homeDate"));

		Colors colors = app.getMasterData().getColors();
		if (colors!=null && Utils.isValidColor(colors.getAuthorColor()))
			txtAuthor.setTextColor(Color.parseColor(colors.getAuthorColor()));
	}

	private void setupLikesComments() {
		// Hidden when master data is missing or turns counts off.
		if (app.getMasterData() == null || !app.getMasterData().getShowLikesComments()) {
			linCommentsLikes.setVisibility(View.GONE);
			return;
		}

		//font
		txtComments.setTypeface(FontManager.get().getFont("homeDate"));
		txtLikes.setTypeface(FontManager.get().getFont("homeDate"));

		FacebookStats fbStats = post.getFacebookStats();
		// Without Facebook stats, the two count texts are left as they were.
		if(fbStats != null ) {
			 txtComments.setText( fbStats.getCommentsboxCount()+"" );
			 txtLikes.setText(fbStats.getLikeCount()+"");
		}
	}

	/*Views*/

	@InjectView(R.id.lin_root)
	LinearLayout linRoot;
	@InjectView(R.id.rel_post_image)
	RelativeLayout relPostImage;
	@InjectView(R.id.txt_author)
	TextView txtAuthor;
	@InjectView(R.id.spb_image_loading)
	SmoothProgressBar spbImageLoading;
	@InjectView(R.id.lin_comments_likes) LinearLayout linCommentsLikes;
    @InjectView(R.id.txt_comments)
    TextView txtComments;
    @InjectView(R.id.txt_likes)
    TextView txtLikes;
}
