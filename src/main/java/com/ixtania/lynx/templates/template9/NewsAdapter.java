/*
 * Binds each row of the template-9 news list according to the type code from getItemViewType. A
 * standard post gets its data, bookmark, click and long-click listeners, plus an image fetch when
 * it has no full thumbnail. Load-more and rate-us rows are initialised, and the three ad kinds
 * receive their NativeAd from getNativeAd. Any exception while binding leaves the row as it was.
 */
package com.ixtania.lynx.templates.template9;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.templates.base.BaseCategoryFragment;
import com.ixtania.lynx.templates.base.BaseNewsAdapter;
import com.ixtania.lynx.templates.base.BaseViewHolder;
import com.ixtania.lynx.templates.template1.CustomAdPostViewHolder;
import com.ixtania.lynx.templates.template1.FbNativeAdViewHolder;
import com.ixtania.lynx.widgets.viewholder.Html5AdViewHolder;
import com.ixtania.lynx.widgets.viewholder.LoadMoreViewHolder;
import com.ixtania.lynx.widgets.viewholder.RateUsViewHolder;

public class NewsAdapter extends BaseNewsAdapter
{

	public NewsAdapter(Context context, BaseCategoryFragment categoryFragment)
	{
		super(context, categoryFragment);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		try
		{
			switch (getItemViewType(position))
			{
				case 0: // standard post
					// The position is translated through getIndexOfStandardPost before indexing
					// posts, so position itself is never used as a posts index.
					final Post post = posts.get(getIndexOfStandardPost(position));
					// A missing list or full thumbnail triggers retrievePostImage with the adapter
					// position, not the post index, while binding goes on with the current data.
					if (post.getThumbnailImages() == null
						|| post.getThumbnailImages().getFull() == null)
					{
						retrievePostImage(position);
					}
					
					((StandardPostViewHolder) holder).initUI(post, showBookmarks);
					((StandardPostViewHolder) holder).setOnBookmarkListener(this);
					((StandardPostViewHolder) holder)
							.setOnItemClickListener(new BaseViewHolder.OnItemClickListener()
							{
								@Override
								public void onItemClick(View v, int itemPosition)
								{
									// The click forwards the position reported by the holder,
									// while the long click below uses the post captured at bind
									// time.
									onStandardPostItemClick(itemPosition);
								}
							});

					((StandardPostViewHolder) holder)
							.setOnLongClickListener(new View.OnLongClickListener()
							{
								@Override
								public boolean onLongClick(View v)
								{
									return onStandardPostLongClick(post);
								}
							});
					break;
				case 1: // load more
					((LoadMoreViewHolder) holder).initUI();
					break;
				case 2: // custom ad
					// The three ad cases look up their ad by the adapter position and differ only
					// in the holder type they cast to.
					NativeAd ad = getNativeAd(position);
					((CustomAdPostViewHolder) holder).initUI(ad);
					break;
				case 3: // facebook ad
					NativeAd fbAd = getNativeAd(position);
					((FbNativeAdViewHolder) holder).initUI(fbAd);
					break;
				case 4: // html5 ad
					NativeAd html5Ad = getNativeAd(position);
					((Html5AdViewHolder) holder).initUI(html5Ad);
					break;
				case 5: // rate us
					((RateUsViewHolder) holder).initUI();
					((RateUsViewHolder) holder).setOnRemoveItemListener(this);
					break;
			}
		} catch (Exception e)
		{
			// Binding errors are ignored
		}
	}

}
