/*
 * Exposes the home navigation layout: its root, a bottom navigation bar and a fragment container.
 * bind reuses the root as contentLayout instead of looking it up. It then finds the
 * BottomNavigationView and the FragmentContainerView by id, throwing a NullPointerException naming
 * the first one missing. The inflate overloads inflate LayoutIds.homeNav and hand the result to
 * bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutIds;
import app.ids.ViewIds;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class HomeNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FragmentContainerView fragmentHost;

  private HomeNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull BottomNavigationView bottomNav,
      @NonNull FragmentContainerView fragmentHost) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.bottomNav = bottomNav;
    this.fragmentHost = fragmentHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the root comes back rather than the parent. Attaching when
    // requested needs a non-null parent.
    View root = inflater.inflate(LayoutIds.homeNav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNavBinding bind(@NonNull View rootView) {
    // Set only by the bottomNav and fragmentHost lookups; contentLayout can never trigger the
    // missing-id path.
    int id;
    missingId: {
      // The root view itself serves as the content layout
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than a missing-id error.
      id = ViewIds.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = ViewIds.fragmentHost;
      FragmentContainerView fragmentHost = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHost == null) {
        break missingId;
      }

      // The root object is passed twice, once as the root and once as contentLayout.
      return new HomeNavBinding((ConstraintLayout) rootView, contentLayout, bottomNav, fragmentHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
