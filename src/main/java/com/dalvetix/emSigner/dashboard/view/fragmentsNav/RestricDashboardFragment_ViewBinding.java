/*
 * Assigns RestricDashboardFragment's three view fields by looking up each required id in the
 * source view and casting it to its declared type. unbind drops the reference to the fragment.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvetix.emSigner.R;
import com.google.android.material.button.MaterialButton;

public class RestricDashboardFragment_ViewBinding implements Unbinder {
    private RestricDashboardFragment target;

    public RestricDashboardFragment_ViewBinding(RestricDashboardFragment target, View source) {
        this.target = target;

        target.auth_failed_title = Utils.castView(Utils.findRequiredView(source, R.id.auth_failed_title, "field 'auth_failed_title'"), R.id.auth_failed_title, "field 'auth_failed_title'", TextView.class);
        target.text_view_1 = Utils.castView(Utils.findRequiredView(source, R.id.text_view_1, "field 'text_view_1'"), R.id.text_view_1, "field 'text_view_1'", TextView.class);
        target.backtologin = Utils.castView(Utils.findRequiredView(source, R.id.backtologin, "field 'backtologin'"), R.id.backtologin, "field 'backtologin'", MaterialButton.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
