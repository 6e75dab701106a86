/*
 * Drives template selection against the stub server through the base class's helpers.
 * dashboardToTemplates signs in and opens the picker, and tapRow finds a row of rv1 by its shown
 * name and clicks it. open waits for the activity the top screen started, checks its class and
 * builds it on the stack. The tests check that the picker and the tree list rows in the stub's
 * order, and that each template type opens its own screen or alert. They also check that a
 * link-workflow id passed to the picker is carried as a string extra to whichever screen the
 * chosen template opens.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.content.Intent;

import com.dalvetix.emSigner.flexiform.data.FlexiFormData;
import com.dalvetix.emSigner.flexiform.view.FlexiFormWithInitiator;
import com.dalvetix.emSigner.flexiform.view.FlexiFormWithoutInitiator;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The template picker (TemplatesActivity) and the template tree (ActivitiesList). */
public class TemplatesTest extends WorkflowTestBase {

    @Test
    public void pickerListsTheFolderAndTheTreeOpensAFlexiFormTemplate() throws Exception {
        TemplatesActivity templates = dashboardToTemplates();
        // rows first waits until the adapter has at least one entry, so a singleton list means the
        // picker shows exactly the one folder.
        assertEquals(Collections.singletonList("General"), rows(templates));
        tapRow(templates, "General");

        // open polls until the picker has started its next activity and fails if it is not
        // ActivitiesList.
        ActivitiesList tree = open(ActivitiesList.class);
        // List equality checks both the count of six and the order the tree shows them in.
        assertEquals(Arrays.asList("Leave Application", "Service Agreement", "Expense Claim", "Purchase Approval", "Board Resolution", "Counter Receipt"), rows(tree));
        tapRow(tree, "Leave Application");
        // its controls let the initiator fill the form: the initiator's flexi form, on the template's document
        FlexiFormWithInitiator form = open(FlexiFormWithInitiator.class);
        assertEquals(StubServer.TEMPLATE_FLEXI, form.getIntent().getIntExtra("TEMPLATE_ID", 0));
        // The form's contents are read from the FlexiFormData singleton rather than the screen, so
        // these checks depend on the flow storing the template's first form there.
        assertEquals("Leave Application Form.pdf", FlexiFormData.getInstance().getFlexiFormList().get(0).documentName);
        assertEquals(5, FlexiFormData.getInstance().getPfConfigs(0).size());
    }

    @Test
    public void leavesOpenTheirFlowByTemplateType() throws Exception {
        tapRow(dashboardToTemplates(), "General");
        ActivitiesList tree = open(ActivitiesList.class);

        // Each tap is followed by close: open reads the next started activity from the top screen,
        // so the tree must be back on top before the following tap.
        tapRow(tree, "Expense Claim"); // type 2, the signer fills its own fields
        open(FlexiFormWithoutInitiator.class);
        close(ActivitiesList.class);

        tapRow(tree, "Service Agreement"); // type 1, upload the documents
        Intent upload = open(DocumentsDisplayActivity.class).getIntent();
        assertEquals(StubServer.TEMPLATE_NORMAL, upload.getIntExtra("categoryId", 0));
        assertEquals("Service Agreement", upload.getStringExtra("categoryName"));
        assertEquals(1, upload.getIntExtra("WORKFLOW_TYPE", 0));
        close(ActivitiesList.class);

        tapRow(tree, "Board Resolution"); // type 3
        // Types 3 and 5 push no screen, only an alert read by alertText from the latest dialog's
        // message view, so no close is needed between these two taps.
        assertEquals("Parallel signing required, can be completed using a PC system", alertText());
        tapRow(tree, "Counter Receipt"); // type 5
        // Comparing against the string resource keeps the check tied to the resource text rather
        // than a copy of it.
        assertEquals(tree.getString(com.dalvetix.emSigner.R.string.in_person_signing_not_available_data), alertText());
    }

    @Test
    public void linkingAWorkflowListsLinkableTemplatesAndCarriesTheLink() throws Exception {
        // No dashboard here: the picker is started directly with the intent the completed list's
        // action would pass.
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // the completed list's "link workflow" action passes the workflow id as text
        Intent link = new Intent().putExtra("LINK_WORKFLOW_ID", "" + StubServer.WF_COMPLETED);
        TemplatesActivity templates = start(TemplatesActivity.class, link);
        assertEquals(Collections.singletonList("General"), rows(templates));
        // Link mode loads its folders from a different endpoint: exactly one call to the link
        // endpoint and none to the normal template list.
        assertEquals(1, server.requestCount("MobGetTemplatesForLinkWorkflow"));
        assertEquals(0, server.requestCount("MoblistTemplates"));
        tapRow(templates, "General");

        ActivitiesList tree = open(ActivitiesList.class);
        tapRow(tree, "Service Agreement");
        assertEquals("" + StubServer.WF_COMPLETED, open(DocumentsDisplayActivity.class).getIntent().getStringExtra("LINK_WORKFLOW_ID"));
        // close returns the tree to the top so the next open reads what the tree started.
        close(ActivitiesList.class);
        tapRow(tree, "Leave Application");
        assertEquals("" + StubServer.WF_COMPLETED, open(FlexiFormWithInitiator.class).getIntent().getStringExtra("LINK_WORKFLOW_ID"));
    }
}
