/*
 * Shows related posts in a RecyclerView, with a native ad slotted in at a fixed index. The
 * caller's posts are copied into a mixed Object list. When there are enough posts, getFbNativeAd
 * picks an ad from the AdsManager wrappers, and the ad is inserted at STATIC_FB_AD_POSITION.
 * getItemViewType tells posts (0) from ads (3). The current template supplies the matching view
 * holder for each type. An ad holder can call back through IRemoveItemListener to drop the ad from
 * the list.
 */
package com.ixtania.lynx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.activity.DetailPostActivity;
import com.ixtania.lynx.interfaces.IRemoveItemListener;
import com.ixtania.lynx.models.ads.NativeAd;
import com.ixtania.lynx.models.darko.Post;
import com.ixtania.lynx.singletons.AdsManager;
import com.ixtania.lynx.templates.base.BaseRelatedFbAdViewHolder;
import com.ixtania.lynx.templates.base.BaseRelatedPostViewHolder;
import com.ixtania.lynx.templates.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RelatedPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IRemoveItemListener {

    /**
     * Ad index in the combined list: with 5 posts the list becomes post, post, ad, post, post,
     * post.
     */
    public static final int STATIC_FB_AD_POSITION = 2;

    private MyApp app;
    private Context context;
    private LayoutInflater inflater;
    private List<Object> posts;

    public RelatedPostsAdapter(Context context, List<Post> posts) {
        this.app = (MyApp) context.getApplicationContext();
        this.context = context;
        inflater = LayoutInflater.from(context);
        setData(posts);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        //viewType shows which viewHolder we should show
        switch (viewType) {
            case 3: // facebook ad
                viewHolder = app.getCurrentTemplate().getRelatedFbAdViewHolder(inflater, parent);
                break;
            default:
                viewHolder = app.getCurrentTemplate().getRelatedPostViewHolder(inflater, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 0: //item type showing title, category & image
                ((BaseRelatedPostViewHolder) holder).setLastItem(position == posts.size() - 1);
                ((BaseRelatedPostViewHolder) holder).initUI((Post) posts.get(position));
                ((BaseRelatedPostViewHolder) holder).setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ((DetailPostActivity) context).showRelatedPost((Post) posts.get(position));
                    }
                });
                break;

            case 3: //item type FacebookNativeAd
                // The ad's unit id is all the ad holder needs to load its content.
                String unitId = ((NativeAd) posts.get(position)).getAndroidUnitId();
                ((BaseRelatedFbAdViewHolder) holder).setLastItem(position == posts.size() - 1);
                ((BaseRelatedFbAdViewHolder) holder).setRemoveItemListener(this);
                ((BaseRelatedFbAdViewHolder) holder).initUI(unitId);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (posts.get(position) instanceof Post) return 0;
        if (posts.get(position) instanceof NativeAd) return 3;

        // Items that are neither Post nor NativeAd get -1, and onBindViewHolder binds nothing for
        // them.
        return -1;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public void removeItemOnPosition(int position) {
        // The position argument is not used: the loop walks back from the end and removes the last
        // NativeAd it finds, then refreshes the whole list.
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (posts.get(i) instanceof NativeAd) {
                posts.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Resets the list from a fresh copy of the posts, so an ad inserted earlier is dropped before
     * a new one is chosen.
     */
    public void setData(List<Post> posts) {
        this.posts = new ArrayList<>();
        this.posts.addAll(posts);

        // An ad is inserted only when there are more than two posts. With 2 posts index 2 would be
        // the end of the list, so no ad is added.
        if (this.posts.size() > STATIC_FB_AD_POSITION) {
            // Facebook native ad to be displayed on static position
            NativeAd fbAd = getFbNativeAd();
            if (fbAd != null) {
                this.posts.add(STATIC_FB_AD_POSITION, fbAd);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Picks the related-posts ad in two passes. The first pass takes the first "relatedPostsAd" in
     * the ads wrapper. The second pass checks only the first "relatedPostsAd" in the Lynx wrapper.
     * If that ad has forced "1" and nothing was found before, it is used directly. Otherwise it
     * replaces the earlier pick only when AdsManager.showAd() returns true.
     */
    public NativeAd getFbNativeAd() {
        NativeAd ad = null;
        if (AdsManager.get().getAdsWrapper() != null && AdsManager.get().getAdsWrapper().getAds() != null) {
            for (NativeAd nativeAd : AdsManager.get().getAdsWrapper().getAds()) {
                if (nativeAd.getType().equals("relatedPostsAd")) {
                    ad = nativeAd;
                    break;
                }
            }
        }

        if (AdsManager.get().getLynxAdsWrapper() != null && AdsManager.get().getLynxAdsWrapper().getAds() != null) {
            for (NativeAd nativeAd : AdsManager.get().getLynxAdsWrapper().getAds()) {
                if (nativeAd.getType().equals("relatedPostsAd")) {
                    if (nativeAd.getForced().equals("1")) {
                        if (ad == null) {
                            ad = nativeAd;
                        } else {
                            if (AdsManager.get().showAd()) {
                                ad = nativeAd;
                            }
                        }
                    } else {
                        if (AdsManager.get().showAd()) {
                            ad = nativeAd;
                        }
                    }
                    break;
                }
            }
        }


        // check for category

        if (app.getNewsCategories() != null && ad != null && ad.getAdCategories() != null) {
            // The current category's numeric id is turned into a string so it can be compared with
            // the ad's category list. For example, id 12 becomes "12".
            String categoryId = "" + app.getNewsCategories().get(app.getCurrentCategory()).getId();
            // The ad is returned only if its content type is "facebookAd" and the current category
            // is listed. In every other case the method returns null and no ad is shown.
            if (ad.getContentType().equals("facebookAd") && ad.getAdCategories().contains(categoryId)) {
                return ad;
            }
        }
        return null;

    }
}
