/*
 * Has the same widget set as the Spinner1 holder, with field names that lack the 1 suffix. That
 * set is a SearchView, an autocomplete field, a RecyclerView list, and add and cancel buttons, all
 * public and null until assigned.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * A view binding class for the layout file {@code dialog_user_name_spinner.xml}.
 */
public final class DialogUserNameSpinnerBinding {
  private LinearLayout rootView;

  public MaterialButton addUserUpload;

  public AutoCompleteTextView autocompleteId;

  public MaterialButton cancelDialog;

  public RecyclerView listViewUser;

  public SearchView newSearchSigners;
}
