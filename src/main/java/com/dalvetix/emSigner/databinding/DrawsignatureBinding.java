/*
 * Holds a signature capture form as public fields, each null until assigned, under a private
 * ScrollView root. The form has a SignaturePad, a clear button, and reason and location inputs
 * with their wrappers.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.ScrollView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding class for the layout file {@code drawsignature.xml}.
 */
public final class DrawsignatureBinding {
  private ScrollView rootView;

  public MaterialButton clearButton;

  public TextInputEditText esignatureDrawLocationTie;

  public TextInputLayout esignatureDrawLocationTil;

  public TextInputEditText esignatureDrawReasonTie;

  public TextInputLayout esignatureDrawReasonTil;

  /**
   * This input is separate from esignatureDrawLocationTie, so pick the one that matches the
   * wrapper being read.
   */
  public TextInputEditText esignatureLocationTie;

  public TextInputLayout locationTil;

  public TextInputLayout reasonTil;

  public SignaturePad signaturePad;
}
