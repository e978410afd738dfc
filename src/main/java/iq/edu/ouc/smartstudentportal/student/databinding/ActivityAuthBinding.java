/*
 * Binds the views of the activity_auth layout to typed fields so callers reach them without
 * repeated id lookups. A caller either uses inflate, which builds the view tree from
 * R.layout.activity_auth and hands its root to bind, or calls bind directly on a tree that is
 * already inflated. bind looks up twenty-two child views by their R.id constants and passes them,
 * with the root cast to ScrollView, to the private constructor, which stores them in final fields.
 * After construction nothing changes, and getRoot returns the ScrollView at the top of the
 * inflated tree.
 */
package iq.edu.ouc.smartstudentportal.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import iq.edu.ouc.smartstudentportal.student.R;

/**
 * Fields that a caller does not read would otherwise raise unused warnings, so those warnings are
 * silenced for the whole class.
 */
@SuppressWarnings("unused")
public final class ActivityAuthBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it receives to ScrollView, so the layout's
   * outermost element must be one.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below holds a view found beneath the root by its matching R.id constant, and
   * none can be null because bind refuses to build the binding when any lookup fails.
   */
  @NonNull
  public final MaterialButtonToggleGroup authToggleGroup;

  @NonNull
  public final Button btnBiometric;

  @NonNull
  public final Button btnCreateAccountStep1;

  @NonNull
  public final MaterialButton btnLangToggleAuth;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSubmitProfile;

  @NonNull
  public final CheckBox cbRememberMe;

  @NonNull
  public final TextInputEditText etFullNameAr;

  @NonNull
  public final TextInputEditText etLoginEmail;

  @NonNull
  public final TextInputEditText etLoginPassword;

  @NonNull
  public final TextInputEditText etRegConfirmPassword;

  @NonNull
  public final TextInputEditText etRegEmail;

  @NonNull
  public final TextInputEditText etRegPassword;

  /**
   * The three LinearLayout fields hold whole sections of the form as containers rather than single
   * inputs.
   */
  @NonNull
  public final LinearLayout loginSection;

  @NonNull
  public final LinearLayout registerStep1Section;

  @NonNull
  public final LinearLayout registerStep2Section;

  @NonNull
  public final Spinner spGroup;

  @NonNull
  public final Spinner spStage;

  @NonNull
  public final Button tabLogin;

  @NonNull
  public final Button tabRegister;

  @NonNull
  public final TextInputLayout tilFullNameAr;

  @NonNull
  public final TextView tvForgotPassword;

  /**
   * Private, so only inflate or bind create instances, and both supply views that were actually
   * found. The parameter order must match the call in bind: several parameters share a type
   * (Button, TextInputEditText, LinearLayout, Spinner), so a swapped pair would still compile but
   * wire the wrong view to a field.
   */
  private ActivityAuthBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButtonToggleGroup authToggleGroup, @NonNull Button btnBiometric,
      @NonNull Button btnCreateAccountStep1, @NonNull MaterialButton btnLangToggleAuth,
      @NonNull Button btnLogin, @NonNull Button btnSubmitProfile, @NonNull CheckBox cbRememberMe,
      @NonNull TextInputEditText etFullNameAr, @NonNull TextInputEditText etLoginEmail,
      @NonNull TextInputEditText etLoginPassword, @NonNull TextInputEditText etRegConfirmPassword,
      @NonNull TextInputEditText etRegEmail, @NonNull TextInputEditText etRegPassword,
      @NonNull LinearLayout loginSection, @NonNull LinearLayout registerStep1Section,
      @NonNull LinearLayout registerStep2Section, @NonNull Spinner spGroup,
      @NonNull Spinner spStage, @NonNull Button tabLogin, @NonNull Button tabRegister,
      @NonNull TextInputLayout tilFullNameAr, @NonNull TextView tvForgotPassword) {
    this.rootView = rootView;
    this.authToggleGroup = authToggleGroup;
    this.btnBiometric = btnBiometric;
    this.btnCreateAccountStep1 = btnCreateAccountStep1;
    this.btnLangToggleAuth = btnLangToggleAuth;
    this.btnLogin = btnLogin;
    this.btnSubmitProfile = btnSubmitProfile;
    this.cbRememberMe = cbRememberMe;
    this.etFullNameAr = etFullNameAr;
    this.etLoginEmail = etLoginEmail;
    this.etLoginPassword = etLoginPassword;
    this.etRegConfirmPassword = etRegConfirmPassword;
    this.etRegEmail = etRegEmail;
    this.etRegPassword = etRegPassword;
    this.loginSection = loginSection;
    this.registerStep1Section = registerStep1Section;
    this.registerStep2Section = registerStep2Section;
    this.spGroup = spGroup;
    this.spStage = spStage;
    this.tabLogin = tabLogin;
    this.tabRegister = tabRegister;
    this.tilFullNameAr = tilFullNameAr;
    this.tvForgotPassword = tvForgotPassword;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, the same object bind received, with no new
   * lookup.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching, so the tree is built detached and the
   * caller decides where it goes.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, LayoutInflater uses it to create layout params for the root even though
   * attachToParent is passed on as false.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the return value the
    // layout's own root; with true, LayoutInflater would return parent, which bind could not treat
    // as this layout's ScrollView.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from activity_auth, whether it came from inflate or elsewhere.
   * Lookups are by id beneath rootView, and on success rootView itself becomes the root field.
   */
  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labelled block lets a failed lookup jump past the return while id still holds the id
    // that failed. For example, if tabLogin is absent, the eighteen lookups before it succeed, id
    // is R.id.tabLogin when the break happens, and the error names that view.
    missingId: {
      id = R.id.authToggleGroup;
      // findChildViewById returns null rather than throwing when no child has the id. Its generic
      // result is cast to the variable's type, so a view of the wrong class surfaces as a
      // ClassCastException here rather than as null.
      MaterialButtonToggleGroup authToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (authToggleGroup == null) {
        break missingId;
      }

      id = R.id.btnBiometric;
      Button btnBiometric = ViewBindings.findChildViewById(rootView, id);
      if (btnBiometric == null) {
        break missingId;
      }

      id = R.id.btnCreateAccountStep1;
      Button btnCreateAccountStep1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccountStep1 == null) {
        break missingId;
      }

      id = R.id.btnLangToggleAuth;
      MaterialButton btnLangToggleAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnLangToggleAuth == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSubmitProfile;
      Button btnSubmitProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitProfile == null) {
        break missingId;
      }

      id = R.id.cbRememberMe;
      CheckBox cbRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (cbRememberMe == null) {
        break missingId;
      }

      id = R.id.etFullNameAr;
      TextInputEditText etFullNameAr = ViewBindings.findChildViewById(rootView, id);
      if (etFullNameAr == null) {
        break missingId;
      }

      id = R.id.etLoginEmail;
      TextInputEditText etLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (etLoginEmail == null) {
        break missingId;
      }

      id = R.id.etLoginPassword;
      TextInputEditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.etRegConfirmPassword;
      TextInputEditText etRegConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRegConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etRegEmail;
      TextInputEditText etRegEmail = ViewBindings.findChildViewById(rootView, id);
      if (etRegEmail == null) {
        break missingId;
      }

      id = R.id.etRegPassword;
      TextInputEditText etRegPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRegPassword == null) {
        break missingId;
      }

      id = R.id.loginSection;
      LinearLayout loginSection = ViewBindings.findChildViewById(rootView, id);
      if (loginSection == null) {
        break missingId;
      }

      id = R.id.registerStep1Section;
      LinearLayout registerStep1Section = ViewBindings.findChildViewById(rootView, id);
      if (registerStep1Section == null) {
        break missingId;
      }

      id = R.id.registerStep2Section;
      LinearLayout registerStep2Section = ViewBindings.findChildViewById(rootView, id);
      if (registerStep2Section == null) {
        break missingId;
      }

      id = R.id.spGroup;
      Spinner spGroup = ViewBindings.findChildViewById(rootView, id);
      if (spGroup == null) {
        break missingId;
      }

      id = R.id.spStage;
      Spinner spStage = ViewBindings.findChildViewById(rootView, id);
      if (spStage == null) {
        break missingId;
      }

      id = R.id.tabLogin;
      Button tabLogin = ViewBindings.findChildViewById(rootView, id);
      if (tabLogin == null) {
        break missingId;
      }

      id = R.id.tabRegister;
      Button tabRegister = ViewBindings.findChildViewById(rootView, id);
      if (tabRegister == null) {
        break missingId;
      }

      id = R.id.tilFullNameAr;
      TextInputLayout tilFullNameAr = ViewBindings.findChildViewById(rootView, id);
      if (tilFullNameAr == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null. The cast throws
      // ClassCastException if the layout's root is not a ScrollView.
      return new ActivityAuthBinding((ScrollView) rootView, authToggleGroup, btnBiometric,
          btnCreateAccountStep1, btnLangToggleAuth, btnLogin, btnSubmitProfile, cbRememberMe,
          etFullNameAr, etLoginEmail, etLoginPassword, etRegConfirmPassword, etRegEmail,
          etRegPassword, loginSection, registerStep1Section, registerStep2Section, spGroup, spStage,
          tabLogin, tabRegister, tilFullNameAr, tvForgotPassword);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message names the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly wired binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
