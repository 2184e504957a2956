/*
 * Fills a standard-post row in template 9. initUI lets the base holder bind first, paints the cell
 * background, then runs the setup steps in turn: main image, bookmark and premium icons, author,
 * category and date line, title, summary, and like and comment counts. Each step reads the post
 * field and the app's master data. A color is applied only when Utils.isValidColor accepts it, so
 * an absent or malformed color leaves the current one in place, including on a reused row.
 */
package com.ixtania.lynx.templates.template9;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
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
import com.ixtania.lynx.utils.Utils;

public class StandardPostViewHolder extends BaseStandardPostViewHolder
{

	@InjectView(R.id.lin_root)
	LinearLayout linRoot;

	@InjectView(R.id.txt_author)
	TextView txtAuthor;

	@InjectView(R.id.txt_summary)
	TextView txtSummary;

	@InjectView(R.id.view_separator)
	View viewSeparator;

	@InjectView(R.id.rel_comments_likes)
	RelativeLayout relCommentsLikes;

	@InjectView(R.id.txt_likes)
	TextView txtLikes;

	@InjectView(R.id.txt_comments)
	TextView txtComments;

	public StandardPostViewHolder(Context context, View itemView)
	{
		super(context, itemView);
		ButterKnife.inject(this, itemView);
	}

	@Override
	public void initUI(Post post, boolean showBookmarks)
	{
		super.initUI(post, showBookmarks);

		if (app.getMasterData() != null && app.getMasterData().getColors() != null)
		{
			if (Utils.isValidColor(app.getMasterData().getColors().getBackgroundColorCell()))
			{
				linRoot.setBackgroundColor(Color.parseColor(app.getMasterData().getColors()
						.getBackgroundColorCell()));
			}
		}

		// These helpers read the inherited post field, not the initUI argument.
		setupMainImage();
		setupBookmarkIcon(showBookmarks);
		setupPremiumPostIcon();
		setupAuthor();
		setupCategoryDate();
		setupTitle();
		setupSummary();
		setupLikesComments();
	}

	private void setupMainImage()
	{
		try
		{
			// Loads the big image unless this is an RSS site without one, where the image is only
			// cleared. A failed load leaves visibility unchanged over the black placeholder.
			if (!app.isRssSite() || post.getBigImage() != null)
			{
				// Picasso takes a null path without throwing, so a post without a big image
				// throws here to reach the content-image fallback below.
				if (post.getBigImage() == null)
				{
					throw new IllegalArgumentException("The post has no big image");
				}
				Picasso.with(context).load(post.getBigImage()).placeholder(R.color.black)
						.error(R.color.black).into(imgMain, new Callback()
				{
					@Override
					public void onSuccess()
					{
						imgMain.setVisibility(View.VISIBLE);
					}

					@Override
					public void onError()
					{

					}
				});
			} else
			{
				// Cancels any pending load from an earlier binding, so a late result cannot draw
				// another post's image into this reused view.
				Picasso.with(context).cancelRequest(imgMain);
				imgMain.setImageResource(R.drawable.transparent);
			}
		} catch (Exception e)
		{
			// Every exception lands here, including the missing-big-image one thrown above.
			// Outside RSS sites the first content image is tried, and the view is hidden when
			// there is none, it is empty or its load fails. On RSS sites the view is simply
			// hidden.
			if (!app.isRssSite())
			{
				if (post.getContentImages() != null && post.getContentImages().size() > 0)
				{
					final String imagePath = post.getContentImages().get(0);
					if (!TextUtils.isEmpty(imagePath))
					{
						Picasso.with(context).load(imagePath).placeholder(R.color.black)
								.error(R.color.black).into(imgMain, new Callback()
						{
							@Override
							public void onSuccess()
							{
								imgMain.setVisibility(View.VISIBLE);
							}

							@Override
							public void onError()
							{
								imgMain.setVisibility(View.GONE);
							}
						});
					} else
					{
						imgMain.setVisibility(View.GONE);
					}
				} else
				{
					imgMain.setVisibility(View.GONE);
				}
			} else
			{
				imgMain.setVisibility(View.GONE);
			}
		}
	}

	private void setupAuthor()
	{
		// The author line is hidden when there is no author or the name is null or empty.
		if (post.getAuthor() == null || TextUtils.isEmpty(post.getAuthor().getName()))
		{
			txtAuthor.setVisibility(View.GONE);
		} else
		{
			txtAuthor.setVisibility(View.VISIBLE);
			txtAuthor.setText(Html.fromHtml(post.getAuthor().getName()));
			txtAuthor.setTypeface(FontManager.get().getFont("homeDate"));
			if (app.getMasterData() != null)
			{
				if (app.getMasterData().getColors() != null)
				{
					if (Utils.isValidColor(app.getMasterData().getColors().getAuthorColor()))
					{
						txtAuthor.setTextColor(Color.parseColor(app.getMasterData().getColors()
								.getAuthorColor()));
					}
				}
			}
		}
	}

