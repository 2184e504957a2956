/*
 * Callbacks a drop-down controller makes into its host for setup, item choice, title and hiding.
 */
package com.ixtania.lynx.templates.template4;

public interface IDropDownListener {
    public void setupDropDownList();

    public void setupDropDownMenu();

    public void onDropDownItemClicked(int position);

    public void setDropDownTitle(int position);

    public void hideDropDownMenu();
}
