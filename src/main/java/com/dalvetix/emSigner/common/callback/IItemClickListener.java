/*
 * Callback that receives a tapped row's adapter position and its Signers item.
 */
package com.dalvetix.emSigner.common.callback;

import com.dalvetix.emSigner.models.Signers;

public interface IItemClickListener {
    void onItemClick(int position, Signers signer);
}
