package com.mitalin.dialog;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The dialog that a DialogBuilder describes: its icon, title, message and custom view, then one
 * button per DialogButton, styled by the button's ButtonStyle (background, and the label color
 * that getLabelResId returns). A click calls the button's listener with this dialog; showing and
 * dismissing call the builder's show and dismiss listeners.
 */
public class BuiltDialog extends AppCompatDialog implements DialogEvents {

  private final DialogBuilder builder;

  public BuiltDialog(DialogBuilder builder) {
    super(builder.getContext());
    this.builder = builder;
    setCancelable(builder.isCancelable());
    setOnShowListener(dialog -> {
      for (DialogEvents.ShowListener listener : builder.getShowListeners()) {
        listener.onShow(this);
      }
    });
    setOnDismissListener(dialog -> {
      for (DialogEvents.DismissListener listener : builder.getDismissListeners()) {
        listener.onDismiss(this);
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(DialogLayout.layoutId);
    ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    if (builder.getIcon() != null) {
      ImageView icon = new ImageView(getContext());
      icon.setImageDrawable(builder.getIcon());
      root.addView(icon);
    }
    if (builder.getTitle() != null) {
      TextView title = new TextView(getContext());
      title.setText(builder.getTitle());
      root.addView(title);
    }
    if (builder.getMessage() != null) {
      TextView message = new TextView(getContext());
      message.setText(builder.getMessage());
      root.addView(message);
    }
    if (builder.getCustomView() != null) {
      root.addView(builder.getCustomView());
    }
    for (DialogButton dialogButton : builder.getButtons()) {
      Button button = new Button(getContext());
      button.setText(dialogButton.getText());
      button.setBackground(dialogButton.getType().getBackground());
      button.setTextColor(dialogButton.getType().getLabelResId());
      button.setOnClickListener(v -> dialogButton.getListener().onClick(v, dialogButton, this));
      root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
    }
  }
}
