/*
 * Binds the views of the Wi-Fi-required dialog layout, whose root is a material card, into one
 * object with a typed field per view: the network name and password texts, plus buttons to cancel,
 * copy the password and open Wi-Fi settings. The inflate overloads build the layout and pass its
 * root to bind, which either fills every field or throws naming the first missing view.
 */
package iq.edu.ouc.smartstudentportal.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import iq.edu.ouc.smartstudentportal.student.R;

public final class DialogWifiRequiredBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnCancelWifiDialog;

  /**
   * Typed as MaterialButton, not Button, so the layout's view with this id must be a
   * MaterialButton or the lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final MaterialButton btnCopyWifiPassword;

  @NonNull
  public final Button btnOpenWifiSettings;

  @NonNull
  public final TextView tvWifiPassword;

  @NonNull
  public final TextView tvWifiSsid;

  private DialogWifiRequiredBinding(@NonNull MaterialCardView rootView,
      @NonNull Button btnCancelWifiDialog, @NonNull MaterialButton btnCopyWifiPassword,
      @NonNull Button btnOpenWifiSettings, @NonNull TextView tvWifiPassword,
      @NonNull TextView tvWifiSsid) {
    this.rootView = rootView;
    this.btnCancelWifiDialog = btnCancelWifiDialog;
    this.btnCopyWifiPassword = btnCopyWifiPassword;
    this.btnOpenWifiSettings = btnOpenWifiSettings;
    this.tvWifiPassword = tvWifiPassword;
    this.tvWifiSsid = tvWifiSsid;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the card itself, not the parent, comes back for bind, and then
    // adds it by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_wifi_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiRequiredBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Views are checked in this order, and the first id that finds no view is the one reported.
      id = R.id.btnCancelWifiDialog;
      Button btnCancelWifiDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelWifiDialog == null) {
        break missingId;
      }

      id = R.id.btnCopyWifiPassword;
      MaterialButton btnCopyWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyWifiPassword == null) {
        break missingId;
      }

      id = R.id.btnOpenWifiSettings;
      Button btnOpenWifiSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWifiSettings == null) {
        break missingId;
      }

      id = R.id.tvWifiPassword;
      TextView tvWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiPassword == null) {
        break missingId;
      }

      id = R.id.tvWifiSsid;
      TextView tvWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSsid == null) {
        break missingId;
      }

      // All five views were found; the cast requires the passed root to be the MaterialCardView at
      // the top of this layout.
      return new DialogWifiRequiredBinding((MaterialCardView) rootView, btnCancelWifiDialog,
          btnCopyWifiPassword, btnOpenWifiSettings, tvWifiPassword, tvWifiSsid);
    }
    // Converts the id left by the break into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
