/*
 * Keeps the widgets of a two-input PIN form with save and cancel buttons as public fields, with
 * the root container kept private. Every field is null until assigned.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding class for the layout file {@code create_new_pin.xml}.
 */
public final class CreateNewPinBinding {
  private ConstraintLayout rootView;

  public MaterialButton createConfirmNewCancel;

  public TextInputEditText createConfirmNewPinTie;

  public MaterialButton createConfirmNewSave;

  public TextInputLayout createConfirmPinTil;

  public TextInputEditText createNewPinTie;

  public TextInputLayout createNewPinTil;

  public TextView createTitleTv;

  /**
   * These four TextViews are separate from the two TextInputLayout wrappers, so text set on them
   * never shows up as a wrapper's error.
   */
  public TextView pinMustAllows;

  public TextView pinMustMaxLength;

  public TextView pinMustMinLength;

  public TextView pinMustTitle;
}
