/*
 * Binds a FOINewsfeedPayload row that shows either a shimmer loading state or a titled newsfeed
 * section. onBind hands the item to the base class, wires the card click, then loadView picks a
 * state from the item's state string. With exactly one card, the card is drawn inline in
 * newsfeedContainer with its scheme colours, voucher code and image. Otherwise the cards go into a
 * ViewPager whose adapter is created once, with a row of page dots kept in step by a page-change
 * listener. Clicking the inline card emits IntentOpenNewsfeedDetail for the first card.
 */
package com.mitalin.ui.component.home;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.util.CollectionUtils;
import com.mitalin.android.R;
import com.mitalin.binding.NewsfeedFoiBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.FOINewsfeedPayload;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.component.newsfeed.list.NewsfeedListFoiSectionAdapter;
import com.mitalin.ui.component.newsfeed.list.section.NewsfeedListSectionComponent;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.ScreenUtils;

import org.apache.commons.lang3.StringUtils;

public class FOINewsfeedViewHolder extends BaseViewHolderBinding<FOINewsfeedPayload, NewsfeedFoiBinding> {

    /**
     * One ImageView per page indicator, rebuilt on each pager bind and read by the page-change
     * listener.
     */
    private ImageView[] dots;
    /**
     * Adapter count minus one, set in setUiPageViewController; the listener uses it to skip pages
     * that have no dot.
     */
    int dotsCount;
    /**
     * Created once and reused for every dot this holder adds.
     */
    LinearLayout.LayoutParams params;
    private String title;
    private String subTitle;
    /**
     * Created on the first multi-card bind and reused afterwards, so the page-change listener and
     * page margin are set only once per holder.
     */
    private NewsfeedListFoiSectionAdapter adapter;
    /**
     * 10 dp converted to pixels on first getValue, then reused.
     */
    @VisibleForTesting
    NullSafeUtils.LazyValue<Integer> pageMargin = new NullSafeUtils.LazyValue<>(()
            -> ScreenUtils.dpToPx(10));

    public FOINewsfeedViewHolder(@NonNull View view, EventObservable eventObservable, Class componentKey) {
        super(view, eventObservable, componentKey);
    }

