/*
 * Click callback that receives the view, the product and a boxed Integer position.
 */
package com.mitalin.callbacks2;

import android.view.View;

import com.mitalin.snowflakes.hoverfly.models.Product;

public interface ProductClickListener {
    void onProductClick(View view, Product product, Integer position);
}
