/*
 * Wraps an inflated chat layout whose root is a ConstraintLayout and exposes its RecyclerView,
 * TextView, FrameLayout and ChatScrollButtonView children as final fields. inflate builds the view
 * tree from LayoutIds.chatFragment and hands the result to bind. bind finds each child by ID and
 * either returns a filled instance or throws if a child is absent. Callers keep the returned
 * object and reach views through its fields and getRoot.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;
import app.ids.ViewIds;
import com.zalvario.module.lecture.ui.chat.view.ChatScrollButtonView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView chatList;

    public final TextView emptyText;

    public final FrameLayout scrollFrame;

    public final ChatScrollButtonView scrollButton;

    private ChatFragmentBinding(ConstraintLayout rootView, RecyclerView chatList, TextView emptyText,
            FrameLayout scrollFrame, ChatScrollButtonView scrollButton) {
        this.rootView = rootView;
        this.chatList = chatList;
        this.emptyText = emptyText;
        this.scrollFrame = scrollFrame;
        this.scrollButton = scrollButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in field order and stop at the first null, so when several children are absent
     * only the first is reported. For example, if both emptyText and scrollButton are missing, the
     * message names emptyText's resource.
     */
    public static ChatFragmentBinding bind(View view) {
        int id;

        // Leaving this block means the view with the last looked-up ID is missing.
        missingId: {
            id = ViewIds.chatList;
            RecyclerView chatList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (chatList == null) {
                break missingId;
            }

            id = ViewIds.emptyText;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(view, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.scrollFrame;
            FrameLayout scrollFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (scrollFrame == null) {
                break missingId;
            }

            id = ViewIds.scrollButton;
            ChatScrollButtonView scrollButton = (ChatScrollButtonView) ViewBindings.findChildViewById(view, id);
            if (scrollButton == null) {
                break missingId;
            }

            // The cast assumes the passed view is the layout's ConstraintLayout root; any other
            // root class throws ClassCastException after all children were found.
            return new ChatFragmentBinding((ConstraintLayout) view, chatList, emptyText, scrollFrame, scrollButton);
        }
        // This line is reached only through a break, so id still holds the ID whose lookup
        // returned null, and getResourceName turns it into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ChatFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params, and it returns
        // the inflated root rather than parent, which is what bind needs. When attachToParent is
        // true, parent must not be null.
        View view = inflater.inflate(LayoutIds.chatFragment, parent, /* attachToRoot= */ false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
