/*
 * Inflates or binds a layout holding a frame layout, a progress bar and a WebView under a
 * ConstraintLayout root. inflate delegates to inflateAndAttach with no parent. inflateAndAttach
 * inflates the layout, optionally adds it to the parent, then hands the new view to bind. bind
 * looks up the three children by id and throws a NullPointerException naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids2.IdRes;
import app.ids2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    private WebViewBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull FrameLayout frameLayout,
        @NonNull ProgressBar progressBar,
        @NonNull WebView webView
    ) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflateAndAttach(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach
    ) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout parameters
        // for the root. The view is attached separately, so bind receives the inflated view itself
        // rather than the parent.
        View view = inflater.inflate(LayoutIds.layout_web_view, parent, false);
        // When attach is true, parent must be non-null, because addView is called on it.
        if (attach) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        int id = IdRes.frame_layout;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            id = IdRes.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = IdRes.web_view;
                WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
                if (webView != null) {
                    return new WebViewBinding((ConstraintLayout) rootView, frameLayout, progressBar, webView);
                }
            }
        }

        // id holds the failed lookup, for example progress_bar when the frame layout is found but
        // the progress bar is not.
        String resId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resId));
    }
}
