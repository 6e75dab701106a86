/*
 * Single callback that receives the Signers object chosen for deletion.
 */
package com.dalvetix.emSigner.callback;

import com.dalvetix.emSigner.models.Signers;

public interface OnSignatoryViewDeleteClickListener {
    void onSignatoryDelete(Signers signers);
}
