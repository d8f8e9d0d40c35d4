package com.mitalin.model.payload;

import com.mitalin.ui.event.uistateevent.Loaded;

/**
 * The survey state has loaded.
 */
public class SurveyPayloadLoaded extends Loaded<SurveyPayload> {

    public SurveyPayloadLoaded(SurveyPayload data) {
        super(data);
    }
}
