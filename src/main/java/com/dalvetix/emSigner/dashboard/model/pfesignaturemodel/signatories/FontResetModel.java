package com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.signatories;

import java.io.Serializable;

/**
 * To Set and Get the name of the signature holder for reset font
 */

public class FontResetModel implements Serializable {

    private String fullname;
    private String base64String;

    public final void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public final void setBase64String(String base64String) {
        this.base64String = base64String;
    }

    /**
     * Returns the value stored by setFullname; base64String has no getter in this class.
     */
    public final String getName() {
        return this.fullname;
    }

}
