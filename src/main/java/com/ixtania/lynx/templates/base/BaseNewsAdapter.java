/*
 * Feeds a RecyclerView with one mixed row list: news posts, banner ads at configured positions, a
 * periodic rate-us cell and a trailing load-more spinner. The items list holds every row in
 * display order, while posts holds only the Post objects, and the index helpers map between the
 * two. The constructor runs initAds, which picks the ads and their positions. Each addData call
 * then appends a page of posts and splices ads and the rate-us cell into the rows that page
 * covers. getItemViewType classifies rows and onCreateViewHolder builds holders, and binding is
 * left to subclasses because the class is abstract.
 */
package com.ixtania.lynx.templates.base;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.activity.SearchActivity;
import com.ixtania.lynx.asynctasks.GetHtmlFromUrlAsyncTask;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.fragment.FavoritesFragment;
import com.ixtania.lynx.fragment.PopularPostsFragment;
import com.ixtania.lynx.interfaces.IAsyncCallback;
import com.ixtania.lynx.interfaces.IBookmarkListener;
import com.ixtania.lynx.interfaces.IRemoveItemListener;
import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.models.darko.Images;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.rss.RssPostUtils;
import com.ixtania.lynx.singletons.AdsManager;
import com.ixtania.lynx.utils.StringUtils;
import com.ixtania.lynx.widgets.viewholder.Html5AdViewHolder;
import com.ixtania.lynx.widgets.viewholder.RateUsViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Rows are told apart by runtime class: Post, NativeAd, and the String sentinels "Rate" and "Load
 * more".
 */
