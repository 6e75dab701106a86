/*
 * Binds DelegateActivity's fields to views inside the given view, wires its two buttons, and
 * undoes all of it on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. The delegate and cancel buttons also get
 * DebouncingOnClickListener handlers that call delegateDocument and delegateCancel. The two button
 * views are kept here so that unbind can detach their listeners.
 */
package com.dalvetix.emSigner.delegate.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvetix.emSigner.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class DelegateActivity_ViewBinding implements Unbinder {
    private DelegateActivity target;

    private View delegateButtonView;
    private View cancelButtonView;

    public DelegateActivity_ViewBinding(DelegateActivity target, View view) {
        this.target = target;
        // The description string names the field and appears in the IllegalStateException thrown
        // when the id is missing from the view or the view has a different type.
        target.delegate_name_til = Utils.castView(Utils.findRequiredView(view, R.id.delegate_name_til, "field 'delegate_name_til'"),R.id.delegate_name_til, "field 'delegate_name_til'", TextInputLayout.class);
        target.delegate_emailid = Utils.castView(Utils.findRequiredView(view, R.id.delegate_emailid, "field 'delegate_emailid'"),R.id.delegate_emailid, "field 'delegate_emailid'", TextView.class);
        target.delegate_reason_til = Utils.castView(Utils.findRequiredView(view, R.id.delegate_reason_til, "field 'delegate_reason_til'"),R.id.delegate_reason_til, "field 'delegate_reason_til'", TextInputLayout.class);
        target.reason_edit = Utils.castView(Utils.findRequiredView(view, R.id.delegate_reason, "field 'reason_edit'"),R.id.delegate_reason, "field 'reason_edit'", TextInputEditText.class);
        target.delegate_name = Utils.castView(Utils.findRequiredView(view, R.id.delegate_name, "field 'delegate_name'"),R.id.delegate_name, "field 'delegate_name'", TextInputEditText.class);

        View viewButton = Utils.findRequiredView(view, R.id.delegate_delegate, "field 'delegate_delegate' and method 'delegateDocument'");
        target.delegate_delegate = Utils.castView(viewButton, R.id.delegate_delegate, "field 'delegate_delegate'", MaterialButton.class);
        delegateButtonView = viewButton;
        // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
        // current click's handling returns to the main loop, so a double tap does not submit
        // twice.
        delegateButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delegateDocument(v);
            }
        });

        viewButton = Utils.findRequiredView(view, R.id.delegate_cancel, "field 'delegate_cancel' and method 'delegateCancel'");
        target.delegate_cancel = Utils.castView(viewButton, R.id.delegate_cancel, "field 'delegate_cancel'", MaterialButton.class);
        cancelButtonView = viewButton;
        cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delegateCancel(v);
            }
        });
    }

    @Override
    public void unbind() {
        DelegateActivity target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.delegate_name_til = null;
        target.delegate_emailid = null;
        target.delegate_reason_til = null;
        target.reason_edit = null;
        target.delegate_name = null;
        target.delegate_delegate = null;
        target.delegate_cancel = null;

        // Detaching the listeners drops their references to the old target, so the button views no
        // longer call into it.
        delegateButtonView.setOnClickListener(null);
        delegateButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
