/*
 * A dialog for choosing a color through four linked inputs: a picker view, a hex field and
 * separate red, green and blue fields, with a round preview image. The starting color comes from
 * the "color" argument. Each input's listener pushes its color into the others, and view tags plus
 * the updateRGB flag keep those updates from echoing back into the field being edited. Pressing
 * Set formats the picker's color as #RRGGBB, writes it into the ColorOption given through
 * setColorOption and reports it to the listener given through setColorChangedListener.
 */
package com.ixtania.lynx.fragment.customize;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.ixtania.lynx.R;
import com.ixtania.lynx.interfaces.ColorOptionChanged;
import com.ixtania.lynx.models.customize.ColorOption;
import com.ixtania.lynx.utils.CircleTransformation;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.StringUtils;
import com.ixtania.lynx.utils.TextDrawable;
import com.ixtania.lynx.utils.UIUtils;

/**
 * The dialog implements the picker's color-changed callback, so dragging in the picker arrives at
 * onColorChanged.
 */
public class ColorPickerDialog extends DialogFragment implements ColorPickerView.OnColorChangedListener {

    @InjectView(R.id.img_selected_color)
    ImageView imgSelectedColor;
    @InjectView(R.id.et_color_value_hex)
    EditText etColorValueHex;
    @InjectView(R.id.et_color_value_red)
    EditText etColorValueRed;
    @InjectView(R.id.et_color_value_green)
    EditText etColorValueGreen;
    @InjectView(R.id.et_color_value_blue)
    //B - blue
            EditText etColorValueBlue;
    @InjectView(R.id.cpv_color_picker)
    ColorPickerView cpvColorPicker;
    @InjectView(R.id.btn_dismiss)
    Button btnDismiss;
    @InjectView(R.id.btn_set_color)
    Button btnSetColor;

    /**
     * This is the option being edited; setColor writes the chosen hex string into it before
     * passing it to the listener.
     */
    private ColorOption colorOption;
    /**
     * If this or colorOption is never set, the Set button only closes the dialog.
     */
    private ColorOptionChanged colorChangedListener;

    /**
     * The R/G/B watchers clear this just before updating the hex field. The hex watcher (or an
     * onColorChanged) then leaves the R/G/B fields the user is typing in untouched and sets this
     * back to true.
     */
    private boolean updateRGB = true;

    public void setColorOption (ColorOption colorOption ) {
        this.colorOption = colorOption;
    }

