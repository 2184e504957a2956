/*
 * Inflates one page and hands the image load to Picasso, which fills the view asynchronously; the
 * load callback is the only place that hides the spinner. The fragment keeps no fields, so every
 * view it creates starts a fresh load.
 */
package com.ixtania.lynx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixtania.lynx.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * One gallery page: the image from the "imageUrl" argument, fitted to the screen, with a spinner
 * until it has loaded or failed.
 */
public class GalleryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        ImageView imgGallery = (ImageView) view.findViewById(R.id.img_gallery);
        // Final because the anonymous callback captures it and runs only after onCreateView has
        // returned.
        final ProgressBar pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);

        // getArguments() returns null unless the fragment was given arguments, so it must be
        // created with a Bundle. fit() waits until the view is measured, then resizes the image to
        // it; centerInside keeps the aspect ratio so the whole image shows.
        Picasso.with(getActivity())
                .load(getArguments().getString("imageUrl"))
                .fit()
                .centerInside()
                .into(imgGallery, new Callback() {
                    @Override
                    public void onSuccess() {
                        pbLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        // Hiding on failure as well means a broken URL leaves an empty view, not
                        // an endless spinner.
                        pbLoading.setVisibility(View.GONE);
                    }
                });
        return view;
    }
}
