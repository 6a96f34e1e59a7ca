/*
 * Binds an already-inflated view tree, rooted at a RelativeLayout, to 34 typed child views held in
 * public final fields, including two ConstraintLayout Group helpers. bind looks each id up in a
 * fixed order and casts it to its declared class. Only after all lookups succeed does it hand the
 * views to the private constructor. The first id not found is turned into its resource name and
 * thrown as a NullPointerException. Several fields are filled from ids whose names differ from the
 * field names, so the id used in bind, not the field name, decides which widget a field holds.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.ids2.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * An instance does not change after bind: each reference is final and set once, so it reflects the
 * view tree as it was at binding time.
 */
public final class NoOpMessageConsumer2 implements ViewBinding {
    private final RelativeLayout rootView;

    public final AppCompatTextView headerText;

    public final View dividerView;

    /**
     * A second plain View found under IdRes.secondDivider with no cast. It only has to exist, and
     * its class does not matter.
     */
    public final View secondDivider;

    public final AppCompatTextView subtitleText;

    public final TextView statusText;

    public final AppCompatTextView actionText;

    public final AppCompatImageView iconImage;

    public final MaterialButton actionButton;

    public final AppCompatImageView closeIcon;

    public final ConstraintLayout contentLayer;

    public final ConstraintLayout leftPanel;

    public final ConstraintLayout centerPanel;

    public final ConstraintLayout rightPanel;

    public final ConstraintLayout footerPanel;

    public final AppCompatTextView captionText;

    public final ConstraintLayout bottomPanel;

    /**
     * Group is a ConstraintLayout helper view and is fetched like any other child. A layout
     * without this id makes bind throw, just as a missing widget does.
     */
    public final Group primaryGroup;

    public final Group secondaryGroup;

    public final AppCompatTextView titleText;

    public final ConstraintLayout listPanel;

    public final ProgressBar loadingBar;

    public final ProgressBar progressBar;

    public final MaterialButton confirmButton;

    public final RecyclerView itemList;

    public final AppCompatTextView emailText;

    public final AppCompatTextView phoneText;

    public final AppCompatTextView addressText;

    public final AppCompatTextView nameText;

    public final AppCompatTextView dateText;

    public final AppCompatImageView avatarImage;

    public final View overlayView;

    public final View separatorView;

    public final View shadowView;

    public final View tailView;

