/*
 * Holds one signatory of a document: subscriber id, name, email, user type, display color, and
 * flags for signer, onboarded, expired, active, normal and predefined. Its constructors set
 * different defaults. Instances sort by name, ignoring case, through compareTo.
 */
package com.dalvetix.emSigner.models;

import java.io.Serializable;

public class Signers implements Serializable, Comparable {
    private int SubscriberId;

    public final int getSubscriberId() {
        return this.SubscriberId;
    }

    public final void setSubscriberId(int subscriberId) {
        this.SubscriberId = subscriberId;
    }

    private String Name;

    public final String getName() {
        return this.Name;
    }

    public final void setName(String name) {
        this.Name = name;
    }

    private String EmailId;

    public final String getEmailId() {
        return this.EmailId;
    }

    public final void setEmailId(String emailId) {
        this.EmailId = emailId;
    }

    private int UserType;

    public final int getUserType() {
        return this.UserType;
    }

    public final void setUserType(int userType) {
        this.UserType = userType;
    }

    private boolean IsOnboarded;

    public final void setOnboarded(boolean onboarded) {
        this.IsOnboarded = onboarded;
    }

    private int color;

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    private boolean isExpired;
    private boolean isSigner;

    public final void setExpired(boolean expired) {
        this.isExpired = expired;
    }

    private boolean Active;

    public final void activate() {
        this.Active = true;
    }

    public final boolean isSigner() {
        return this.isSigner;
    }

    public final void setSigner(boolean signer) {
        this.isSigner = signer;
    }

    private boolean isNormalSignatories;
    private boolean isPredefinedSignatories;

    /**
     * Default signatory: a signer not marked normal, with numeric fields at 0 and strings null.
     */
    public Signers() {
        this.isSigner = true;
        this.isNormalSignatories = false;
    }

    /**
     * Sets UserType to 1 and Active to false, marks the signatory not normal, and stores both
     * boolean flags as given.
     */
    public Signers(int subscriberId, String name, String emailId, boolean isPredefinedSignatories, boolean isSigner, int ignored) {
        this.isNormalSignatories = false;
        this.SubscriberId = subscriberId;
        this.Name = name;
        this.EmailId = emailId;
        this.Active = false;
        this.UserType = 1;
        this.isPredefinedSignatories = isPredefinedSignatories;
        this.isSigner = isSigner;
    }

    /**
     * The two booleans come in the reverse order of the six-argument constructor: isSigner first,
     * then isPredefinedSignatories. Marks the signatory normal and leaves UserType at 0.
     */
    public Signers(int subscriberId, String name, String emailId, boolean isSigner, boolean isPredefinedSignatories) {
        this.SubscriberId = subscriberId;
        this.Name = name;
        this.EmailId = emailId;
        this.isSigner = isSigner;
        this.isPredefinedSignatories = isPredefinedSignatories;
        this.isNormalSignatories = true;
    }

    /**
     * Name-only signatory: always a signer and normal, with subscriber id 0 and no email.
     */
    public Signers(String name, boolean isPredefinedSignatories) {
        this.isSigner = true;
        this.Name = name;
        this.isPredefinedSignatories = isPredefinedSignatories;
        this.isNormalSignatories = true;
    }

    public final boolean isNormalSignatories() {
        return this.isNormalSignatories;
    }

    /**
     * A signatory of the template's own list (normal), as opposed to one added at runtime.
     */
    public final boolean isPredefined() {
        return this.isNormalSignatories;
    }

    /**
     * Orders by name ignoring case, so "bob" sorts after "Alice". The argument must be a Signers
     * and both names must be non-null, or the cast or the call throws.
     */
    @Override
    public final int compareTo(Object other) {
        return getName().compareToIgnoreCase(((Signers) other).getName());
    }
}
