/*
 * Binds the dialog_settings layout, whose root is a ScrollView, to twelve typed views: five
 * buttons, three text input fields, two switches, a toggle group and a version label. The inflate
 * overloads inflate the layout and call bind. bind resolves the twelve views in declaration order,
 * then either passes them all to the private constructor or throws naming the first id it could
 * not find. The references are final, so a binding reflects only the view tree it was built from.
 */
package iq.edu.ouc.smartstudentportal.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import iq.edu.ouc.smartstudentportal.student.R;

public final class DialogSettingsBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot and the cast in bind both use that type rather than
   * LinearLayout.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCheckUpdates;

  /**
   * btnLangArSettings and btnLangEnSettings are looked up as their own children, separately from
   * toggleLanguageSettings; bind only requires that each id exists somewhere under the root.
   */
  @NonNull
  public final Button btnLangArSettings;

  @NonNull
  public final Button btnLangEnSettings;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnSaveProfileChanges;

  @NonNull
  public final TextInputEditText etEditEmail;

  @NonNull
  public final TextInputEditText etEditName;

  @NonNull
  public final TextInputEditText etEditPassword;

  @NonNull
  public final SwitchMaterial switchBiometrics;

  @NonNull
  public final SwitchMaterial switchNotifications;

  /**
   * Typed as MaterialButtonToggleGroup, so a view with this id but of another type fails with
   * ClassCastException at its assignment in bind, not later at use.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleLanguageSettings;

  @NonNull
  public final TextView tvCurrentVersionSettings;

  private DialogSettingsBinding(@NonNull ScrollView rootView, @NonNull Button btnCheckUpdates,
      @NonNull Button btnLangArSettings, @NonNull Button btnLangEnSettings,
      @NonNull Button btnLogout, @NonNull Button btnSaveProfileChanges,
      @NonNull TextInputEditText etEditEmail, @NonNull TextInputEditText etEditName,
      @NonNull TextInputEditText etEditPassword, @NonNull SwitchMaterial switchBiometrics,
      @NonNull SwitchMaterial switchNotifications,
      @NonNull MaterialButtonToggleGroup toggleLanguageSettings,
      @NonNull TextView tvCurrentVersionSettings) {
    this.rootView = rootView;
    this.btnCheckUpdates = btnCheckUpdates;
    this.btnLangArSettings = btnLangArSettings;
    this.btnLangEnSettings = btnLangEnSettings;
    this.btnLogout = btnLogout;
    this.btnSaveProfileChanges = btnSaveProfileChanges;
    this.etEditEmail = etEditEmail;
    this.etEditName = etEditName;
    this.etEditPassword = etEditPassword;
    this.switchBiometrics = switchBiometrics;
    this.switchNotifications = switchNotifications;
    this.toggleLanguageSettings = toggleLanguageSettings;
    this.tvCurrentVersionSettings = tvCurrentVersionSettings;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: a true attachToParent requires a non-null parent, because the root is added with
   * parent.addView after inflation rather than by the inflater.
   */
  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup jumps past the constructor call, and id still holds the id tried last.
    // For example, it is R.id.switchBiometrics when the first eight views exist but the biometrics
    // switch does not.
    missingId: {
      id = R.id.btnCheckUpdates;
      Button btnCheckUpdates = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckUpdates == null) {
        break missingId;
      }

      id = R.id.btnLangArSettings;
      Button btnLangArSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnLangArSettings == null) {
        break missingId;
      }

      id = R.id.btnLangEnSettings;
      Button btnLangEnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnLangEnSettings == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnSaveProfileChanges;
      Button btnSaveProfileChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProfileChanges == null) {
        break missingId;
      }

      id = R.id.etEditEmail;
      TextInputEditText etEditEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEditEmail == null) {
        break missingId;
      }

      id = R.id.etEditName;
      TextInputEditText etEditName = ViewBindings.findChildViewById(rootView, id);
      if (etEditName == null) {
        break missingId;
      }

      id = R.id.etEditPassword;
      TextInputEditText etEditPassword = ViewBindings.findChildViewById(rootView, id);
      if (etEditPassword == null) {
        break missingId;
      }

      id = R.id.switchBiometrics;
      SwitchMaterial switchBiometrics = ViewBindings.findChildViewById(rootView, id);
      if (switchBiometrics == null) {
        break missingId;
      }

      id = R.id.switchNotifications;
      SwitchMaterial switchNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifications == null) {
        break missingId;
      }

      id = R.id.toggleLanguageSettings;
      MaterialButtonToggleGroup toggleLanguageSettings = ViewBindings.findChildViewById(rootView, id);
      if (toggleLanguageSettings == null) {
        break missingId;
      }

      id = R.id.tvCurrentVersionSettings;
      TextView tvCurrentVersionSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersionSettings == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The ScrollView cast throws
      // ClassCastException if bind is given a root of another type.
      return new DialogSettingsBinding((ScrollView) rootView, btnCheckUpdates, btnLangArSettings,
          btnLangEnSettings, btnLogout, btnSaveProfileChanges, etEditEmail, etEditName,
          etEditPassword, switchBiometrics, switchNotifications, toggleLanguageSettings,
          tvCurrentVersionSettings);
    }
    // getResourceName turns the int id into a readable name, such as
    // iq.edu.ouc.smartstudentportal.student:id/btnLogout, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
