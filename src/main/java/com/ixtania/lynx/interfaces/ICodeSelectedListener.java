package com.ixtania.lynx.interfaces;

import com.ixtania.lynx.models.AppData;

/**
 * This interface provides callback that allows to handle code selected
 */

public interface ICodeSelectedListener {
    /**
     * Receives the full AppData for the chosen code, not a bare string.
     */
    void onCodeSelected(AppData appData);
}
