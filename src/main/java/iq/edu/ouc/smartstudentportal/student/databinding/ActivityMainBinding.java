/*
 * Holds references to the sixteen identified views of the activity_main layout plus its
 * LinearLayout root, so callers can reach them without repeated lookups. Instances come only from
 * bind, which both inflate overloads reach after inflating the layout. bind resolves every view
 * once, in a fixed order, and hands them to the private constructor. Every field is final and set
 * exactly once, so the references cannot be reassigned. A layout lacking any expected id makes
 * bind throw instead of returning a partly filled object.
 */
package iq.edu.ouc.smartstudentportal.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import iq.edu.ouc.smartstudentportal.student.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appHeader;

  @NonNull
  public final Button btnConnectWifi;

  @NonNull
  public final MaterialButton btnCopyPasswordInline;

  @NonNull
  public final MaterialButton btnLangToggleMain;

  @NonNull
  public final ImageButton btnNotifications;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final MaterialCardView cardEnterPin;

  @NonNull
  public final MaterialCardView cardScanQr;

  @NonNull
  public final ImageView ivWifiIcon;

  @NonNull
  public final LinearLayout layoutWifiCredentialsInline;

  @NonNull
  public final TextView tvStudentGroup;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvStudentStage;

  @NonNull
  public final TextView tvWifiDetailsInline;

  @NonNull
  public final TextView tvWifiStatus;

  @NonNull
  public final LinearLayout wifiStatusLayout;

  /**
   * Private, so a binding can only be built by bind after every lookup has succeeded; the
   * arguments arrive in the same order bind resolves them.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appHeader,
      @NonNull Button btnConnectWifi, @NonNull MaterialButton btnCopyPasswordInline,
      @NonNull MaterialButton btnLangToggleMain, @NonNull ImageButton btnNotifications,
      @NonNull ImageButton btnSettings, @NonNull MaterialCardView cardEnterPin,
      @NonNull MaterialCardView cardScanQr, @NonNull ImageView ivWifiIcon,
      @NonNull LinearLayout layoutWifiCredentialsInline, @NonNull TextView tvStudentGroup,
      @NonNull TextView tvStudentName, @NonNull TextView tvStudentStage,
      @NonNull TextView tvWifiDetailsInline, @NonNull TextView tvWifiStatus,
      @NonNull LinearLayout wifiStatusLayout) {
    this.rootView = rootView;
    this.appHeader = appHeader;
    this.btnConnectWifi = btnConnectWifi;
    this.btnCopyPasswordInline = btnCopyPasswordInline;
    this.btnLangToggleMain = btnLangToggleMain;
    this.btnNotifications = btnNotifications;
    this.btnSettings = btnSettings;
    this.cardEnterPin = cardEnterPin;
    this.cardScanQr = cardScanQr;
    this.ivWifiIcon = ivWifiIcon;
    this.layoutWifiCredentialsInline = layoutWifiCredentialsInline;
    this.tvStudentGroup = tvStudentGroup;
    this.tvStudentName = tvStudentName;
    this.tvStudentStage = tvStudentStage;
    this.tvWifiDetailsInline = tvWifiDetailsInline;
    this.tvWifiStatus = tvWifiStatus;
    this.wifiStatusLayout = wifiStatusLayout;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, which holds because bind already cast the
   * root to that type before construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout parameters and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or the addView call below
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout parameters from the
    // parent without attaching. Attaching separately means the returned view is the layout root,
    // not the parent, so bind receives the right view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single exit for failures. Each lookup stores its id before
    // searching, so a break leaves id holding the first view that was not found.
    missingId: {
      // Lookups run in this fixed order. If both btnSettings and tvWifiStatus are absent, only
      // btnSettings is reported, because the block is left at the first miss.
      id = R.id.appHeader;
      LinearLayout appHeader = ViewBindings.findChildViewById(rootView, id);
      if (appHeader == null) {
        break missingId;
      }

      id = R.id.btnConnectWifi;
      Button btnConnectWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectWifi == null) {
        break missingId;
      }

      id = R.id.btnCopyPasswordInline;
      MaterialButton btnCopyPasswordInline = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyPasswordInline == null) {
        break missingId;
      }

      id = R.id.btnLangToggleMain;
      MaterialButton btnLangToggleMain = ViewBindings.findChildViewById(rootView, id);
      if (btnLangToggleMain == null) {
        break missingId;
      }

      id = R.id.btnNotifications;
      ImageButton btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.cardEnterPin;
      MaterialCardView cardEnterPin = ViewBindings.findChildViewById(rootView, id);
      if (cardEnterPin == null) {
        break missingId;
      }

      id = R.id.cardScanQr;
      MaterialCardView cardScanQr = ViewBindings.findChildViewById(rootView, id);
      if (cardScanQr == null) {
        break missingId;
      }

      id = R.id.ivWifiIcon;
      ImageView ivWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiIcon == null) {
        break missingId;
      }

      id = R.id.layoutWifiCredentialsInline;
      LinearLayout layoutWifiCredentialsInline = ViewBindings.findChildViewById(rootView, id);
      if (layoutWifiCredentialsInline == null) {
        break missingId;
      }

      id = R.id.tvStudentGroup;
      TextView tvStudentGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentGroup == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.tvStudentStage;
      TextView tvStudentStage = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentStage == null) {
        break missingId;
      }

      id = R.id.tvWifiDetailsInline;
      TextView tvWifiDetailsInline = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiDetailsInline == null) {
        break missingId;
      }

      id = R.id.tvWifiStatus;
      TextView tvWifiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiStatus == null) {
        break missingId;
      }

      id = R.id.wifiStatusLayout;
      LinearLayout wifiStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (wifiStatusLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast throws
      // ClassCastException if the given root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, appHeader, btnConnectWifi,
          btnCopyPasswordInline, btnLangToggleMain, btnNotifications, btnSettings, cardEnterPin,
          cardScanQr, ivWifiIcon, layoutWifiCredentialsInline, tvStudentGroup, tvStudentName,
          tvStudentStage, tvWifiDetailsInline, tvWifiStatus, wifiStatusLayout);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing connect
    // button yields iq.edu.ouc.smartstudentportal.student:id/btnConnectWifi, so the message names
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never hold a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