    private void hideLoading() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> binding.shimmerLayout.setVisibility(View.GONE));
    }

    private void onCardClick(View view) {
        onItemClick();
    }

    /**
     * A null state, or any string other than the two below, leaves the views exactly as they were.
     */
    private void loadView() {
        if (item.getState() == null) return;

        switch (item.getState()) {
            case "loyalty_loading":
                showLoading();
                break;
            case "foi_state":
                showNewsfeed();
                break;
        }
    }

    private void setOnClickListener() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindCardClickListener(binding));
    }

    /**
     * The dot count is the adapter count minus one: a count of 4 gives 3 dots. With a count of 2
     * or less, dotsCount is at most 1 and the row is made INVISIBLE, which keeps its space.
     */
    private void setUiPageViewController() {
        dotsCount = adapter.getCount() - 1;
        dots = new ImageView[dotsCount];
        // Clearing first stops dots from piling up when a recycled holder is bound again.
        this.viewBinding.countDotsLayout.removeAllViews();

        if (dotsCount <= 1) {
            this.viewBinding.countDotsLayout.setVisibility(View.INVISIBLE);
            return;
        }
        this.viewBinding.countDotsLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(getContext().getResources().getDrawable(R.drawable.non_selectetable_dots));

            if (params == null) {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // Margins are raw pixels, 4 on each side.
            params.setMargins(4, 0, 4, 0);

            this.viewBinding.countDotsLayout.addView(dots[i], params);
        }

        // The first dot starts selected, matching setCurrentItem(0) in bindNewsfeed.
        dots[0].setImageDrawable(getContext().getResources().getDrawable(R.drawable.selectable_dots));
    }

    private void showLoading() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> binding.shimmerLayout.setVisibility(View.VISIBLE));
    }

    /**
     * The shimmer is hidden before binding, so it never overlaps the content.
     */
    private void showNewsfeed() {
        hideLoading();
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindNewsfeed(binding));
    }

    private void bindCardClickListener(NewsfeedFoiBinding binding) {
        binding.newsfeedItem.backgroundCard.setOnClickListener((view) -> {
            onCardClick(view);
        });
    }

    private void bindNewsfeed(NewsfeedFoiBinding binding) {
        // Title and subtitle come from the item only when StringUtils.isNotEmpty accepts both. Otherwise both fall
        // back to the string resources, never a mix.
        if (StringUtils.isNotEmpty(item.getTitle()) && StringUtils.isNotEmpty(item.getSubTitle())) {
            this.title = item.getTitle();
            this.subTitle = item.getSubTitle();
        } else {
            this.title = this.itemView.getContext().getString(R.string.new_user_specials);
            this.subTitle = this.itemView.getContext().getString(R.string.start_shopping_from_stores);
        }

        binding.titleTextView.setText(this.title);
        binding.subtitleTextView.setText(this.subTitle);

        // Only a list of exactly one card takes the inline path; zero cards or several cards go to
        // the pager.
        if (item.getNewsfeedWithCardList().size() == 1) {
            binding.newsfeedContainer.setVisibility(View.VISIBLE);

            // These defaults apply when the card has no voucher code that StringUtils.isNotEmpty accepts.
            String voucherCode = getContext().getString(R.string.automatically_applied);
            int style = R.style.hf_micro;

            // This one colour is reused for the dashed stroke, the title text and the subtitle
            // text.
            int schemeColor = item.getNewsfeedWithCardList().get(0).getNewsfeed().getCardTextSchemeColor();
            binding.newsfeedItem.titleTextView.setText(item.getNewsfeedWithCardList().get(0).getNewsfeed().getTitleVoucherTiles());
            // With a voucher code, the subtitle shows the code in bold and the container gets a
            // dashed outline: stroke 3 px, 10 px dashes with 10 px gaps. The cast requires
            // rectangle_coupon_code to resolve to a GradientDrawable.
            if (StringUtils.isNotEmpty(item.getNewsfeedWithCardList().get(0).getNewsfeed().getVoucherCode())) {
                voucherCode = item.getNewsfeedWithCardList().get(0).getNewsfeed().getVoucherCode();
                style = R.style.hf_micro_bold;
                binding.newsfeedItem.voucherCodeContainer.setBackgroundResource(R.drawable.rectangle_coupon_code);
                binding.newsfeedItem.codeTextView.setVisibility(View.VISIBLE);
                binding.newsfeedItem.codeTextView.setPadding(8, 0, 0, 0);
                GradientDrawable shape = (GradientDrawable) binding.newsfeedItem.voucherCodeContainer.getBackground();
                shape.setStroke(3, schemeColor, 10, 10);
            } else {
                // Without a code, the label and background are cleared explicitly, so a recycled
                // holder does not keep the previous card's outline.
                binding.newsfeedItem.codeTextView.setPadding(0, 0, 0, 0);
                binding.newsfeedItem.codeTextView.setVisibility(View.GONE);
                binding.newsfeedItem.voucherCodeContainer.setBackgroundResource(0);
            }
            binding.newsfeedItem.titleTextView.setTextColor(schemeColor);
            binding.newsfeedItem.subtitleTextView.setText(voucherCode);
            binding.newsfeedItem.subtitleTextView.setTextAppearance(getContext(), style);
            binding.newsfeedItem.subtitleTextView.setTextColor(schemeColor);

            binding.newsfeedItem.backgroundCard.setBackgroundColor(item.getNewsfeedWithCardList().get(0).getNewsfeed().getCardBackgroundSchemeColor());
            // The image is scaled to the ImageView bounds, and group_white shows both while
            // loading and when loading fails.
            WrapperPicasso
                    .with(this.getContext())
                    .load(item.getNewsfeedWithCardList().get(0).getNewsfeed().getCardsImageUrl())
                    .fit().centerCrop()
                    .error(R.drawable.group_white)
                    .placeholder(R.drawable.group_white)
                    .into(binding.newsfeedItem.imageView);

            // The inline path hides the pager and dots that an earlier multi-card bind may have
            // shown.
            binding.viewPager.setVisibility(View.GONE);
            binding.countDotsLayout.setVisibility(View.GONE);
        } else {
            if (this.adapter == null) {
                this.adapter = createAdapter();
                binding.viewPager.setAdapter(adapter);
                binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Pages with no dot are ignored. For example, with dotsCount 3, page 3
                        // gives 4 > 3 and returns, so the last page never moves the indicator.
                        if (dotsCount <= 1 || i + 1 > dotsCount) return;

                        for (int j = 0; j < dotsCount; j++) {
                            dots[j].setImageDrawable(getContext().getResources().getDrawable(R.drawable.non_selectetable_dots));
                        }
                        dots[i].setImageDrawable(getContext().getResources().getDrawable(R.drawable.selectable_dots));
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                binding.viewPager.setPageMargin(pageMargin.getValue());
            }

            if (item.getNewsfeedWithCardList().size() == 1) {
                binding.viewPager.setPadding(20, 0, 20, 0);
            } else {
                binding.viewPager.setPadding(0, 0, 24, 0);
            }
            binding.viewPager.setVisibility(View.VISIBLE);
            // The adapter must hold the new list before setUiPageViewController reads its count.
            this.adapter.setNewsfeedWithCards(item.getNewsfeedWithCardList());
            setUiPageViewController();
            // Resets to the first page so the pager agrees with the first dot being selected.
            binding.viewPager.setCurrentItem(0);
            binding.newsfeedContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called only from the first multi-card bind of this holder.
     */
    NewsfeedListFoiSectionAdapter createAdapter() {
        return new NewsfeedListFoiSectionAdapter(eventObservable);
    }

    @Override
    public void onItemClick() {
        // A null or empty card list emits nothing. Otherwise the event always carries the first
        // card at position 0 with source "foi", keyed to NewsfeedListSectionComponent.
        if (CollectionUtils.isEmpty(item.getNewsfeedWithCardList())) return;
        eventObservable.emit(
                NewsfeedListSectionComponent.class,
                new IntentOpenNewsfeedDetail(
                        item.getNewsfeedWithCardList().get(0),
                        0,
                        "foi"));
    }

    @Override
    public NewsfeedFoiBinding getViewBinding(View view) {
        return NewsfeedFoiBinding.bind(view);
    }

    @Override
    public void onBind(@NonNull FOINewsfeedPayload item) {
        super.onBind(item);
        // The click listener is set before loadView, so the card responds even while the loading
        // state is shown.
        setOnClickListener();

        loadView();
    }

}
