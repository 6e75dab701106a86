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

/**
 * Reacts to choosing a document in the spinner: prunes and shows that document's signatory frames,
 * hides all other frames, then loads the document or its control details.
 */
class DocumentSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ShowPendingDocsPdf activity;

    public DocumentSpinnerListener(ShowPendingDocsPdf activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Stored first because every later lookup in this method reads the spinner position back
        // from the activity.
        ShowPendingDocsPdf.setSpinnerPos(activity, i);

        activity.updateDocumentCounter(i);

        // When no frames are stored for this position, an empty list is used, so the show loop
        // below does nothing; that empty list is not put into the map.
        List<SignatoryValue> frameListTemp = ShowPendingDocsPdf.getSignatoryDetailsListAlt3(activity).get(ShowPendingDocsPdf.getSpinnerPosAlt4(activity));

        if (frameListTemp == null) {
            frameListTemp = new ArrayList<>();
        } else {
            // Looping over a copy lets entries be removed from frameListTemp without skipping
            // items or throwing ConcurrentModificationException.
            List<SignatoryValue> deleteFrameListTemp = new ArrayList<>(frameListTemp);

            boolean found = false;

            // Drop the frames of signatories that are no longer in the signer list
            for (int j = 0; j < deleteFrameListTemp.size(); j++) {
                found = false;
                for (int k = 0; k < ShowPendingDocsPdf.getSignerDetailsLayoutInfoListAlt2(activity).size(); k++) {
                    if (deleteFrameListTemp.get(j).getSigners().getSubscriberId() == ShowPendingDocsPdf.getSignerDetailsLayoutInfoListAlt7(activity).get(k).getSubscriberId()) {
                        found = true;
                        break;
                    }
                }

                // A frame whose subscriber is not in the signer list is removed from the PDF
                // layout and from the list, so it neither draws nor is stored back.
                if (!found) {
                    ShowPendingDocsPdf.getMainPdfLayout(activity).removeView(deleteFrameListTemp.get(j).getView());
                    frameListTemp.remove(deleteFrameListTemp.get(j));
                }
            }
            // The pruned list replaces the stored one for the current position.
            ShowPendingDocsPdf.getSignatoryDetailsListAlt(activity).put(ShowPendingDocsPdf.getSpinnerPosAlt3(activity), frameListTemp);
        }

        if (ShowPendingDocsPdf.getSignerDetailsLayoutInfoList(activity) != null) {
            ShowPendingDocsPdf.getSignatoryViewAdapter(activity).setItems(ShowPendingDocsPdf.getSignerDetailsLayoutInfoListAlt(activity));
            ShowPendingDocsPdf.getSignatoryViewAdapterAlt(activity).refresh();
            ShowPendingDocsPdf.getSignatoriesDrawerLayoutPending(activity).setVisibility(View.VISIBLE);
        } else {
            ShowPendingDocsPdf.getSignatoriesDrawerLayoutPendingAlt(activity).setVisibility(View.GONE);
        }

        // Frames of every other document are hidden, so only the selected document's frames can be
        // on screen.
        for (Map.Entry<Integer, List<SignatoryValue>> entry : ShowPendingDocsPdf.getSignatoryDetailsListAlt2(activity).entrySet()) {
            if (entry.getKey() != ShowPendingDocsPdf.getSpinnerPosAlt5(activity)) {
                for (int k = 0; k < entry.getValue().size(); k++) {
                    entry.getValue().get(k).getView().setVisibility(View.GONE);
                }
            }
        }

        // Only frames with page position 0 are made visible; frames on other pages keep their
        // current visibility.
        for (int k = 0; k < frameListTemp.size(); k++) {
            if (frameListTemp.get(k).getSignatoryPagePos() == 0)
                frameListTemp.get(k).getView().setVisibility(View.VISIBLE);
        }

        // Form configs are filtered to those whose documentID matches this position in
        // uniquedocumentsList; nothing is rendered when there are no total configs.
        if (ShowPendingDocsPdf.pfSignatureRequest != null) {
            ArrayList<PfConfig> pfConfigList = new ArrayList<>();
            if (ShowPendingDocsPdf.getTotalPfConfigs(activity) != null) {
                for (int j = 0; j < ShowPendingDocsPdf.getTotalPfConfigs(activity).size(); j++) {
                    if (ShowPendingDocsPdf.getTotalPfConfigs(activity).get(j).documentID == activity.uniquedocumentsList.get(ShowPendingDocsPdf.getSpinnerPosAlt6(activity))) {
                        pfConfigList.add(ShowPendingDocsPdf.getTotalPfConfigs(activity).get(j));
                    }
                }
                activity.renderPdfPages(pfConfigList);
            }
        }

        // When no document is cached for this position, it is fetched, using the password variant
        // if a password extra exists; touch is blocked and the count raised first.
        if (ShowPendingDocsPdf.getCacheDocsDetails(activity).get(ShowPendingDocsPdf.getSpinnerPosAlt7(activity)).document == null) {
            activity.showProgressBar();
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            ShowPendingDocsPdf.setCount(activity, ShowPendingDocsPdf.getCount(activity) + 1);
            int docsId = ShowPendingDocsPdf.getCacheDocsDetails(activity).get(ShowPendingDocsPdf.getSpinnerPosAlt8(activity)).documentId;
            if (activity.getPasswordExtra() == null) {
                new GetDocsDetailsAPI(activity).fetchDocsDetails(docsId, ShowPendingDocsPdf.getWorkflowTypeAlt(activity));
            } else {
                new GetDocsDetailsAPI(activity).fetchDocsDetailsWithPassword(docsId, ShowPendingDocsPdf.getWorkflowTypeAlt2(activity), activity.getPasswordExtra());
            }
        } else {
            // With a cached document, control details are fetched only outside preview mode.
            if (!ShowPendingDocsPdf.isPreviewMode(activity)) {
                activity.showProgressBar();
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new ControlDetailsAPI(activity).fetchControlDetailsForMySignature(ShowPendingDocsPdf.getWorkflowIdAlt2(activity), activity.getMenuIdExtra());
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }
}
