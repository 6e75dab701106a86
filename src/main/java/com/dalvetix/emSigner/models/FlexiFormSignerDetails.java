/*
 * Holds one signer's subscriber id, signature image, reviewer comment and placed form controls.
 */
package com.dalvetix.emSigner.models;

import java.util.ArrayList;

public class FlexiFormSignerDetails {
    int SubscriberId;
    String SignatureImage;
    String ReviewerComment;
    ArrayList<ControlInfo> controlInfoArrayList;
}
