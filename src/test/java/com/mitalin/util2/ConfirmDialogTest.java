/*
 * Shows a confirmation dialog through DialogUtils.showCustomViewDialog on a bare activity and
 * checks its title and content text. It also checks that each button click reaches the matching
 * listener method. Answers records each callback as a string in call order, which lets the
 * assertions check both which callbacks ran and in what sequence.
 */
package com.mitalin.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mitalin.callbacks.DialogButtonListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The confirmation dialogs of the cart and of a placed order's slot change (DialogUtils over
 * material-dialogs): the dialog shows its texts and buttons, and each button reaches its own
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

  /**
   * Records each callback by name, in the order the dialog makes the calls.
   */
  static class Answers implements DialogButtonListener {
    final List<String> answers = new ArrayList<>();

    @Override public void onPositive(MaterialDialog dialog) {
      answers.add("positive");
    }

    @Override public void onNegative(MaterialDialog dialog) {
      answers.add("negative");
    }

    @Override public void onNeutral(MaterialDialog dialog) {
      answers.add("neutral");
    }

    @Override public void onCancel() {
      answers.add("cancel");
    }
  }

  @Test
  public void confirmDialogShowsItsTextsAndEachButtonAnswersItsOwnCallback() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Answers answers = new Answers();

    // Only the title, content, two button labels and listener are given; the other arguments are
    // left null.
    MaterialDialog dialog = DialogUtils.showCustomViewDialog(activity, "Change Delivery Slot",
        "Are you sure?", "Confirm", "Cancel", null, answers, null);

    assertTrue(dialog.isShowing());
    assertEquals("Change Delivery Slot", dialog.getTitleView().getText().toString());
    assertEquals("Are you sure?", ((TextView) dialog.getContentView()).getText().toString());

    // Negative is clicked before positive, so the recorded order shows each click went to its own
    // callback rather than to a shared one.
    dialog.getActionButton(DialogAction.NEGATIVE).performClick();
    dialog.getActionButton(DialogAction.POSITIVE).performClick();
    assertEquals("negative", answers.answers.get(0));
    assertEquals("positive", answers.answers.get(1));
  }
}
