/*
 * Screen for picking the signatories of a normal workflow. getDocumentId takes the PF config list,
 * any earlier signatories and the originator flag from the launching intent, then returns the
 * document id. The save menu item checks the adapter's list and returns it with the badges to the
 * caller under result code 121.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.PickingSignatories;
import com.dalvetix.emSigner.models.Signers;
import com.dalvetix.emSigner.utils.ProgressUtil;

import java.io.Serializable;
import java.util.List;

public class NormalWorkflowPickingSignatories extends PickingSignatories {

    @Override
    public final int getDocumentId() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        if (bundle != null) {
            // Unchecked casts; without the BUNDLE extra, both inherited lists keep their existing
            // values.
            pfConfigList = (List) bundle.getSerializable("pf_config_list");
            responseSignerList = (List) bundle.getSerializable("signatories_list");

        }
        isOrignator = intent.getBooleanExtra("ISORIGINATOR", false);
        // Defaults to 1 when no documentId extra is present.
        int id = intent.getIntExtra("documentId", 1);
        return id;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.save) {
            List<Signers> list = adapter.getSignatories();

            Intent intent = new Intent();
            boolean isSignatoryExists = false;
            // One signer whose name contains "Signatory" or "Reviewer" is enough to block saving;
            // for example "Asha" and "Signatory 2" block it. Every name must be non-null here.
            for (Signers signers : list) {
                if (signers.getName().contains("Signatory") || signers.getName().contains("Reviewer")) {
                    isSignatoryExists = true;
                    break;
                }
            }
            if (isSignatoryExists) {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.select_signatory), this, false);
                // Returning false keeps the screen open so the user can finish choosing.
                return false;
            }
            intent.putExtra("signatories_list", (Serializable) list);
            intent.putExtra("picking_badge_list", adapter.getBadges());

            // Result code 121 is the same one NormalWorkflowUploadDocsActivity returns.
            setResult(121, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
