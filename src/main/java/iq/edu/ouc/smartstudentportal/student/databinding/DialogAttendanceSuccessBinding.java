/*
 * Wraps the dialog_attendance_success layout in a binding whose fields bind resolves once. The
 * layout is a LinearLayout holding a done button and two text views for the registered name and
 * details. Both inflate overloads end in bind, which returns a fully populated binding or throws
 * naming the first missing view.
 */
package iq.edu.ouc.smartstudentportal.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iq.edu.ouc.smartstudentportal.student.R;

public final class DialogAttendanceSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDoneAttendance;

  @NonNull
  public final TextView tvRegisteredDetails;

  @NonNull
  public final TextView tvRegisteredName;

  private DialogAttendanceSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDoneAttendance, @NonNull TextView tvRegisteredDetails,
      @NonNull TextView tvRegisteredName) {
    this.rootView = rootView;
    this.btnDoneAttendance = btnDoneAttendance;
    this.tvRegisteredDetails = tvRegisteredDetails;
    this.tvRegisteredName = tvRegisteredName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttendanceSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false in every case, so the returned view is the layout root. A
   * true attachToParent adds that root to parent afterwards and requires parent to be non-null.
   */
  @NonNull
  public static DialogAttendanceSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_attendance_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttendanceSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Three lookups run in the order btnDoneAttendance, tvRegisteredDetails, tvRegisteredName. A
    // break leaves id on the first one that came back null.
    missingId: {
      id = R.id.btnDoneAttendance;
      Button btnDoneAttendance = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneAttendance == null) {
        break missingId;
      }

      id = R.id.tvRegisteredDetails;
      TextView tvRegisteredDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisteredDetails == null) {
        break missingId;
      }

      id = R.id.tvRegisteredName;
      TextView tvRegisteredName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisteredName == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the view passed to bind to be this layout's root type;
      // any other type throws ClassCastException.
      return new DialogAttendanceSuccessBinding((LinearLayout) rootView, btnDoneAttendance,
          tvRegisteredDetails, tvRegisteredName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
