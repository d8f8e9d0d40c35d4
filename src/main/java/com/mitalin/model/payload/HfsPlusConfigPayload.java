/*
 * Two language-specific lists of HFS+ selections, filled through setters after the empty
 * constructor. Each list stays null until it is set, so a reader choosing one by language must
 * handle null.
 */
package com.mitalin.model.payload;

import com.mitalin.ui.event.uistateevent.HfsPlusSelection;
import java.util.List;

/**
 * The HFS+ choices in English and Indonesian (remote config).
 */
public class HfsPlusConfigPayload {

    private List<HfsPlusSelection> selectionsEN;

    private List<HfsPlusSelection> selectionsID;

    public HfsPlusConfigPayload() {
    }

    public List<HfsPlusSelection> getSelectionsEN() {
        return selectionsEN;
    }

    public void setSelectionsEN(List<HfsPlusSelection> selectionsEN) {
        this.selectionsEN = selectionsEN;
    }

    public List<HfsPlusSelection> getSelectionsID() {
        return selectionsID;
    }

    public void setSelectionsID(List<HfsPlusSelection> selectionsID) {
        this.selectionsID = selectionsID;
    }
}
