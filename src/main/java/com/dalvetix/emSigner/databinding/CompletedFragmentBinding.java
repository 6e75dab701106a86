/*
 * Holds one screen's widgets as public, mutable fields, with the root container kept private. The
 * class has no constructor or methods, so each field stays null until something assigns it.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.tsuryo.swipeablerv.SwipeableRecyclerView;

/**
 * A view binding class for the layout file {@code completed_fragment.xml}.
 */
public final class CompletedFragmentBinding {
  private RelativeLayout rootView;

  public SwipeableRecyclerView recyclerView;

  public ConstraintLayout completedParentSpinnerLayout;

  public TextView mainTvView;

  public TextView noDocuments;

  public ProgressBar rvLoading;

  public TextView showTextDrafts;

  public RelativeLayout yearCompletedSpinnerLayout;

  /**
   * The two year pickers have different types. This one is an AppCompatSpinner and
   * yearSpinnerDrafts is an AutoCompleteTextView, so a selection is read from each through a
   * different API.
   */
  public AppCompatSpinner yearSpinnerComplted;

  public RelativeLayout pendingListViewLayout;

  public TextInputLayout yearSpinnerLayoutCompleted;

  public AutoCompleteTextView yearSpinnerDrafts;
}
