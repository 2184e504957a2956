/*
 * Wraps one MasterData value in a mutable holder; it is null until setMasterData is called and is
 * returned unchanged.
 */
package com.ixtania.lynx.event;

import com.ixtania.lynx.models.darko.MasterData;

public class MasterDataEvent {

    //region Properties
    private MasterData masterData;
    //endregion


    //region Getters & Setters
    public MasterData getMasterData() {
        return masterData;
    }

    public void setMasterData(MasterData masterData) {
        this.masterData = masterData;
    }
    //endregion
}
