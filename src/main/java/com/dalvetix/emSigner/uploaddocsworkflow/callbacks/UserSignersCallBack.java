/*
 * Callback reporting an added signer with count and name, a chosen name, and dismissal.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.callbacks;

import com.dalvetix.emSigner.uploaddocsworkflow.models.AddFieldUser;

public interface UserSignersCallBack {
  void onUserAdded(int count,String userName,AddFieldUser signers);
  void onNameSelected(String name);
  void onDismiss();

}
