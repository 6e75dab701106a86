/*
 * Holds typed view references for a RelativeLayout root with a NavigationView, a ViewPager, and
 * drawerLayout typed as a plain View, so drawer calls need a cast.
 */
package com.dalvetix.emSigner.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

public final class ActivityMainPageBinding {
  private RelativeLayout rootView;

  public View drawerLayout;

  public NavigationView navView;

  public ViewPager viewPager2;
}
