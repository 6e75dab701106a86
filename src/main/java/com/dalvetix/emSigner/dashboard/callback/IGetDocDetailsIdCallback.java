/*
 * Declares success and failure callbacks for a document-by-id details request. Both carry the
 * reply envelope and a pending-signature flag.
 */
package com.dalvetix.emSigner.dashboard.callback;

import com.dalvetix.emSigner.dashboard.model.docsdetailsbyid.DocsDetailsByIdResponse;
import com.dalvetix.emSigner.models.Root;

public interface IGetDocDetailsIdCallback {

    /**
     * The boolean echoes which list the request came from, so one handler can branch for both
     * cases.
     */
    void onDocDetailsLoaded(Root<DocsDetailsByIdResponse> docsDetailsByIdResponse, boolean isPendingSignature);

    /**
     * The envelope is passed even on failure, alongside the exception text.
     */
    void onDocDetailsFailed(Root<DocsDetailsByIdResponse> docsDetailsByIdResponse, boolean isPendingSignature, String exceptionMessage);
}
