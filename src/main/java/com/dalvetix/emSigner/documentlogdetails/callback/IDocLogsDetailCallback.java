/*
 * Receives the workflow's document list, still wrapped in its Root, once GetDocLogDetailsAPI gets
 * an accepted reply.
 */
package com.dalvetix.emSigner.documentlogdetails.callback;

import com.dalvetix.emSigner.documentlogdetails.models.NewDocumentListDetails;
import com.dalvetix.emSigner.models.Root;

import java.util.List;

public interface IDocLogsDetailCallback {

    void onDocumentsLoaded(Root<List<NewDocumentListDetails>> root);

}
