/*
 * Holds a document list screen's widgets as public fields, each null until assigned. The list
 * exists as both a ListView and a RecyclerView, alongside a search EditText, a loader and an
 * empty-state text.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view binding class for the layout file {@code document_store_fragment.xml}.
 */
public final class DocumentStoreFragmentBinding {
  private RelativeLayout rootView;

  public ListView docStoreList;

  public RecyclerView docStoreListNew;

  public TextView docStoreMainTvView;

  public TextView noDocuments;

  public ProgressBar rvLoading;

  public EditText searchList;

  public TextView signerText;
}
