/*
 * Holds typed references to the views of a chart card layout, so callers can reach each view
 * without looking it up again. The static bind method is the only way to build an instance. It
 * resolves twenty-three child views by id in a fixed order, casts the given root to
 * RelativeLayout, and hands everything to the private constructor. When a lookup returns null,
 * bind stops at that view and throws with the view's resource name. The constructor is therefore
 * reached only after every lookup has returned a view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.LineChart;

import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so that code working with any binding can call getRoot. Every view field
 * is public and final, so its reference is fixed once bind returns.
 */
public final class ChartCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the rootView passed to bind, after a
   * cast.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CardView chartCard;

  /**
   * The five icons are looked up in the order first to fifth. If several are absent, the one
   * earliest in that order is the one reported.
   */
  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final AppCompatImageView iconThird;

  @NonNull
  public final AppCompatImageView iconFourth;

  @NonNull
  public final AppCompatImageView iconFifth;

  @NonNull
  public final LineChart lineChart;

  /**
   * Thirteen text views, each filled from the ViewIds constant with the same name as the field.
   * When an id changes, the lookup in bind and this field must change together.
   */
  @NonNull
  public final AppCompatTextView statLabel1;

  @NonNull
  public final AppCompatTextView statLabel2;

  @NonNull
  public final AppCompatTextView statLabel3;

  @NonNull
  public final AppCompatTextView statLabel4;

  @NonNull
  public final AppCompatTextView statLabel5;

  @NonNull
  public final AppCompatTextView statLabel6;

  @NonNull
  public final AppCompatTextView statLabel7;

  @NonNull
  public final AppCompatTextView statLabel8;

  @NonNull
  public final AppCompatTextView statLabel9;

  @NonNull
  public final AppCompatTextView statLabel10;

  @NonNull
  public final AppCompatTextView statLabel11;

  @NonNull
  public final AppCompatTextView statLabel12;

  @NonNull
  public final AppCompatTextView statLabel13;

  /**
   * Both dividers are typed as plain View, so any widget carrying these ids is accepted.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * Only stores its arguments and checks nothing. Because it is private, the null checks in bind
   * are the only route to an instance.
   */
  private ChartCardBinding(@NonNull RelativeLayout root, @NonNull ConstraintLayout headerLayout,
      @NonNull CardView chartCard, @NonNull AppCompatImageView iconFirst,
      @NonNull AppCompatImageView iconSecond, @NonNull AppCompatImageView iconThird,
      @NonNull AppCompatImageView iconFourth, @NonNull AppCompatImageView iconFifth,
      @NonNull LineChart lineChart, @NonNull AppCompatTextView statLabel1,
      @NonNull AppCompatTextView statLabel2, @NonNull AppCompatTextView statLabel3,
      @NonNull AppCompatTextView statLabel4, @NonNull AppCompatTextView statLabel5,
      @NonNull AppCompatTextView statLabel6, @NonNull AppCompatTextView statLabel7,
      @NonNull AppCompatTextView statLabel8, @NonNull AppCompatTextView statLabel9,
      @NonNull AppCompatTextView statLabel10, @NonNull AppCompatTextView statLabel11,
      @NonNull AppCompatTextView statLabel12, @NonNull AppCompatTextView statLabel13,
      @NonNull View dividerTop, @NonNull View dividerBottom) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.chartCard = chartCard;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.lineChart = lineChart;
    this.statLabel1 = statLabel1;
    this.statLabel2 = statLabel2;
    this.statLabel3 = statLabel3;
    this.statLabel4 = statLabel4;
    this.statLabel5 = statLabel5;
    this.statLabel6 = statLabel6;
    this.statLabel7 = statLabel7;
    this.statLabel8 = statLabel8;
    this.statLabel9 = statLabel9;
    this.statLabel10 = statLabel10;
    this.statLabel11 = statLabel11;
    this.statLabel12 = statLabel12;
    this.statLabel13 = statLabel13;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Each child is found with ViewBindings.findChildViewById, which infers its return type from the
   * variable it is assigned to. A view with the right id but a different class therefore fails
   * with ClassCastException at that assignment, not with the missing-view message.
   */
  @NonNull
  public static ChartCardBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported below.
    int id;
    // One failure path serves all twenty-three lookups. A break skips the return and lands after
    // the block, with id still holding the value for the view that was not found.
    missingId: {
      // Each lookup assigns id before it searches. If that order were swapped, the error message
      // would name the previous view instead of the one that is missing.
      id = ViewIds.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.chartCard;
      CardView chartCard = ViewBindings.findChildViewById(rootView, id);
      if (chartCard == null) {
        break missingId;
      }

      id = ViewIds.iconFirst;
      AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = ViewIds.iconSecond;
      AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = ViewIds.iconThird;
      AppCompatImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = ViewIds.iconFourth;
      AppCompatImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = ViewIds.iconFifth;
      AppCompatImageView iconFifth = ViewBindings.findChildViewById(rootView, id);
      if (iconFifth == null) {
        break missingId;
      }

      // The chart is requested as a LineChart, so the view with this id must be that class or a
      // subclass.
      id = ViewIds.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = ViewIds.statLabel1;
      AppCompatTextView statLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel1 == null) {
        break missingId;
      }

      id = ViewIds.statLabel2;
      AppCompatTextView statLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel2 == null) {
        break missingId;
      }

      id = ViewIds.statLabel3;
      AppCompatTextView statLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel3 == null) {
        break missingId;
      }

      id = ViewIds.statLabel4;
      AppCompatTextView statLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel4 == null) {
        break missingId;
      }

      id = ViewIds.statLabel5;
      AppCompatTextView statLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel5 == null) {
        break missingId;
      }

      id = ViewIds.statLabel6;
      AppCompatTextView statLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel6 == null) {
        break missingId;
      }

      id = ViewIds.statLabel7;
      AppCompatTextView statLabel7 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel7 == null) {
        break missingId;
      }

      id = ViewIds.statLabel8;
      AppCompatTextView statLabel8 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel8 == null) {
        break missingId;
      }

      id = ViewIds.statLabel9;
      AppCompatTextView statLabel9 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel9 == null) {
        break missingId;
      }

      id = ViewIds.statLabel10;
      AppCompatTextView statLabel10 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel10 == null) {
        break missingId;
      }

      id = ViewIds.statLabel11;
      AppCompatTextView statLabel11 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel11 == null) {
        break missingId;
      }

      id = ViewIds.statLabel12;
      AppCompatTextView statLabel12 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel12 == null) {
        break missingId;
      }

      id = ViewIds.statLabel13;
      AppCompatTextView statLabel13 = ViewBindings.findChildViewById(rootView, id);
      if (statLabel13 == null) {
        break missingId;
      }

      id = ViewIds.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ViewIds.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has succeeded. A layout with a missing
      // child therefore reports that child, and a root of another type throws ClassCastException
      // here.
      return new ChartCardBinding((RelativeLayout) rootView, headerLayout, chartCard, iconFirst,
          iconSecond, iconThird, iconFourth, iconFifth, lineChart, statLabel1, statLabel2,
          statLabel3, statLabel4, statLabel5, statLabel6, statLabel7, statLabel8, statLabel9,
          statLabel10, statLabel11, statLabel12, statLabel13, dividerTop, dividerBottom);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. For
    // example, if statLabel3 and dividerTop are both absent, the search stops at statLabel3 and
    // only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception is unchecked, so callers are not forced to catch it. Its message names the
    // view that the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
