/*
 * Holds typed references to the compose bar's views and keeps no other state. inflate builds
 * widget_message_box under a parent, optionally attaches it, and then hands the root to bind. bind
 * looks up all sixteen child views, rejects the set if any is absent, and builds the instance with
 * the root cast to LinearLayout. Callers then work with fields such as etInput, ivSend and
 * btnRecord directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

/**
 * References into widget_message_box (the chat's compose bar): the suggestion strip, the input row
 * (presets toggle, input, send) and the recording row with its timer and hints. The layout's root
 * is layoutContainer.
 */
public final class BasePresenter {
  /**
   * This is the layout's root itself, not a looked-up child; it is also what getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final RecyclerView rvSuggestions;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final View viewSendSpace;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LinearLayout layoutRecording;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final View viewCancelActive;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final ProgressBar pbRecording;

  @NonNull
  public final TextView viewSlideHint;

  @NonNull
  public final TextView viewCancelHint;

  @NonNull
  public final TextView viewStopHint;

  @NonNull
  public final ImageView ivStop;

  @NonNull
  public final ImageView btnRecord;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private BasePresenter(@NonNull LinearLayout layoutContainer, @NonNull RecyclerView rvSuggestions, @NonNull LinearLayout layoutInput, @NonNull ImageView ivAdd, @NonNull EditText etInput, @NonNull View viewSendSpace, @NonNull ImageView ivSend, @NonNull LinearLayout layoutRecording, @NonNull ImageView ivCancel, @NonNull View viewCancelActive, @NonNull TextView tvTimer, @NonNull ProgressBar pbRecording, @NonNull TextView viewSlideHint, @NonNull TextView viewCancelHint, @NonNull TextView viewStopHint, @NonNull ImageView ivStop, @NonNull ImageView btnRecord) {
    this.layoutContainer = layoutContainer;
    this.rvSuggestions = rvSuggestions;
    this.layoutInput = layoutInput;
    this.ivAdd = ivAdd;
    this.etInput = etInput;
    this.viewSendSpace = viewSendSpace;
    this.ivSend = ivSend;
    this.layoutRecording = layoutRecording;
    this.ivCancel = ivCancel;
    this.viewCancelActive = viewCancelActive;
    this.tvTimer = tvTimer;
    this.pbRecording = pbRecording;
    this.viewSlideHint = viewSlideHint;
    this.viewCancelHint = viewCancelHint;
    this.viewStopHint = viewStopHint;
    this.ivStop = ivStop;
    this.btnRecord = btnRecord;
  }

  @NonNull
  public LinearLayout getRoot() {
    return layoutContainer;
  }

  @NonNull
  public static BasePresenter inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout attributes resolve for
    // that parent's type; attaching is then done by hand, and only when asked.
    View root = inflater.inflate(R.layout.widget_message_box, parent, false);
    if (attachToParent) {
      // With attachToParent false, the caller must add getRoot() to a parent itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePresenter bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants but not the root itself, which is why the
    // root is taken directly rather than looked up.
    RecyclerView rvSuggestions = ViewBindings.findChildViewById(rootView, R.id.rvSuggestions);
    LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, R.id.layoutInput);
    ImageView ivAdd = ViewBindings.findChildViewById(rootView, R.id.ivAdd);
    EditText etInput = ViewBindings.findChildViewById(rootView, R.id.etInput);
    View viewSendSpace = ViewBindings.findChildViewById(rootView, R.id.viewSendSpace);
    ImageView ivSend = ViewBindings.findChildViewById(rootView, R.id.ivSend);
    LinearLayout layoutRecording = ViewBindings.findChildViewById(rootView, R.id.layoutRecording);
    ImageView ivCancel = ViewBindings.findChildViewById(rootView, R.id.ivCancel);
    View viewCancelActive = ViewBindings.findChildViewById(rootView, R.id.viewCancelActive);
    TextView tvTimer = ViewBindings.findChildViewById(rootView, R.id.tvTimer);
    ProgressBar pbRecording = ViewBindings.findChildViewById(rootView, R.id.pbRecording);
    TextView viewSlideHint = ViewBindings.findChildViewById(rootView, R.id.viewSlideHint);
    TextView viewCancelHint = ViewBindings.findChildViewById(rootView, R.id.viewCancelHint);
    TextView viewStopHint = ViewBindings.findChildViewById(rootView, R.id.viewStopHint);
    ImageView ivStop = ViewBindings.findChildViewById(rootView, R.id.ivStop);
    ImageView btnRecord = ViewBindings.findChildViewById(rootView, R.id.btnRecord);
    // All sixteen lookups run before one combined check, so the exception names only the layout
    // and not which view is missing; to find it, check each id against widget_message_box.
    if (rvSuggestions == null || layoutInput == null || ivAdd == null || etInput == null || viewSendSpace == null || ivSend == null || layoutRecording == null || ivCancel == null || viewCancelActive == null || tvTimer == null || pbRecording == null || viewSlideHint == null || viewCancelHint == null || viewStopHint == null || ivStop == null || btnRecord == null) {
      throw new NullPointerException("Missing required view in widget_message_box");
    }
    // The cast requires widget_message_box's top element to be a LinearLayout. Any other root, or
    // a view from another layout, fails here with a ClassCastException even when every child was
    // found.
    return new BasePresenter((LinearLayout) rootView, rvSuggestions, layoutInput, ivAdd, etInput, viewSendSpace, ivSend, layoutRecording, ivCancel, viewCancelActive, tvTimer, pbRecording, viewSlideHint, viewCancelHint, viewStopHint, ivStop, btnRecord);
  }
}
