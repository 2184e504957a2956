/*
 * List row for one editable colour option: it draws a round swatch of the option's colour next to
 * its name and opens a colour picker dialog on tap. The dialog reports changes to the listener
 * held at the moment of the tap, so setColorOptionChanged should run before then. A null option
 * hides the row.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.fragment.customize.ColorPickerDialog;
import com.ixtania.lynx.interfaces.ColorOptionChanged;
import com.ixtania.lynx.models.customize.ColorOption;
import com.ixtania.lynx.templates.base.BaseViewHolder;
import com.ixtania.lynx.utils.CircleBorderTransformation;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;

public class ColorViewHolder extends BaseViewHolder {

    @InjectView(R.id.img_color)
    ImageView imgColor;
    @InjectView(R.id.txt_color)
    TextView txtColor;

    private ColorOptionChanged colorOptionChanged;
    private ColorOption colorOption;

    public ColorViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.inject(this, itemView);
    }

    public void setColorOptionChanged(ColorOptionChanged colorOptionChanged) {
        this.colorOptionChanged = colorOptionChanged;
    }

    public void initUI(final ColorOption colorOption) {
        if (colorOption != null) {

            this.colorOption = colorOption;
            // Visibility is reset to visible because a recycled row may have been hidden by an
            // earlier null option.
            itemView.setVisibility(View.VISIBLE);

            // text
            txtColor.setText(colorOption.getName());
            txtColor.setTypeface(FontManager.get().openSansRegular);

            // color circle
            int imageSize = UIUtils.dpToPx(32, context);
            final Bitmap bitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
            // Example: a colour string of #FF0000 fills every pixel red before the transformation
            // rounds the swatch.
            bitmap.eraseColor(Color.parseColor(colorOption.getColor()));

            CircleBorderTransformation circleBorderTransformation = new CircleBorderTransformation(context,32,1);
            Bitmap transformed = circleBorderTransformation.transform(bitmap);

            imgColor.setImageBitmap(transformed);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showColorPickerDialog(colorOption.getColor());
                }
            });
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * The starting colour goes into the arguments bundle under the key color, while the option and
     * listener are passed through setters. context must be a BaseActivity, because the cast
     * supplies the fragment manager.
     */
    public void showColorPickerDialog(String colorInitial) {
        // create the dialog and display it
        ColorPickerDialog colorPickerDialog =  new ColorPickerDialog();
        colorPickerDialog.setColorOption(colorOption);
        colorPickerDialog.setColorChangedListener(colorOptionChanged);

        Bundle args = new Bundle();
        args.putString("color", colorInitial);
        colorPickerDialog.setArguments(args);

        colorPickerDialog.show(((BaseActivity) context).getSupportFragmentManager(), "ColorPickerDialog");
    }
}
