/*
 * Callback receiving a selected AddNewUser together with an integer position.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.callbacks;

import com.dalvetix.emSigner.uploaddocsworkflow.models.AddNewUser;

public interface OnUserClickListener {
    void onUserSelected(AddNewUser user, int position);

}
