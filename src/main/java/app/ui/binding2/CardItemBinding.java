/*
 * Binds a list-style card whose root is a MaterialCardView containing three sections, four images
 * and eight text views. No inflate method is offered, so a caller inflates the card itself and
 * passes the root to bind. bind checks sixteen child IDs in a fixed order: sections first, then
 * images, then texts. It casts the root in between and either returns a binding with every field
 * set or throws on the first missing ID. The root is exposed both by getRoot() and by the cardView
 * field.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 以 MaterialCardView 为根的卡片条目布局绑定，含多个图片与文本视图。
 */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ConstraintLayout middleLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final AppCompatImageView thumbImage;

    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final AppCompatImageView arrowImage;

    /**
     * Same object as the root view, not a nested card. bind obtains it by casting the root.
     */
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatTextView ratingText;

    @NonNull
    public final AppCompatTextView authorText;

    @NonNull
    public final AppCompatTextView summaryText;

    @NonNull
    public final AppCompatTextView tagText;

    @NonNull
    public final AppCompatTextView footerText;

    private CardItemBinding(
        @NonNull MaterialCardView rootView,
        @NonNull final ConstraintLayout topLayout,
        @NonNull final ConstraintLayout middleLayout,
        @NonNull final ConstraintLayout bottomLayout,
        @NonNull final AppCompatImageView avatarImage,
        @NonNull final AppCompatImageView thumbImage,
        @NonNull final AppCompatImageView badgeImage,
        @NonNull final AppCompatImageView arrowImage,
        @NonNull final MaterialCardView cardView,
        @NonNull final AppCompatTextView titleText,
        @NonNull final AppCompatTextView subtitleText,
        @NonNull final AppCompatTextView dateText,
        @NonNull final AppCompatTextView priceText,
        @NonNull final AppCompatTextView ratingText,
        @NonNull final AppCompatTextView authorText,
        @NonNull final AppCompatTextView summaryText,
        @NonNull final AppCompatTextView tagText,
        @NonNull final AppCompatTextView footerText
    ) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.avatarImage = avatarImage;
        this.thumbImage = thumbImage;
        this.badgeImage = badgeImage;
        this.arrowImage = arrowImage;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.authorText = authorText;
        this.summaryText = summaryText;
        this.tagText = tagText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * rootView must be a MaterialCardView whose descendants carry every listed ID. The root's own
     * ID is not part of the search.
     */
    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: every break lands after it, where the exception is built from the current
        // id.
        missingId: {
        // Lookups start with the three section layouts. Because each assignment to id precedes its
        // search, the error always names the first view in this sequence that is absent.
        id = ViewIds.topLayout;
        final ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
            id);
                if (topLayout == null) {
            break missingId;
        }
        
        id = ViewIds.middleLayout;
        final ConstraintLayout middleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
            id);
                if (middleLayout == null) {
            break missingId;
        }
        
        id = ViewIds.bottomLayout;
        final ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
            id);
                if (bottomLayout == null) {
            break missingId;
        }
        
        // A view found under an ID but of another class fails with ClassCastException at this
        // cast, not with the missing-ID exception.
        id = ViewIds.avatarImage;
        final AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(
            rootView, id);
                if (avatarImage == null) {
            break missingId;
        }
        
        id = ViewIds.thumbImage;
        final AppCompatImageView thumbImage = (AppCompatImageView) ViewBindings.findChildViewById(
            rootView, id);
                if (thumbImage == null) {
            break missingId;
        }
        
        id = ViewIds.badgeImage;
        final AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(
            rootView, id);
                if (badgeImage == null) {
            break missingId;
        }
        
        id = ViewIds.arrowImage;
        final AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(
            rootView, id);
                if (arrowImage == null) {
            break missingId;
        }
        
        // The root cast sits after the image lookups. A non-card root that still contains the
        // first seven IDs throws ClassCastException here, before any text view is checked.
        final MaterialCardView cardView = (MaterialCardView) rootView;
        // Title, subtitle and date use card-prefixed IDs. The remaining texts use unprefixed IDs
        // from ViewIds, which another layout may share.
        id = ViewIds.cardTitleText;
        final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (titleText == null) {
            break missingId;
        }
        
        id = ViewIds.cardSubtitleText;
        final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(
            rootView, id);
                if (subtitleText == null) {
            break missingId;
        }
        
        id = ViewIds.cardDateText;
        final AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (dateText == null) {
            break missingId;
        }
        
        // Example: if both priceText and tagText are missing, the loop of checks stops here and
        // the message names only priceText.
        id = ViewIds.priceText;
        final AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (priceText == null) {
            break missingId;
        }
        
        id = ViewIds.ratingText;
        final AppCompatTextView ratingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (ratingText == null) {
            break missingId;
        }
        
        id = ViewIds.authorText;
        final AppCompatTextView authorText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (authorText == null) {
            break missingId;
        }
        
        id = ViewIds.summaryText;
        final AppCompatTextView summaryText = (AppCompatTextView) ViewBindings.findChildViewById(
            rootView, id);
                if (summaryText == null) {
            break missingId;
        }
        
        id = ViewIds.tagText;
        final AppCompatTextView tagText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (tagText == null) {
            break missingId;
        }
        
        // Last required child. Reaching the return means all sixteen lookups succeeded.
        id = ViewIds.footerText;
        final AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
            id);
                if (footerText == null) {
            break missingId;
        }
        
        // cardView is passed twice, so getRoot() and the cardView field return the same object.
        return new CardItemBinding(cardView, topLayout, middleLayout, bottomLayout,
            avatarImage, thumbImage, badgeImage, arrowImage, cardView, titleText,
            subtitleText, dateText, priceText, ratingText, authorText, summaryText, tagText,
            footerText);
        }
        // Builds the message from the resource name of whichever id was current at the break. An
        // ID not present in these resources raises Resources.NotFoundException instead.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
