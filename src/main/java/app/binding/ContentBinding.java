/*
 * Gives typed access to views under a RelativeLayout root: two ConstraintLayouts, three images,
 * three text views and a plain divider view, plus the root itself again as container. bind finds
 * the nine children by id in a fixed order, checking each for null before moving on, and creates
 * the instance only when all are present. Otherwise it throws a NullPointerException naming the
 * first one missing. The container field and getRoot return the same object, because bind passes
 * one cast root for both.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids2.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentBinding implements ViewBinding {
    /**
     * Same object as container; both come from the single cast in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView imageFirst;

    @NonNull
    public final AppCompatImageView imageSecond;

    /**
     * imageThird is looked up under shared_image.
     */
    @NonNull
    public final AppCompatImageView imageThird;

    /**
     * Not found by id: it is the root view, typed as RelativeLayout.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final AppCompatTextView titleText, subtitleText, captionText;

    /**
     * Typed only as View, so no cast is applied and any view class carrying divider_view is
     * accepted.
     */
    @NonNull
    public final View dividerView;

    /**
     * Parameter order differs from field declaration order. bind passes its container variable
     * twice, first as rootView and again as container.
     */
    private ContentBinding(
        @NonNull RelativeLayout rootView,
        @NonNull ConstraintLayout header,
        @NonNull ConstraintLayout contentLayout,
        @NonNull AppCompatImageView imageFirst,
        @NonNull AppCompatImageView imageSecond,
        @NonNull AppCompatImageView imageThird,
        @NonNull RelativeLayout container,
        @NonNull AppCompatTextView titleText,
        @NonNull AppCompatTextView subtitleText,
        @NonNull AppCompatTextView captionText,
        @NonNull View dividerView
    ) {
        this.rootView = rootView;
        this.header = header;
        this.contentLayout = contentLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.dividerView = dividerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        int id = IdRes.header;
        ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = IdRes.content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = IdRes.image_first;
                AppCompatImageView imageFirst = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageFirst != null) {
                    id = IdRes.image_second;
                    AppCompatImageView imageSecond = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageSecond != null) {
                        id = IdRes.shared_image;
                        AppCompatImageView imageThird = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageThird != null) {
                            // The root cast sits in the middle of the chain. It runs only after
                            // the first five lookups succeed, and a root that is not a
                            // RelativeLayout throws ClassCastException here before title_text is
                            // ever searched.
                            RelativeLayout container = (RelativeLayout) rootView;
                            // The chain continues with the three text views. With title_text
                            // present but subtitle_text missing, id holds subtitle_text when the
                            // throw runs.
                            id = IdRes.title_text;
                            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = IdRes.subtitle_text;
                                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = IdRes.caption_text;
                                    AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (captionText != null) {
                                        id = IdRes.divider_view;
                                        View dividerView = ViewBindings.findChildViewById(rootView, id);
                                        if (dividerView != null) {
                                            return new ContentBinding(
                                                container,
                                                header,
                                                contentLayout,
                                                imageFirst,
                                                imageSecond,
                                                imageThird,
                                                container,
                                                titleText,
                                                subtitleText,
                                                captionText,
                                                dividerView
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the id of the failed lookup into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)
        ));
    }
}
