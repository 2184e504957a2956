package com.ixtania.lynx.interfaces;

import com.ixtania.lynx.models.customize.Template;

/**
 * This interface provides callback that allows to handle template selection
 */

public interface ITemplateSelectedListener {
    /**
     * Receives the whole Template, including its fonts zip path and checksum.
     */
    void onTemplateSelected(Template template);
}
