/*
 * Binds the thirteen form views of CreateFreeTrail: email, name and password inputs with their
 * layouts, a region picker with its layout, two image views, a checkbox with its text, and the
 * submit button. The constructor finds and casts each view by id from the given root. unbind
 * clears the same fields once and throws if it is called again.
 */
package com.dalvetix.emSigner.freetrail.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class CreateFreeTrail_ViewBinding implements Unbinder {
    /**
     * Holds the activity between binding and unbinding; null means the bindings were already
     * cleared.
     */
    private CreateFreeTrail target;

    public CreateFreeTrail_ViewBinding(CreateFreeTrail target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view has another class.
        // Every one of these views must therefore exist in the inflated layout with the stated
        // type.
        target.emailid_til = Utils.castView(Utils.findRequiredView(source, R.id.emailid_til, "field 'emailid_til'"), R.id.emailid_til, "field 'emailid_til'", TextInputLayout.class);
        // The field emailid_tid is looked up by the id email_tid, not emailid_tid. Renaming either
        // the field's lookup id or the layout id must keep this pair in step.
        target.emailid_tid = Utils.castView(Utils.findRequiredView(source, R.id.email_tid, "field 'emailid_tid'"), R.id.email_tid, "field 'emailid_tid'", TextInputEditText.class);
        target.name_til = Utils.castView(Utils.findRequiredView(source, R.id.name_til, "field 'name_til'"), R.id.name_til, "field 'name_til'", TextInputLayout.class);
        target.name_tid = Utils.castView(Utils.findRequiredView(source, R.id.name_tid, "field 'name_tid'"), R.id.name_tid, "field 'name_tid'", TextInputEditText.class);
        target.password_til = Utils.castView(Utils.findRequiredView(source, R.id.password_til, "field 'password_til'"), R.id.password_til, "field 'password_til'", TextInputLayout.class);
        target.password_tid = Utils.castView(Utils.findRequiredView(source, R.id.password_tid, "field 'password_tid'"), R.id.password_tid, "field 'password_tid'", TextInputEditText.class);
        // region_spinner is cast to AutoCompleteTextView, so the layout must put that id on an
        // AutoCompleteTextView or a subclass of it.
        target.region_spinner = Utils.castView(Utils.findRequiredView(source, R.id.region_spinner, "field 'region_spinner'"), R.id.region_spinner, "field 'region_spinner'", AutoCompleteTextView.class);
        target.region_spinner_layout = Utils.castView(Utils.findRequiredView(source, R.id.region_spinner_layout, "field 'region_spinner_layout'"), R.id.region_spinner_layout, "field 'region_spinner_layout'", TextInputLayout.class);
        // sign_in_button and officelogin are cast to ImageView, so the views with these ids must
        // stay ImageView types.
        target.sign_in_button = Utils.castView(Utils.findRequiredView(source, R.id.sign_in_button, "field 'sign_in_button'"), R.id.sign_in_button, "field 'sign_in_button'", ImageView.class);
        target.officelogin = Utils.castView(Utils.findRequiredView(source, R.id.officelogin, "field 'officelogin'"), R.id.officelogin, "field 'officelogin'", ImageView.class);
        target.checkbox = Utils.castView(Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.checkbox_content = Utils.castView(Utils.findRequiredView(source, R.id.checkbox_content, "field 'checkbox_content'"), R.id.checkbox_content, "field 'checkbox_content'", TextView.class);
        target.btnCreateFreeTrail = Utils.castView(Utils.findRequiredView(source, R.id.btnCreateFreeTrail, "field 'btnCreateFreeTrail'"), R.id.btnCreateFreeTrail, "field 'btnCreateFreeTrail'", Button.class);
    }

    @Override
    public void unbind() {
        CreateFreeTrail target = this.target;
        // Checking target first makes a second unbind fail loudly instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here. A field added to one list must be
        // added to the other.
        target.emailid_til = null;
        target.emailid_tid = null;
        target.name_til = null;
        target.name_tid = null;
        target.password_til = null;
        target.password_tid = null;
        target.region_spinner = null;
        target.region_spinner_layout = null;
        target.sign_in_button = null;
        target.officelogin = null;
        target.checkbox = null;
        target.checkbox_content = null;
        target.btnCreateFreeTrail = null;
    }
}
