/*
 * Declares no methods; PickingSignatories implements it as a marker type.
 */
package com.dalvetix.emSigner.base;

public interface OnSignerTypeClickListener {

}