public abstract class BaseNewsAdapter extends
		RecyclerView.Adapter implements IRemoveItemListener, IBookmarkListener {
	protected static final String TAG = "BaseNewsAdapter";
	/**
	 * Index where the rate-us cell is inserted, and the only index at which a String reports view
	 * type 5.
	 */
	public static final int RATE_US_STATIC_POSITION = 8;

	protected Context context;
	protected BaseCategoryFragment fragment;

	/**
	 * True while the spinner is shown; it makes the last row report view type 1.
	 */
	protected boolean loadMore = false;
	protected LayoutInflater inflater;
	protected MyApp app;
	protected int category;
	protected boolean showBookmarks = false;
	/**
	 * Rows in display order. posts shares the same Post references without the extra rows, so an
	 * index into one is not an index into the other.
	 */
	protected ArrayList<Object> items;
	protected ArrayList<Post> posts;
	protected List<NativeAd> staticAds;
	/**
	 * Filled in parallel with staticAds by initAds, holding configured positions as decimal
	 * strings; newAdStaticPositions holds them after shifting and is rebuilt on each addData call.
	 */
	protected List<String> adStaticPositions;
	protected List<String> newAdStaticPositions;

	public BaseNewsAdapter(Context context, BaseCategoryFragment fragment) {
		super();
		this.context = context;
		this.fragment = fragment;
		app = (MyApp) context.getApplicationContext();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		posts = new ArrayList<>();
		items = new ArrayList<>();
		// This runs before any addData call; the fragment already knows its tab.
		initAds();

	}

	/**
	 * Types 0 to 3 come from the current template's factory methods; types 4 and 5 inflate the
	 * template's layout without attaching it and wrap it in a fixed holder class. Any other type
	 * returns null.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;

		// 0 standard post, 1 load more, 2 ad, 3 facebook ad, 4 html5 ad, 5 rate us cell
		switch (viewType) {
			case 0:
				viewHolder = app.getCurrentTemplate().getStandardPostHolder(inflater, parent);
				break;
			case 1:
				viewHolder = app.getCurrentTemplate().getLoadMoreHolder(inflater, parent);
				break;
			case 2:
				viewHolder = app.getCurrentTemplate().getAdHolder(inflater, parent);
				break;
			case 3:
				viewHolder = app.getCurrentTemplate().getFbAdHolder(inflater, parent);
				break;
			case 4:
				int html5ResId = app.getCurrentTemplate().getHtml5AdHolderLayoutResource();
				View html5View = inflater.inflate(html5ResId, parent, false);
				viewHolder = new Html5AdViewHolder(html5View);
				break;
			case 5:
				int rateUsResId = app.getCurrentTemplate().getRateUsCellLayoutResource();
				View rateUsView = inflater.inflate(rateUsResId, parent, false);
				viewHolder = new RateUsViewHolder(rateUsView.getContext(), rateUsView);
				break;
		}

		return viewHolder;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Checks run in order. The last row is the spinner when loadMore is set and there are at least
	 * two rows. Next comes a String at position 8. Then a NativeAd maps content type "facebookAd"
	 * to 3, "html5" to 4 and anything else to 2. Posts fall through to 0.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;

		if (loadMore && position > 0 && position == items.size() - 1) {
			type = 1;
		} else if (position == RATE_US_STATIC_POSITION && items.get(position) instanceof String) {
			type = 5;
		} else if (items.get(position) instanceof NativeAd) {
			NativeAd currentAd = (NativeAd) items.get(position);
			type = currentAd.getContentType().equals("facebookAd") ? 3 : currentAd.getContentType().equals("html5") ? 4 : 2;
		}

		return type;
	}

	/**
	 * Removes from items only, leaving posts as is, and refreshes the whole list.
	 */
	@Override
	public void removeItemOnPosition(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Drops the post from both lists by equals, whatever isBookmarked says. The cast needs the
	 * context to be a BaseNewsActivity.
	 */
	@Override
	public void onBookmarkChanged(Post post, boolean isBookmarked) {
		items.remove(post);
		posts.remove(post);
		notifyDataSetChanged();
		Fragment currentFragment = ((BaseNewsActivity) context).getSupportFragmentManager().findFragmentById(
				R.id.frame_home_list);
		if (currentFragment instanceof FavoritesFragment) {
			((FavoritesFragment) currentFragment).updateLayout();
		}
	}

	/**
	 * With no fragment, only the posts are appended and no ads or rate-us cell are placed.
	 */
	public void addData(final List<Post> newPosts, final int category, boolean reload) {
		this.category = category;
		posts.addAll(newPosts);
		items.addAll(newPosts);

		if (fragment != null) {

			newAdStaticPositions = new ArrayList<>();
			// Sorting is by numeric value, so "10" follows "9". The rebuilt list still holds the
			// configured, unshifted positions, so every call starts from the same values.
			String[] staticAdsPositions = new String[adStaticPositions.size()];
			staticAdsPositions = adStaticPositions.toArray(staticAdsPositions);

			Arrays.sort(staticAdsPositions, new Comparator<String>() {
				@Override
				public int compare(String object1, String object2) {
					return Integer.valueOf(object1).compareTo(
							Integer.valueOf(object2));
				}
			});

			adStaticPositions = new ArrayList<>();

			for (int i = 0; i < staticAdsPositions.length; i++) {
				adStaticPositions.add(staticAdsPositions[i]);
			}

			for (int i = 0; i < adStaticPositions.size(); i++) {
				int currentPos = Integer.valueOf(adStaticPositions.get(i));
				// Each earlier ad pushes later rows down by one, so the i-th sorted position moves
				// by i: configured 3, 7 and 12 become 3, 8 and 14.
				int newPos = currentPos + newAdStaticPositions.size();
				newAdStaticPositions.add("" + newPos);

				for (int j = 0; j < staticAds.size(); j++) {
					NativeAd currentAd = staticAds.get(j);
					if (Integer.valueOf(currentAd.getPosition()) == currentPos) {
						currentAd.setNewPosition("" + newPos);
						staticAds.set(j, currentAd);
					}
				}
			}

			// Rows below this bound were laid out for earlier pages, taken as ten posts each; on
			// page 3 it is 20. A reload starts from 0.
			int currentItemsSize;
			if (reload) {
				currentItemsSize = 0;
			} else {
				currentItemsSize = (fragment.getCurrentPage() - 1) * 10;
			}

			// staticAds and newAdStaticPositions are paired by index. With 15 rows and a bound of
			// 10, position 14 is inserted while 8 and 15 are not, because both limits are strict.
			for (int i = 0; i < staticAds.size(); i++) {
				int pos = Integer.valueOf(newAdStaticPositions.get(i));
				if (pos > currentItemsSize && pos < items.size()) {
					items.add(pos, staticAds.get(i));
				}
			}

			boolean shouldShowRateUsCell = SharedPreferencesHelper.getBoolean(context, "show_rate_us_cell", true);
			long timeToShowRateUsCell = SharedPreferencesHelper.getLong(context, "time_show_rate_us_cell", 0);

			// Needs category 0 and at least nine rows. The next-show time, which defaults to 0,
			// moves five days ahead, so later loads skip the cell until then.
			if (category == 0 && RATE_US_STATIC_POSITION < items.size() && shouldShowRateUsCell && System.currentTimeMillis() > timeToShowRateUsCell) {
				if (!(items.get(RATE_US_STATIC_POSITION) instanceof String)) {
					items.add(RATE_US_STATIC_POSITION, "Rate");
					long newTimeToShowRateUsCell = System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS * 5;//show rate us cell in 5 days again
					SharedPreferencesHelper.putLong(context, "time_show_rate_us_cell", newTimeToShowRateUsCell);
				}
			}
		}
	}

	/**
	 * Rebuilds from a fresh first page, so ads are placed again from index 0 upward.
	 */
	public void setData(List<Post> posts, int category) {
		this.category = category;
		this.posts.clear();
		// A rate-us cell already shown stays, although its next time has been set.
		boolean rateUsShown = items.contains("Rate");
		items.clear();
		addData(posts, category, true);
		if (rateUsShown && RATE_US_STATIC_POSITION < items.size() && !items.contains("Rate")) {
			items.add(RATE_US_STATIC_POSITION, "Rate");
		}
	}

	/**
	 * Empties both lists without notifying the RecyclerView or resetting loadMore.
	 */
	public void clear() {
		posts.clear();
		items.clear();
	}

	/**
	 * Builds staticAds and their positions from the primary ad wrapper. Only the fragment of tab 0
	 * gets ads: a BannerAd with a position not yet used and one of its categories matching that
	 * tab's category id (0). Lynx banner ads then replace the entry at the same position, and with
	 * no primary ads at all, forced Lynx banner ads are added.
	 */
	public void initAds() {
		// Both lists restart empty on each call, and they stay empty when there is no fragment.
		adStaticPositions = new ArrayList<>();
		staticAds = new ArrayList<>();

		if (fragment != null) {
			int adsSize = 0;
			if (AdsManager.get().getAdsWrapper() != null
					&& AdsManager.get().getAdsWrapper().getAds() != null) {
				adsSize = AdsManager.get().getAdsWrapper().getAds().size();
			}

			if (adsSize > 0) {
				for (NativeAd currentAd : AdsManager.get().getAdsWrapper()
						.getAds()) {
					if (currentAd.getType().equals("BannerAd")) {
						if (fragment.getCurrentCategory() == 0
								&& !adStaticPositions.contains(currentAd
										.getPosition())) {
							if (currentAd.getAdCategories() != null) {
								for (int j = 0; j < currentAd
										.getAdCategories().size(); j++) {
									if (app.getNewsCategories() != null
											&& fragment.getCurrentCategory() < app
													.getNewsCategories().size()) {
										int id = app.getNewsCategories()
												.get(fragment
														.getCurrentCategory())
												.getId();
										// A non-numeric category string makes parseInt throw
										// NumberFormatException out of this method. The id
										// compared is that of the news category at index
										// getCurrentCategory(), which is 0 here.
										int currentAdCategory = Integer
												.parseInt(currentAd
														.getAdCategories().get(
																j));

										if (id == currentAdCategory) {
											adStaticPositions.add(currentAd
													.getPosition());
											staticAds.add(currentAd);
											break;
										}
									}
								}
							}

						}
					}
				}
			}

			if (AdsManager.get().getLynxAdsWrapper() != null
					&& AdsManager.get().getLynxAdsWrapper().getAds() != null) {
				for (int i = 0; i < AdsManager.get().getLynxAdsWrapper()
						.getAds().size(); i++) {
					NativeAd currentAd = AdsManager.get().getLynxAdsWrapper()
							.getAds().get(i);
					if (currentAd.getType().equals("BannerAd")) {
						if (adStaticPositions.contains(currentAd.getPosition())) {
							if (AdsManager.get().showAd()) {
								int index = adStaticPositions.indexOf(currentAd.getPosition());
								// A Lynx ad whose position is taken overwrites the primary ad at
								// the same index in both parallel lists, keeping them aligned.
								staticAds.set(index, currentAd);
								adStaticPositions.set(index, currentAd.getPosition());
							}
						} else if (adsSize == 0) {
							if (currentAd.getForced().equals("1")) {
								if (AdsManager.get().showAd()) {
									staticAds.add(currentAd);
									adStaticPositions.add(currentAd.getPosition());
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Search screens and the Favorites or Popular fragments open details themselves; every other
	 * case goes to this adapter's fragment.
	 */
	public void onStandardPostItemClick(int position) {
		if (context instanceof SearchActivity) {
			((SearchActivity) context).goDetails(position);
		} else if (context instanceof BaseNewsActivity) {
			Fragment currentFragment = ((BaseNewsActivity) context).getSupportFragmentManager().findFragmentById(R.id.frame_home_list);
			if (currentFragment instanceof FavoritesFragment) {
				((FavoritesFragment) currentFragment).goDetails(position);
			} else if (currentFragment instanceof PopularPostsFragment) {
				((PopularPostsFragment) currentFragment).goDetails(position);
			} else {
				fragment.onItemClicked(position);
			}
		} else {
			fragment.onItemClicked(position);
		}
	}

	/**
	 * Returns true when it asked for a bookmark, marking the long click handled. It returns false
	 * in the Favorites list or any other context. The cast needs the context to be a BaseActivity.
	 */
	public boolean onStandardPostLongClick(Post post) {
		if (context instanceof BaseNewsActivity) {
			Fragment currentFragment = ((BaseNewsActivity) context).getSupportFragmentManager().findFragmentById(R.id.frame_home_list);
			if (!(currentFragment instanceof FavoritesFragment)) {
				((BaseActivity) context).insertPostInBookmarks(post);
				return true;
			}
		} else if (context instanceof SearchActivity) {
			((BaseActivity) context).insertPostInBookmarks(post);
			return true;
		}

		return false;

	}

	/**
	 * Maps a post index to a row index by stepping past rows that give post index 0. With items
	 * [P0, P1, Ad, P2], pos 2 checks row 2 (Ad, 0), then row 3 (P2, 2), and returns 3. pos must be
	 * below posts.size().
	 */
	public int calibratePostPosition(int pos) {
		int postPos = pos;
		while (pos > getIndexOfStandardPost(postPos)) {
			postPos += 1;
		}

		return postPos;
	}

	/**
	 * Gives the index in posts by equals, or -1 if absent. It also gives 0 for the first post and
	 * for any non-post or out-of-range row.
	 */
	public int getIndexOfStandardPost(int pos) {
		if (pos >= 0 && pos < items.size() && items.get(pos) instanceof Post) {
			Post item = (Post) items.get(pos);
			return posts.indexOf(item);
		}
		return 0;
	}

	/**
	 * Matches this row index against each ad's shifted position; with no match it returns an empty
	 * NativeAd, not null.
	 */
	public NativeAd getNativeAd(int position) {
		for (NativeAd currentAd : staticAds) {
			if (currentAd.getNewPosition().equals("" + position)) {
				return currentAd;
			}
		}

		return new NativeAd();
	}

	/**
	 * The sentinel is appended only to a non-empty list, yet loadMore is set either way.
	 */
	public void showSpinningCell() {
		loadMore = true;
		if (items.size() > 0) {
			items.add("Load more");
		}
		notifyDataSetChanged();
	}

	public void hideSpinningCell() {
		loadMore = false;
		if (items.size() > 0) {
			Object lastItem = items.get(items.size() - 1);
			if (lastItem instanceof String && lastItem.equals("Load more")) {
				items.remove(items.size() - 1);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * For posts without a thumbnail, fetches the page and uses its og:image. If there is none, it
	 * falls back to the first content image. Any exception while starting is swallowed, and the
	 * answer is dropped when the post is no longer at that index.
	 */
	public void retrievePostImage(final int index) {
		try {
			// Only a Post row without a thumbnail starts a fetch, which runs on the shared thread
			// pool.
			if (items.get(index) instanceof Post) {
				if (((Post) items.get(index)).getThumbnailImages() == null) {
					// Captured so the callback can compare identity with what sits at index when
					// the page arrives.
					final Object item = items.get(index);
					new GetHtmlFromUrlAsyncTask(((Post) items.get(index))
							.getUrl(), new IAsyncCallback<String>() {

						@Override
						public void handlePreExecute() {

						}

						@Override
						public void handlePostExecute(String result, String url) {
							// The list may have been cleared or reloaded while the page was fetched.
							if (index >= items.size() || items.get(index) != item) {
								return;
							}
							if (!TextUtils.isEmpty(result)) {
								String ogImage = StringUtils
										.getOgImageFromHtml(result);
								if (!TextUtils.isEmpty(ogImage)) {
									Images images = RssPostUtils
											.getImages(ogImage);
									((Post) items.get(index)).setThumbnailImages(images);
									// The row is a Post here, so its index in posts is found; both
									// lists share the objects added by addData.
									int standardPostIndex = getIndexOfStandardPost(index);
									posts.get(standardPostIndex)
											.setThumbnailImages(images);
									notifyDataSetChanged();
								} else {
									// With no og:image, or no page text below, the first content
									// image is used if there is one. Otherwise the thumbnail stays
									// null and a later call fetches again.
									if (((Post) items.get(index)).getContentImages() != null
											&& ((Post) items.get(index))
													.getContentImages().size() > 0) {
										String contentImage = ((Post) items.get(index))
												.getContentImages().get(0);
										((Post) items.get(index)).setThumbnailImages(
												RssPostUtils.getImages(contentImage));
										notifyDataSetChanged();
									}
								}
							} else if (((Post) items.get(index)).getContentImages() != null
									&& ((Post) items.get(index)).getContentImages()
											.size() > 0) {
								String contentImage = ((Post) items.get(index))
										.getContentImages().get(0);
								((Post) items.get(index)).setThumbnailImages(
										RssPostUtils.getImages(contentImage));
								notifyDataSetChanged();
							}
						}
					}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}
		} catch (Exception e) {

		}
	}

	public void setShowBookmarks(boolean showBookmarks) {
		this.showBookmarks = showBookmarks;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<Post> getPosts() {
		return posts;
	}
}
