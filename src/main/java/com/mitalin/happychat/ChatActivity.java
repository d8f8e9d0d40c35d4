/*
 * Hosts ChatFragment below a toolbar header that shows the opponent's name, picture, order
 * subtitle and member-tier icon. onCreate reads the channel URL, header mode, picture URL and tier
 * from the intent extras. It then observes ChatViewModel's opponent and order-info data, and each
 * update rewrites the header fields. The fragment is added only when the container has none, so a
 * restored fragment is reused. Permission and activity results are passed on to the fragment, and
 * pause, resume and back press are reported through ChatHelper.
 */
package com.mitalin.happychat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mitalin.happychat.userdetail.UserDetailLauncher;
import com.sendbird.android.User;
import com.stfalcon.chatkit.utils.RoundedImageView;

import java.util.Map;

public class ChatActivity extends AppCompatActivity {

    /**
     * These values match the literal keys that applyOrderInfo reads from the order-info map.
     */
    public final static String ORDER_NUMBER = "order_number";
    public final static String STORE_NAME = "store_name";

    protected String channelUrl;

    protected String orderNumber;
    protected String storeName;
    protected String friendProfpicUrl;
    protected String friendName;
    /**
     * Null means no tier icon; otherwise it is passed as the left drawable resource id of the
     * title.
     */
    protected Integer memberTier;

    protected Toolbar toolbar;
    protected RoundedImageView profpicImageView;
    protected TextView titleTextView;
    protected TextView subtitleTextView;

    protected ChatFragment chatFragment;
    protected ChatViewModel chatViewModel;

    protected User user;

    protected String title;
    protected String subtitle;

    /**
     * When true, the subtitle shows only the order number rather than the formatted order and
     * store text.
     */
    protected boolean useCustomHeader;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ChatLayouts.activityChat);

        channelUrl = ChatLauncher.getChannelUrl(getIntent().getExtras());
        useCustomHeader = ChatLauncher.isUseCustomHeader(getIntent().getExtras());
        friendProfpicUrl = ChatLauncher.getFriendProfpicUrl(getIntent().getExtras());
        memberTier = ChatLauncher.getOrderCustomerMemberTier(getIntent().getExtras());

        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        // LiveData delivers values only once the activity is started, which happens after
        // onCreate, so the view fields assigned below are set before applyUser or applyOrderInfo
        // can run.
        chatViewModel.getOpponent().observe(this, this::applyUser);
        chatViewModel.getOrderInfo().observe(this, this::applyOrderInfo);

        toolbar = findViewById(ChatViewIds.toolbar);
        profpicImageView = findViewById(ChatViewIds.profpicImage);
        titleTextView = findViewById(ChatViewIds.titleText);
        subtitleTextView = findViewById(ChatViewIds.subtitleText);

        setSupportActionBar(toolbar);
        ViewCompat.setElevation(toolbar, 4);

        toolbar.setOnClickListener(this::openUserDetail);
        profpicImageView.setCorners(ChatDimens.profpicCornerRadius, ChatDimens.profpicCornerRadius, ChatDimens.profpicCornerRadius, ChatDimens.profpicCornerRadius);

        // The picture URL from the intent is tried first; applyUser falls back to the user's
        // profile URL only when this one is empty.
        loadFriendProfpic(friendProfpicUrl);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so a second one
        // is not added on top of it.
        if ((chatFragment = (ChatFragment) manager.findFragmentById(ChatViewIds.chatFragmentContainer)) == null) {
            chatFragment = provideFragment();

            // The fragment receives the same extras as the activity, including the channel URL.
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(ChatViewIds.chatFragmentContainer, chatFragment).commit();
        }
    }

    protected ChatFragment provideFragment(){
        return new ChatFragment();
    }

    private void applyUser(User user) {
        this.user = user;

        // A null opponent clears the title to an empty string.
        this.friendName = user == null ? "" : user.getNickname();

        // Once it is filled from a non-null profile URL, friendProfpicUrl is no longer empty, so
        // later opponent updates do not reload the picture.
        if(TextUtils.isEmpty(friendProfpicUrl) && user != null) {
            friendProfpicUrl = user.getProfileUrl() == null ? "" : user.getProfileUrl();
            loadFriendProfpic(friendProfpicUrl);
        }

        setTitle();
        setMemberTier();
    }

    private void applyOrderInfo(Map orderInfo) {
        if(orderInfo != null) {
            // A missing key gives an empty string; a value that is present is expected to be a
            // String.
            this.orderNumber = orderInfo.get("order_number") != null ? (String) orderInfo.get("order_number") : "";
            this.storeName = orderInfo.get("store_name") != null ? (String) orderInfo.get("store_name") : "";

            // A null map is ignored, so the header keeps its previous title and subtitle.
            setTitle();
            setSubtitle();
            setMemberTier();
        }
    }

    private void loadFriendProfpic(String friendProfpicUrl) {
        // With a null or empty URL the image view keeps whatever it already shows.
        if(TextUtils.isEmpty(friendProfpicUrl)) return;

        ImageLoader.loadThumbnailWithListener(profpicImageView, friendProfpicUrl, ChatHelper.getThemeDrawable(this, ChatResIds.profpicPlaceholder), new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false from both callbacks lets Glide carry on with its normal handling
                // of the target.
                profpicImageView.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
    }

    private void openUserDetail(View view) {
        if(user != null) {
            String userProfPicUrl = user.getProfileUrl() == null ? "" : user.getProfileUrl();

            // A picture URL from the intent takes precedence over the user's own profile URL.
            userProfPicUrl = TextUtils.isEmpty(friendProfpicUrl) ? userProfPicUrl : friendProfpicUrl;

            // The subtitle is still null here if order info has not arrived yet.
            new UserDetailLauncher(this).launch(userProfPicUrl, user.getNickname(), subtitle);
        }
    }

    private void setMemberTier() {
        if(memberTier == null) return;

        titleTextView.setCompoundDrawablesWithIntrinsicBounds(memberTier ,0 ,0 ,0 );
        // The padding is 16 pixels between the tier icon and the title text.
        titleTextView.setCompoundDrawablePadding(16);
    }

    private void setSubtitle() {
        if(useCustomHeader) {
            subtitle  = orderNumber;
        } else {
            // For example, order number A1 and store S yield the format string with A1 and S
            // substituted in that order.
            subtitle = getString(ChatStrings.orderSubtitleFormat, orderNumber, storeName);
        }
        subtitleTextView.setText(subtitle);
    }

    private void setTitle() {
        titleTextView.setText(friendName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatHelper.notifyPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The channel URL is reported on resume so ChatHelper knows which channel is in the
        // foreground.
        ChatHelper.notifyResult(channelUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The method returns true for every item, marking it handled even when it is not the home
        // button.
        return true;
    }

    @Override
    public void onBackPressed() {
        ChatHelper.notifyBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // chatFragment is always set in onCreate, whether found or newly created, so the forward
        // is safe to reach.
        chatFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        chatFragment.onActivityResult(requestCode, resultCode, data);
    }
}
