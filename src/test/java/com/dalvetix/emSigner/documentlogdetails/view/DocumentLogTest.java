package com.dalvetix.emSigner.documentlogdetails.view;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.view.fragmentsNav.ListsTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The log of each document of a completed workflow, opened from the actions sheet of its row. */
public class DocumentLogTest extends ListsTestBase {

    private static List<String> actions(ListView log) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < log.getAdapter().getCount(); i++) {
            out.add(((TextView) log.getAdapter().getView(i, null, log).findViewById(R.id.doc_log_description)).getText().toString());
        }
        return out;
    }

    @Test
    public void eachDocumentShowsItsOwnLog() throws Exception {
        openMain().navigate(R.id.action_dashBoardFragment3_to_completedNavFragment);
        // the second document alone was shared (as a share of a single document does)
        assertEquals(200, post("MobShareDocuments", "{\"Email\":\"bob@example.com\",\"MessageContent\":\"\",\"IsAttached\":false,\"WorkflowId\":2016}"));
        actions(0).findViewById(R.id.doc_log_lyt).performClick();
        IndividualDocumentLogDetailsActivity screen = Robolectric.buildActivity(IndividualDocumentLogDetailsActivity.class, nextScreen()).setup().get();
        ShadowLooper.idleMainLooper();
        Spinner documents = screen.findViewById(R.id.document_spinner);
        ListView log = screen.findViewById(R.id.document_log_listview);
        assertEquals(2, documents.getCount());
        assertEquals("Employment Offer.pdf", documents.getSelectedItem());
        List<String> first = actions(log);
        assertEquals("Uploaded", first.get(0));
        assertFalse(first.contains("Shared with bob@example.com"));
        assertEquals(1, server.requestCount("MobGetDocumentLog"));

        // a user's pick notifies the listener once; Robolectric's setSelection(int) calls it at once and again after layout
        documents.setSelection(1, false);
        waitFor("the second document's log", () -> server.requestCount("MobGetDocumentLog") == 2 && actions(log).contains("Shared with bob@example.com"));
        assertEquals("Uploaded", actions(log).get(0));

        documents.setSelection(0, false);
        ShadowLooper.idleMainLooper();
        assertEquals(first, actions(log));
        assertEquals(2, server.requestCount("MobGetDocumentLog")); // a log once loaded is kept
        assertEquals(1, server.requestCount("MobGetDocumentId"));
    }
}
