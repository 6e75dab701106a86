/*
 * Lets the user fill the signing slots of a flexiform document and returns the chosen list to the
 * caller. The base screen calls getDocumentId, which also loads three values from the launching
 * intent into inherited fields: the config list, the earlier signatory list and the originator
 * flag. On save, the adapter's list is checked for unfilled placeholders before it is returned
 * with result code 121.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.PickingSignatories;
import com.dalvetix.emSigner.flexiform.data.SignatoryList;
import com.dalvetix.emSigner.models.Signers;
import com.dalvetix.emSigner.utils.ProgressUtil;

import java.io.Serializable;
import java.util.List;

public class PickingFlexiSignatoryActivity extends PickingSignatories {

    @Override
    public final int getDocumentId() {
        // Returns 0 when there is no intent and -1 when the documentId extra is absent. The two
        // lists are filled only when the "BUNDLE" extra is present.
        Intent i = getIntent();
        int docType = 0;
        if (i != null) {
            docType = i.getIntExtra("documentId", -1);
            Bundle signatoryList = i.getBundleExtra("BUNDLE");
            if (signatoryList != null) {
                pfConfigList = (List) signatoryList.getSerializable("pf_config_list");
                responseSignerList = (List<SignatoryList>) signatoryList.getSerializable("signatories_list");

            }
            isOrignator = i.getBooleanExtra("ISORIGINATOR", false);
        }
        return docType;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it already holds false while the base class
        // runs its own setup.
        isFromWorkflow = false;
        super.onCreate(savedInstanceState);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            if (adapter != null) {
                List<Signers> signers = adapter.getSignatories();
                Intent resultIntent = new Intent();
                // Entries still named "Signatory" or "Reviewer" are placeholders that were not picked yet
                boolean signatoriesNotSelected = false;
                for (Signers signer : signers) {
                    if (signer.getName().contains("Signatory") || signer.getName().contains("Reviewer")) {
                        signatoriesNotSelected = true;
                        break;
                    }
                }
                // Any unfilled slot blocks the save: the dialog is shown and false is returned, so
                // the screen stays open.
                if (signatoriesNotSelected) {
                    ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.please_select_signatories), this, false);
                    return false;
                }
                resultIntent.putExtra("signatories_list", (Serializable) signers);
                resultIntent.putExtra("picking_badge_list", adapter.getBadges());
                // The caller receives result code 121 with the signers and badges. A save press
                // with no adapter falls through to the base handling.
                setResult(121, resultIntent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
