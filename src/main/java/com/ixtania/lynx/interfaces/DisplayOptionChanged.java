/*
 * Single-method callback that hands the implementer the DisplayOption that was changed.
 */
package com.ixtania.lynx.interfaces;

import com.ixtania.lynx.models.customize.DisplayOption;

public interface DisplayOptionChanged {
    void onDisplayOptionChanged(DisplayOption displayOption);
}
