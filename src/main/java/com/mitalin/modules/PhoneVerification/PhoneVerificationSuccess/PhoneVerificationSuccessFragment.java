/*
 * Shows the verification success screen: two circles pulse while a delayed task waits 2000 ms on
 * the main thread and then leaves the screen. The task reads the auth source screen from the
 * arguments. For the four sources that PhoneOTPRouter opened for a result, it finishes the
 * activity with RESULT_OK. For any other source it routes on through the controller's deep link.
 * The pending task is removed when the view is destroyed, so it never fires after that.
 */
package com.mitalin.modules.PhoneVerification.PhoneVerificationSuccess;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.mitalin.abstracts.BaseFragment;
import com.mitalin.abstracts.MvpView;
import com.mitalin.android.R;

public class PhoneVerificationSuccessFragment extends BaseFragment<PhoneVerificationSuccessController> implements MvpView {

    @BindView(R.id.imageview_first_circle)
    ImageView firstCircleAnimation;

    @BindView(R.id.imageview_second_circle)
    ImageView secondCircleAnimation;

    /**
     * Bound to the main looper, so the delayed navigation runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler navigateHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept as a single field so that onDestroyView can cancel exactly the instance that was
     * posted.
     */
    private final Runnable navigateRunnable = this::navigateAfterDelay;

    @Override
    protected PhoneVerificationSuccessController createPresenter() {
        return new PhoneVerificationSuccessController(getContext());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_phone_verification_success;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Hides the up arrow that the activity enabled; this assumes the host is an AppCompatActivity
     * with a support action bar.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startCircleAnimations();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        navigateHandler.postDelayed(navigateRunnable, 2000);
    }

    @Override
    public void onDestroyView() {
        // Removed before super so the 2000 ms task cannot call getActivity() or getArguments()
        // after the view is gone.
        navigateHandler.removeCallbacks(navigateRunnable);
        super.onDestroyView();
    }

    private void navigateAfterDelay() {
        // Flows opened for a result go back to their caller, the others move on to the next screen
        String authScreenType = getArguments().getString("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN", "INTRO");
        // Must match the four sources in PhoneOTPRouter.openNextScreen; a source added there
        // without being added here would be routed onward instead of returning.
        if("DELIVERY".equals(authScreenType) ||
                "GLOBAL_SEARCH_CHOOSE_STORE".equals(authScreenType) ||
                "GLOBAL_CATEGORY_CHOOSE_STORE".equals(authScreenType) ||
                "CART".equals(authScreenType)) {
            finishWithSuccess();
        } else {
            getPresenter().routeToNextScreen(getArguments());
        }
    }

    /**
     * The extras become the arguments that navigateAfterDelay reads later.
     */
    public static PhoneVerificationSuccessFragment newInstance(Bundle extras) {
        PhoneVerificationSuccessFragment fragment = new PhoneVerificationSuccessFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    private void finishWithSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * The two fades have different lengths, 600 ms and 1000 ms, and each reverses, so full cycles
     * take 1200 ms and 2000 ms and the circles pulse out of step.
     */
    private void startCircleAnimations() {
        if(getActivity() == null) {
            return;
        }
        AlphaAnimation inAnimation = new AlphaAnimation(0f, 1f);
        inAnimation.setDuration(600);
        inAnimation.setInterpolator(new LinearInterpolator());
        inAnimation.setRepeatCount(Animation.INFINITE);
        inAnimation.setRepeatMode(Animation.REVERSE);

        AlphaAnimation outAnimation = new AlphaAnimation(0f, 1f);
        outAnimation.setDuration(1000);
        outAnimation.setInterpolator(new LinearInterpolator());
        outAnimation.setRepeatCount(Animation.INFINITE);
        outAnimation.setRepeatMode(Animation.REVERSE);

        firstCircleAnimation.startAnimation(inAnimation);
        secondCircleAnimation.startAnimation(outAnimation);
    }
}
