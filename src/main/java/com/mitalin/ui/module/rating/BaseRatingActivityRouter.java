/*
 * Builds the launch intent for the rating screen: the title is set at construction, and the order
 * number, source and rating map are added through chained put methods whose keys match those read
 * by BaseRatingActivity_ExtrasBinding.
 */
package com.mitalin.ui.module.rating;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

import java.util.HashMap;

public class BaseRatingActivityRouter extends BaseActivityRouter {

    public BaseRatingActivityRouter(String title) {
        super();
        intent.putExtra("title", title);
    }

    public final static BaseRatingActivityRouter newInstance(String title) {
        return new BaseRatingActivityRouter(title);
    }

    @Override
    public Intent create(Context context) {
        return super.create(context, BaseRatingActivity.class);
    }

    /**
     * Each put method returns the router itself, so calls can be chained before create.
     */
    public BaseRatingActivityRouter putOrderNumber(String orderNumber) {
        intent.putExtra("order_number", orderNumber);
        return this;
    }

    public BaseRatingActivityRouter putSource(String source) {
        intent.putExtra("source", source);
        return this;
    }
	
	public BaseRatingActivityRouter putListRatingMapSND(HashMap hashMap) {
        // The HashMap is stored as a Serializable extra under "rating" and read back into
        // listRatingMapSND.
        intent.putExtra("rating", hashMap);
        return this;
    }
	
}
