/*
 * Holds typed view references for a LinearLayout root with a TabLayout, a FrameLayout named
 * frameContainer and an apply Button.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

public final class ActivitySetInitialsBinding {
  private LinearLayout rootView;

  public Button applyBtn;

  public FrameLayout frameContainer;

  public TabLayout tabLayout1;
}
