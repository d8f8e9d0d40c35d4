/*
 * Loads the contact-us config through AppDataManager and passes success or failure on to the
 * caller's callback, if any.
 */
package com.mitalin.tasks;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.managers.AppDataManager;
import com.mitalin.snowflakes.hoverfly.models.ContactUsConfig;

public class ContactUsTask implements Task<ContactUsConfig> {

    private AppDataManager manager;

    public ContactUsTask(AppDataManager appDataManager) {
        this.manager = appDataManager;
    }

    @Override
    public void load(final BaseCallback<ContactUsConfig> callback) {
        // After the manager's toast handling, a reply outside 2xx arrives here as onFailure with a
        // null error; the manager stores nothing for this request.
        this.manager.fetchContactUsConfig(new BaseCallback<ContactUsConfig>(ContactUsTask.class.getSimpleName()) {
            @Override
            public void onSuccess(ContactUsConfig contactUsConfigs) {
                if (callback != null) {
                    callback.onSuccess(contactUsConfigs);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }
}
