/*
 * Single-method callback that hands the implementer the ColorOption that was changed.
 */
package com.ixtania.lynx.interfaces;

import com.ixtania.lynx.models.customize.ColorOption;

public interface ColorOptionChanged {
    void onColorOptionChanged(ColorOption colorOption);
}
