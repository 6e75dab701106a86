/*
 * Checks the signing-order screen reached from a dashboard row for a serial and a parallel
 * workflow, and checks that SignatoriesAdapter resets a reused row. signingOrder() taps the
 * signing-order item of the first row on whichever list is open and builds IndivedualInfoActivity
 * from the intent that tap produced, so it must follow a navigation to a list. titles() reads back
 * the title of each attached row. The first test visits two lists in turn and pops back to the
 * dashboard between them so the second navigate action starts from its own origin. The second test
 * binds hand-made Signatories into one holder with no screen at all.
 */
package com.dalvetix.emSigner.signingorder.otherapproach;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.view.fragmentsNav.ListsTestBase;
import com.dalvetix.emSigner.models.Signatories;
import com.dalvetix.emSigner.signingorder.otherapproach.adapters.SignatoriesAdapter;
import com.dalvetix.emSigner.signingorder.otherapproach.adapters.WorkFlowTypeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The signing order of a row (MobGetWorkflowInfo), in the serial and the parallel layout. */
public class SigningOrderTest extends ListsTestBase {

    /**
     * actions(0) gives the first row's action view and nextScreen() the intent its click started;
     * setup() takes the activity through create, start and resume, so its lists are bound before
     * the assertions read them.
     */
    private IndivedualInfoActivity signingOrder() {
        actions(0).findViewById(R.id.signingorder_lyt).performClick();
        return Robolectric.buildActivity(IndivedualInfoActivity.class, nextScreen()).setup().get();
    }

    /**
     * Only child views the RecyclerView has laid out are read, in layout order, not the adapter's
     * items, so a signer row that was never laid out would be missing from the result.
     */
    private static List<String> titles(IndivedualInfoActivity screen) {
        RecyclerView rv = screen.findViewById(R.id.signatories_recyclerview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return out;
    }

    @Test
    public void serialAndParallelWorkflowsShowTheirSigners() throws Exception {
        NavController nav = openMain();
        nav.navigate(R.id.action_dashBoardFragment3_to_waitingForOthersNavFragment);
        IndivedualInfoActivity serial = signingOrder();
        assertEquals("Consulting Contract.pdf", ((TextView) serial.findViewById(R.id.toolbar_title)).getText().toString());
        // In the serial layout there is one document, so its name is the toolbar title, the
        // document spinner is hidden and the rows come from SignatoriesAdapter.
        assertEquals(View.GONE, serial.findViewById(R.id.info_spinner).getVisibility());
        assertTrue(((RecyclerView) serial.findViewById(R.id.signatories_recyclerview)).getAdapter() instanceof SignatoriesAdapter);
        // The expected texts are compared exactly, spacing included: the serial initiator is "…-
        // Initiator" while the parallel one at the end of the test is "… -Initiator".
        assertEquals(Arrays.asList("Demo User- Initiator", "Alice Fernandes", "Bob Mathew"), titles(serial));

        // With inclusive false the dashboard destination stays on the stack, so the next action,
        // defined from dashBoardFragment3, is valid.
        nav.popBackStack(R.id.dashBoardFragment3, false);
        nav.navigate(R.id.action_dashBoardFragment3_to_completedNavFragment);
        IndivedualInfoActivity parallel = signingOrder();
        Spinner documents = parallel.findViewById(R.id.info_spinner);
        assertEquals(View.VISIBLE, documents.getVisibility());
        // The parallel layout lists one spinner item per document; items 0 and 1 are checked in
        // that order.
        assertEquals(Arrays.asList("Employment Offer.pdf", "Joining Checklist.pdf"), Arrays.asList(documents.getItemAtPosition(0), documents.getItemAtPosition(1)));
        assertTrue(((RecyclerView) parallel.findViewById(R.id.signatories_recyclerview)).getAdapter() instanceof WorkFlowTypeAdapter);
        assertEquals(Arrays.asList("Demo User -Initiator", "Alice Fernandes", "Demo User"), titles(parallel));
    }

    /**
     * Each remark is derived from the name, so even a signer with an empty name gets the non-empty
     * remark "Remarks of ".
     */
    private static Signatories signer(String name, String status, int signerType) {
        Signatories s = new Signatories();
        s.setName(name);
        s.setStatus(status);
        s.setSignerType(signerType);
        s.setRemarks("Remarks of " + name);
        return s;
    }

    @Test
    public void aReusedSerialRowShowsItsOwnSigner() throws Exception {
        // The first signer has a name and status "Recalled"; the second has an empty name and
        // status "Pending", so whatever the first bind shows must not remain after the second.
        SignatoriesAdapter adapter = new SignatoriesAdapter(context, new ArrayList<>(Arrays.asList(
                signer("Alice Fernandes", "Recalled", 1), signer("", "Pending", 2))));
        // A bare FrameLayout serves as parent, and view type 0 is passed because the test needs
        // only one holder.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        // Binding position 1 into the holder that already showed position 0 mimics RecyclerView
        // reusing a row, so the assertions below see only what the second bind left.
        adapter.onBindViewHolder(row, 1);
        TextView circle = row.itemView.findViewById(R.id.circleText);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.subtitle1).getVisibility());
        // The empty name leaves the circle with no text and no background tint, which means
        // nothing from the first signer's bind is carried over.
        assertEquals("", circle.getText().toString());
        assertNull(circle.getBackgroundTintList());
    }
}
