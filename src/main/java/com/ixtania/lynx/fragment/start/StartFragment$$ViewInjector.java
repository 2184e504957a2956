/*
 * Binds StartFragment's views to its fields and wires its three clickable views to its handler
 * methods. inject looks up each id in source through the finder, casts the view to the field's
 * type and stores it on the target. reset sets the same nine fields back to null.
 * StartFragment.onCreateView calls ButterKnife.inject right after inflating its layout, so these
 * fields are filled before any of its later setup code runs.
 */
package com.ixtania.lynx.fragment.start;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtania.lynx.R;

public class StartFragment$$ViewInjector<T extends StartFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the layout,
        // and the quoted description names the field in that failure. A missing view therefore
        // shows up at injection time rather than as a later null dereference.
        view = finder.findRequiredView(source, R.id.sv_main_scroll, "field 'svMainScroll'");
        target.svMainScroll = finder.castView(view, R.id.sv_main_scroll, "field 'svMainScroll'");
        view = finder.findRequiredView(source, R.id.img_start_animation, "field 'imgStartAnimation'");
        target.imgStartAnimation = finder.castView(view, R.id.img_start_animation, "field 'imgStartAnimation'");
        view = finder.findRequiredView(source, R.id.vv_start_animation, "field 'vvStartAnimation'");
        target.vvStartAnimation = finder.castView(view, R.id.vv_start_animation, "field 'vvStartAnimation'");
        view = finder.findRequiredView(source, R.id.txt_start_screen, "field 'txtStartScreen'");
        target.txtStartScreen = finder.castView(view, R.id.txt_start_screen, "field 'txtStartScreen'");
        view = finder.findRequiredView(source, R.id.et_enter_website, "field 'etEnterWebsite'");
        target.etEnterWebsite = finder.castView(view, R.id.et_enter_website, "field 'etEnterWebsite'");
        view = finder.findRequiredView(source, R.id.txt_error_message, "field 'txtErrorMessage'");
        target.txtErrorMessage = finder.castView(view, R.id.txt_error_message, "field 'txtErrorMessage'");
        // The local view is reused for each lookup, so the listener has to be attached before view
        // is reassigned by the next lookup. The debouncing listener drops a click that arrives
        // before its posted re-enable runs, so a fast double tap calls seeTheMagic only once.
        view = finder.findRequiredView(source, R.id.btn_see_the_magic, "field 'btnSeeTheMagic' and method 'seeTheMagic'");
        target.btnSeeTheMagic = finder.castView(view, R.id.btn_see_the_magic, "field 'btnSeeTheMagic'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {

                        target.seeTheMagic();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btn_website_demo, "field 'btnWebsiteDemo' and method 'showWebsiteDemo'");
        target.btnWebsiteDemo = finder.castView(view, R.id.btn_website_demo, "field 'btnWebsiteDemo'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {

                        target.showWebsiteDemo();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.txt_sign_in, "field 'txtSignIn' and method 'onSignInClicked'");
        target.txtSignIn = finder.castView(view, R.id.txt_sign_in, "field 'txtSignIn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {

                        target.onSignInClicked();
                    }
                }
        );
    }

    @Override
    public void reset(final T target) {
        // Nulls every field that inject set, so after reset the fragment keeps no references into
        // a discarded view hierarchy; the click listeners stay attached to the views themselves.
        target.svMainScroll = null;
        target.imgStartAnimation = null;
        target.vvStartAnimation = null;
        target.txtStartScreen = null;
        target.etEnterWebsite = null;
        target.txtErrorMessage = null;
        target.btnSeeTheMagic = null;
        target.btnWebsiteDemo = null;
        target.txtSignIn = null;
    }
}
