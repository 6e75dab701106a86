/*
 * Lets the user walk down a tree of workflow templates, then starts the flow that fits the
 * template they pick. onCreate shows the current level from the "BUNDLE" extra. Each tap searches
 * the full "BUNDLE1" list for entries whose parent ID equals the tapped template ID; if there are
 * any, they replace the shown level. A tap on a template with no children branches on its template
 * type: type 1 opens DocumentsDisplayActivity, type 2 requests flexi-form template details, and
 * every other type shows an information dialog. The flexi-form path goes on through two EventBus
 * handlers, which share templateId and progressBar with the tap handler.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.adapters.ActivityAdapter;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.common.networks.ControlDetailsAPI;
import com.dalvetix.emSigner.common.networks.FelxiFormTemplateDetailsAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.data.ControlDetailsResponse;
import com.dalvetix.emSigner.flexiform.data.FlexiFormData;
import com.dalvetix.emSigner.flexiform.model.FlexiFormTemplateResponse;
import com.dalvetix.emSigner.flexiform.view.FlexiFormWithInitiator;
import com.dalvetix.emSigner.flexiform.view.FlexiFormWithoutInitiator;
import com.dalvetix.emSigner.models.WorkflowDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.views.StampPreviewActivity;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivitiesList extends AppCompatActivity {
    private ProgressBar loadingProgressBar;
    private ProgressBar progressBar;
    ListView activitiesListView;
    /**
     * Templates shown at the current level. Taps index into this list by position, so it has to
     * stay in the same order as the list behind the adapter.
     */
    ArrayList<WorkflowDetails> object;
    /**
     * Children found for the last tapped template. This list, not object, backs the new adapter.
     */
    ArrayList<WorkflowDetails> temp_subActivities_list;
    ArrayList<WorkflowDetails> subActivities_list;
    /**
     * Every template across all levels. A template's children are the entries whose getParentId()
     * equals its getTemplateId().
     */
    ArrayList<WorkflowDetails> fulllist;

    ActivityAdapter activityAdapter = null;
    /**
     * Path label passed on as the "cate" extra. Each tap appends "/" and at most the first two
     * characters of the tapped template's name.
     */
    String cate;
    /**
     * ID of the flexi-form template being opened. It is set before the template-details request
     * and read by both EventBus handlers when their replies arrive.
     */
    private int templateId;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activities);

        cate = getIntent().getStringExtra("cate");
        // Both extras are cast unchecked to ArrayList<WorkflowDetails>. The code below calls
        // size() and get() on them with no null check, so both must be present.
        object = (ArrayList<WorkflowDetails>) getIntent().getSerializableExtra("BUNDLE");
        fulllist = (ArrayList<WorkflowDetails>) getIntent().getSerializableExtra("BUNDLE1");

        activitiesListView = (ListView) findViewById(R.id.rv1);
        ActivityAdapter adapter;
        queue = Volley.newRequestQueue(this);
        // Both branches give the adapter object with the same contents in the same order; the
        // link-workflow branch only refills it from a copy.
        if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {

            ArrayList<WorkflowDetails> workflowDetails = new ArrayList<>();

            for(int j=0;j<object.size();j++){
                workflowDetails.add(object.get(j));
            }
            object.clear();
            object.addAll(workflowDetails);

            adapter = new ActivityAdapter(ActivitiesList.this, object);

        } else {
            adapter = new ActivityAdapter(ActivitiesList.this, object);

        }

        activityAdapter = adapter;
        activitiesListView.setAdapter(adapter);

        // Tap handler. It reads object, not the adapter's list, to find the tapped template.
        activitiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = 0;

                // This ID is matched against each entry's parent ID in fulllist to find the
                // children.
                int tappedTemplateId = object.get(position).getTemplateId();
                int count = object.get(position).getTemplateId();

                subActivities_list = new ArrayList<>();
                temp_subActivities_list = new ArrayList<>();

                // The length check guards substring(0, 2). Example: cate "Ro" and name "Loans"
                // give "Ro/Lo"; a one-letter name "X" gives "Ro/X".
                if (object.get(position).getTemplateName().length() >= 2) {
                    cate = cate.concat("/" + object.get(position).getTemplateName().substring(0, 2));
                } else {
                    cate = cate.concat("/" + object.get(position).getTemplateName());
                }

                // Linear scan over all templates, so the children keep their order from fulllist.
                for (int i = 0; i < fulllist.size(); i++) {

                    if (tappedTemplateId == fulllist.get(i).getParentId()) {

                        WorkflowDetails w = fulllist.get(i);
                        subActivities_list.add(w);
                        temp_subActivities_list.add(fulllist.get(i));
                    }

                }


                // Children exist, so this tap goes down one level. object becomes a fresh list of
                // the children in the adapter's order, which lets the next tap's position point at
                // the right child.
                if (subActivities_list.size() != 0) {
                    object.clear();
                    object = new ArrayList<>();

                    for (int i = 0; i < temp_subActivities_list.size(); i++) {

                        object.add(temp_subActivities_list.get(i));

                    }
                    // Empties the current adapter before a new one for the children replaces it.
                    activityAdapter.clear();
                    if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {

                        ArrayList<WorkflowDetails> workflowDetails = new ArrayList<>();

                        while (index < temp_subActivities_list.size()) {
                            workflowDetails.add(temp_subActivities_list.get(index));
                            index++;
                        }
                        activityAdapter = new ActivityAdapter(ActivitiesList.this, temp_subActivities_list);
                    } else {
                        activityAdapter = new ActivityAdapter(ActivitiesList.this, temp_subActivities_list);
                    }


                    activitiesListView.setAdapter(activityAdapter);

                    activityAdapter.notifyDataSetChanged();
                } else {
                    // No children: the tapped template is a leaf, and its templateType decides
                    // what happens next.
                    int templateType = object.get(position).getTemplateType();
                    subActivities_list = new ArrayList<>();
                    temp_subActivities_list = new ArrayList<>();

                    if (object.get(position).getTemplateName().length() >= 2) {
                        cate = cate.concat("/" + object.get(position).getTemplateName().substring(0, 2));
                    } else {
                        cate = cate.concat("/" + object.get(position).getTemplateName());
                    }
                    for (int i = 0; i < fulllist.size(); i++) {
                        if (tappedTemplateId == (fulllist.get(i).getParentId())) {
                            WorkflowDetails w = fulllist.get(i);
                            subActivities_list.add(w);
                            temp_subActivities_list.add(fulllist.get(i));
                        }
                    }
                    if (subActivities_list.size() == 0) {

                        // Type 1 opens the document list for this template. It passes the
                        // template's ID, name and type, the path label and any link-workflow ID.
                        if (templateType == 1) {

                            Intent uploadIntent = new Intent(ActivitiesList.this, DocumentsDisplayActivity.class);

                            if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
                                uploadIntent.putExtra("LINK_WORKFLOW_ID", getIntent().getStringExtra("LINK_WORKFLOW_ID"));
                            }
                            uploadIntent.putExtra("categoryId", object.get(position).getTemplateId());
                            uploadIntent.putExtra("categoryName", object.get(position).getTemplateName());
                            uploadIntent.putExtra("WORKFLOW_TYPE", object.get(position).getTemplateType());

                            uploadIntent.putExtra("cate", cate);
                            startActivity(uploadIntent);

                        } else if (templateType == 2) {


                            // Type 2 stores templateId first because the reply handlers read it.
                            // cate is then reset to just the name's first two characters, not the
                            // full path, before the request starts.
                            if (object != null) {
                                setTemplateId(object.get(position).getTemplateId());
                                if (object.get(position).getTemplateName().length() >= 2) {
                                    cate = object.get(position).getTemplateName().substring(0, 2);
                                } else {
                                    cate = object.get(position).getTemplateName();
                                }

                                fetchTemplateDetails(ActivitiesList.this, object.get(position).getTemplateId(), cate);
                            }
                        } else  if ((templateType == 5) || (templateType == 6)) {
                            // Types 5 and 6 only show an information dialog; nothing is started.
                            ProgressUtil.showDialogWithClose(ActivitiesList.this, getResources().getString(R.string.info), getResources().getString(R.string.in_person_signing_not_available_data), ActivitiesList.this, false);

                        }


                        else {
                            // Type 3 shows a fixed message about parallel signing. Any other type
                            // shows the generic template error.
                            if (templateType == 3) {
                                ProgressUtil.showDialogWithClose(ActivitiesList.this, getResources().getString(R.string.info), "Parallel signing required, can be completed using a PC system", ActivitiesList.this, false);

                            } else {
                                ProgressUtil.showDialogWithClose(ActivitiesList.this, getResources().getString(R.string.info), getResources().getString(R.string.document_templates_error), ActivitiesList.this, false);

                            }



                        }

                    } else {
                        object.clear();

                        for (int i = 0; i < temp_subActivities_list.size(); i++) {
                            object = new ArrayList<>();
                            object.add(temp_subActivities_list.get(i));
                        }

                        activityAdapter.clear();
                        if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {

                            ArrayList<WorkflowDetails> workflowDetails = new ArrayList<>();

                            while (index < temp_subActivities_list.size()) {
                                if (temp_subActivities_list.get(index).getTemplateType() == 1
                                        || temp_subActivities_list.get(index).getTemplateType() == 3) {
                                    workflowDetails.add(temp_subActivities_list.get(index));
                                }
                                index++;
                            }
                            temp_subActivities_list.clear();
                            temp_subActivities_list.addAll(workflowDetails);


                            activityAdapter = new ActivityAdapter(ActivitiesList.this, temp_subActivities_list);
                        } else {
                            activityAdapter = new ActivityAdapter(ActivitiesList.this, temp_subActivities_list);
                        }


                        activitiesListView.setAdapter(activityAdapter);
                        activityAdapter.notifyDataSetChanged();

                    }
                }
            }


        });

        // Clears static stamp, initial and passport-image fields shared with the PDF and stamp
        // screens. A flow started from here then begins without values left from an earlier one.
        BaseShowPdf.initialBitmap = null;
        BaseShowPdf.stampBitmap = null;
        BaseShowPdf.stampBase64data = null;
        StampPreviewActivity.passportImageName = null;
    }

    /**
     * Hides the progress bar if a request created one. Then shows the error dialog on the activity
     * the event names, which need not be this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents errorEvent) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        ProgressUtil.showDialogWithClose(errorEvent.activity, errorEvent.title, errorEvent.msg, errorEvent.activity, errorEvent.isOpen);
    }


    /**
     * Second reply of the type-2 chain. Only a successful response with a non-null body opens a
     * form; anything else just hides the progress bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlexiControlEvent(Events.ControlDetailsResponseEvent<ControlDetailsResponse> event) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (event.root.isSuccess) {
            ControlDetailsResponse response = event.root.response;
            if (response != null) {
                List<PfConfig> signInitListMaps = response.pfConfigList;
                // A template whose controls the initiator may fill opens the initiator form.
                boolean initiatorFills = false;
                // The loop ORs the flag across all configs and is null-safe. Flags false, true,
                // false give true and open FlexiFormWithInitiator; a null or empty list gives
                // false.
                for (int i = 0; signInitListMaps != null && i < signInitListMaps.size(); i++) initiatorFills |= signInitListMaps.get(i).isInitiairCanFillForm;
                Intent intent = new Intent(ActivitiesList.this, initiatorFills ? FlexiFormWithInitiator.class : FlexiFormWithoutInitiator.class);
                if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
                    intent.putExtra("LINK_WORKFLOW_ID", getIntent().getStringExtra("LINK_WORKFLOW_ID"));
                }
                // The response and its configs go into the FlexiFormData singleton, with the
                // configs under key 0. Only the template ID and any link-workflow ID travel as
                // extras.
                FlexiFormData.getInstance().setResponse(response);
                FlexiFormData.getInstance().putPfConfigs(0, signInitListMaps);
                intent.putExtra("TEMPLATE_ID", templateId);
                startActivity(intent);
            }
        }
    }

    /**
     * First reply of the type-2 chain. It clears the FlexiFormData singleton, stores the template
     * list, then requests control details for the first document using templateId. The response
     * needs at least one entry for get(0).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlexiformTemplateDetailsEvent(Events.FlexiFormTemplateResponseEvent event) {
        if (event.root.isSuccess) {
            FlexiFormData.getInstance().clearInstance();
            List<FlexiFormTemplateResponse> templateDetails = event.root.response;
            int docId = templateDetails.get(0).documentID;
            FlexiFormData.getInstance().setFlexiFormList(templateDetails);
            new ControlDetailsAPI(this).fetchFlexiFormControlDetails(docId, templateId);
        } else {
            // Relies on fetchTemplateDetails having created progressBar. The dialog shows the
            // first server message.
            progressBar.setVisibility(View.GONE);
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), event.root.messages.get(0), this, false);
        }
    }


    /**
     * Creates a progress bar on the given activity and stores it in that activity's progressBar
     * field so the handlers can hide it. Then starts the template-details request for categoryId.
     */
    static void fetchTemplateDetails(ActivitiesList activitiesList, int categoryId, String sRequestId) {
        activitiesList.progressBar = UiUtils.showProgressBar(activitiesList);
        activitiesList.progressBar.setVisibility(View.VISIBLE);
        new FelxiFormTemplateDetailsAPI(activitiesList).fetchTemplateDetails(categoryId);
    }

    private void setTemplateId(int id) {
        this.templateId = id;
    }
    /**
     * The activity is registered only from onResume to onPause, so events are not delivered to it
     * while it is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops the Volley queue before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
}
