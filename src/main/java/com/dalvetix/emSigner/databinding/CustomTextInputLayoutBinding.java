package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding class for the layout file {@code custom_text_input_layout.xml}.
 */
public final class CustomTextInputLayoutBinding {
  private RelativeLayout rootView;

  /**
   * editText and textInputLayout are separate fields, so setting one does not set the other.
   */
  public TextInputEditText editText;

  public ImageView iconImageView;

  public TextInputLayout textInputLayout;
}
