/*
 * Reacts to a new document being picked in the activity's document spinner. It records the
 * position, updates the counter and prunes the signature frames of signatories no longer in the
 * signer list. It then refreshes the signatory drawer, hides the frames of other documents and
 * shows the current document's first-page frames. When a PF signature request exists, it renders
 * the pages with only that document's configs. Finally it fetches the document details when they
 * are not cached, or fetches control details outside preview mode, blocking touch while either
 * request runs.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.common.networks.ControlDetailsAPI;
import com.dalvetix.emSigner.dashboard.network.api.GetDocsDetailsAPI;
import com.dalvetix.emSigner.models.SignatoryValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DocumentSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ShowPendingDocsPdf activity;

    public DocumentSpinnerListener(ShowPendingDocsPdf activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // The position is stored first because every later lookup reads it back through
        // getSpinnerPos.
        ShowPendingDocsPdf.setSpinnerPos(activity, position);

        activity.updateDocumentCounter(position);

        // Frames for this document come from a map keyed by spinner position; a position with no
        // entry gives null.
        List<SignatoryValue> frameListTemp = ShowPendingDocsPdf.getSignatoryDetailsList(activity).get(ShowPendingDocsPdf.getSpinnerPos(activity));

        if (frameListTemp == null) {
            // This empty list is not put into the map, so it only feeds the visibility loop below.
            frameListTemp = new ArrayList<>();
        } else {
            // A copy is walked so that removing items from frameListTemp does not shift the
            // indexes being read. Example: with frames for subscribers 5, 7 and 9 and signers 5
            // and 7, only the frame for 9 is removed, from both the PDF layout and the list.
            List<SignatoryValue> deleteFrameListTemp = new ArrayList<>(frameListTemp);

            boolean found = false;

            // Drop the frames of signatories that are no longer in the signer list
            for (int j = 0; j < deleteFrameListTemp.size(); j++) {
                found = false;
                for (int k = 0; k < ShowPendingDocsPdf.getSignerDetailsLayoutInfoList(activity).size(); k++) {
                    if (deleteFrameListTemp.get(j).getSigners().getSubscriberId() == ShowPendingDocsPdf.getSignerDetailsLayoutInfoList(activity).get(k).getSubscriberId()) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    ShowPendingDocsPdf.getMainPdfLayout(activity).removeView(deleteFrameListTemp.get(j).getView());
                    frameListTemp.remove(deleteFrameListTemp.get(j));
                }
            }
            // Writes the pruned list back under the same position.
            ShowPendingDocsPdf.getSignatoryDetailsList(activity).put(ShowPendingDocsPdf.getSpinnerPos(activity), frameListTemp);
        }

        if (ShowPendingDocsPdf.getSignerDetailsLayoutInfoList(activity) != null) {
            ShowPendingDocsPdf.getSignatoryViewAdapter(activity).setSignersList(ShowPendingDocsPdf.getSignerDetailsLayoutInfoList(activity));
            ShowPendingDocsPdf.getSignatoryViewAdapter(activity).notifyDataSetChanged();
            ShowPendingDocsPdf.getSignatoriesDrawerLayoutPending(activity).setVisibility(View.VISIBLE);
        } else {
            ShowPendingDocsPdf.getSignatoriesDrawerLayoutPending(activity).setVisibility(View.GONE);
        }

        // Frames of every other document are hidden, so only the selected document's frames can
        // stay visible.
        for (Map.Entry<Integer, List<SignatoryValue>> entry : ShowPendingDocsPdf.getSignatoryDetailsList(activity).entrySet()) {
            if (entry.getKey() != ShowPendingDocsPdf.getSpinnerPos(activity)) {
                for (int k = 0; k < entry.getValue().size(); k++) {
                    entry.getValue().get(k).getView().setVisibility(View.GONE);
                }
            }
        }

        for (int k = 0; k < frameListTemp.size(); k++) {
            // Only frames on page position 0 are made visible; frames on other pages keep their
            // current visibility.
            if (frameListTemp.get(k).getSignatoryPagePos() == 0)
                frameListTemp.get(k).getView().setVisibility(View.VISIBLE);
        }

        if (ShowPendingDocsPdf.pfSignatureRequest != null) {
            ArrayList<PfConfig> pfConfigList = new ArrayList<>();
            if (ShowPendingDocsPdf.getTotalPfConfigs(activity) != null) {
                for (int j = 0; j < ShowPendingDocsPdf.getTotalPfConfigs(activity).size(); j++) {
                    // Keeps only configs whose documentID matches the unique document id at the
                    // current position. renderPdfPages gets an empty list when none match, and is
                    // skipped when the total list is null.
                    if (ShowPendingDocsPdf.getTotalPfConfigs(activity).get(j).documentID == activity.uniquedocumentsList.get(ShowPendingDocsPdf.getSpinnerPos(activity))) {
                        pfConfigList.add(ShowPendingDocsPdf.getTotalPfConfigs(activity).get(j));
                    }
                }
                activity.renderPdfPages(pfConfigList);
            }
        }

        // A null document means its details are not cached yet, so they are requested, and the
        // count goes up by one for each such request.
        if (ShowPendingDocsPdf.getCacheDocsDetails(activity).get(ShowPendingDocsPdf.getSpinnerPos(activity)).document == null) {
            activity.showProgressBar();
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            ShowPendingDocsPdf.setCount(activity, ShowPendingDocsPdf.getCount(activity) + 1);
            int docsId = ShowPendingDocsPdf.getCacheDocsDetails(activity).get(ShowPendingDocsPdf.getSpinnerPos(activity)).documentId;
            // A password extra selects the fetch that takes a password; otherwise the plain fetch
            // is used.
            if (activity.getPasswordExtra() == null) {
                new GetDocsDetailsAPI(activity).fetchDocsDetails(docsId, ShowPendingDocsPdf.getWorkflowType(activity));
            } else {
                new GetDocsDetailsAPI(activity).fetchDocsDetailsWithPassword(docsId, ShowPendingDocsPdf.getWorkflowType(activity), activity.getPasswordExtra());
            }
        } else {
            // In preview mode a cached document needs no call, so no progress is shown and touch
            // stays enabled.
            if (!ShowPendingDocsPdf.isPreviewMode(activity)) {
                activity.showProgressBar();
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ControlDetailsAPI(activity).fetchControlDetailsForMySignature(ShowPendingDocsPdf.getWorkflowId(activity), activity.getMenuIdExtra());
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }
}