    public void setColorChangedListener (ColorOptionChanged listener) {
        this.colorChangedListener = listener;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it has to be in place before the dialog window is
        // built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomizeDialog);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_color_picker, container, false);
        // Every field annotated with InjectView stays null until this call has run.
        ButterKnife.inject(this, rootView);

        etColorValueHex.setTypeface( FontManager.get().openSansRegular );
        etColorValueRed.setTypeface( FontManager.get().openSansRegular );
        etColorValueGreen.setTypeface( FontManager.get().openSansRegular );
        etColorValueBlue.setTypeface( FontManager.get().openSansRegular );

        btnDismiss.setTypeface( FontManager.get().openSansRegular );
        btnSetColor.setTypeface( FontManager.get().openSansRegular );

        // The label size is given in dp and converted here, so the "#", R, G and B labels scale
        // with screen density.
        float leftCompoundDrawableTextSize = UIUtils.dpToPx(12.5f, getActivity());
        int leftCompoundDrawableTextColor = Color.parseColor("#A8A8A8");
        etColorValueHex.setCompoundDrawablesWithIntrinsicBounds(new TextDrawable("#", leftCompoundDrawableTextSize, leftCompoundDrawableTextColor), null, null, null);
        etColorValueRed.setCompoundDrawablesWithIntrinsicBounds(new TextDrawable("R", leftCompoundDrawableTextSize, leftCompoundDrawableTextColor), null, null, null);
        etColorValueGreen.setCompoundDrawablesWithIntrinsicBounds(new TextDrawable("G", leftCompoundDrawableTextSize, leftCompoundDrawableTextColor), null, null, null);
        etColorValueBlue.setCompoundDrawablesWithIntrinsicBounds(new TextDrawable("B", leftCompoundDrawableTextSize, leftCompoundDrawableTextColor), null, null, null);

        // These paddings are raw pixels, not dp.
        etColorValueHex.setCompoundDrawablePadding(22);
        etColorValueRed.setCompoundDrawablePadding(22);
        etColorValueGreen.setCompoundDrawablePadding(25);
        etColorValueBlue.setCompoundDrawablePadding(22);

        etColorValueHex.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged (Editable editable) {
                // The text is prefixed with "#" before parsing, so this field holds only hex
                // digits. Input that is not yet a valid color is ignored, and the other inputs
                // keep the last valid color.
                if (StringUtils.isValidHexColor(editable.toString())) {
                    int color = Color.parseColor("#" + editable.toString());
                    changeColorIndicator(color);
                    // changeColorRGB tags the R/G/B fields, so their watchers do not fire back
                    // into this update. A hex set by an R/G/B watcher (updateRGB cleared) leaves
                    // the R/G/B fields as the user typed them.
                    if (updateRGB) {
                        changeColorRGB(color);
                    } else {
                        updateRGB = true;
                    }
                    cpvColorPicker.setColor(color);
                }
            }
        });
        etColorValueRed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged (Editable editable) {
                // A non-null tag marks text set by code, either by changeColorRGB or by the clamp
                // below, so this watcher then does nothing.
                final View view = etColorValueRed;
                int color;
                if (view.getTag() == null) {
                    // Values above 255 are clamped. For example, typing "300" rewrites the field
                    // to "255" with the tag set, so the nested watcher call is skipped and this
                    // call goes on to read 255. An empty field skips the clamp.
                    if(editable.length() > 0 && Integer.parseInt(editable.toString()) > 255) {
                        view.setTag( "1" );
                        etColorValueRed.setText("255");
                        view.setTag( null );
                    }

                    // Must be cleared before the hex and the picker are updated, so their
                    // listeners do not rewrite these fields.
                    updateRGB = false;
                    // getColor reads all three fields. For example, R=255, G=128, B=0 gives
                    // 0xFFFF8000, and the hex field becomes "FF8000".
                    color = getColor();
                    changeColorIndicator(color);
                    changeColorHex(color);
                    cpvColorPicker.setColor(color);
                }
            }
        });
        etColorValueGreen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged (Editable editable) {
                final View view = etColorValueGreen;
                int color;
                if (view.getTag() == null) {
                    if(editable.length() > 0 && Integer.parseInt(editable.toString()) > 255) {
                        view.setTag( "1" );
                        etColorValueGreen.setText("255");
                        view.setTag(null);
                    }

                    // This follows the same sequence as the red watcher: clear the flag, then
                    // recompute from all three fields.
                    updateRGB = false;
                    color = getColor();
                    changeColorIndicator(color);
                    changeColorHex(color);
                    cpvColorPicker.setColor(color);
                }
            }
        });
        etColorValueBlue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged (Editable editable) {
                final View view = etColorValueBlue;
                int color;
                if (view.getTag() == null) {
                    if(editable.length() > 0 && Integer.parseInt(editable.toString()) > 255) {
                        view.setTag( "1" );
                        etColorValueBlue.setText("255");
                        view.setTag(null);
                    }

                    // This is again the red watcher's sequence, for the blue channel.
                    updateRGB = false;
                    color = getColor();
                    changeColorIndicator(color);
                    changeColorHex(color);
                    cpvColorPicker.setColor(color);
                }
            }
        });

        // The caller must supply arguments holding a "color" string that Color.parseColor accepts,
        // such as "#FF8000".
        String currentColor =  getArguments().getString("color");
        cpvColorPicker.setColor( Color.parseColor( currentColor ) );
        // The listener is registered only after the starting color is set, so that first setColor
        // cannot reach onColorChanged.
        cpvColorPicker.setOnColorChangedListener(this);

        int color = Color.parseColor(currentColor);
        changeColorIndicator(color);
        changeColorHex(color);
        // The R/G/B fields are filled through changeColorRGB, whose tags keep their watchers from
        // pushing the color around again.
        changeColorRGB(color);

        return rootView;
    }

    @Override
    public void onColorChanged (int newColor) {
        changeColorIndicator(newColor);
        changeColorHex(newColor);
        if (updateRGB) {
            changeColorRGB(newColor);
        } else {
            updateRGB = true;
        }
    }

    @OnClick(R.id.btn_dismiss)
    public void dismissDialog () {
        dismiss();
    }

    @OnClick(R.id.btn_set_color)
    public void setColor () {
        // Both the option and the listener must be set; otherwise the button just closes the
        // dialog.
        if (colorOption != null && colorChangedListener != null) {
            // The picker's color is used, not the text fields. The alpha is masked off and six
            // uppercase hex digits are written, so 0xFFFF8000 becomes "#FF8000".
            String selectedColor = String.format("#%06X", ( 0xFFFFFF & cpvColorPicker.getColor() ) );
            colorOption.setColor(selectedColor);
            colorChangedListener.onColorOptionChanged( colorOption );
        }
        // Dismissal happens whether or not a color was reported.
        dismiss();
    }

    public void changeColorIndicator(int color) {
        // заливаем битмап цветом и делаем из него круглый индикатор
        int selectedColorBitmapSize = UIUtils.dpToPxPrecise(32, getActivity());
        Bitmap selectedColorBitmap = Bitmap.createBitmap(selectedColorBitmapSize, selectedColorBitmapSize, Bitmap.Config.ARGB_8888);
        selectedColorBitmap.eraseColor(color);
        imgSelectedColor.setImageBitmap(new CircleTransformation().transform(selectedColorBitmap));
    }

    public void changeColorHex(int color) {
        // альфа-канал отбрасывается, остаются только RGB
        etColorValueHex.setText( String.format("%06X", (0xFFFFFF & color)) );
    }

    public void changeColorRGB(int color) {

        // тег помечает программное изменение текста, чтобы TextWatcher'ы его пропускали
        etColorValueRed.setTag( "1" );
        etColorValueGreen.setTag( "1" );
        etColorValueBlue.setTag( "1" );

        // Each channel is shifted down and masked to 0–255, so 0xFFFF8000 gives R=255, G=128 and
        // B=0.
        etColorValueRed.setText("" + ((color >> 16) & 0xff));
        etColorValueGreen.setText("" + ((color >> 8) & 0xff));
        etColorValueBlue.setText("" + ((color >> 0) & 0xff));

        // The tags are cleared only after all three setText calls, so later typing by the user is
        // handled again.
        etColorValueRed.setTag(null);
        etColorValueGreen.setTag(null);
        etColorValueBlue.setTag(null);
    }

    /**
     * Returns black if any field is empty or fails to parse. For example, "255", "" and "0" give
     * Color.BLACK. Color.rgb always sets full alpha.
     */
    public int getColor () {
        int r, g, b;
        int color = Color.BLACK;
        try {
            r = Integer.parseInt(etColorValueRed.getText().toString());
            g = Integer.parseInt(etColorValueGreen.getText().toString());
            b = Integer.parseInt(etColorValueBlue.getText().toString());
            color = Color.rgb(r, g, b);
        } catch (Exception e) {
        }
        return color;
    }
}
