package com.zalvario.module.lecture.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class SesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView ascendingFilterView;

  @NonNull
  public final AppCompatTextView descendingFilterView;

  @NonNull
  public final AppCompatTextView yetToRateView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView sloList;

  private SesFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull AppCompatTextView ascendingFilterView,
      @NonNull AppCompatTextView descendingFilterView,
      @NonNull AppCompatTextView yetToRateView,
      @NonNull RecyclerView list,
      @NonNull RecyclerView sloList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.ascendingFilterView = ascendingFilterView;
    this.descendingFilterView = descendingFilterView;
    this.yetToRateView = yetToRateView;
    this.list = list;
    this.sloList = sloList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SesFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ascendingFilterView;
      AppCompatTextView ascendingFilterView = ViewBindings.findChildViewById(rootView, id);
      if (ascendingFilterView == null) {
        break missingId;
      }

      id = R.id.descendingFilterView;
      AppCompatTextView descendingFilterView = ViewBindings.findChildViewById(rootView, id);
      if (descendingFilterView == null) {
        break missingId;
      }

      id = R.id.yetToRateView;
      AppCompatTextView yetToRateView = ViewBindings.findChildViewById(rootView, id);
      if (yetToRateView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.sloList;
      RecyclerView sloList = ViewBindings.findChildViewById(rootView, id);
      if (sloList == null) {
        break missingId;
      }

      return new SesFragmentBinding((FrameLayout) rootView, refreshLayout, ascendingFilterView,
          descendingFilterView, yetToRateView, list, sloList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
