/*
 * Gives typed access to an image button, a camera preview view, two images and a status text view
 * under a ConstraintLayout root. bind finds them by id in that order and builds the instance only
 * if all five exist. Otherwise it throws a NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids2.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A framework ImageButton rather than an AppCompat or Material widget, so the cast in bind
     * expects that class or a subclass.
     */
    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final PreviewView previewView;

    /**
     * imageFirst is looked up under shared_image, the same id the app bar and content bindings in
     * this package use.
     */
    @NonNull
    public final AppCompatImageView imageFirst;

    /**
     * imageSecond is looked up under preview_image.
     */
    @NonNull
    public final AppCompatImageView imageSecond;

    @NonNull
    public final AppCompatTextView statusText;

    private CameraPreviewBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageButton imageButton,
        @NonNull PreviewView previewView,
        @NonNull AppCompatImageView imageFirst,
        @NonNull AppCompatImageView imageSecond,
        @NonNull AppCompatTextView statusText
    ) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.previewView = previewView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.statusText = statusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraPreviewBinding bind(@NonNull View rootView) {
        // Each id is stored before its lookup so the throw below can report it. With image_button
        // and preview_view found but shared_image absent, the message names shared_image.
        int id = IdRes.image_button;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (imageButton != null) {
            id = IdRes.preview_view;
            PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
            if (previewView != null) {
                id = IdRes.shared_image;
                AppCompatImageView imageFirst = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageFirst != null) {
                    id = IdRes.preview_image;
                    AppCompatImageView imageSecond = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageSecond != null) {
                        id = IdRes.status_text;
                        AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (statusText != null) {
                            // The root cast runs only here, after all five children were found.
                            return new CameraPreviewBinding(
                                (ConstraintLayout) rootView,
                                imageButton,
                                previewView,
                                imageFirst,
                                imageSecond,
                                statusText
                            );
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)
        ));
    }
}
