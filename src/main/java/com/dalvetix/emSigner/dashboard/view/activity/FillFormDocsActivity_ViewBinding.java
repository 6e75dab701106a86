/*
 * ButterKnife binding that adds the send button to the base form's bindings and routes its clicks
 * to FillFormDocsActivity.onSendClick.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.View;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.fillform.BaseFillForm_ViewBinding;

import butterknife.internal.Utils;

public class FillFormDocsActivity_ViewBinding extends BaseFillForm_ViewBinding {
  private FillFormDocsActivity target;

  private View btnSend;

  public FillFormDocsActivity_ViewBinding(final FillFormDocsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks btnSend. The debouncing listener drops rapid
    // repeat clicks, so one burst of taps triggers a single send.
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onSendClick'");
    btnSend = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick(p0);
      }
    });
  }
}
