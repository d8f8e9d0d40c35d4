/*
 * Shows credit cards as RecyclerView rows, followed by an optional add-card footer. Positions
 * below the card count are item rows, and the one after them is the footer. Binding fills in each
 * item's network icon, formatted number, radio state and the action button that ActionType picks.
 * Both row kinds then get the shared background and divider drawables through BackgroundHolder.
 * The checked row comes from an explicit selected card when one is set, and otherwise from each
 * card's own flag.
 */
package com.mitalin.widget.creditcard.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;

import java.util.ArrayList;
import java.util.List;

public class ListCreditCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * The two view-type values only need to differ: getItemViewType returns one of them, and
   * onCreateViewHolder branches on it.
   */
  public static final int CREDIT_CARD_ITEM = 2001;
  public static final int CREDIT_CARD_FOOTER = 1005;
  private List<CreditCard> cards;
  private Context context;
  private boolean footerVisible;
  private ActionType actionType;
  private Drawable backgroundDrawable;
  private Drawable dividerDrawable;
  /**
   * When non-null, this decides by equals which row shows a checked radio, overriding the cards'
   * selected flags; a RADIO tap sets it back to null.
   */
  private CreditCard selectedCard;
  private View.OnClickListener addCardListener;
  private CardSelectionListener selectionListener;

  public interface CardSelectionListener {
    void onCardSelected(CreditCard card); }

  public interface BackgroundHolder {
    void setRootBackground(Drawable background);
    void setDividerBackground(Drawable backgroundDrawable);
  }

  public enum ActionType {
    NONE, RADIO, DISCLOSURE, DELETE
  }

  public ListCreditCardAdapter(Context context, ActionType actionType) {
    this.context = context;
    cards = new ArrayList<>();
    footerVisible = true;
    this.actionType = actionType;
  }

  @Override
  public int getItemCount() {
    // With 3 cards and the footer visible, this returns 4: positions 0 to 2 are cards and 3 is the
    // footer; with no cards, only the footer row remains.
    return cards.size() + (isFooterVisible() ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {
    // Any position at or past the card count maps to the footer, so with 3 cards, position 3 is
    // the footer.
    return position < cards.size() ? CREDIT_CARD_ITEM : CREDIT_CARD_FOOTER;
  }

  public boolean isFooterVisible() {
    return footerVisible;
  }

  /**
   * The only setter here that calls notifyDataSetChanged, so rows already bound redraw their
   * action buttons at once.
   */
  public void setActionType(ActionType actionType) {
    this.actionType = actionType;
    notifyDataSetChanged();
  }

  public void setBackgroundDrawable(Drawable backgroundDrawable) {
    this.backgroundDrawable = backgroundDrawable;
  }

  /**
   * Keeps the given list itself and does not notify the adapter, so bound rows stay as they are
   * until a refresh; a null list becomes an empty one, which keeps the count and view-type lookups
   * from failing.
   */
  public void setCards(List<CreditCard> cards, CreditCard selectedCard) {
    this.cards = cards == null ? new ArrayList<>() : cards;
    this.selectedCard = selectedCard;
  }

  public void setDividerDrawable(Drawable dividerDrawable) {
    this.dividerDrawable = dividerDrawable;
  }

  /**
   * Read only when a footer holder is created, so a footer that already exists keeps the listener
   * it got then.
   */
  public void setAddCardListener(View.OnClickListener listener) {
    this.addCardListener = listener;
  }

  public void setSelectionListener(CardSelectionListener listener) {
    this.selectionListener = listener;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    BackgroundHolder backgroundHolder =(BackgroundHolder) viewHolder;
    if(getItemViewType(position) == CREDIT_CARD_ITEM) {
      CreditCard card = cards.get(position);
      ItemViewHolder holder = (ItemViewHolder) viewHolder;

      // Payment network icons; an undefined network shows the amex icon
      switch (card.getNetwork()) {
        case VISA:
          holder.paymentNetwork.setImageResource(R.drawable.ic_card_visa);
          break;

        case MASTERCARD:
          holder.paymentNetwork.setImageResource(R.drawable.ic_card_mastercard);
          break;

        case UNDEFINED:
        default:
          holder.paymentNetwork.setImageResource(R.drawable.ic_card_amex);
      }
      holder.number.setText(context.getString(R.string.credit_card_format_string, card.info.number));
      // An explicit selected card wins: a row is checked only when its card equals that one;
      // without one, the card's own selected flag decides.
      if(selectedCard != null) {
        if (selectedCard.equals(card)) {
          holder.setRadioChecked(true);
        } else {
          holder.setRadioChecked(false);
        }
      } else  {
        holder.setRadioChecked(card.selected);
      }
      // The click listener keeps this bind's position and card, and goes on the row's container
      // whatever the action type.
      holder.bindActions(actionType, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // In RADIO mode, a tap clears every flag, sets the tapped card's flag and nulls
          // selectedCard so the flags decide from now on; with cards A, B, C and selectedCard B,
          // tapping C leaves only C checked after the full rebind.
          if (actionType == ActionType.RADIO) {
            for (CreditCard card : cards) {
              card.selected = false;
            }
            cards.get(position).selected = true;
            selectedCard = null;
            notifyDataSetChanged();
          }
          // Runs after the radio update, in every action mode.
          if (selectionListener != null) {
            selectionListener.onCardSelected(card);
          }
        }
      });
    }
    // Reached for the footer too, since these two lines sit outside the item branch.
    backgroundHolder.setRootBackground(backgroundDrawable);
    backgroundHolder.setDividerBackground(dividerDrawable);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    View view;

    if (viewType == CREDIT_CARD_ITEM) {
      view = LayoutInflater.from(context).inflate(R.layout.widget_list_credit_card_item, parent, false);
      viewHolder = new ItemViewHolder(view);

    } else {
      view = LayoutInflater.from(context).inflate(R.layout.widget_list_credit_card_footer, parent, false);
      viewHolder = new FooterViewHolder(view);
    }
    return viewHolder;
  }

  public void setFooterVisible(boolean visible) {
    footerVisible = visible;
  }

  public class FooterViewHolder extends RecyclerView.ViewHolder implements BackgroundHolder {
    @BindView(com.instabug.all.R.id.divider)
    View divider;
    @BindView(R.id.add_new_card)
    Button addNewCard;
    View rootView;

    public FooterViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      rootView = view;
      // Reads the listener once, at creation; a null listener leaves the button without a click
      // handler.
      addNewCard.setOnClickListener(addCardListener);
    }


    @Override
    public void setDividerBackground(Drawable backgroundDrawable) {
      divider.setBackground(backgroundDrawable);
    }

    @Override
    public void setRootBackground(Drawable backgroundDrawable) {
      rootView.setBackground(backgroundDrawable);
    }
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder implements BackgroundHolder {
    @BindView(R.id.card_info_container)
    View container;
    @BindView(R.id.payment_network)
    ImageView paymentNetwork;
    @BindView(R.id.number)
    TextView number;
    @BindView(com.instabug.all.R.id.divider)
    View divider;
    @BindView(com.appboy.R.id.action_container)
    View actionContainer;
    @BindView(R.id.radio_button)
    ImageView radioButton;
    @BindView(R.id.disclosure_button)
    ImageView disclosureButton;
    @BindView(R.id.delete_button)
    ImageView deleteButton;
    View rootView;

    public ItemViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      this.rootView = view;
    }

    @Override
    public void setDividerBackground(Drawable backgroundDrawable) {
      divider.setBackground(backgroundDrawable);
    }

    @Override
    public void setRootBackground(Drawable backgroundDrawable) {
      rootView.setBackground(backgroundDrawable);
    }
    /**
     * Shows only the button for the given mode and hides the other two, while the action container
     * stays visible in every branch, NONE included.
     */
    public void bindActions(ActionType actionType, View.OnClickListener listener) {
      actionContainer.setVisibility(View.VISIBLE);
      container.setOnClickListener(listener);
      if(actionType == ActionType.DISCLOSURE) {
        radioButton.setVisibility(View.GONE);
        disclosureButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
      } else if (actionType == ActionType.RADIO) {
        radioButton.setVisibility(View.VISIBLE);
        disclosureButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
      } else if (actionType == ActionType.DELETE) {
        radioButton.setVisibility(View.GONE);
        disclosureButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
      } else {
        //none
        radioButton.setVisibility(View.GONE);
        disclosureButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        actionContainer.setVisibility(View.VISIBLE);
      }
    }

    /**
     * Only swaps the radio image; whether the radio is visible at all is set by bindActions.
     */
    public void setRadioChecked(boolean checked) {
      if(checked) {
        radioButton.setImageResource(R.drawable.hf_icon_radiobtn_on_dark);
      } else {
        radioButton.setImageResource(R.drawable.hf_icon_radiobtn_dark);
      }
    }
  }
}
