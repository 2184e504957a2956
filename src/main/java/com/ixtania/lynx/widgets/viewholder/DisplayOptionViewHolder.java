/*
 * List row for a display option toggle that shows the option's name and checked state. When the
 * checkbox changes, it writes the new state into the option object itself and then tells the
 * listener set through setDisplayOptionChanged.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.interfaces.DisplayOptionChanged;
import com.ixtania.lynx.models.customize.DisplayOption;
import com.ixtania.lynx.templates.base.BaseViewHolder;
import com.ixtania.lynx.utils.FontManager;

public class DisplayOptionViewHolder extends BaseViewHolder implements CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.cb_display_option)
    CheckBox cbDisplayOption;
    @InjectView(R.id.txt_display_option)
    TextView txtDisplayOption;

    private DisplayOption displayOption;
    private DisplayOptionChanged displayOptionChanged;

    public DisplayOptionViewHolder(Context context, View view) {
        super(context, view);
        ButterKnife.inject(this, itemView);
    }

    public void setDisplayOptionChanged(DisplayOptionChanged displayOptionChanged) {
        this.displayOptionChanged = displayOptionChanged;
    }

    public void initUI(DisplayOption displayOption) {

        if (displayOption != null) {

            // The option is stored so that the checkbox callback knows which option to update.
            this.displayOption = displayOption;

            // text
            txtDisplayOption.setText(displayOption.getName());
            txtDisplayOption.setTypeface(FontManager.get().openSansRegular);

            // checkbox
            cbDisplayOption.setChecked(displayOption.isChecked());
            cbDisplayOption.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The option is updated in place, so the listener receives the same object with its new
        // checked value. The listener is notified even when no option is held, and then it gets
        // null.
        if (displayOption != null) {
            displayOption.setChecked(isChecked);
        }
        if (displayOptionChanged != null) {
            displayOptionChanged.onDisplayOptionChanged(displayOption);
        }
    }
}
