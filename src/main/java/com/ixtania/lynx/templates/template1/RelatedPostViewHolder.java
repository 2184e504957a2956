/*
 * Fills a related-post row with a title and thumbnail, and acts as its own Picasso callback, so
 * the image load finishing either way swaps the text placeholder for the title. A null post shows
 * only the text placeholder.
 */
package com.ixtania.lynx.templates.template1;

import android.content.Context;
import android.text.Html;
import android.view.View;

import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseRelatedPostViewHolder;
import com.ixtania.lynx.utils.FontManager;

public class RelatedPostViewHolder extends BaseRelatedPostViewHolder implements
        Callback {

	public RelatedPostViewHolder(Context context, View itemView) {
		super(context, itemView);
		// Binds the annotated views onto this holder after the base constructor has run.
		ButterKnife.inject(this, itemView);
	}

	/*Public*/

	@Override
	public void initUI(Post post) {
		if (post == null) {
			showTextPlaceholder(true);
		} else {
			//title
			if (post.getTitle() != null) {
				txtTitle.setTypeface(FontManager.get().getFont("relatedItemTitle"));
				txtTitle.setText(Html.fromHtml(post.getTitle().trim()));
			}
				
			//image
			try {
				// The fallback below runs only if this call throws, not when the image fails to
				// load; a load error shows the placeholder image through the callback.
				Picasso.with(context).load(post.getThumbnailImage())
						.error(R.drawable.img_placeholder).into(imgMain, this);
			} catch (Exception e) {
				if (post.getContentImages()!=null && post.getContentImages().size()>0) {
					String contentImg = post.getContentImages().get(0);
					// A null or empty first content image falls back to the placeholder drawable
					// and ends binding.
					if (contentImg==null || "".equals(contentImg)) {
						showTextPlaceholder(false);
						imgMain.setImageResource(R.drawable.img_placeholder);
						return;
						}
					Picasso.with(context).load(contentImg)
					.error(R.drawable.img_placeholder).into(imgMain, this);
				} else {
					showTextPlaceholder(false);
					imgMain.setImageResource(R.drawable.img_placeholder);
				}
			}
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

	/*Public*/

	public void showTextPlaceholder(boolean isText) {
		imgTextPlaceholder.setVisibility(isText ? View.VISIBLE : View.GONE);
		txtTitle.setVisibility(isText ? View.GONE : View.VISIBLE);
	}

}
