/*
 * Custom toolbar header that shows either a logo image or a text title and colours itself from the
 * app's master data. Each constructor inflates the layout and binds the child views at once. The
 * app, context and menu arrive only through the public three-argument init, which must run before
 * styleToolbar, showToolbarImage or the URL form of setLogo, because those methods read these
 * fields.
 */
package com.ixtania.lynx.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;

public class TopBarView extends RelativeLayout {

    @InjectView(R.id.toolbar_wrapper)
    public Toolbar toolbar;
    @InjectView(R.id.img_logo)
    public ImageView imgLogo;
    @InjectView(R.id.txt_title)
    public TextView txtTitle;

    private Context context;

    private MyApp app;

    private Menu menu;

    public TopBarView(Context context) { super(context); init(); }

    public TopBarView(Context context, AttributeSet attrs) { super(context, attrs); init(); }

    public TopBarView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    /**
     * The layout is inflated into this view before ButterKnife.inject, because the bound ids are
     * only found among the inflated children.
     */
    private void init() {
        inflate(getContext(), R.layout.top_bar_home, this);
        ButterKnife.inject(this);
    }

    public void init (Context context, MyApp app, Menu menu) {
        this.context = context;
        this.app = app;
        this.menu = menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void styleToolbar() {
        toolbar.setContentInsetsAbsolute(0,0);

        txtTitle.setTypeface(FontManager.get().getFont("navigationTitle"));

        // Without master data or its colors, the toolbar keeps the layout's default colours, and
        // only the title font is applied.
        if (app.getMasterData() != null &&
                app.getMasterData().getColors() != null) {

            Colors colors = app.getMasterData().getColors();

            if (Utils.isValidColor(colors.getHeaderColor())) {
                toolbar.setBackgroundColor(Color.parseColor(colors.getHeaderColor()));
            }

            // One icon colour tints the navigation icon, the first menu item's icon and the title
            // text, so all three match.
            if (Utils.isValidColor(colors.getIconColor())) {
                int iconsColor = Color.parseColor(app.getMasterData().getColors().getIconColor());
                Drawable drawable = getResources().getDrawable(R.drawable.btn_menu);
                UIUtils.applyColorFilterToDrawable(drawable, iconsColor);

                toolbar.setNavigationIcon(drawable);

                // Only item 0 is recoloured, so a menu that is set is expected to hold at least
                // one item.
                if (menu != null) {
                    Drawable icon = menu.getItem(0).getIcon();
                    icon = UIUtils.applyColorFilterToDrawable(icon, iconsColor);

                    menu.getItem(0).setIcon(icon);
                }

                txtTitle.setTextColor(iconsColor);
            }
        }
    }

    public void showToolbarImage (){
        // Falls back to the text title with the app name when there is no master data or its logo
        // string is null or empty. Otherwise it only flips visibility and leaves loading the image
        // to setLogo.
        if (app.getMasterData() == null || TextUtils.isEmpty(app.getMasterData().getAppLogo())){
            showToolbarTitle(app.getAppName());
        }
        else {
            imgLogo.setVisibility(View.VISIBLE);
            txtTitle.setVisibility(View.GONE);
        }
    }

    public void showToolbarTitle (String title){
        imgLogo.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public void hideTitle() {
        txtTitle.setVisibility(View.GONE);
    }

    public void setLogo(Bitmap logo) {
        imgLogo.setImageBitmap(logo);
    }

    public void setLogo(String imageUrl) {
        // Loads asynchronously with no fade-in, using the context stored by init.
        Picasso.with(context)
                .load(imageUrl)
                .noFade()
                .into(imgLogo);
    }

    public void showLogo() {
        imgLogo.setVisibility(View.VISIBLE);
    }

    public void hideLogo() {
        imgLogo.setVisibility(View.GONE);
    }
}
