/*
 * Declares an empty public class with only a no-argument constructor.
 */
package com.dalvetix.emSigner.connectivity;

public class CheckInternet
{

    public CheckInternet()
    {
    }
}
