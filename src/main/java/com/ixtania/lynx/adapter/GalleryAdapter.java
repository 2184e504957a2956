/*
 * Pages through image URLs with one GalleryFragment per URL. The fragment gets its position and
 * URL as Bundle arguments.
 */
package com.ixtania.lynx.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtania.lynx.fragment.GalleryFragment;

import java.util.List;

public class GalleryAdapter extends FragmentPagerAdapter {

    private List<String> imageUrls;

    public GalleryAdapter(FragmentManager supportFragmentManager, List<String> imageUrls) {
        super(supportFragmentManager);
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("imageUrl", imageUrls.get(position));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getCount() {
        // A null URL list gives zero pages.
        return imageUrls != null ? imageUrls.size() : 0;
    }
}
