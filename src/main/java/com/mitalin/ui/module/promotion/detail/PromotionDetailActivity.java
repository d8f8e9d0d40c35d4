/*
 * Abstract base for the promotion detail screens. It supplies the shared layout, the four bound
 * views and an action bar titled by the subclass. A click on the start-shopping button is
 * forwarded to initStartShopping, which each subclass defines. The up arrow behaves like back.
 */
package com.mitalin.ui.module.promotion.detail;

import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.ui.module.BaseActivity;

public abstract class PromotionDetailActivity extends BaseActivity {

    /**
     * Filled by PromotionDetailActivity_ViewBinding, and subclasses toggle these views and the
     * button text.
     */
    @BindView(R.id.ui_view_start_shopping_button_promotion)
    Button startShoppingButton;

    @BindView(R.id.component_promotion_detail)
    ConstraintLayout promotionVoucherNewsContainer;

    @BindView(R.id.component_web_content)
    RelativeLayout promotionWebViewContainer;

    @BindView(R.id.ui_view_start_shopping_promotion_container)
    CardView startShoppingPromotionContainer;

    protected abstract String getActionBarTitle();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_promotion_detail;
    }

    @OnClick(R.id.ui_view_start_shopping_button_promotion)
    public void onButtonClick() {
        initStartShopping();
    }

    public abstract void initStartShopping();

    @Override
    protected void onInitiateActionBar(ActionBar actionBar) {
        // The action bar may be absent, in which case no title or up arrow is set.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getActionBarTitle());
        }
    }

    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
