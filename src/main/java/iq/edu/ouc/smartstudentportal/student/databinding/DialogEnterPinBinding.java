/*
 * Gives typed access to the dialog_enter_pin layout: a LinearLayout root with cancel and confirm
 * buttons and the EditText for the PIN. bind looks up the three children and throws if one is
 * absent; otherwise it builds the binding through the private constructor. The inflate overloads
 * only inflate the layout and forward it to bind.
 */
package iq.edu.ouc.smartstudentportal.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iq.edu.ouc.smartstudentportal.student.R;

public final class DialogEnterPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelPin;

  @NonNull
  public final Button btnConfirmPin;

  /**
   * Exposed as a plain EditText; nothing here reads or checks its text.
   */
  @NonNull
  public final EditText etPinCode;

  private DialogEnterPinBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelPin,
      @NonNull Button btnConfirmPin, @NonNull EditText etPinCode) {
    this.rootView = rootView;
    this.btnCancelPin = btnCancelPin;
    this.btnConfirmPin = btnConfirmPin;
    this.etPinCode = etPinCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView throws
   * NullPointerException.
   */
  @NonNull
  public static DialogEnterPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_enter_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterPinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If only etPinCode is missing, both button lookups succeed first and id ends as
    // R.id.etPinCode, which the exception message then names.
    missingId: {
      id = R.id.btnCancelPin;
      Button btnCancelPin = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPin == null) {
        break missingId;
      }

      id = R.id.btnConfirmPin;
      Button btnConfirmPin = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPin == null) {
        break missingId;
      }

      id = R.id.etPinCode;
      EditText etPinCode = ViewBindings.findChildViewById(rootView, id);
      if (etPinCode == null) {
        break missingId;
      }

      return new DialogEnterPinBinding((LinearLayout) rootView, btnCancelPin, btnConfirmPin,
          etPinCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
