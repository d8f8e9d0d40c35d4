/*
 * Provides an RxJava Function for a map step that passes each ProductResponse to the presenter's
 * filterResponse and then emits that same object downstream.
 */
package com.mitalin.widgets.Products.List;

import com.mitalin.snowflakes.hoverfly.response.ProductResponse;

import io.reactivex.functions.Function;

public final class ProductResponseMapper implements Function {
    public final ProductListPresenter presenter;

    public ProductResponseMapper(ProductListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj)  {
        // Any item in the stream that is not a ProductResponse makes this cast throw
        // ClassCastException.
        ProductResponse rs = (ProductResponse) obj;
        presenter.filterResponse(rs);
        return rs;
    }
}
