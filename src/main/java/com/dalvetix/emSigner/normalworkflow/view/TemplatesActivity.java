/*
 * Lists workflow templates as a two-level tree. onCreate sends the list request through
 * VolleyRequest with the stored auth token. onResponseReceived, as the VolleyResponseHandler,
 * rebuilds fulllist and parentList from the reply and binds parentList to the list view. A tap
 * gathers the tapped template's children from fulllist and starts ActivitiesList with the
 * children, the whole list and a two-letter category, passing LINK_WORKFLOW_ID through when this
 * screen received one. EventBus error events are received only between onStart and onStop.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.adapters.selectworkflow.TemplateAdapter;
import com.dalvetix.emSigner.connectivity.VolleyRequest;
import com.dalvetix.emSigner.connectivity.VolleyResponseHandler;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.WorkflowDetails;
import com.dalvetix.emSigner.retrofit.templatesList.Response;
import com.dalvetix.emSigner.retrofit.templatesList.Root;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapTextHelper;

/**
 * Template picker. It loads every workflow template (the linkable ones when LINK_WORKFLOW_ID is
 * given) and lists the top level. Tapping an entry opens ActivitiesList on its children.
 */
public class TemplatesActivity extends AppCompatActivity implements VolleyResponseHandler {
    ListView templatesListView;
    /**
     * Every template of every level; ActivitiesList finds children in it by parentId.
     */
    ArrayList<WorkflowDetails> fulllist = new ArrayList<>();
    /**
     * The top level shown here: templates whose parentId is 0.
     */
    ArrayList<WorkflowDetails> parentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activities);
        // The list view uses the layout's rv1 id.
        templatesListView = findViewById(R.id.rv1);

        // A one-entry header map whose Authorization value is the auth token stored at login.
        HashMap<String, String> headers = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        // Only the presence of LINK_WORKFLOW_ID selects the linkable list here; its value is just
        // forwarded on a tap.
        if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
            new VolleyRequest().loadTemplatesLinksList(this, headers);
        } else {
            new VolleyRequest().loadTemplatesList(this, headers);
        }

        templatesListView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes parentList, the list the adapter was built from.
            WorkflowDetails selected = parentList.get(position);
            ArrayList<WorkflowDetails> children = new ArrayList<>();
            for (int i = 0; i < fulllist.size(); i++) {
                if (fulllist.get(i).getParentId() == selected.getTemplateId()) {
                    children.add(fulllist.get(i));
                }
            }
            // A template without children is listed on its own, so its tap opens its flow there.
            if (children.isEmpty()) {
                children.add(selected);
            }
            String name = selected.getTemplateName();
            Intent intent = new Intent(TemplatesActivity.this, ActivitiesList.class);
            // The category is the name's first two characters, or the whole name when it is
            // shorter: "Sales" gives "Sa" and "A" gives "A".
            intent.putExtra("cate", name.length() >= 2 ? name.substring(0, 2) : name);
            // Both lists travel as serializable extras, so WorkflowDetails must be serializable.
            intent.putExtra("BUNDLE", children);
            intent.putExtra("BUNDLE1", fulllist);
            if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
                intent.putExtra("LINK_WORKFLOW_ID", getIntent().getStringExtra("LINK_WORKFLOW_ID"));
            }
            startActivity(intent);
        });
    }

    @Override
    public void onResponseReceived(String methodName, Root root) {
        // Both lists are cleared first, so a repeated reply replaces the entries instead of adding
        // to them.
        if (root != null && root.isSuccess && root.response != null) {
            fulllist.clear();
            parentList.clear();
            for (Response response : root.response) {
                WorkflowDetails details = new WorkflowDetails();
                details.setParentId(response.parentId);
                details.setTemplateId(response.templateId);
                details.setTemplateName(response.templateName);
                details.setTemplateType(response.templateType);
                details.setSubscriberId(response.subscriberId);
                fulllist.add(details);
                // Templates with parentId 0 form the top level; every template, top level
                // included, also stays in fulllist.
                if (response.parentId == 0) {
                    parentList.add(details);
                }
            }
            templatesListView.setAdapter(new TemplateAdapter(this, parentList));
        } else if (root != null && root.messages != null && !root.messages.isEmpty()) {
            // Without data, the server's first message is shown when there is one; otherwise the
            // generic templates error follows.
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), root.messages.get(0), this, false);
        } else {
            onRequestError();
        }
    }

    @Override
    public void onRequestError() {
        ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.document_templates_error), this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents errorEvent) {
        // Every error event posted while this screen is started is shown, using the event's own
        // activity and isOpen flag.
        ProgressUtil.showDialogWithClose(errorEvent.activity, errorEvent.title, errorEvent.msg, errorEvent.activity, errorEvent.isOpen);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the pair balanced across
        // repeated visits.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
