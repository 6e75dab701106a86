/*
 * Holds typed view references for a ConstraintLayout-rooted order summary: label and value
 * TextView pairs for per-signature price, discount, GST, subtotal and total due, and single labels
 * for plan name, plan cost, billing type, user count, the title and needMoreTv. A promocode
 * TextInputEditText with its TextInputLayout, verify, purchase and contact-us Buttons, three
 * nested ConstraintLayouts and two plain Views, view1 and view2, complete it.
 */
package com.dalvetix.emSigner.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityOrderSummaryBinding {
  private ConstraintLayout rootView;

  public TextView billedType;

  public ConstraintLayout childLayout;

  public Button contactUsBtn;

  public TextView discountTv;

  public TextView discountValue;

  public TextView gstTv;

  public TextView gstValue;

  public ConstraintLayout main;

  public TextView needMoreTv;

  public TextView orderSummaryTv;

  public ConstraintLayout parentLayout;

  public TextView perSignaturePriceTv;

  public TextView perSignaturePriceValue;

  public TextView planCostTv;

  public TextView planNameTv;

  public TextInputEditText promocodeEt;

  public TextInputLayout promocodeTil;

  public Button purchaseButton;

  public TextView subTotalTv;

  public TextView subTotalValue;

  public TextView totalDueTv;

  public TextView totalDueValue;

  public TextView usersCountTv;

  public Button verifyBtn;

  public View view1;

  public View view2;
}
