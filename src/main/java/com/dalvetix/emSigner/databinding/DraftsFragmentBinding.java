/*
 * Holds a list screen's widgets as public fields, each null until assigned: a RecyclerView, a
 * loader, an empty-state text and a year picker area.
 */
package com.dalvetix.emSigner.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding class for the layout file {@code drafts_fragment.xml}.
 */
public final class DraftsFragmentBinding {
  private RelativeLayout rootView;

  public RecyclerView recyclerView;

  public ConstraintLayout draftsParentSpinnerLayout;

  public TextView noDocuments;

  public ProgressBar rvLoading;

  public TextView showTextDrafts;

  /**
   * A plain View here, unlike the AutoCompleteTextView of the same name in other holders, so
   * reading its text needs a cast.
   */
  public View yearSpinnerDrafts;

  public RelativeLayout pendingListViewLayout;

  public RelativeLayout yearDraftsSpinnerLayout;

  public TextInputLayout yearSpinnerLayoutDrafts;
}
