/*
 * Binds the eight views of CreateAccountScreen into its fields and clears them again. The
 * constructor looks up each view by id in the given root and casts it to the field's type. unbind
 * nulls the same fields and can run only once.
 */
package com.dalvetix.emSigner.freetrail.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;

import butterknife.internal.Utils;

public class CreateAccountScreen_ViewBinding implements Unbinder {
    private CreateAccountScreen target;

    /**
     * findRequiredView throws if an id is missing from the layout, and castView throws if the view
     * has a different type. A layout change that drops or retypes one of these views therefore
     * fails at bind time.
     */
    public CreateAccountScreen_ViewBinding(CreateAccountScreen target, View source) {
        this.target = target;

        target.create_account_btn = Utils.castView(Utils.findRequiredView(source, R.id.create_account_btn, "field 'create_account_btn'"), R.id.create_account_btn, "field 'create_account_btn'", Button.class);
        target.login_btn = Utils.castView(Utils.findRequiredView(source, R.id.login_btn, "field 'login_btn'"), R.id.login_btn, "field 'login_btn'", Button.class);
        target.esignature_title = Utils.castView(Utils.findRequiredView(source, R.id.esignature_title, "field 'esignature_title'"), R.id.esignature_title, "field 'esignature_title'", TextView.class);
        target.emsigner_sub_content = Utils.castView(Utils.findRequiredView(source, R.id.emsigner_sub_content, "field 'emsigner_sub_content'"), R.id.emsigner_sub_content, "field 'emsigner_sub_content'", TextView.class);
        target.legal_text = Utils.castView(Utils.findRequiredView(source, R.id.legal_text, "field 'legal_text'"), R.id.legal_text, "field 'legal_text'", TextView.class);
        target.why_emsigner = Utils.castView(Utils.findRequiredView(source, R.id.why_emsigner, "field 'why_emsigner'"), R.id.why_emsigner, "field 'why_emsigner'", TextView.class);
        target.less_than_text = Utils.castView(Utils.findRequiredView(source, R.id.less_than_text, "field 'less_than_text'"), R.id.less_than_text, "field 'less_than_text'", TextView.class);
        target.esignatures_text = Utils.castView(Utils.findRequiredView(source, R.id.esignatures_text, "field 'esignatures_text'"), R.id.esignatures_text, "field 'esignatures_text'", TextView.class);
    }

    @Override
    public void unbind() {
        CreateAccountScreen target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references; any later use of them
        // sees null.
        target.create_account_btn = null;
        target.login_btn = null;
        target.esignature_title = null;
        target.emsigner_sub_content = null;
        target.legal_text = null;
        target.why_emsigner = null;
        target.less_than_text = null;
        target.esignatures_text = null;
    }
}
