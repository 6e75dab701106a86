/*
 * Serializable record of one field user: email, name, subscriber id, a signer flag and a color.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import java.io.Serializable;

public class AddFieldUser implements Serializable {

    private String emailId;
    private String Name;
    /**
     * Starts true, and markAsSigner only sets it true again, so nothing in this class can make it
     * false.
     */
    private boolean isSigner = true;
    private int SubscriberId;
    /**
     * No method here assigns color, so a newly built instance reports 0, a fully transparent
     * Android color; CheckBoxValue paints its checkbox background with it.
     */
    private int color;

    public int getColor() {
        return color;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public boolean isSigner() {
        return isSigner;
    }

    public void markAsSigner() {
        this.isSigner = true;
    }

    public String getName() {
        return Name;
    }

    public void setSubscriberId(int subscriberId) {
        SubscriberId = subscriberId;
    }

    public int getSubscriberId() {
        return SubscriberId;
    }
}
