/*
 * Holds typed references to the card_form views that bind looks up, so callers reach them without
 * repeated lookups. The static inflate methods create the view tree from R.layout.card_form and
 * hand its root to bind. bind looks up each required child by ID and either builds the binding or
 * throws, naming the first ID it could not find. Once built, the object only exposes its final
 * fields, and getRoot returns the root that bind received. Every field points into that one tree,
 * so the binding and the tree belong together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Binds the views of {@code R.layout.card_form}.
 */
public final class CardFormBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot. bind casts the view it receives to
   * ConstraintLayout, so a layout whose root is another type fails with ClassCastException rather
   * than with the missing-view message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor and never replaced. The fields are
   * declared in name order, which is not the order bind looks them up in.
   */
  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView iconFive;

  @NonNull
  public final AppCompatImageView iconFour;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconSix;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final AppCompatTextView labelEight;

  @NonNull
  public final AppCompatTextView labelEleven;

  @NonNull
  public final AppCompatTextView labelFive;

  @NonNull
  public final AppCompatTextView labelFour;

  @NonNull
  public final AppCompatTextView labelFourteen;

  @NonNull
  public final AppCompatTextView labelNine;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelSeven;

  @NonNull
  public final AppCompatTextView labelSix;

  @NonNull
  public final AppCompatTextView labelTen;

  @NonNull
  public final AppCompatTextView labelThirteen;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelTwelve;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final ProgressBar progressFive;

  @NonNull
  public final ProgressBar progressFour;

  @NonNull
  public final ProgressBar progressOne;

  @NonNull
  public final ProgressBar progressThree;

  @NonNull
  public final ProgressBar progressTwo;

  /**
   * Looked up under R.id.scroll_container before any label. If both it and a label are absent, the
   * exception names this ID.
   */
  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Private, so instances come only from bind, which passes an argument only after its lookup
   * returned non-null. Parameters follow field name order, not lookup order, so adding a view
   * means updating the fields, this signature and the call in bind together.
   */
  private CardFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull CardView cardView, @NonNull View divider,
      @NonNull AppCompatImageView iconFive, @NonNull AppCompatImageView iconFour,
      @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconSix,
      @NonNull AppCompatImageView iconThree, @NonNull AppCompatImageView iconTwo,
      @NonNull AppCompatTextView labelEight, @NonNull AppCompatTextView labelEleven,
      @NonNull AppCompatTextView labelFive, @NonNull AppCompatTextView labelFour,
      @NonNull AppCompatTextView labelFourteen, @NonNull AppCompatTextView labelNine,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelSeven,
      @NonNull AppCompatTextView labelSix, @NonNull AppCompatTextView labelTen,
      @NonNull AppCompatTextView labelThirteen, @NonNull AppCompatTextView labelThree,
      @NonNull AppCompatTextView labelTwelve, @NonNull AppCompatTextView labelTwo,
      @NonNull ProgressBar progressFive, @NonNull ProgressBar progressFour,
      @NonNull ProgressBar progressOne, @NonNull ProgressBar progressThree,
      @NonNull ProgressBar progressTwo, @NonNull ScrollView scrollContainer) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cardView = cardView;
    this.divider = divider;
    this.iconFive = iconFive;
    this.iconFour = iconFour;
    this.iconOne = iconOne;
    this.iconSix = iconSix;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.labelEight = labelEight;
    this.labelEleven = labelEleven;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelFourteen = labelFourteen;
    this.labelNine = labelNine;
    this.labelOne = labelOne;
    this.labelSeven = labelSeven;
    this.labelSix = labelSix;
    this.labelTen = labelTen;
    this.labelThirteen = labelThirteen;
    this.labelThree = labelThree;
    this.labelTwelve = labelTwelve;
    this.labelTwo = labelTwo;
    this.progressFive = progressFive;
    this.progressFour = progressFour;
    this.progressOne = progressOne;
    this.progressThree = progressThree;
    this.progressTwo = progressTwo;
    this.scrollContainer = scrollContainer;
  }

  /**
   * Returns the narrowed ConstraintLayout type, so callers can use its layout API without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; with a null parent the inflater has nothing to build
   * the root's layout params from.
   */
  @NonNull
  public static CardFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout params for the
   * root, and the addView below does the attaching. When attachToParent is true the parent must
   * not be null, because parent.addView is then called directly.
   */
  @NonNull
  public static CardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a view is missing, the root is already attached to
    // the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static CardFormBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step. When a lookup fails, the break leaves the block
    // with id still set to that ID, and the throw below turns it into a resource name.
    int id;
    // Each lookup either continues to the next or breaks out of this labelled block. Only the
    // final return leaves normally, so reaching the code after the block means a view was missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. Example: if confirm_button is
      // found but card_view is not, id is R.id.card_view when the block ends, and the message
      // names card_view even if later views are also missing.
      id = R.id.confirm_button;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing has the ID. The result type is inferred from the assignment, so a view of
      // another class fails here with ClassCastException.
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.icon_one;
      AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.icon_three;
      AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.icon_four;
      AppCompatImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.icon_five;
      AppCompatImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.icon_six;
      AppCompatImageView iconSix = ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = R.id.progress_one;
      ProgressBar progressOne = ViewBindings.findChildViewById(rootView, id);
      if (progressOne == null) {
        break missingId;
      }

      id = R.id.progress_two;
      ProgressBar progressTwo = ViewBindings.findChildViewById(rootView, id);
      if (progressTwo == null) {
        break missingId;
      }

      id = R.id.progress_three;
      ProgressBar progressThree = ViewBindings.findChildViewById(rootView, id);
      if (progressThree == null) {
        break missingId;
      }

      id = R.id.progress_four;
      ProgressBar progressFour = ViewBindings.findChildViewById(rootView, id);
      if (progressFour == null) {
        break missingId;
      }

      id = R.id.progress_five;
      ProgressBar progressFive = ViewBindings.findChildViewById(rootView, id);
      if (progressFive == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.label_one;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      AppCompatTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_five;
      AppCompatTextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.label_six;
      AppCompatTextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.label_seven;
      AppCompatTextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.label_eight;
      AppCompatTextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.label_nine;
      AppCompatTextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.label_ten;
      AppCompatTextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = R.id.label_eleven;
      AppCompatTextView labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = R.id.label_twelve;
      AppCompatTextView labelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      id = R.id.label_thirteen;
      AppCompatTextView labelThirteen = ViewBindings.findChildViewById(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }

      id = R.id.label_fourteen;
      AppCompatTextView labelFourteen = ViewBindings.findChildViewById(rootView, id);
      if (labelFourteen == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with this ID is accepted. It is the last lookup, so
      // it is reported only when all earlier views exist.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Arguments follow constructor parameter order, which differs from the lookup order above.
      // Swapping two same-typed arguments, such as two labels, would still compile but would wire
      // fields to the wrong views.
      return new CardFormBinding((ConstraintLayout) rootView, confirmButton, cardView, divider,
          iconFive, iconFour, iconOne, iconSix, iconThree, iconTwo, labelEight, labelEleven,
          labelFive, labelFour, labelFourteen, labelNine, labelOne, labelSeven, labelSix, labelTen,
          labelThirteen, labelThree, labelTwelve, labelTwo, progressFive, progressFour, progressOne,
          progressThree, progressTwo, scrollContainer);
    }
    // Reached only through a break. getResourceName turns the int ID into its full resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
