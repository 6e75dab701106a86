/*
 * Holds a user-picking dialog's widgets as public fields, each null until assigned: a SearchView,
 * an autocomplete field, a result RecyclerView, and add and cancel buttons.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * A view binding class for the layout file {@code dialog_user_name_spinner_1.xml}.
 */
public final class DialogUserNameSpinner1Binding {
  private LinearLayout rootView;

  public MaterialButton addUserUpload1;

  public AutoCompleteTextView autocompleteId1;

  public MaterialButton cancelDialog1;

  public RecyclerView listViewUser1;

  public SearchView newSearchSigners1;
}
