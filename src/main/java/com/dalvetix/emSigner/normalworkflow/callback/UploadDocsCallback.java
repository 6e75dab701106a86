/*
 * Callback that hands a flexi-form template response to a listener together with an int position.
 */
package com.dalvetix.emSigner.normalworkflow.callback;

import com.dalvetix.emSigner.flexiform.model.FlexiFormTemplateResponse;

public interface UploadDocsCallback {

    void onDocsUploaded(FlexiFormTemplateResponse flexiFormTemplateResponse, int position);
}
