/*
 * Feeds a ViewPager with one detail fragment per post. The adapter keeps its own PostsWrapper with
 * a separate post list, filled from the wrapper it is given. Each page's fragment is made by the
 * app's current template, which receives the page position and the serialized post in a Bundle.
 * setData swaps in a new wrapper and refreshes the pager.
 */
package com.ixtania.lynx.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.models.darko.PostsWrapper;

import java.util.ArrayList;

public class DetailAdapter extends FragmentStatePagerAdapter {

    private PostsWrapper postsWrapper = new PostsWrapper();
    private MyApp app;

    public DetailAdapter(Context context, FragmentManager supportFragmentManager, PostsWrapper postsWrapper) {
        super(supportFragmentManager);

        // The posts go into a new ArrayList, so adding or removing posts in the caller's list
        // later does not change the page count here.
        this.postsWrapper.setPosts(new ArrayList<>());
        this.postsWrapper.getPosts().addAll(postsWrapper.getPosts());
        this.postsWrapper.setHeader(postsWrapper.getHeader());
        this.postsWrapper.setFooter(postsWrapper.getFooter());
        this.postsWrapper.setPages(postsWrapper.getPages());
        this.postsWrapper.setAds(postsWrapper.getAds());
        this.postsWrapper.setCategory(postsWrapper.getCategory());
        this.postsWrapper.setCount(postsWrapper.getCount());
        this.postsWrapper.setCountTotal(postsWrapper.getCountTotal());


        // The application context is cast to MyApp so getItem can ask the current template for a
        // fragment.
        app = (MyApp) context.getApplicationContext();
    }

    @Override
    public Fragment getItem(int position) {

        Bundle args = new Bundle();
        args.putInt("position", position);
        // The post travels in the Bundle as Serializable.
        args.putSerializable("post", postsWrapper.getPosts().get(position));

        // The template chooses the fragment class, so the pager's look follows whichever template
        // is active when the page is built.
        return app.getCurrentTemplate().getDetailsFragment(args);
    }

    @Override
    public int getCount() {
        return (postsWrapper != null && postsWrapper.getPosts() != null) ? postsWrapper.getPosts().size() : 0;
    }

    /**
     * The new wrapper copies only the posts, header, footer and pages. Ads, category and counts
     * are not carried over from the argument.
     */
    public void setData(PostsWrapper postsWrapper) {
        this.postsWrapper = new PostsWrapper();
        if(this.postsWrapper.getPosts() == null)
        this.postsWrapper.setPosts(new ArrayList<>());
        this.postsWrapper.getPosts().addAll(postsWrapper.getPosts());
        this.postsWrapper.setHeader(postsWrapper.getHeader());
        this.postsWrapper.setFooter(postsWrapper.getFooter());
        this.postsWrapper.setPages(postsWrapper.getPages());
        notifyDataSetChanged();
    }
}
