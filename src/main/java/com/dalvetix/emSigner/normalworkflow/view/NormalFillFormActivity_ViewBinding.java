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

import unnamed.ViewFinder;

public class NormalFillFormActivity_ViewBinding  implements Unbinder {
    private NormalFillFormActivity target;


    public NormalFillFormActivity_ViewBinding(NormalFillFormActivity target, View source) {
        this.target = target;

        target.flexiSpinner = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.flexiformSpinner, "field 'flexiSpinner'"), R.id.flexiformSpinner, "field 'flexiSpinner'", Spinner.class);
        target.toolbar_title = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'"), R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.ft_mainLayout = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.ft_mainLayout, "field 'ft_mainLayout'"), R.id.ft_mainLayout, "field 'ft_mainLayout'", LinearLayout.class);
        target.stamp_iv = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.stamp_iv, "field 'stamp_iv'"), R.id.stamp_iv, "field 'stamp_iv'", ImageView.class);
        target.preview_iv = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.preview_iv, "field 'preview_iv'"), R.id.preview_iv, "field 'preview_iv'", ImageView.class);
        target.send = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.btnSend, "field 'send'"), R.id.btnSend, "field 'send'", Button.class);
        target.progressBar = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.texttoinitriate = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.texttoinitriate, "field 'texttoinitriate'"), R.id.texttoinitriate, "field 'texttoinitriate'", TextView.class);
        target.onlySignatoriesTv = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.onlySignatoriesTv, "field 'onlySignatoriesTv'"), R.id.onlySignatoriesTv, "field 'onlySignatoriesTv'", TextView.class);
    }
}
