/*
 * Request body pairing a lot ID and a menu ID with one signature image string.
 */
package com.dalvetix.emSigner.retrofit.bulkSign;

public class SendBulkSignDataRequest {
    public int LotID;
    public int MenuID;
    public String SignatureImage;
}
