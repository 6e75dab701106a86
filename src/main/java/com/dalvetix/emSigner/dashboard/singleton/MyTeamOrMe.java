/*
 * Holds one shared DocumentByStatusRequest and status string, so different screens can set and
 * read the same values through getInstance.
 */
package com.dalvetix.emSigner.dashboard.singleton;

import com.dalvetix.emSigner.dashboard.model.DocumentByStatusRequest;

public class MyTeamOrMe {


    private static MyTeamOrMe instance=null;

    private DocumentByStatusRequest documentByStatusRequest;

    private String status;

    private boolean isMyteam=false;

    /**
     * Creates the instance on the first call and returns that same object afterwards. Values set
     * through it last as long as the static field does.
     */
    public static MyTeamOrMe getInstance() {
        if (instance == null) {
            instance = new MyTeamOrMe();
        }

        return instance;
    }

    public final DocumentByStatusRequest getDocumentByStatusRequest() {
        return documentByStatusRequest;
    }

    public final void setDocumentByStatusRequest(DocumentByStatusRequest documentByStatusRequest) {
        this.documentByStatusRequest = documentByStatusRequest;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
