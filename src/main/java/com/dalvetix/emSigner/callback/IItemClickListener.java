/*
 * Declares no methods, so any class may implement it freely.
 */
package com.dalvetix.emSigner.callback;

public interface IItemClickListener {
}
