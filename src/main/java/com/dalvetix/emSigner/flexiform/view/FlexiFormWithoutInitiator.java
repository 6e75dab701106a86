/*
 * Variant of BaseFlexiForm for the flow without initiator input, where save and continue appears
 * only after signatories are picked and every document has a config. When the loaded signatory
 * count equals predefinedSize, signatories count as picked and the picking menu entry is hidden.
 * onCreate and renderDocumentPages only delegate to the base class.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.os.Bundle;
import android.view.View;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.flexiform.data.FlexiFormData;
import com.dalvetix.emSigner.flexiform.data.SignatoryList;

import java.util.List;

public class FlexiFormWithoutInitiator extends BaseFlexiForm {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onSigningDone() {
        FlexiFormData formData = FlexiFormData.getInstance();

        // Example: signatories picked with configs for 2 of 2 documents shows save and continue; 1
        // of 2 leaves it unchanged.
        if(isSignatoryPicked && (formData.getPfConfigMap().size() == formData.getFlexiFormList().size())) {
            isMeSignatory();
            getResources().getString(R.string.saveandcontinue);
            save_continue.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSignatoriesLoaded(List<SignatoryList> signatoryLists) {
        // Example: predefinedSize 2 with 2 loaded marks signatories picked and hides the menu
        // entry; with 1 loaded the entry is shown and isSignatoryPicked is not changed.
        if(predefinedSize == signatoryLists.size()) {
            isSignatoryPicked = true;
            bottomNavigation.getMenu().findItem(R.id.action_picking_signatory).setVisible(false);
        } else
            bottomNavigation.getMenu().findItem(R.id.action_picking_signatory).setVisible(true);
    }

    @Override
    public final void renderDocumentPages() {
        super.renderDocumentPages();
    }
}
