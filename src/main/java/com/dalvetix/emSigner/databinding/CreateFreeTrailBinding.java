/*
 * Holds one form's widgets as public fields, with the root kept private. Most text inputs are
 * paired with a TextInputLayout wrapper, and every field is null until it is assigned.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding class for the layout file {@code create_free_trail.xml}.
 */
public final class CreateFreeTrailBinding {
  private ConstraintLayout rootView;

  public Button btnCreateFreeTrail;

  public CheckBox checkbox;

  public TextView checkboxContent;

  /**
   * Fields ending in Tid are TextInputEditText inputs that hold the typed text. The matching Til
   * fields are TextInputLayout wrappers, the usual place to set hints and error messages.
   */
  public TextInputEditText emailTid;

  public TextInputLayout emailidTil;

  public TextInputEditText nameTid;

  public TextInputLayout nameTil;

  public ImageView officelogin;

  public LinearLayout othersignersLogin;

  public TextInputEditText passwordTid;

  public TextInputLayout passwordTil;

  public AutoCompleteTextView regionSpinner;

  public TextInputLayout regionSpinnerLayout;

  public ImageView signInButton;

  public TextView textOr;
}
