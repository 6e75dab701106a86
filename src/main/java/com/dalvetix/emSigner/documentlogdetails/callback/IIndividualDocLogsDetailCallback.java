/*
 * Receives the flattened log entries and the caller's isDialogNeeded flag after
 * GetIndividualDocLogDetailsAPI loads them.
 */
package com.dalvetix.emSigner.documentlogdetails.callback;

import com.dalvetix.emSigner.documentlogdetails.models.Desecription;

import java.util.ArrayList;

public interface IIndividualDocLogsDetailCallback {

    void onLogsLoaded(ArrayList<Desecription> descriptionList,boolean isDialogNeeded);
}
