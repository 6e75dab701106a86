/*
 * Bundles two buttons and four text inputs of one form as public fields, with the root kept
 * private. Nothing here assigns them, so all of them start as null.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * A view binding class for the layout file {@code create_adhoc_user_layout.xml}.
 */
public final class CreateAdhocUserLayoutBinding {
  private LinearLayout rootView;

  public AppCompatButton btnCancel;

  public AppCompatButton btnCreate;

  public AppCompatEditText etEmail;

  public AppCompatEditText etMobileNumber;

  public AppCompatEditText etName;

  public AppCompatEditText etOrganization;
}
