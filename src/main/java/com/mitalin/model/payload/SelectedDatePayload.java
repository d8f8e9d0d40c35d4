/*
 * Holds a chosen date, its int position and a display-language string, all set once in the
 * constructor.
 */
package com.mitalin.model.payload;

import java.util.Date;

/**
 * The delivery date chosen, its position and the working hours text.
 */
public class SelectedDatePayload {

    /**
     * The Date is stored and returned as is; because Date is mutable, changing it through the
     * getter also changes this payload.
     */
    private Date selectedDate;

    private int selectedDatePosition;

    private String displayLanguage;

    public SelectedDatePayload(Date selectedDate, int selectedDatePosition, String displayLanguage) {
        this.selectedDate = selectedDate;
        this.selectedDatePosition = selectedDatePosition;
        this.displayLanguage = displayLanguage;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public int getSelectedDatePosition() {
        return selectedDatePosition;
    }

    public String getDisplayLanguage() {
        return displayLanguage;
    }
}
