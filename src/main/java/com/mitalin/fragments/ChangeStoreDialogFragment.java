/*
 * A dialog asking whether the user's area changed, with close, notify and choose-other-location
 * buttons. Each button reports to a ChangeStoreCallback, which is set through newInstance or
 * setListener. Cancel and every button call the callback without a null check, so it must be set
 * first. Dismissal is posted with a 100 ms delay and is held back while instance state is saved;
 * onResume then performs any pending dismiss. The body text defaults to a formatted string
 * resource and is rendered as HTML.
 */
package com.mitalin.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.text.resources.ResourceFormatter;

public class ChangeStoreDialogFragment extends BaseDialogFragment {
    @BindView(R.id.find_us)
    TextView mTvTitle;

    @BindView(R.id.choose_other_location)
    Button mChooseOtherLocation;

    @BindView(R.id.change_store_text)
    TextView mChangeStoreText;

    private ChangeStoreCallback callback;

    private String notificationDetail;
    private boolean hideChooseOtherLocation;
    private String title;

    /**
     * Attaches an empty arguments bundle and the callback.
     */
    public static ChangeStoreDialogFragment newInstance(ChangeStoreCallback listener) {
        ChangeStoreDialogFragment fragment = new ChangeStoreDialogFragment();
        fragment.setArguments(new Bundle());
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling notifies the optional dismiss listener with a null dialog, then reports
        // onCancel.
        super.onCancel(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(null);
        }
        callback.onCancel();
    }

    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * isStateSaved is true between onSaveInstanceState and the next onResume. dismissScheduled2
     * makes scheduleDismiss run at most once until onResume resets it.
     */
    private boolean isStateSaved = false;
    private boolean dismissScheduled2 = false;

    @Override
    public void scheduleDismiss() {
        if (dismissScheduled2) {
            return;
        }
        dismissScheduled2 = true;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getFragmentManager() == null) {
                    return;
                }

                if (! isStateSaved) {
                    ChangeStoreDialogFragment.this.dismiss();
                }
            }
        }, 100L);
    }

    public void setListener(ChangeStoreCallback listener) {
        callback = listener;
    }

    @OnClick(R.id.close)
    void close() {
        // Dismiss is scheduled before the listeners run, and the 100 ms delay lets them finish
        // first.
        scheduleDismiss();

        if (onDismissListener != null) {
            onDismissListener.onDismiss(null);
        }
        callback.onCancel();
    }

    @OnClick(R.id.notified)
    void notified() {
        ICartApplication.getInstance();
        callback.onAreaChanged();
        scheduleDismiss();
    }

    @OnClick(R.id.choose_other_location)
    void chooseOtherLocation() {
        if (onDismissListener != null) {
            // Unlike close and cancel, this passes the current dialog to the dismiss listener.
            onDismissListener.onDismiss(getDialog());
        }
        callback.onAreaNotChanged();
        scheduleDismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_change_store, container, false);
        unbinder = ButterKnife.bind(this, v);

        // Without a preset text, the formatted resource string is used.
        if (notificationDetail == null) {
            notificationDetail = ResourceFormatter.formatString(getContext(), R.string.change_store_notification_detail);
        }

        if (title != null) {
            mTvTitle.setText(title);
        }

        if (hideChooseOtherLocation) {
            mChooseOtherLocation.setVisibility(View.GONE);
        }

        // Hides the dialog's title area. Window features must be requested before content is
        // added, which is why this is done here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mChangeStoreText.setText(Html.fromHtml(notificationDetail));

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public interface ChangeStoreCallback {
        /**
         * Called when cancel/ close notification.
         */
        void onCancel();

        /**
         * Call if Area of user is changed.
         */
        void onAreaChanged();

        /**
         * Call if Area of user is not changed.
         */
        void onAreaNotChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the saved-state flag, then performs a dismiss that scheduleDismiss skipped while
        // state was saved.
        if (isStateSaved) {
            isStateSaved = false;
            if (dismissScheduled2) {
                dismissScheduled2 = false;
                dismiss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The flag is set after the superclass saves, which makes a pending delayed dismiss skip
        // until onResume.
        isStateSaved = true;
    }
}
