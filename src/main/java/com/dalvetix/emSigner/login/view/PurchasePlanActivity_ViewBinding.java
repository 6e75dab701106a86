/*
 * Binds the views of the plan purchase screen to fields of a PurchasePlanActivity and later
 * releases them. The constructor looks up each view by its resource id inside the given root view,
 * checks the view's class and stores it on the activity. unbind clears every one of those fields.
 * The constructor must run before the activity reads any bound field, and unbind may be called
 * only once per binding object.
 */
package com.dalvetix.emSigner.login.view;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

/**
 * Holds one activity between binding and unbinding. The same 43 fields are set in the constructor
 * and nulled in unbind, in the same order, so a field added to one list must also be added to the
 * other.
 */
public class PurchasePlanActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; unbind treats null here as the sign of a
   * second call.
   */
  private PurchasePlanActivity target;

  /**
   * Every view is required. If an id is absent from source or has the wrong class, the constructor
   * throws at that point: fields assigned before it stay set and the later ones stay unassigned.
   */
  public PurchasePlanActivity_ViewBinding(PurchasePlanActivity target, View source) {
    this.target = target;

    // Each assignment follows one pattern. findRequiredView searches source for the id and throws
    // an IllegalStateException naming the quoted description if nothing is found. castView then
    // checks the view against the given class. For example, if the layout's purchase_btn were a
    // plain TextView, the cast for purchase_btn would fail and name field 'purchase_btn', because
    // a TextView is not a Button.
    target.tax_deducted_src_cb = Utils
        .castView(Utils.findRequiredView(source, R.id.tax_deducted_src_cb, "field 'tax_deducted_src_cb'"), R.id.tax_deducted_src_cb, "field 'tax_deducted_src_cb'", CheckedTextView.class);
    target.same_as_billing_addr_cb = Utils
        .castView(Utils.findRequiredView(source, R.id.same_as_billing_addr_cb, "field 'same_as_billing_addr_cb'"), R.id.same_as_billing_addr_cb, "field 'same_as_billing_addr_cb'", CheckedTextView.class);
    // The *_til fields are TextInputLayout wrappers, and the matching *_et fields further down are
    // TextInputEditText views. Both are bound, so the layout's hint and error display and the edit
    // field's text are each reachable.
    target.tan_no_til = Utils
        .castView(Utils.findRequiredView(source, R.id.tan_no_til, "field 'tan_no_til'"), R.id.tan_no_til, "field 'tan_no_til'", TextInputLayout.class);
    target.shipping_addr_til = Utils
        .castView(Utils.findRequiredView(source, R.id.shipping_addr_til, "field 'shipping_addr_til'"), R.id.shipping_addr_til, "field 'shipping_addr_til'", TextInputLayout.class);
    target.shipping_pin_code_til = Utils
        .castView(Utils.findRequiredView(source, R.id.shipping_pin_code_til, "field 'shipping_pin_code_til'"), R.id.shipping_pin_code_til, "field 'shipping_pin_code_til'", TextInputLayout.class);
    target.shipping_country_til = Utils
        .castView(Utils.findRequiredView(source, R.id.shipping_country_til, "field 'shipping_country_til'"), R.id.shipping_country_til, "field 'shipping_country_til'", TextInputLayout.class);
    target.shipping_city_til = Utils
        .castView(Utils.findRequiredView(source, R.id.shipping_city_til, "field 'shipping_city_til'"), R.id.shipping_city_til, "field 'shipping_city_til'", TextInputLayout.class);
    target.shipping_state_til = Utils
        .castView(Utils.findRequiredView(source, R.id.shipping_state_til, "field 'shipping_state_til'"), R.id.shipping_state_til, "field 'shipping_state_til'", TextInputLayout.class);
    // State has two sets of fields: a dropdown (state_spinner, shipping_state_spinner) and a
    // free-text field (state_edit_et, shipping_state_edit_et), each with its own layout. Both sets
    // are looked up, so both must exist in the layout.
    target.shipping_state_edit_til = Utils
        .castView(Utils.findRequiredView(source, R.id.shipping_state_edit_til, "field 'shipping_state_edit_til'"), R.id.shipping_state_edit_til, "field 'shipping_state_edit_til'", TextInputLayout.class);
    target.state_til = Utils
        .castView(Utils.findRequiredView(source, R.id.state_til, "field 'state_til'"), R.id.state_til, "field 'state_til'", TextInputLayout.class);
    target.state_edit_til = Utils
        .castView(Utils.findRequiredView(source, R.id.state_edit_til, "field 'state_edit_til'"), R.id.state_edit_til, "field 'state_edit_til'", TextInputLayout.class);
    // The *_spinner fields are typed AutoCompleteTextView, not Spinner, so the layout must declare
    // them as that class or a subclass for the cast to pass.
    target.plan_spinner = Utils
        .castView(Utils.findRequiredView(source, R.id.plan_spinner, "field 'plan_spinner'"), R.id.plan_spinner, "field 'plan_spinner'", AutoCompleteTextView.class);
    target.billing_freq_spinner = Utils
        .castView(Utils.findRequiredView(source, R.id.billing_freq_spinner, "field 'billing_freq_spinner'"), R.id.billing_freq_spinner, "field 'billing_freq_spinner'", AutoCompleteTextView.class);
    target.purchase_btn = Utils
        .castView(Utils.findRequiredView(source, R.id.purchase_btn, "field 'purchase_btn'"), R.id.purchase_btn, "field 'purchase_btn'", Button.class);
    target.name_et = Utils
        .castView(Utils.findRequiredView(source, R.id.name_et, "field 'name_et'"), R.id.name_et, "field 'name_et'", TextInputEditText.class);
    target.mob_number_et = Utils
        .castView(Utils.findRequiredView(source, R.id.mob_number_et, "field 'mob_number_et'"), R.id.mob_number_et, "field 'mob_number_et'", TextInputEditText.class);
    target.company_et = Utils
        .castView(Utils.findRequiredView(source, R.id.company_et, "field 'company_et'"), R.id.company_et, "field 'company_et'", TextInputEditText.class);
    target.emai_et = Utils
        .castView(Utils.findRequiredView(source, R.id.emai_et, "field 'emai_et'"), R.id.emai_et, "field 'emai_et'", TextInputEditText.class);
    target.addr_et = Utils
        .castView(Utils.findRequiredView(source, R.id.addr_et, "field 'addr_et'"), R.id.addr_et, "field 'addr_et'", TextInputEditText.class);
    target.city_et = Utils
        .castView(Utils.findRequiredView(source, R.id.city_et, "field 'city_et'"), R.id.city_et, "field 'city_et'", TextInputEditText.class);
    target.coutry_spinner = Utils
        .castView(Utils.findRequiredView(source, R.id.coutry_spinner, "field 'coutry_spinner'"), R.id.coutry_spinner, "field 'coutry_spinner'", AutoCompleteTextView.class);
    target.state_spinner = Utils
        .castView(Utils.findRequiredView(source, R.id.state_spinner, "field 'state_spinner'"), R.id.state_spinner, "field 'state_spinner'", AutoCompleteTextView.class);
    target.state_edit_et = Utils
        .castView(Utils.findRequiredView(source, R.id.state_edit_et, "field 'state_edit_et'"), R.id.state_edit_et, "field 'state_edit_et'", TextInputEditText.class);
    target.shipping_addr_et = Utils
        .castView(Utils.findRequiredView(source, R.id.shipping_addr_et, "field 'shipping_addr_et'"), R.id.shipping_addr_et, "field 'shipping_addr_et'", TextInputEditText.class);
    target.shipping_city_et = Utils
        .castView(Utils.findRequiredView(source, R.id.shipping_city_et, "field 'shipping_city_et'"), R.id.shipping_city_et, "field 'shipping_city_et'", TextInputEditText.class);
    target.shipping_coutry_spinner = Utils
        .castView(Utils.findRequiredView(source, R.id.shipping_coutry_spinner, "field 'shipping_coutry_spinner'"), R.id.shipping_coutry_spinner, "field 'shipping_coutry_spinner'", AutoCompleteTextView.class);
    target.shipping_state_edit_et = Utils
        .castView(Utils.findRequiredView(source, R.id.shipping_state_edit_et, "field 'shipping_state_edit_et'"), R.id.shipping_state_edit_et, "field 'shipping_state_edit_et'", TextInputEditText.class);
    target.shipping_state_spinner = Utils
        .castView(Utils.findRequiredView(source, R.id.shipping_state_spinner, "field 'shipping_state_spinner'"), R.id.shipping_state_spinner, "field 'shipping_state_spinner'", AutoCompleteTextView.class);
    target.do_have_acc_tv = Utils
        .castView(Utils.findRequiredView(source, R.id.do_have_acc_tv, "field 'do_have_acc_tv'"), R.id.do_have_acc_tv, "field 'do_have_acc_tv'", TextView.class);
    target.gst_no_til = Utils
        .castView(Utils.findRequiredView(source, R.id.gst_no_til, "field 'gst_no_til'"), R.id.gst_no_til, "field 'gst_no_til'", TextInputLayout.class);
    target.gst_no_et = Utils
        .castView(Utils.findRequiredView(source, R.id.gst_no_et, "field 'gst_no_et'"), R.id.gst_no_et, "field 'gst_no_et'", TextInputEditText.class);
    target.no_of_users_til = Utils
        .castView(Utils.findRequiredView(source, R.id.no_of_users_til, "field 'no_of_users_til'"), R.id.no_of_users_til, "field 'no_of_users_til'", TextInputLayout.class);
    target.no_of_users_et = Utils
        .castView(Utils.findRequiredView(source, R.id.no_of_users_et, "field 'no_of_users_et'"), R.id.no_of_users_et, "field 'no_of_users_et'", TextInputEditText.class);
    target.desc1 = Utils
        .castView(Utils.findRequiredView(source, R.id.desc1, "field 'desc1'"), R.id.desc1, "field 'desc1'", TextView.class);
    target.desc2 = Utils
        .castView(Utils.findRequiredView(source, R.id.desc2, "field 'desc2'"), R.id.desc2, "field 'desc2'", TextView.class);
    // This Toolbar is the androidx.appcompat class; a layout using android.widget.Toolbar at this
    // id would fail the cast.
    target.toolbar = Utils
        .castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.billing_cycle_tv = Utils
        .castView(Utils.findRequiredView(source, R.id.billing_cycle_tv, "field 'billing_cycle_tv'"), R.id.billing_cycle_tv, "field 'billing_cycle_tv'", TextView.class);
    target.tan_no_et = Utils
        .castView(Utils.findRequiredView(source, R.id.tan_no_et, "field 'tan_no_et'"), R.id.tan_no_et, "field 'tan_no_et'", TextInputEditText.class);
    target.pin_code_et = Utils
        .castView(Utils.findRequiredView(source, R.id.pin_code_et, "field 'pin_code_et'"), R.id.pin_code_et, "field 'pin_code_et'", TextInputEditText.class);
    target.shipping_pin_code_et = Utils
        .castView(Utils.findRequiredView(source, R.id.shipping_pin_code_et, "field 'shipping_pin_code_et'"), R.id.shipping_pin_code_et, "field 'shipping_pin_code_et'", TextInputEditText.class);
    target.acc_info_tv = Utils
        .castView(Utils.findRequiredView(source, R.id.acc_info_tv, "field 'acc_info_tv'"), R.id.acc_info_tv, "field 'acc_info_tv'", TextView.class);
    target.billing_addr_tv = Utils
        .castView(Utils.findRequiredView(source, R.id.billing_addr_tv, "field 'billing_addr_tv'"), R.id.billing_addr_tv, "field 'billing_addr_tv'", TextView.class);
    target.shipping_addr_tv = Utils
        .castView(Utils.findRequiredView(source, R.id.shipping_addr_tv, "field 'shipping_addr_tv'"), R.id.shipping_addr_tv, "field 'shipping_addr_tv'", TextView.class);
  }

  /**
   * Releases the view references so the activity no longer holds its views through these fields.
   */
  @Override
  public void unbind() {
    // Copying to a local first lets the method clear this.target and still reach the activity
    // while nulling its fields.
    PurchasePlanActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the binding's reference here is what marks the binding as spent for the check
    // above.
    this.target = null;

    // Nulls each field the constructor assigned. After this, any activity code that reads a bound
    // view gets null, so it must not touch these views after unbind.
    target.tax_deducted_src_cb = null;
    target.same_as_billing_addr_cb = null;
    target.tan_no_til = null;
    target.shipping_addr_til = null;
    target.shipping_pin_code_til = null;
    target.shipping_country_til = null;
    target.shipping_city_til = null;
    target.shipping_state_til = null;
    target.shipping_state_edit_til = null;
    target.state_til = null;
    target.state_edit_til = null;
    target.plan_spinner = null;
    target.billing_freq_spinner = null;
    target.purchase_btn = null;
    target.name_et = null;
    target.mob_number_et = null;
    target.company_et = null;
    target.emai_et = null;
    target.addr_et = null;
    target.city_et = null;
    target.coutry_spinner = null;
    target.state_spinner = null;
    target.state_edit_et = null;
    target.shipping_addr_et = null;
    target.shipping_city_et = null;
    target.shipping_coutry_spinner = null;
    target.shipping_state_edit_et = null;
    target.shipping_state_spinner = null;
    target.do_have_acc_tv = null;
    target.gst_no_til = null;
    target.gst_no_et = null;
    target.no_of_users_til = null;
    target.no_of_users_et = null;
    target.desc1 = null;
    target.desc2 = null;
    target.toolbar = null;
    target.billing_cycle_tv = null;
    target.tan_no_et = null;
    target.pin_code_et = null;
    target.shipping_pin_code_et = null;
    target.acc_info_tv = null;
    target.billing_addr_tv = null;
    target.shipping_addr_tv = null;
  }
}
