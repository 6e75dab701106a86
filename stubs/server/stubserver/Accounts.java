package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import stubserver.Store.Account;

import static stubserver.Api.check;
import static stubserver.Api.ok;
import static stubserver.Json.blank;
import static stubserver.Json.obj;
import static stubserver.Json.str;

/** Login, OTP, passwords, profile, free trial, regions and pricing. */
final class Accounts {
    private Accounts() {
    }

    private static final String BAD_LOGIN = "Please enter valid email id and password";

    static String issueToken(Store s, Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, a);
        return token;
    }

    /** POST MobCheckSubscriberLoginAuthentication {emailid}: Messages and Response are plain strings. */
    static Object checkSubscriber(Req r) {
        Account a = r.store.byEmail(str(r.obj(), "emailid"));
        if (a == null || !a.active) return obj("IsSuccess", false, "Messages", "User does not exist", "Response", "", "ErrorCode", 1);
        return obj("IsSuccess", true, "Messages", "Success", "Response", a.categories, "ErrorCode", 0);
    }

    private static boolean allows(Account a, String category) {
        return Arrays.asList(a.categories.split(",")).contains(category);
    }

    /** POST MobValidateLogin {UserName, Password}, with MicrosoftAccesskey/GoogleAccesskey for the other login modes. */
    static Object validateLogin(Req r) {
        JsonObject b = r.obj();
        String ms = r.headers.get("MicrosoftAccesskey"), google = r.headers.get("GoogleAccesskey");
        boolean oauth = !blank(ms) || !blank(google);
        String email = str(b, "UserName");
        if (oauth) {
            String claimed = tokenEmail(!blank(ms) ? ms : google);
            // an access token that names no one is not accepted at all (HTTP 401)
            if (claimed == null) return new Api.Reply(401, "application/json", Api.fail("Invalid access token").toString());
            check(blank(email) || claimed.equalsIgnoreCase(email.trim()), "Invalid access token");
            email = claimed;
        }
        Account a = r.store.byEmail(email);
        if (a == null || !a.active) return Api.fail(BAD_LOGIN);
        if (oauth) {
            check(allows(a, !blank(ms) ? "2" : "4"), "You are not authorized to login with this account type");
        } else {
            check(allows(a, "1"), "Password login is not enabled for your account");
            if (a.password == null || !a.password.equals(str(b, "Password"))) return Api.fail(BAD_LOGIN);
        }
        check(a.expiresOn == null || a.expiresOn.after(new Date()), "Your subscription has expired. Please contact your administrator");
        if (a.secondFactor) {
            a.otpPending = true;
            return obj("IsSuccess", true, "Messages", Json.arr("OTP has been sent to your registered email id"), "ErrorCode", 0);
        }
        boolean good = a.pwdUpdated && a.pwdCompliant;
        JsonObject resp = obj("AuthToken", good ? issueToken(r.store, a) : null, "IsPasswordCompliant", a.pwdCompliant,
                "IsPasswordUpdated", a.pwdUpdated, "ErrorCode", 0);
        String msg = good ? "Login successful" : a.pwdUpdated ? "Your password does not meet the password policy" : "Your password has expired";
        JsonObject out = ok(resp, msg);
        out.addProperty("IsPasswordCompliant", a.pwdCompliant);
        out.addProperty("IsPasswordUpdated", a.pwdUpdated);
        return out;
    }

    /** The e-mail claim (email, upn, preferred_username, unique_name) of an OAuth token in JWT form, or null. */
    static String tokenEmail(String token) {
        String[] parts = token.trim().split("\\.");
        if (parts.length < 2) return null;
        try {
            JsonObject claims = com.google.gson.JsonParser.parseString(new String(java.util.Base64.getUrlDecoder()
                    .decode(parts[1].replace('+', '-').replace('/', '_').replace("=", "")), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            String email = str(claims, "email", "upn", "preferred_username", "unique_name");
            return email != null && email.contains("@") ? email : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** GET MobGenerateOtp?EmailId=: (re)sends the login OTP. */
    static Object generateOtp(Req r) {
        Account a = r.store.byEmail(r.q("EmailId"));
        check(a != null && a.active, "Email id is not registered");
        // Only marks an OTP as pending; no code is mailed, though the reply says one was sent. The
        // same holds when validateLogin sets the flag for a second-factor account.
        a.otpPending = true;
        return ok(1, "OTP has been sent to your registered email id");
    }

    /** POST MobValidateOTPLogin {IsCustomerUser, EmailId, OTP}. */
    static Object validateOtpLogin(Req r) {
        JsonObject b = r.obj();
        Account a = r.store.byEmail(str(b, "EmailId"));
        check(a != null && a.active, "Email id is not registered");
        // The only code accepted is the fixed StubServer.OTP, and only while otpPending is set by
        // validateLogin or generateOtp. Clearing the flag afterwards means each pending OTP can
        // log in once.
        check(a.otpPending && StubServer.OTP.equals(str(b, "OTP")), "Please enter Valid OTP!");
        a.otpPending = false;
        return ok(obj("AuthToken", issueToken(r.store, a)), "Login successful");
    }

    static Object forgotPassword(Req r) {
        Account a = r.store.byEmail(r.q("emailId"));
        check(a != null && a.active && allows(a, "1"), "Email id is not registered");
        // No reset link is sent; the reply only claims one once the account checks pass.
        return ok(true, "A link to reset your password has been sent to " + a.email);
    }

    static Object passwordSettings(Req r) {
        Account a = r.store.byEmail(r.q("userId"));
        check(a != null, "Email id is not registered");
        return ok(obj("IsPwdLowercase", a.pwdLower, "IsPwdUppercase", a.pwdUpper, "IsPwdNumbers", a.pwdDigits,
                "IsPwdSpecialCharacters", a.pwdSpecial, "PwdMinCharacters", String.valueOf(a.pwdMin),
                "PwdMaxCharacters", String.valueOf(a.pwdMax)), "Success");
    }

    static String policyError(Account a, String p) {
        if (p == null || p.length() < a.pwdMin || p.length() > a.pwdMax) return "The password must have " + a.pwdMin + " to " + a.pwdMax + " characters";
        if (a.pwdLower && !p.matches(".*[a-z].*")) return "The password must contain a lower case letter";
        if (a.pwdUpper && !p.matches(".*[A-Z].*")) return "The password must contain an upper case letter";
        if (a.pwdDigits && !p.matches(".*[0-9].*")) return "The password must contain a number";
        if (a.pwdSpecial && !p.matches(".*[^A-Za-z0-9].*")) return "The password must contain a special character";
        return null;
    }

    /** POST MobChangePassword {EmailId, CurrentPassword, NewPassword} (no token: the user is named by EmailId). */
    static Object changePassword(Req r) {
        JsonObject b = r.obj();
        Account a = r.store.byEmail(str(b, "EmailId"));
        check(a != null && a.password != null, "Email id is not registered");
        check(a.password.equals(str(b, "CurrentPassword")), "The current password is incorrect");
        String np = str(b, "NewPassword");
        check(!a.password.equals(np), "The new password must differ from the current password");
        String err = policyError(a, np);
        check(err == null, err);
        a.password = np;
        a.pwdUpdated = true;
        a.pwdCompliant = true;
        return ok(true, "Password changed successfully");
    }

    /** GET MobAccountProfile. */
    static Object profile(Req r) {
        Account a = r.user;
        Account parent = r.store.accounts.get(a.parentId);
        int users = 0;
        for (Account x : r.store.accounts.values()) if (r.store.org(x) == r.store.org(a)) users++;
        return ok(obj("EndDate", Store.fmt("dd-MM-yyyy", a.expiresOn), "NoofUsers", 10, "NoofUsersCreated", users,
                "SignatureType", a.signatureTypes, "SubscribedOn", Store.fmt("dd-MM-yyyy HH:mm:ss", a.subscribedOn),
                "Organization", a.org, "Department", a.dept, "PlanName", a.plan, "IsAdmin", a.admin, "Address", a.address,
                "Designation", a.designation, "City", a.city, "State", a.state, "Country_Code", a.country, "Contact_Number", a.phone,
                "Zip_Code", a.zip, "ExpiresOn", Store.fmt("dd-MM-yyyy HH:mm:ss", a.expiresOn), "Active", a.active, "FullName", a.name,
                "parentid", a.parentId, "Signertype", 1, "SubscriberId", a.id, "Email_Id", a.email, "AdhocSignatureType", a.signatureTypes,
                "IseSignaturePINSet", a.pin != null, "IsLocationEnabled", a.location, "IsCreateEnvelope", a.createEnvelope,
                "PermissionId", a.admin ? "1" : "2", "IsHSMEnabled", a.hsmEnabled, "AzureKeyVaultEnabled", a.azure,
                "ProfileImage", a.profileImage, "CompanyStamp", a.stamp, "IsPINRequired", a.pinRequired, "ParentId", a.parentId,
                "ParentEmail", parent == null ? null : parent.email, "ParentName", parent == null ? null : parent.name,
                "DocumentID", 0, "UserType", a.userType), "Success");
    }

    /** POST MobFreeTrial {Name, EmailId, Password, GoogleAccessKey, MicrosoftAccessKey}: a 14-day trial account. */
    static Object freeTrial(Req r) {
        JsonObject b = r.obj();
        String email = str(b, "EmailId"), name = str(b, "Name"), pwd = str(b, "Password");
        String key = !blank(str(b, "MicrosoftAccessKey")) ? str(b, "MicrosoftAccessKey") : str(b, "GoogleAccessKey");
        if (blank(email) && !blank(key)) { // an Office 365 / Google sign-up: the token names the user
            email = tokenEmail(key);
            if (blank(name) && email != null) name = email.substring(0, email.indexOf('@'));
        }
        check(email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "Please enter a valid email id");
        check(!blank(name), "Please enter your name");
        check(r.store.byEmail(email) == null, "An account with this email id already exists");
        Account a = new Account();
        String categories = "";
        if (!blank(pwd)) {
            String err = policyError(a, pwd);
            check(err == null, err);
            categories = "1";
        }
        if (!blank(str(b, "MicrosoftAccessKey"))) categories += (categories.isEmpty() ? "" : ",") + "2";
        if (!blank(str(b, "GoogleAccessKey"))) categories += (categories.isEmpty() ? "" : ",") + "4";
        check(!categories.isEmpty(), "Please enter a password");
        a.id = r.store.newId();
        a.email = email.trim();
        a.name = name.trim();
        a.password = blank(pwd) ? null : pwd;
        a.categories = categories;
        a.plan = "Trial";
        a.admin = true;
        a.org = a.name;
        a.subscribedOn = new Date();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 14);
        a.expiresOn = c.getTime();
        r.store.accounts.put(a.id, a);
        return ok(a.id, "Your trial account has been created successfully");
    }

    /** GET MobGetUserLoginModes?emailId=. */
    static Object loginModes(Req r) {
        Account a = r.store.byEmail(r.q("emailId"));
        check(a != null && a.active, "Email id is not registered");
        JsonArray modes = new JsonArray();
        int n = 1;
        for (String c : a.categories.split(",")) if (!c.isEmpty()) modes.add(obj("LoginID", n++, "SubscriberID", a.id, "LoginType", c));
        return ok(obj("SubscriberID", a.id, "Name", a.name, "ParentID", a.parentId,
                "SubscriberIDP", obj("LoginRequest", 0, "LogoutRequest", 0), "TrustedLogins", new JsonArray(),
                "LoginAuthentication", modes), "Success");
    }

    /** POST FingerprintAPI/MobSaveFingerPrint {Fingerprintbase64, Subscriberid, GUID}. */
    static Object saveFingerprint(Req r) {
        JsonObject b = r.obj();
        Account a = r.store.accounts.get(Json.num(b, "Subscriberid"));
        check(a != null, "Subscriber not found");
        check(!blank(str(b, "Fingerprintbase64")), "Fingerprint data is missing");
        a.fingerprint = str(b, "Fingerprintbase64");
        return ok(true, "Fingerprint saved successfully");
    }

    /** GET MobGetRegionURL: the regions; with ?emailId= the regions of that user (second shape). */
    static Object regions(Req r) {
        // Every region's APIENDpoint is this server's own root, so whichever region the app picks,
        // it talks back to the same store.
        String self = StubServer.selfRoot(r);
        JsonArray a = new JsonArray();
        if (r.q("emailId") != null) {
            Account u = r.store.byEmail(r.q("emailId"));
            check(u != null && u.active, "Email id is not registered");
            String domain = u.email.substring(u.email.indexOf('@') + 1);
            a.add(obj("emailId", u.email, "Domain", domain, "Source", "Subscriber", "APIENDpoint", self, "region", u.region));
            return ok(a, "Success");
        }
        int id = 1;
        for (String region : r.store.regions.keySet()) a.add(obj("RegionId", id++, "APIENDpoint", self, "Region", region));
        return ok(a, "Success");
    }

    /** GET downloads/version.json (the update check): the version record, bare, not in the envelope. */
    static Object version(Req r) {
        Store s = r.store;
        return obj("appversion", s.appVersion, "forceUpgrade", s.forceUpgrade, "recommendUpgrade", s.recommendUpgrade,
                "is_scheduled_maintenance", s.maintenance);
    }

    /** GET MobGetPricing?CountryCode=: the plans, priced in INR for India and in USD elsewhere. */
    static Object pricing(Req r) {
        boolean india = "in".equalsIgnoreCase(r.q("CountryCode"));
        String cur = india ? "INR" : "USD";
        // USD prices are the INR prices divided by a fixed 80 and rounded to cents. For example,
        // 4999 becomes 4999 / 80 = 62.4875, which gives 6248.75 cents, rounds to 6249, and ends as
        // 62.49.
        float rate = india ? 1f : 1f / 80f;
        JsonArray a = new JsonArray();
        // each feature (PlanDetails) has its description at the same position ("" for none)
        Object[][] plans = {{"Essential", 4999f, "Up to 5 users", "Electronic signatures", "", "Draw, type or upload a signature"},
                {"Advanced", 14999f, "Up to 25 users", "Electronic signatures, eSign and templates", "", "Aadhaar eSign and reusable templates"},
                {"Professional", 49999f, "Unlimited users", "All signing options, HSM and API access", "", "HSM certificates and the REST API"}};
        for (Object[] p : plans) {
            float price = (Float) p[1];
            a.add(obj("name", p[0], "CountryCode", india ? "IN" : r.q("CountryCode"), "PlanCurrencyType", cur, "VasCurrencyType", cur,
                    "PlanCurrencyId", india ? 1 : 2, "VasCurrencyId", india ? 1 : 2, "Price", Math.round(price * rate * 100) / 100f,
                    "envelope_price", Math.round(25 * rate * 100) / 100f, "PriceINR", price, "PlanDiscount", 10f,
                    "VasPrice", Math.round(999 * rate * 100) / 100f, "PlanDetails", Json.arr(p[2], p[3]),
                    "Description", Json.arr(p[4], p[5])));
        }
        return ok(a, "Success");
    }
}
