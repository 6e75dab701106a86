/*
 * Holds a document detail screen's widgets as public fields, each null until assigned. These are a
 * toolbar, a spinner, many TextView labels, a ScrollView and a signatories ListView.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding class for the layout file {@code document_info_temp.xml}.
 */
public final class DocumentInfoTempBinding {
  private RelativeLayout rootView;

  public AppBarLayout appBarLayout;

  public TextView categoryName;

  /**
   * The docOriginator fields are numbered 1 to 5 and then 8, with no 6 or 7. Code must therefore
   * name each field rather than count through a sequence.
   */
  public TextView docOriginator1;

  public TextView docOriginator2;

  public TextView docOriginator3;

  public TextView docOriginator4;

  public TextView docOriginator5;

  public TextView docOriginator8;

  public TextView documentDetailsHeader;

  public Spinner documentSpinner;

  public TextView documentName;

  public TextView documentNumber;

  public TextView documentSize;

  public LinearLayout layoutTwo;

  public TextView modified;

  public TextView noofattachments;

  /**
   * A public RelativeLayout that is separate from the private rootView of the same type.
   */
  public RelativeLayout rootLayout;

  public ScrollView scrollview;

  public ListView signatoriesListView;

  public TextView signatoriesText;

  public Toolbar toolbar;

  public TextView toolbarTitle;

  public TextView uploadedDateandTime;
}
