/*
 * Binds nine views of a NormalFillFormActivity, from the spinner and toolbar title to the progress
 * bar and the only-signatories notice. Each id is looked up in the source hierarchy and cast to
 * the field's type. ButterKnife's findRequiredView and castView fail during construction if an id
 * is absent or holds another view type, and they name the field in the message. No listeners are
 * attached here. unbind nulls every bound field and clears target, so it can run only once.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;

import butterknife.internal.Utils;

public class NormalFillFormActivity_ViewBinding  implements Unbinder {
    private NormalFillFormActivity target;


    /**
     * Lookups run in field order; the first missing or mistyped view throws, so the fields after
     * it stay unset.
     */
    public NormalFillFormActivity_ViewBinding(NormalFillFormActivity target, View source) {
        this.target = target;

        target.flexiSpinner = Utils.castView(Utils.findRequiredView(source, R.id.flexiformSpinner, "field 'flexiSpinner'"), R.id.flexiformSpinner, "field 'flexiSpinner'", Spinner.class);
        target.toolbar_title = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'"), R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.ft_mainLayout = Utils.castView(Utils.findRequiredView(source, R.id.ft_mainLayout, "field 'ft_mainLayout'"), R.id.ft_mainLayout, "field 'ft_mainLayout'", LinearLayout.class);
        target.stamp_iv = Utils.castView(Utils.findRequiredView(source, R.id.stamp_iv, "field 'stamp_iv'"), R.id.stamp_iv, "field 'stamp_iv'", ImageView.class);
        target.preview_iv = Utils.castView(Utils.findRequiredView(source, R.id.preview_iv, "field 'preview_iv'"), R.id.preview_iv, "field 'preview_iv'", ImageView.class);
        target.send = Utils.castView(Utils.findRequiredView(source, R.id.btnSend, "field 'send'"), R.id.btnSend, "field 'send'", Button.class);
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.texttoinitriate = Utils.castView(Utils.findRequiredView(source, R.id.texttoinitriate, "field 'texttoinitriate'"), R.id.texttoinitriate, "field 'texttoinitriate'", TextView.class);
        target.onlySignatoriesTv = Utils.castView(Utils.findRequiredView(source, R.id.onlySignatoriesTv, "field 'onlySignatoriesTv'"), R.id.onlySignatoriesTv, "field 'onlySignatoriesTv'", TextView.class);
    }

    @Override
    public void unbind() {
        NormalFillFormActivity target = this.target;
        // After the first unbind, target is null, so any repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flexiSpinner = null;
        target.toolbar_title = null;
        target.ft_mainLayout = null;
        target.stamp_iv = null;
        target.preview_iv = null;
        target.send = null;
        target.progressBar = null;
        target.texttoinitriate = null;
        target.onlySignatoriesTv = null;
    }
}
