package com.ixtania.lynx.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ixtania.lynx.R;
import com.ixtania.lynx.adapter.GalleryAdapter;

import java.util.ArrayList;

/**
 * Full-screen pager over a post's images, opened at the tapped one. Extras: "imageUrls" (the
 * post's content images) and "currentUrl" (the tapped image).
 */
public class GalleryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        String currentUrl = getIntent().getStringExtra("currentUrl");
        // A tapped image that is not among the content images is shown on its own.
        if (imageUrls == null || !imageUrls.contains(currentUrl)) {
            imageUrls = new ArrayList<>();
            imageUrls.add(currentUrl);
        }

        ViewPager vpGallery = (ViewPager) findViewById(R.id.vp_gallery);
        vpGallery.setAdapter(new GalleryAdapter(fragmentManager, imageUrls));
        vpGallery.setCurrentItem(imageUrls.indexOf(currentUrl));
    }
}
