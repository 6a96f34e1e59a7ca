package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvario.elmeno.student.R;

public final class DocumentListBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText uiEtSearch;

  @NonNull
  public final AppCompatTextView uiSpinnerSession;

  @NonNull
  public final ConstraintLayout uiCsSelectedItem;

  @NonNull
  public final AppCompatTextView uiTvSelectedCount;

  @NonNull
  public final ProgressBar uiProgressbar;

  @NonNull
  public final RecyclerView uiRvDocumentList;

  @NonNull
  public final AppCompatButton uiBtnCancel;

  @NonNull
  public final AppCompatButton uiBtnConfirm;

  private DocumentListBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText uiEtSearch,
      @NonNull AppCompatTextView uiSpinnerSession,
      @NonNull ConstraintLayout uiCsSelectedItem,
      @NonNull AppCompatTextView uiTvSelectedCount,
      @NonNull ProgressBar uiProgressbar,
      @NonNull RecyclerView uiRvDocumentList,
      @NonNull AppCompatButton uiBtnCancel,
      @NonNull AppCompatButton uiBtnConfirm) {
    this.rootView = rootView;
    this.uiEtSearch = uiEtSearch;
    this.uiSpinnerSession = uiSpinnerSession;
    this.uiCsSelectedItem = uiCsSelectedItem;
    this.uiTvSelectedCount = uiTvSelectedCount;
    this.uiProgressbar = uiProgressbar;
    this.uiRvDocumentList = uiRvDocumentList;
    this.uiBtnCancel = uiBtnCancel;
    this.uiBtnConfirm = uiBtnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentListBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ui_et_search;
      AppCompatEditText uiEtSearch = ViewBindings.findChildViewById(rootView, id);
      if (uiEtSearch == null) {
        break missingId;
      }

      id = R.id.ui_spinner_session;
      AppCompatTextView uiSpinnerSession = ViewBindings.findChildViewById(rootView, id);
      if (uiSpinnerSession == null) {
        break missingId;
      }

      id = R.id.ui_cs_selected_item;
      ConstraintLayout uiCsSelectedItem = ViewBindings.findChildViewById(rootView, id);
      if (uiCsSelectedItem == null) {
        break missingId;
      }

      id = R.id.ui_tv_selected_count;
      AppCompatTextView uiTvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (uiTvSelectedCount == null) {
        break missingId;
      }

      id = R.id.ui_progressbar;
      ProgressBar uiProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (uiProgressbar == null) {
        break missingId;
      }

      id = R.id.ui_rv_document_list;
      RecyclerView uiRvDocumentList = ViewBindings.findChildViewById(rootView, id);
      if (uiRvDocumentList == null) {
        break missingId;
      }

      id = R.id.uiBtnCancel;
      AppCompatButton uiBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnCancel == null) {
        break missingId;
      }

      id = R.id.ui_btn_confirm;
      AppCompatButton uiBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnConfirm == null) {
        break missingId;
      }

      return new DocumentListBottomDialogBinding((LinearLayout) rootView,
          uiEtSearch,
          uiSpinnerSession,
          uiCsSelectedItem,
          uiTvSelectedCount,
          uiProgressbar,
          uiRvDocumentList,
          uiBtnCancel,
          uiBtnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
