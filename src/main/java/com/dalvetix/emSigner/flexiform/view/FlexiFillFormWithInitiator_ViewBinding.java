/*
 * Extends the base binding so the send button's clicks call onSendClick through ButterKnife's
 * DebouncingOnClickListener. The button view is kept so unbind can detach the listener before the
 * base binding clears the shared fields.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.fillform.BaseFillForm_ViewBinding;

import butterknife.internal.Utils;

public class FlexiFillFormWithInitiator_ViewBinding extends BaseFillForm_ViewBinding {
  private FlexiFillFormWithInitiator target;

  /**
   * Held only so unbind can remove the click listener from the send button.
   */
  private View view7f0a014a;

  public FlexiFillFormWithInitiator_ViewBinding(FlexiFillFormWithInitiator target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onSendClick'");
    view7f0a014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    this.target = null;

    // Detaching the listener stops clicks from reaching the activity after unbind.
    view7f0a014a.setOnClickListener(null);
    view7f0a014a = null;

    // The base unbind runs last, after this class has dropped its own references.
    super.unbind();
  }
}