    /**
     * Private, so bind is the only way to build a binding. Arguments are stored as given, without
     * null checks, because bind rejects each null first.
     */
    private NoOpMessageConsumer2(RelativeLayout rootView, AppCompatTextView headerText,
            View dividerView, View secondDivider, AppCompatTextView subtitleText,
            TextView statusText, AppCompatTextView actionText, AppCompatImageView iconImage,
            MaterialButton actionButton, AppCompatImageView closeIcon,
            ConstraintLayout contentLayer, ConstraintLayout leftPanel, ConstraintLayout centerPanel,
            ConstraintLayout rightPanel, ConstraintLayout footerPanel,
            AppCompatTextView captionText, ConstraintLayout bottomPanel, Group primaryGroup,
            Group secondaryGroup, AppCompatTextView titleText, ConstraintLayout listPanel,
            ProgressBar loadingBar, ProgressBar progressBar, MaterialButton confirmButton,
            RecyclerView itemList, AppCompatTextView emailText, AppCompatTextView phoneText,
            AppCompatTextView addressText, AppCompatTextView nameText, AppCompatTextView dateText,
            AppCompatImageView avatarImage, View overlayView, View separatorView, View shadowView,
            View tailView) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.dividerView = dividerView;
        this.secondDivider = secondDivider;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.actionText = actionText;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.closeIcon = closeIcon;
        this.contentLayer = contentLayer;
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
        this.footerPanel = footerPanel;
        this.captionText = captionText;
        this.bottomPanel = bottomPanel;
        this.primaryGroup = primaryGroup;
        this.secondaryGroup = secondaryGroup;
        this.titleText = titleText;
        this.listPanel = listPanel;
        this.loadingBar = loadingBar;
        this.progressBar = progressBar;
        this.confirmButton = confirmButton;
        this.itemList = itemList;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.nameText = nameText;
        this.dateText = dateText;
        this.avatarImage = avatarImage;
        this.overlayView = overlayView;
        this.separatorView = separatorView;
        this.shadowView = shadowView;
        this.tailView = tailView;
    }

    /**
     * Returns the exact view passed to bind, narrowed to RelativeLayout.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the inflated layout root. A child of the wrong class throws
     * ClassCastException at its own lookup. A non-RelativeLayout root fails only at the final
     * cast, after every child has been found.
     */
    public static NoOpMessageConsumer2 bind(View rootView) {
        // Looks up each required child in turn; the first missing one is reported by name.
        int id;
        // Labeled block: each break skips the return and falls through to the throw, with id still
        // holding the id of the failed lookup.
        missingId: {
            id = IdRes.headerText;
            AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = IdRes.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = IdRes.secondDivider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            // subtitleText is filled from the view with id IdRes.captionText, so renaming or
            // removing that id in the layout changes or breaks this field.
            id = IdRes.captionText;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdRes.statusText;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = IdRes.actionText;
            AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = IdRes.iconImage;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = IdRes.actionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = IdRes.closeIcon;
            AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = IdRes.contentLayer;
            ConstraintLayout contentLayer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayer == null) {
                break missingId;
            }

            id = IdRes.leftPanel;
            ConstraintLayout leftPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = IdRes.centerPanel;
            ConstraintLayout centerPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (centerPanel == null) {
                break missingId;
            }

            id = IdRes.rightPanel;
            ConstraintLayout rightPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            // footerPanel is filled from IdRes.bottomPanel, while the bottomPanel field is filled
            // further down from IdRes.detailPanel.
            id = IdRes.bottomPanel;
            ConstraintLayout footerPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missingId;
            }

            // The captionText field holds the view found under IdRes.badgeText.
            id = IdRes.badgeText;
            AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = IdRes.detailPanel;
            ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = IdRes.primaryGroup;
            // Cast to Group; a different view class under this id makes bind throw
            // ClassCastException.
            Group primaryGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (primaryGroup == null) {
                break missingId;
            }

            id = IdRes.secondaryGroup;
            Group secondaryGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (secondaryGroup == null) {
                break missingId;
            }

            // titleText holds the view found under IdRes.countText.
            id = IdRes.countText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.listPanel;
            ConstraintLayout listPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (listPanel == null) {
                break missingId;
            }

            id = IdRes.loadingBar;
            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = IdRes.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = IdRes.confirmButton;
            MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // itemList holds the RecyclerView found under IdRes.detailList. Its adapter is not set
            // here.
            id = IdRes.detailList;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            // From here the text fields shift. emailText holds IdRes.phoneText, phoneText holds
            // IdRes.detailText, nameText holds IdRes.infoText, and dateText holds IdRes.nameText.
            id = IdRes.phoneText;
            AppCompatTextView emailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            id = IdRes.detailText;
            AppCompatTextView phoneText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }

            id = IdRes.addressText;
            AppCompatTextView addressText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = IdRes.infoText;
            AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = IdRes.nameText;
            AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = IdRes.avatarImage;
            AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // The same kind of shift applies to the plain views. overlayView holds
            // IdRes.separatorView, separatorView holds IdRes.shadowView, and shadowView holds
            // IdRes.topDivider.
            id = IdRes.separatorView;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = IdRes.shadowView;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = IdRes.topDivider;
            View shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }

            // The last check. Reaching the return means all 34 lookups found a view of the
            // expected class.
            id = IdRes.tailView;
            View tailView = ViewBindings.findChildViewById(rootView, id);
            if (tailView == null) {
                break missingId;
            }

            // The argument order must follow the constructor's parameters exactly. Neighbours
            // often share the type AppCompatTextView or View, so a swap still compiles and
            // silently mixes up the fields.
            return new NoOpMessageConsumer2((RelativeLayout) rootView, headerText, dividerView, secondDivider, subtitleText, statusText, actionText, iconImage, actionButton, closeIcon, contentLayer, leftPanel, centerPanel, rightPanel, footerPanel, captionText, bottomPanel, primaryGroup, secondaryGroup, titleText, listPanel, loadingBar, progressBar, confirmButton, itemList, emailText, phoneText, addressText, nameText, dateText, avatarImage, overlayView, separatorView, shadowView, tailView);
        }
        // Resolves the numeric id to its package:type/entry resource name. getResourceName throws
        // Resources.NotFoundException instead if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if the view under IdRes.detailPanel is missing, the message names that id
        // rather than bottomPanel, because id records what was looked up, not the field being
        // filled.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
