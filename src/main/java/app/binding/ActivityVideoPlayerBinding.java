package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.zalvario.elmeno.student.R;

/**
 * Binding for activity_video_player.xml, whose root is the ComposeView hosting the player screen.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private ActivityVideoPlayerBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
    this.composeView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_video_player, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    if (!(rootView instanceof ComposeView)) throw new NullPointerException("Missing required view with ID: composeView");
    return new ActivityVideoPlayerBinding((ComposeView) rootView);
  }
}
