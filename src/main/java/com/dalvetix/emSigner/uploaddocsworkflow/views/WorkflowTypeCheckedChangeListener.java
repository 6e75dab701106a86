/*
 * Maps the checked radio button to a workflow type and stores it on UploadDocDetailsActivity; both
 * fields must be set before the group fires.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class WorkflowTypeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    UploadDocDetailsActivity activity;
    RadioGroup workflowTypeGroup;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = workflowTypeGroup.findViewById(checkedId);
        // Index 0 gives type 1 and index 1 gives 3; a button that is not a direct child gives
        // index -1, hence type 0.
        int checkedIndex = group.indexOfChild(radioButton);
        int type = 0;
        switch (checkedIndex) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 3;
                break;
            default:
                type = 0;
        }
        activity.setWorkflowType(type);
    }
}
