/*
 * Binds the activity_qr_scanner layout, whose root is a ConstraintLayout, to typed references for
 * its barcode scanner view, back and torch buttons, top bar and hint text. Either inflate overload
 * inflates the layout and passes it to bind. bind looks up the five views in order and fails on
 * the first missing id; otherwise the private constructor stores them in final fields.
 */
package iq.edu.ouc.smartstudentportal.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

import iq.edu.ouc.smartstudentportal.student.R;

public final class ActivityQrScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CompoundBarcodeView barcodeScannerView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnTorch;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvScanHint;

  private ActivityQrScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompoundBarcodeView barcodeScannerView, @NonNull ImageButton btnBack,
      @NonNull Button btnTorch, @NonNull LinearLayout topBar, @NonNull TextView tvScanHint) {
    this.rootView = rootView;
    this.barcodeScannerView = barcodeScannerView;
    this.btnBack = btnBack;
    this.btnTorch = btnTorch;
    this.topBar = topBar;
    this.tvScanHint = tvScanHint;
  }

  /**
   * Returns ConstraintLayout, matching the cast bind performs before construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, a null parent makes addView throw. When it is false, parent only
   * shapes the layout parameters of the inflated root.
   */
  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the missing view. For example,
    // it is R.id.btnTorch if the torch button is absent while barcodeScannerView and btnBack were
    // found.
    missingId: {
      id = R.id.barcodeScannerView;
      CompoundBarcodeView barcodeScannerView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScannerView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnTorch;
      Button btnTorch = ViewBindings.findChildViewById(rootView, id);
      if (btnTorch == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvScanHint;
      TextView tvScanHint = ViewBindings.findChildViewById(rootView, id);
      if (tvScanHint == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root passed to bind is not a
      // ConstraintLayout.
      return new ActivityQrScannerBinding((ConstraintLayout) rootView, barcodeScannerView, btnBack,
          btnTorch, topBar, tvScanHint);
    }
    // Converts the numeric id into its resource name, so the message reads as a name ending in
    // :id/tvScanHint rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
