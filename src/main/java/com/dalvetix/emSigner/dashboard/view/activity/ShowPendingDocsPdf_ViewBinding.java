/*
 * Binds the pending-documents screen's clickable views to its handlers on top of the base PDF
 * bindings, and undoes that in unbind. Eight views are looked up and given debounced listeners:
 * the add-users layout, three views for modify, three for sign and one for sending to attachments.
 * The constructor must run before unbind, and unbind may run only once.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.View;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShowPendingDocsPdf_ViewBinding extends BaseShowPdf_ViewBinding
{
	/**
	 * Null once unbind has run, and unbind uses this as its guard against a second call.
	 */
	private ShowPendingDocsPdf target;

	private View viewAddUsersLyt;
	
	private View viewModifyLayout;
	
	private View viewModifyBtn;
	
	private View viewModifyTxt;
	
	private View viewSignLayout;
	
	private View viewSignBtn;
	
	private View viewSignTxt;
	
	private View viewSendToAttachmentBtn;

	public ShowPendingDocsPdf_ViewBinding(ShowPendingDocsPdf target, View source)
	{
		super(target, source);

		this.target = target;

	View view;
		// findRequiredView throws if the id is absent from source, and the quoted text names the
		// handler in that error message.
		view = Utils.findRequiredView(source, R.id.add_users_lyt, "method 'onAddUserClick'");
		viewAddUsersLyt = view;
		// Butter Knife's debouncing listener drops a second click that arrives before its posted
		// re-enable runs, so a double tap calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onAddUserClick(v);
			}
		});
		// The modify layout, button and text all call onModifyClick, so a tap on any of them acts
		// the same.
		view = Utils.findRequiredView(source, R.id.modify_Layout, "method 'onModifyClick'");
		viewModifyLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onModifyClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.modify_btn, "method 'onModifyClick'");
		viewModifyBtn = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onModifyClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.modify_txt, "method 'onModifyClick'");
		viewModifyTxt = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onModifyClick(v);
			}
		});
		// Likewise the sign layout, button and text all call onSignClick.
		view = Utils.findRequiredView(source, R.id.sign_layout, "method 'onSignClick'");
		viewSignLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onSignClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.sign_btn, "method 'onSignClick'");
		viewSignBtn = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onSignClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.sign_txt, "method 'onSignClick'");
		viewSignTxt = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onSignClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.send_to_attachment_btn, "method 'onSendToAttachmentScreen'");
		viewSendToAttachmentBtn = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onSendToAttachmentScreen(v);
			}
		});
	}

	@Override
	public void unbind()
	{
		if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Each listener is removed so the views no longer reach the activity through the anonymous
		// classes.
		viewAddUsersLyt.setOnClickListener(null);
		viewAddUsersLyt = null;
		viewModifyLayout.setOnClickListener(null);
		viewModifyLayout = null;
		viewModifyBtn.setOnClickListener(null);
		viewModifyBtn = null;
		viewModifyTxt.setOnClickListener(null);
		viewModifyTxt = null;
		viewSignLayout.setOnClickListener(null);
		viewSignLayout = null;
		viewSignBtn.setOnClickListener(null);
		viewSignBtn = null;
		viewSignTxt.setOnClickListener(null);
		viewSignTxt = null;
		viewSendToAttachmentBtn.setOnClickListener(null);
		viewSendToAttachmentBtn = null;

		super.unbind();
	}
}
