/*
 * Binds the drawer activity's four view fields by id after the parent injector binds the inherited
 * ones, and clears them in reset. findRequiredView fails with the quoted field description when
 * the layout lacks one of these ids.
 */
package com.ixtania.lynx.templates.base;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixtania.lynx.R;

public class BaseDrawerNewsActivity$$ViewInjector<T extends BaseDrawerNewsActivity> extends BaseNewsActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.rel_left_drawer, "field 'relLeftDrawer'");
    target.relLeftDrawer = finder.castView(view, R.id.rel_left_drawer, "field 'relLeftDrawer'");
    view = finder.findRequiredView(source, R.id.rv_left_drawer, "field 'rvLeftDrawer'");
    target.rvLeftDrawer = finder.castView(view, R.id.rv_left_drawer, "field 'rvLeftDrawer'");
    view = finder.findRequiredView(source, R.id.rel_drawer_bottom, "field 'relDrawerBottom'");
    target.relDrawerBottom = finder.castView(view, R.id.rel_drawer_bottom, "field 'relDrawerBottom'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Runs after the parent reset and drops the target's references to the drawer views.
    target.drawerLayout = null;
    target.relLeftDrawer = null;
    target.rvLeftDrawer = null;
    target.relDrawerBottom = null;
  }
}
