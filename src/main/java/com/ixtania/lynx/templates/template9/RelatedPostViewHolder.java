/*
 * Shows a related-post row in template 9: the title, the category text in the master category
 * color, and a separator hidden on the last item. While the post is null, a placeholder image
 * replaces the text. As a Picasso Callback, the row hides the placeholder on either image outcome.
 */
package com.ixtania.lynx.templates.template9;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Callback;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseRelatedPostViewHolder;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.Utils;

public class RelatedPostViewHolder extends BaseRelatedPostViewHolder
		implements Callback {

	@InjectView(R.id.txt_author)
	TextView txtAuthor;
	@InjectView(R.id.view_separator)
	View separator;

	public RelatedPostViewHolder(Context context, View itemView) {
		super(context, itemView);
		ButterKnife.inject(this, itemView);
	}

	@Override
	public void initUI(Post post) {
		if (post == null) {
			// A null post means the row has no data yet. The placeholder shows and the text is
			// hidden, but the last-item separator rule still applies.
			separator.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
			showTextPlaceholder(true);
		} else {
			if (post.getTitle() != null) {
				txtTitle.setTypeface(FontManager.get().getFont(
						"relatedItemTitle"));
				// The title is trimmed before HTML parsing. A null title leaves the previous text,
				// which matters when a holder is reused.
				txtTitle.setText(Html.fromHtml(post.getTitle().trim()));
			}
			// A missing or invalid category color keeps the current text color.
			txtAuthor.setTypeface(FontManager.get().getFont(
					"relatedItemCategory"));
			if (app.getMasterData() != null && app.getMasterData().getColors() != null
					&& Utils.isValidColor(app.getMasterData().getColors().getCategoryColor()))
				txtAuthor.setTextColor(Color.parseColor(app.getMasterData()
						.getColors().getCategoryColor()));
			txtAuthor.setText(post.getCategoryString());

			separator.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
			showTextPlaceholder(false);
		}
	}

	@Override
	public void onSuccess() {
		showTextPlaceholder(false);
	}

	@Override
	public void onError() {
		showTextPlaceholder(false);
	}

	/**
	 * The placeholder and the two text views always hold opposite visibility states.
	 */
	public void showTextPlaceholder(boolean textPlaceholder) {
		imgTextPlaceholder.setVisibility(textPlaceholder ? View.VISIBLE
				: View.GONE);
		txtTitle.setVisibility(textPlaceholder ? View.GONE : View.VISIBLE);
		txtAuthor.setVisibility(textPlaceholder ? View.GONE : View.VISIBLE);
	}

}
