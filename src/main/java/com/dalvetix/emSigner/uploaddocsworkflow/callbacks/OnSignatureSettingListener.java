/*
 * Declares no methods, so implementing it requires and adds nothing.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.callbacks;

public interface OnSignatureSettingListener {

}
