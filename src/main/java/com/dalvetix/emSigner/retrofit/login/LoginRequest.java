/*
 * Username and password pair for a login call, with a getter and setter for each; both stay null
 * until set.
 */
package com.dalvetix.emSigner.retrofit.login;

public  class LoginRequest {

     private String UserName;
     private String Password;

    public final String getUserName() {
        return this.UserName;
    }

    public final String getPassword() {
        return this.Password;
    }

    public final void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public final void setPassword(String Password) {
        this.Password = Password;
    }


}
