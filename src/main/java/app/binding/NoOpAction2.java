/*
 * Binds an already-inflated view tree, rooted at a RelativeLayout, to 37 typed child views held in
 * public final fields. bind looks up each child id from IdRes in a fixed order and casts it to its
 * declared class. Only when every lookup succeeds does it pass all the views to the private
 * constructor. The first id that is not found ends the lookups and is reported as a
 * NullPointerException carrying that id's resource name. getRoot gives back the same root the
 * children were found under.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.ids2.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * An instance does not change after bind: every reference is final and assigned once. The binding
 * reflects the view tree as it was when bind ran, so views added or replaced in the tree later are
 * not picked up by these fields.
 */
public final class NoOpAction2 implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot. It is typed as RelativeLayout because bind
     * casts the root to that class before building the binding.
     */
    private final RelativeLayout rootView;

    public final AppCompatTextView headerText;

    /**
     * Held as a plain View because bind takes it without a cast, so the layout may use any view
     * class for this id without breaking bind.
     */
    public final View dividerView;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView captionText;

    /**
     * Declared as TextView rather than AppCompatTextView, matching the cast in bind. Any TextView
     * subclass in the layout satisfies it, while the AppCompatTextView fields need that class or a
     * subclass.
     */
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

    public final ConstraintLayout bottomPanel;

    public final AppCompatTextView badgeText;

    public final AppCompatTextView hintText;

    public final AppCompatTextView countText;

    public final ConstraintLayout listPanel;

    /**
     * loadingBar and progressBar are both ProgressBar but are found under different ids, so they
     * hold two separate widgets, and either one missing fails bind.
     */
    public final ProgressBar loadingBar;

    public final ProgressBar progressBar;

    public final RecyclerView itemList;

    public final MaterialButton confirmButton;

    public final AppCompatTextView emailText;

    public final AppCompatTextView phoneText;

    public final AppCompatTextView addressText;

    public final AppCompatTextView nameText;

    public final AppCompatTextView dateText;

    public final AppCompatTextView timeText;

    public final AppCompatImageView avatarImage;

    public final View overlayView;

    public final View separatorView;

    /**
     * The only editable field; bind casts it to AppCompatEditText, so a plain EditText under this
     * id makes bind throw ClassCastException.
     */
    public final AppCompatEditText inputField;

    public final View shadowView;

    public final View topDivider;

    public final View bottomDivider;

    public final View tailView;

    /**
     * Private, so bind is the only way to build a binding. Every argument is stored unchanged with
     * no null checks, because bind has already rejected each null before calling it.
     */
    private NoOpAction2(RelativeLayout rootView, AppCompatTextView headerText, View dividerView,
            AppCompatTextView subtitleText, AppCompatTextView captionText, TextView statusText,
            AppCompatTextView actionText, AppCompatImageView iconImage,
            MaterialButton actionButton, AppCompatImageView closeIcon,
            ConstraintLayout contentLayer, ConstraintLayout leftPanel, ConstraintLayout centerPanel,
            ConstraintLayout rightPanel, ConstraintLayout footerPanel,
            ConstraintLayout bottomPanel, AppCompatTextView badgeText, AppCompatTextView hintText,
            AppCompatTextView countText, ConstraintLayout listPanel, ProgressBar loadingBar,
            ProgressBar progressBar, RecyclerView itemList, MaterialButton confirmButton,
            AppCompatTextView emailText, AppCompatTextView phoneText, AppCompatTextView addressText,
            AppCompatTextView nameText, AppCompatTextView dateText, AppCompatTextView timeText,
            AppCompatImageView avatarImage, View overlayView, View separatorView,
            AppCompatEditText inputField, View shadowView, View topDivider, View bottomDivider,
            View tailView) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.dividerView = dividerView;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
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
        this.bottomPanel = bottomPanel;
        this.badgeText = badgeText;
        this.hintText = hintText;
        this.countText = countText;
        this.listPanel = listPanel;
        this.loadingBar = loadingBar;
        this.progressBar = progressBar;
        this.itemList = itemList;
        this.confirmButton = confirmButton;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.nameText = nameText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.avatarImage = avatarImage;
        this.overlayView = overlayView;
        this.separatorView = separatorView;
        this.inputField = inputField;
        this.shadowView = shadowView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.tailView = tailView;
    }

    /**
     * Returns the very object passed to bind, narrowed to RelativeLayout, so the caller can attach
     * or display it without casting again.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the root of the inflated layout. A child whose class does not match its
     * cast throws ClassCastException at that child's lookup. A root that is not a RelativeLayout
     * fails only at the final cast, after all 37 child lookups have passed.
     */
    public static NoOpAction2 bind(View rootView) {
        // Looks up each required child in turn; the first missing one is reported by name.
        int id;
        // Labeled block: a failed lookup breaks out of it and skips the return. Control then lands
        // on the throw below, with id still holding the id that was just tried.
        missingId: {
            // id is reassigned before each lookup so that it always names the current child. When
            // a lookup fails, this is the value the error message resolves.
            id = IdRes.headerText;
            // findChildViewById searches the views below rootView for this id and returns null
            // when there is none. That null is the only signal the checks below react to.
            AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = IdRes.dividerView;
            // Taken as a plain View with no cast, so this lookup can only fail by being absent,
            // never by being the wrong class.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = IdRes.subtitleText;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdRes.captionText;
            AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = IdRes.statusText;
            // Cast to TextView, the looser type used for statusText, unlike the AppCompatTextView
            // casts around it.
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

            id = IdRes.footerPanel;
            ConstraintLayout footerPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missingId;
            }

            id = IdRes.bottomPanel;
            ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = IdRes.badgeText;
            AppCompatTextView badgeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = IdRes.hintText;
            AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = IdRes.countText;
            AppCompatTextView countText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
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

            id = IdRes.itemList;
            // Must be a RecyclerView. The binding only finds it; setting an adapter or layout
            // manager is left to the caller.
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = IdRes.confirmButton;
            MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = IdRes.emailText;
            AppCompatTextView emailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            id = IdRes.phoneText;
            AppCompatTextView phoneText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }

            id = IdRes.addressText;
            AppCompatTextView addressText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = IdRes.nameText;
            AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = IdRes.dateText;
            AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = IdRes.timeText;
            AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = IdRes.avatarImage;
            AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = IdRes.overlayView;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = IdRes.separatorView;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = IdRes.inputField;
            // Cast to AppCompatEditText, so any widget under this id must be that class or a
            // subclass.
            AppCompatEditText inputField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = IdRes.shadowView;
            View shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }

            id = IdRes.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = IdRes.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // The last check. Reaching the return below means every lookup from headerText to
            // tailView found a view of the expected class.
            id = IdRes.tailView;
            View tailView = ViewBindings.findChildViewById(rootView, id);
            if (tailView == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order exactly. Many
            // neighbouring parameters share the type AppCompatTextView or View, so swapping two of
            // them still compiles and silently puts the wrong widgets into the fields.
            return new NoOpAction2((RelativeLayout) rootView, headerText, dividerView, subtitleText, captionText, statusText, actionText, iconImage, actionButton, closeIcon, contentLayer, leftPanel, centerPanel, rightPanel, footerPanel, bottomPanel, badgeText, hintText, countText, listPanel, loadingBar, progressBar, itemList, confirmButton, emailText, phoneText, addressText, nameText, dateText, timeText, avatarImage, overlayView, separatorView, inputField, shadowView, topDivider, bottomDivider, tailView);
        }
        // Turns the numeric id into its resource name in package:type/entry form for the message.
        // getResourceName throws Resources.NotFoundException instead if the id is not a known
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if both headerText and tailView are absent, the block exits at the first check
        // with id equal to IdRes.headerText. Only that name appears in the message, and tailView
        // is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
