/*
 * Binds the views of the update-available dialog layout into one object with a typed field per
 * view: the dismiss and start buttons, the download progress row with its bar and text, and the
 * texts for release notes and version comparison. Either inflate overload builds the layout and
 * hands its root to bind. Bind looks up each child by id and either returns a complete binding or
 * throws, so no field is ever left null.
 */
package iq.edu.ouc.smartstudentportal.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iq.edu.ouc.smartstudentportal.student.R;

public final class DialogUpdateAvailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDismissUpdate;

  @NonNull
  public final Button btnStartUpdate;

  @NonNull
  public final LinearLayout layoutDownloadProgress;

  @NonNull
  public final ProgressBar progressBarUpdate;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvUpdateReleaseNotes;

  @NonNull
  public final TextView tvUpdateVersionComparison;

  private DialogUpdateAvailableBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDismissUpdate, @NonNull Button btnStartUpdate,
      @NonNull LinearLayout layoutDownloadProgress, @NonNull ProgressBar progressBarUpdate,
      @NonNull TextView tvDownloadProgress, @NonNull TextView tvUpdateReleaseNotes,
      @NonNull TextView tvUpdateVersionComparison) {
    this.rootView = rootView;
    this.btnDismissUpdate = btnDismissUpdate;
    this.btnStartUpdate = btnStartUpdate;
    this.layoutDownloadProgress = layoutDownloadProgress;
    this.progressBarUpdate = progressBarUpdate;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvUpdateReleaseNotes = tvUpdateReleaseNotes;
    this.tvUpdateVersionComparison = tvUpdateVersionComparison;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container until the caller adds
   * it somewhere.
   */
  @NonNull
  public static DialogUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because inflating with true would return the parent instead of
    // the layout root, and bind needs the root. The parent is still passed so the root gets layout
    // parameters from it, and it is then added by hand.
    View root = inflater.inflate(R.layout.dialog_update_available, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAvailableBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this order is named.
      id = R.id.btnDismissUpdate;
      Button btnDismissUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnDismissUpdate == null) {
        break missingId;
      }

      id = R.id.btnStartUpdate;
      Button btnStartUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUpdate == null) {
        break missingId;
      }

      id = R.id.layoutDownloadProgress;
      LinearLayout layoutDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadProgress == null) {
        break missingId;
      }

      id = R.id.progressBarUpdate;
      ProgressBar progressBarUpdate = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUpdate == null) {
        break missingId;
      }

      id = R.id.tvDownloadProgress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tvUpdateReleaseNotes;
      TextView tvUpdateReleaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateReleaseNotes == null) {
        break missingId;
      }

      id = R.id.tvUpdateVersionComparison;
      TextView tvUpdateVersionComparison = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersionComparison == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast requires the given view to be
      // this layout's LinearLayout root, or it throws ClassCastException.
      return new DialogUpdateAvailableBinding((LinearLayout) rootView, btnDismissUpdate,
          btnStartUpdate, layoutDownloadProgress, progressBarUpdate, tvDownloadProgress,
          tvUpdateReleaseNotes, tvUpdateVersionComparison);
    }
    // Turns the numeric id left by the break into its full resource name, so the message names the
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
