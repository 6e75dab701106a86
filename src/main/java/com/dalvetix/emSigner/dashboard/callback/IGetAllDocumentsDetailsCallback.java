/*
 * Declares the single callback that receives the all-documents details reply together with the
 * navigation entry it was requested for.
 */
package com.dalvetix.emSigner.dashboard.callback;

import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllDocumentsDetailsResponse;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.models.Root;

public interface IGetAllDocumentsDetailsCallback {

    /**
     * Receives the server envelope and the list entry that was tapped, so the handler can pair the
     * reply with that entry.
     */
    void onDocumentsLoaded(Root<AllDocumentsDetailsResponse> res, FragmentNavSignatureDetails fragmentNavSignatureDetails);
}
