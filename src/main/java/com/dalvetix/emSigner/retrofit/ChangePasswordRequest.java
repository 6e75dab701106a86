/*
 * Write-only password-change body; when Gson serializes it, the fields become the JSON keys under
 * their declared capitalized names.
 */
package com.dalvetix.emSigner.retrofit;

public class ChangePasswordRequest {

    private String CurrentPassword;
    private String EmailId;
    private String NewPassword;

    public final void setCurrentPassword(String CurrentPassword) {
        this.CurrentPassword = CurrentPassword;
    }

    public final void setEmailId(String EmailId) {
        this.EmailId = EmailId;
    }

    public final void setNewPassword(String NewPassword) {
        this.NewPassword = NewPassword;
    }
}
