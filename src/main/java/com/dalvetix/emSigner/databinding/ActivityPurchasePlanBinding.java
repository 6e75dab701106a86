/*
 * Holds typed view references for a ConstraintLayout-rooted purchase form, where nearly every
 * input has its own TextInputLayout. Free-text fields are TextInputEditTexts, while plan, billing
 * frequency, country and state are AutoCompleteTextViews used as Material exposed dropdowns.
 * Billing and shipping addresses use matching field sets, and two CheckedTextViews carry the
 * same-as-billing and tax-deducted options.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

public final class ActivityPurchasePlanBinding {
  private ConstraintLayout rootView;

  public TextView accInfoTv;

  public TextInputEditText addrEt;

  public TextInputLayout addrTil;

  public TextView billingAddrTv;

  public TextView billingCycleTv;

  public AutoCompleteTextView billingFreqSpinner;

  public TextInputLayout billingFreqTil;

  /**
   * The CountryCodePicker comes from the com.hbb20 package and, unlike the text inputs, has no
   * TextInputLayout of its own.
   */
  public CountryCodePicker ccp;

  public TextInputEditText cityEt;

  public TextInputLayout cityTil;

  public TextInputEditText companyEt;

  public TextInputLayout companyTil;

  public LinearLayout countryCodeLl;

  public AutoCompleteTextView coutrySpinner;

  public TextInputLayout countryTil;

  public TextView desc1;

  public TextView desc2;

  public TextView doHaveAccTv;

  public TextInputEditText emaiEt;

  public TextInputLayout emailIdTil;

  public TextInputEditText gstNoEt;

  public TextInputLayout gstNoTil;

  public ConstraintLayout main;

  public TextInputEditText mobNumberEt;

  public TextInputLayout mobileNoTwl;

  public TextInputEditText nameEt;

  public TextInputLayout nameTil;

  public TextInputEditText noOfUsersEt;

  public TextInputLayout noOfUsersTil;

  public TextInputEditText pinCodeEt;

  public TextInputLayout pinCodeTil;

  public AutoCompleteTextView planSpinner;

  public TextInputLayout planTil;

  public Button purchaseBtn;

  /**
   * A CheckedTextView does not toggle itself when clicked; code must call toggle or setChecked
   * before reading isChecked.
   */
  public CheckedTextView sameAsBillingAddrCb;

  public TextInputEditText shippingAddrEt;

  public TextInputLayout shippingAddrTil;

  public TextView shippingAddrTv;

  public TextInputEditText shippingCityEt;

  public TextInputLayout shippingCityTil;

  public TextInputLayout shippingCountryTil;

  public AutoCompleteTextView shippingCoutrySpinner;

  public TextInputEditText shippingPinCodeEt;

  public TextInputLayout shippingPinCodeTil;

  public TextInputEditText shippingStateEditEt;

  public TextInputLayout shippingStateEditTil;

  public AutoCompleteTextView shippingStateSpinner;

  public TextInputLayout shippingStateTil;

  /**
   * The state has two inputs, each with its own layout: free-text stateEditEt and the stateSpinner
   * dropdown. shippingStateEditEt and shippingStateSpinner repeat the pair for shipping.
   */
  public TextInputEditText stateEditEt;

  public TextInputLayout stateEditTil;

  public AutoCompleteTextView stateSpinner;

  public TextInputLayout stateTil;

  public TextInputEditText tanNoEt;

  public TextInputLayout tanNoTil;

  public CheckedTextView taxDeductedSrcCb;
}
