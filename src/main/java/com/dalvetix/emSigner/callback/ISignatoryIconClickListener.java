/*
 * Empty interface: implementing it adds no required methods.
 */
package com.dalvetix.emSigner.callback;

public interface ISignatoryIconClickListener {
}
