/*
 * Fills one navigation drawer row in template5 from a DrawerItem, using colors, fonts and
 * localized text from the app's master data. ButterKnife binds four optional views in the
 * constructor, and initUI then sets up whichever of them the inflated layout actually contains.
 * The search box also gets listeners: Enter or the search action sends the typed text to
 * NewsActivity.goSearch, and losing focus hides the soft keyboard. initUI assumes the holder's
 * context is the template5 NewsActivity.
 */
package com.ixtania.lynx.templates.template5;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.ixtania.lynx.R;
import com.ixtania.lynx.models.DrawerItem;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.templates.base.BaseDrawerItemViewHolder;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;

public class DrawerItemViewHolder extends BaseDrawerItemViewHolder {

    /**
     * Each view is optional because the layouts differ by item type; initUI checks each one for
     * null before use.
     */
    @InjectView(R.id.txt_menu_item_title)
    @Optional
    TextView txtTitle;

    @InjectView(R.id.img_menu_item_icon)
    @Optional
    ImageView imgIcon;

    @InjectView(R.id.et_menu_item_search)
    @Optional
    EditText etSearch;

    @InjectView(R.id.view_separator)
    @Optional
    View viewSeparator;

    public DrawerItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        // Injection runs after the base constructor so the fields are bound before initUI is
        // called.
        ButterKnife.inject(this, itemView);
    }

    public static BaseDrawerItemViewHolder newInstance(Context context, View parent) {
        return new DrawerItemViewHolder(context, parent);
    }

    @Override
    public void initUI(DrawerItem item, int type) {
        // Colors stay null when master data has not loaded; each step below then falls back to a
        // default or keeps the layout's own styling.
        Colors colors = null;

        // colors
        if (app.getMasterData() != null) {
            colors = app.getMasterData().getColors();
        }

        if (txtTitle != null) {
            txtTitle.setText(item.getTitle());
            txtTitle.setTextColor(getTextColor(colors));
            txtTitle.setTypeface(getFontForViewType(type));
        }

        // A resource id of 0 or below means the item has no icon, and the view keeps whatever it
        // already shows.
        if (imgIcon != null && item.getResourceId() > 0) {
            Drawable drawable = context.getResources().getDrawable(item.getResourceId());
            // The icon is tinted with the same color as the title text so both match.
            UIUtils.applyColorFilterToDrawable(drawable, getTextColor(colors));

            imgIcon.setImageDrawable(drawable);
        }

        if (etSearch != null) {
            // A missing or malformed color keeps the layout colors.
            if (colors != null && Utils.isValidColor(colors.getLeftMenuText())) {
                etSearch.setTextColor(Color.parseColor(colors.getLeftMenuText()));
                etSearch.setHintTextColor(Color.parseColor(colors.getLeftMenuText()));
            }

            etSearch.setTypeface(getFontForViewType(type));

            // The listener is set on every initUI call and replaces the previous one, so a
            // recycled row does not gain a second listener.
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    boolean handled = false;

                    // A hardware Enter key arrives with an event, while the keyboard's search
                    // action may arrive with a null event, so both paths are checked.
                    if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                            (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                        // One Enter press brings a key-down and a key-up; only the down searches.
                        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                            ((NewsActivity) context).goSearch(view.getText().toString());
                        }
                        // The key-up of Enter is consumed too, so the system does not act on it.
                        handled = true;
                    }
                    return handled;
                }
            });

            etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Hiding the keyboard when focus leaves keeps it from staying open after the
                    // user moves elsewhere in the drawer.
                    if (!hasFocus) {
                        Utils.hideSoftKeyboard(context, etSearch);
                    }
                }
            });

            // The hint is replaced only when a non-empty localized string exists; otherwise the
            // layout's hint stays.
            if (app.getMasterData() != null && app.getMasterData().getLocalization() != null) {
                if (!TextUtils.isEmpty(app.getMasterData().getLocalization().getSearchPost())) {
                    etSearch.setHint(app.getMasterData().getLocalization().getSearchPost());
                }
            }
        }

        // Separator rows get a line color from master data only when it is a valid color string.
        if (viewSeparator != null && colors != null && Utils.isValidColor(colors.getMobilePostLeftMenuLine())) {
            viewSeparator.setBackgroundColor(Color.parseColor(colors.getMobilePostLeftMenuLine()));
        }
    }
}
