/*
 * Drop-down category menu: it binds its views from a parent view, sizes the panel to two thirds of
 * the screen width and half its height, fills the list with the app's news categories and wires
 * clicks. Choosing a category reports its position to the listener and then collapses the menu,
 * while tapping the overlay only collapses it. Expand and collapse fade the overlay over 300 ms
 * and animate the panel, and isExpanded records which of the two ran last. Title and hide requests
 * go straight to the listener.
 */
package com.ixtania.lynx.templates.template4;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.adapter.DropDownMenuAdapter;
import com.ixtania.lynx.utils.UIUtils;

public class DropDownListController {

    @InjectView(R.id.rel_dropdown)
    protected LinearLayout relDropDownList;
    @InjectView(R.id.lv_categories)
    protected ListView lvCategories;
    @InjectView(R.id.view_overlay)
    protected View viewOverlay;

    private Context context;
    private IDropDownListener ddListener;
    private boolean isExpanded = false;
    private MyApp app;

    public DropDownListController(Context context, View view, IDropDownListener ddListener) {
        // Views are injected before setupDropDownMenu runs, because it sets layout params and
        // listeners on them.
        ButterKnife.inject(this, view);
        this.context = context;
        this.ddListener = ddListener;
        this.app = (MyApp) context.getApplicationContext();
        setupDropDownMenu();
    }

    public void setupDropDownMenu() {
        // The listener's setupDropDownList callback runs before sizing on every call; each call
        // also replaces the adapter and both click listeners.
        ddListener.setupDropDownList();
        // set dropdown menu size
        try {
            // Example: a 1080 by 1920 px screen gives a 720 px wide, 960 px tall panel, and the
            // list gets the same size.
            int width = (int) Math.round(UIUtils.getDeviceWidth(context) / 1.5);
            int height = UIUtils.getDeviceHeight(context) / 2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            relDropDownList.setLayoutParams(params);
            lvCategories.setLayoutParams(new LinearLayout.LayoutParams(width, height));

            // The adapter reads the app's categories as they are now, so calling this method again
            // picks up a changed list.
            lvCategories.setAdapter(new DropDownMenuAdapter(context, app.getNewsCategories()));

            viewOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapseDropDownMenu();
                }
            });

            lvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // set current page to view pager
                    ddListener.onDropDownItemClicked(position);
                    // hide drop down menu
                    collapseDropDownMenu();
                }
            });
        } catch (Exception e) {
            // A failure in any step above is only printed, and the menu keeps whatever setup it
            // had reached.
            e.printStackTrace();
        }

    }

    protected void expandDropDownMenu() {
        isExpanded = true;

        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setDuration(300);
        // The overlay is made visible before the fade-in starts, so the animation runs on a shown
        // view.
        viewOverlay.setVisibility(View.VISIBLE);
        viewOverlay.startAnimation(fadeIn);

        UIUtils.expandOrCollapse(relDropDownList, "expand");
    }

    protected void collapseDropDownMenu() {
        isExpanded = false;

        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is hidden only when the fade ends, so it stays on screen for the 300
                // ms fade-out instead of vanishing at once.
                viewOverlay.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fadeOut.setDuration(300);
        viewOverlay.startAnimation(fadeOut);

        UIUtils.expandOrCollapse(relDropDownList, "collapse");
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setDropDownTitle(int position) {
        if (ddListener != null) {
            ddListener.setDropDownTitle(position);
        }
    }

    public void hideDropDownMenu() {
        if (ddListener != null) {
            ddListener.hideDropDownMenu();
        }
    }

}
