/*
 * Category pager screen for this template, with a blurred background built from a post image. The
 * background is set on creation from the first-post image the app holds, and again whenever a
 * first-post image event arrives. Categories come only from the first CategoriesLoaded event.
 * setCategories creates the pager adapter once and, on every call, asks the activity's drop-down
 * controller to rebuild its menu. Page changes update the drop-down title.
 */
package com.ixtania.lynx.templates.template4;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import com.squareup.otto.Subscribe;
import com.ixtania.lynx.R;
import com.ixtania.lynx.adapter.CategoryAdapter;
import com.ixtania.lynx.event.CategoriesLoaded;
import com.ixtania.lynx.event.ImageFirstPostDownloaded;
import com.ixtania.lynx.event.MasterDataEvent;
import com.ixtania.lynx.templates.base.BaseIndexListFragment;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.utils.UIUtils;

@SuppressLint("DefaultLocale")
public class IndexListFragment extends BaseIndexListFragment {

    @InjectView(R.id.img_blurred_background)
    ImageView imgBlurredBackground;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (!TextUtils.isEmpty(app.getFirstPostImage())) {
            // set Fav Blurred
            UIUtils.setBlurredBackground(activity, imgBlurredBackground, app.getFirstPostImage());
        }

        return view;
    }

    @Override
    public void setCategories() {
        // Before categories arrive nothing happens, so a master data event at that point changes
        // nothing.
        if (categories != null) {
            // The adapter is created only once; later calls keep the existing pages and only
            // rebuild the drop-down menu.
            if (adapter == null) {
                adapter = new CategoryAdapter(getActivity(), getChildFragmentManager(), categories);
                vpPager.setAdapter(adapter);
            }
            if (((BaseNewsActivity)activity).getDdlController() != null) {
                ((BaseNewsActivity)activity).getDdlController().setupDropDownMenu();
            }
        }
    }

    @Subscribe
    public void categoriesLoaded(CategoriesLoaded event) {
        // Once the flag is set, later CategoriesLoaded events are ignored.
        if (!categoriesLoaded) {
            categoriesLoaded = true;
            categories = event.getCategories();
            setCategories();
        }
    }

    @Subscribe
    public void masterDataEvent(MasterDataEvent event) {
        setCategories();
    }

    @Subscribe
    public void receiveImageFirstPostDownloadedEvent(ImageFirstPostDownloaded event) {
        if(!TextUtils.isEmpty(event.getImageUrl())){
            // set Fav Blurred
            UIUtils.setBlurredBackground(activity, imgBlurredBackground, event.getImageUrl());
        }
    }

    @Override
    public void onPageChanged(int position) {
        // Without a drop-down controller, a page change leaves the title untouched.
        if (((BaseNewsActivity)activity).getDdlController() != null) {
            ((BaseNewsActivity)activity).getDdlController().setDropDownTitle(position);
        }
    }
}