	private void setupCategoryDate()
	{
		txtCategory.setTypeface(FontManager.get().getFont("homeCategory"));
		if (app.getMasterData() != null)
		{
			Colors colors = app.getMasterData().getColors();
			// The date is formatted with the master datetime format, from the post's millisecond
			// time and its date string.
			String date = DateTimeUtils.getTimeFormat(context, post.getDateInMillis(),
					post.getDate(), app.getMasterData().getDatetimeFormat());
			String conjunction = " ";
			int startPosition;

			if (colors != null)
			{
				if (Utils.isValidColor(colors.getDatetimeColor()))
				{
					txtCategory.setTextColor(Color.parseColor(colors.getDatetimeColor()));
				}
			}

			// The category is added only when the master data enables it and the category string
			// is not exactly "". Otherwise only the date is shown.
			if (app.getMasterData().getShowCategoryPost() && !"".equals(post.getCategoryString()))
			{
				if (TextUtils.isEmpty(date))
				{
					txtCategory.setText(post.getCategoryString(), TextView.BufferType.SPANNABLE);
					startPosition = 0;
				} else
				{
					txtCategory.setText(date + conjunction + post.getCategoryString(),
							TextView.BufferType.SPANNABLE);
					// The span starts after the date and the space, so only the category is
					// colored. E.g. a date of "5 min" (5 chars) plus " " gives a start of 6.
					startPosition = date.length() + conjunction.length();
				}

				if (colors != null && Utils.isValidColor(colors.getCategoryColor()))
				{
					// This cast holds because the text was set with BufferType.SPANNABLE in both
					// branches above.
					Spannable spannable = (Spannable) txtCategory.getText();
					int categoryColor = Color.parseColor(colors.getCategoryColor());
					spannable.setSpan(new ForegroundColorSpan(categoryColor), startPosition,
							txtCategory.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			} else
			{
				txtCategory.setText(date);
			}
		} else
		{
			// Without master data there is no format or color, so the raw date string is shown.
			txtCategory.setText(post.getDate());
		}
	}

	private void setupTitle()
	{
		txtTitle.setText(Html.fromHtml(post.getTitle()));
		txtTitle.setTypeface(FontManager.get().getFont("homeTitle"));
		if (app.getMasterData() != null)
		{
			if (app.getMasterData().getColors() != null)
			{
				if (Utils.isValidColor(app.getMasterData().getColors().getTitleColor()))
				{
					txtTitle.setTextColor(Color.parseColor(app.getMasterData().getColors()
							.getTitleColor()));
				}
			}
		}
	}

	private void setupSummary()
	{
		String summary;
		// A non-null excerpt wins even when it is empty. An empty excerpt then hides the summary
		// rather than falling back to the content.
		if (post.getExcerpt() != null)
		{
			summary = post.getExcerpt();
		} else
		{
			summary = post.getContent();
		}

		if (TextUtils.isEmpty(summary))
		{
			txtSummary.setVisibility(View.GONE);
		} else
		{
			txtSummary.setVisibility(View.VISIBLE);
			// The summary is parsed as HTML, so tags in the excerpt or content render as
			// formatting.
			txtSummary.setText(Html.fromHtml(summary));
			txtSummary.setTypeface(FontManager.get().getFont("homeText"));
			if (app.getMasterData() != null)
			{
				if (app.getMasterData().getColors() != null)
				{

					if (Utils.isValidColor(app.getMasterData().getColors().getTextColor()))
					{
						txtSummary.setTextColor(Color.parseColor(app.getMasterData().getColors()
								.getTextColor()));
					}
				}
			}
		}
	}

	private void setupLikesComments()
	{
		// Without master data, the counts row and its separator are hidden. With master data but
		// no Facebook stats, the count texts keep whatever they held before.
		if (app.getMasterData() == null)
		{
			relCommentsLikes.setVisibility(View.GONE);
			viewSeparator.setVisibility(View.GONE);
		} else
		{
			txtComments.setTypeface(FontManager.get().getFont("homeDate"));
			txtLikes.setTypeface(FontManager.get().getFont("homeDate"));

			final FacebookStats fbStats = post.getFacebookStats();
			if (fbStats != null)
			{
				// Concatenating with "" turns the counts into text, e.g. 12 becomes "12".
				txtComments.setText("" + fbStats.getCommentsboxCount());
				txtLikes.setText("" + fbStats.getLikeCount());
			}
		}
	}

}
