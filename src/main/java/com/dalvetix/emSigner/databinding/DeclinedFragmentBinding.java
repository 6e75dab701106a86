/*
 * Holds a list screen's widgets as public fields, each null until assigned: a RecyclerView, a
 * loading bar, an empty-state text and two year pickers.
 */
package com.dalvetix.emSigner.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view binding class for the layout file {@code declined_fragment.xml}.
 */
public final class DeclinedFragmentBinding {
  private RelativeLayout rootView;

  public RecyclerView recyclerView;

  public ConstraintLayout declinedParentSpinnerLayout;

  public TextView noDocuments;

  public ProgressBar rvLoading;

  public TextView showTextDrafts;

  public AppCompatSpinner yearSpinnerDeclined;

  /**
   * Declared as a plain View, so only View members can be used without a cast to the layout's real
   * class.
   */
  public View yearSpinnerLayoutDeclined;

  public RelativeLayout pendingListViewLayout;

  public AutoCompleteTextView yearSpinnerDrafts;
}
