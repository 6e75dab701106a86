package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import stubserver.Store.Account;
import stubserver.Store.Doc;
import stubserver.Store.Hsm;
import stubserver.Store.Signer;
import stubserver.Store.Template;
import stubserver.Store.Txn;
import stubserver.Store.Workflow;

import static stubserver.Api.check;
import static stubserver.Api.ok;
import static stubserver.Json.arrOf;
import static stubserver.Json.blank;
import static stubserver.Json.num;
import static stubserver.Json.obj;
import static stubserver.Json.objOf;
import static stubserver.Json.str;

/** Signing a turn, the signing credentials (eSignature PIN, HSM, eSign V2/V3, Peruri) and bulk signing. */
final class Signing {
    private Signing() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static String random(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    // ---- credentials ----

    /**
     * Checks the credential a signing request carries, in the app's order: eSign (eSignParams), Peruri,
     * HSM certificate, else an electronic signature that needs the eSignature PIN when the account requires one.
     * workflowIds (when known) must be covered by an eSign transaction.
     */
    static void checkCredential(Req r, JsonObject b, Collection<Integer> workflowIds, List<Integer> docIds) {
        Account u = r.user;
        JsonObject es = objOf(b, "eSignParams");
        if (es != null && num(es, "EsignVersion") > 0) {
            Txn t = r.store.txns.get(str(es, "TransactionNumber"));
            check(t != null && t.user == u && !t.used, "Invalid eSign transaction");
            Flows.plan(u, t.version == 2 ? "12" : "2");
            if (workflowIds != null) check(t.workflows.containsAll(workflowIds), "The eSign transaction does not cover this document");
            if (t.version == 2) {
                check("success".equals(t.status), t.error != null ? t.error : "eSign was not completed");
            } else {
                check(String.valueOf(t.responseCode).equals(str(es, "ResponseCode")), "Invalid eSign response code");
                String type = String.valueOf(str(es, "OtpType"));
                if (!"T".equals(type)) check(t.otpSent && String.valueOf(t.signerId).equals(str(es, "SignerId")), "Please request the OTP first");
                // This stub does not check a code it sent: it accepts only the fixed
                // StubServer.OTP and the fixed StubServer.ESIGN_PROVIDER_PIN for every V3
                // transaction.
                check(StubServer.OTP.equals(str(es, "Otp")), "Please enter Valid OTP!");
                check(StubServer.ESIGN_PROVIDER_PIN.equals(str(es, "Pin")), "Invalid eSign PIN");
            }
            t.used = true;
            return;
        }
        if (Json.bool(b, "IsPeruriSignature", "IsPeruriSign")) {
            Flows.plan(u, "16");
            JsonObject p = objOf(b, "PeruriParams");
            String token = str(p, "AuthToken");
            check(token != null && r.store.peruriTokens.get(token) == u, "Peruri session expired, please try again");
            check(StubServer.OTP.equals(str(p, "otpCode")), "Please enter Valid OTP!");
            r.store.peruriTokens.remove(token);
            return;
        }
        int hsmId = num(b, "HSMCertificateId", "HSMCertficateId", "HSMProfileId");
        Flows.plan(u, "3");
        if (hsmId != 0) {
            check(u.hsmEnabled, "HSM signing is not enabled for your account");
            Hsm h = hsm(u, hsmId);
            check(h.orgBased || h.pin != null, "Please set the PIN of the certificate first");
            String hsmPin = str(b, "HSMCertificatePin", "HSMCertficatePin", "HSMPIN");
            // the attachment screens send the chosen profile without its PIN: the stored PIN signs, the eSignature PIN below applies
            if (!blank(hsmPin)) {
                check(h.pin.equals(hsmPin), "Invalid certificate PIN");
                // an eSignature PIN sent along (ShowPendingDocsPdf asks for it after the certificate) must be right too
                check(str(b, "eSignaturePIN") == null || !u.pinRequired || String.valueOf(u.pin).equals(str(b, "eSignaturePIN")), "Invalid eSignature PIN");
                return;
            }
        }
        if (u.pinRequired) {
            check(u.pin != null, "Please set your eSignature PIN");
            check(u.pin.equals(str(b, "eSignaturePIN")), "Invalid eSignature PIN");
        }
    }

    private static Hsm hsm(Account u, int id) {
        for (Hsm h : u.hsm) if (h.id == id) return h;
        throw new Api.Fail("Certificate not found");
    }

    // ---- signing my turn ----

    private static Signer myTurn(Req r, Workflow w) {
        Signer cur = w.current();
        check(cur != null, "This document is no longer pending");
        check(cur.account == r.user, "It is not your turn to sign this document");
        return cur;
    }

    /** POST MobeSignature (PFSignatureRequest or ESignatureModel). */
    static Object eSignature(Req r) {
        JsonObject b = r.obj();
        Workflow w = Flows.workflow(r, num(b, "WorkflowId"));
        Signer cur = myTurn(r, w);
        check(w.password == null || w.password.equals(str(b, "Password")), "Incorrect password"); // a protected document opens only with it
        List<Integer> ids = new ArrayList<>();
        ids.add(w.id);
        if (cur.type == 1) checkCredential(r, b, ids, null);
        // signers added while signing ("n~subscriberId~role~name,email~0,0~1") follow; their boxes come with Assignto n
        Flows.addExceptionUsers(r.store, w, arrOf(b, "ExceptionUserDetails"));
        java.util.Map<Integer, Integer> orders = new java.util.HashMap<>();
        for (JsonElement e : arrOf(b, "ExceptionUserDetails")) {
            String[] p = e.getAsString().split("~");
            Account a = p.length < 4 || !p[1].trim().matches("[0-9]+") ? null : r.store.accounts.get(Integer.parseInt(p[1].trim()));
            Signer added = a == null ? null : w.slotOf(a);
            if (added != null && p[0].trim().matches("[0-9]+")) orders.put(Integer.parseInt(p[0].trim()), added.order(w));
        }
        for (JsonElement e : arrOf(b, "DynamicSignatoryConfig")) {
            Integer order = e.isJsonObject() ? orders.get(num(e.getAsJsonObject(), "Assignto")) : null;
            if (order != null) e.getAsJsonObject().addProperty("Assignto", order);
        }
        Flows.signTurn(r, w, cur, b, str(b, "SignatureImage"));
        return ok(true, cur.type == 2 ? "Document reviewed successfully" : "Document signed successfully");
    }

    /** POST MobBulkSign: BulkRoot {SignatureImage, eSignaturePIN, WorkflowDetails}, BulkFinaleSignRequest (eSignParams), or {LotID}. */
    static Object bulkSign(Req r) {
        JsonObject b = r.obj();
        List<Workflow> todo = new ArrayList<>();
        for (JsonElement e : arrOf(b, "WorkflowDetails")) {
            // IsSigner is not relied on: the app sends only signer rows and leaves the flag false in places
            Workflow w = Flows.workflow(r, num(e.getAsJsonObject(), "WorkFlowId"));
            myTurn(r, w);
            todo.add(w);
        }
        int lot = num(b, "LotID");
        if (lot != 0) {
            for (Workflow w : r.store.workflows.values()) {
                if (w.lotId == lot && w.current() != null && w.current().account == r.user) todo.add(w);
            }
        }
        check(!todo.isEmpty(), "Please select the documents to sign");
        List<Integer> ids = new ArrayList<>();
        for (Workflow w : todo) ids.add(w.id);
        checkCredential(r, b, ids, null);
        for (Workflow w : todo) Flows.signTurn(r, w, w.current(), b, str(b, "SignatureImage"));
        return ok(true, todo.size() + " document(s) signed successfully");
    }

    // ---- eSignature PIN ----

    static Object setPin(Req r) {
        String pin = str(r.obj(), "eSignPin");
        check(pin != null && pin.matches("[0-9]{4,6}"), "PIN must have 4 to 6 digits");
        check(r.user.pin == null || r.user.pinResetAllowed, "Your eSignature PIN is already set");
        r.user.pin = pin;
        r.user.pinResetAllowed = false;
        return ok(1, "eSignature PIN set successfully");
    }

    static Object forgotPin(Req r) {
        // Nothing is sent here, although the reply says an OTP went out. The flag only lets
        // validatePinOtp accept the fixed StubServer.OTP.
        r.user.pinOtpPending = true;
        return ok(1, "OTP has been sent to your registered email id");
    }

    static Object validatePinOtp(Req r) {
        check(r.user.pinOtpPending, "Please request an OTP first");
        check(StubServer.OTP.equals(str(r.obj(), "OTP")), "Please enter Valid OTP!");
        r.user.pinOtpPending = false;
        r.user.pinResetAllowed = true;
        return ok(true, "OTP verified successfully");
    }

    // ---- HSM ----

    static Object hsmList(Req r) {
        check(r.user.hsmEnabled, "HSM signing is not enabled for your account");
        JsonArray a = new JsonArray();
        for (Hsm h : r.user.hsm) a.add(obj("ProfileId", h.id, "ProfileName", h.name, "IsOrgBased", h.orgBased, "Password", h.pin != null));
        return ok(a, a.size() == 0 ? "No certificates found" : "Success");
    }

    static Object hsmSetPin(Req r) {
        JsonObject b = r.obj();
        Hsm h = hsm(r.user, num(b, "ProfileId"));
        String pin = str(b, "Password");
        check(pin != null && pin.length() >= 4 && pin.length() <= 16, "PIN must have 4 to 16 characters");
        check(h.pin == null, "The PIN of this certificate is already set");
        h.pin = pin;
        return ok(h.id, "Certificate PIN set successfully");
    }

    static Object hsmValidatePin(Req r) {
        JsonObject b = r.obj();
        Hsm h = hsm(r.user, num(b, "ProfileId"));
        check(h.pin != null, "Please set the PIN of the certificate first");
        check(h.pin.equals(str(b, "Password")), "Invalid certificate PIN");
        return ok(true, "PIN verified successfully");
    }

    // ---- eSign V2 (redirect) and V3 (OTP) ----

    private static JsonObject newTxn(Req r, int version, List<Integer> workflows, List<Integer> docIds) {
        check(version == 2 || version == 3, "Unsupported eSign version");
        Flows.plan(r.user, version == 2 ? "12" : "2");
        Txn t = new Txn();
        t.number = r.store.newTxn();
        t.version = version;
        t.user = r.user;
        t.responseCode = "RC" + random(8);
        t.workflows.addAll(workflows);
        t.docIds.addAll(docIds);
        r.store.txns.put(t.number, t);
        String page = version == 2 ? StubServer.self(r) + "EsignV2Page?TransactionId=" + t.number : null;
        return ok(obj("TransactionNumber", t.number, "ResponseCode", t.responseCode, "DocumentIds", docIds,
                "RedirectURL", page, "RequestURL", page), version == 2 ? "Redirecting to the eSign page" : "eSign request created, please request the OTP");
    }

    private static int version(JsonObject b) {
        return num(b, "EsignVersion") == 0 ? 3 : num(b, "EsignVersion");
    }

    /** POST MobInitiateEsignMySignature: an eSign transaction for my turn in a workflow. */
    static Object initMySignature(Req r) {
        JsonObject b = r.obj();
        Workflow w = Flows.workflow(r, num(b, "WorkflowId"));
        myTurn(r, w);
        List<Integer> docs = new ArrayList<>();
        for (Doc d : w.docs) docs.add(d.id);
        List<Integer> wfs = new ArrayList<>();
        wfs.add(w.id);
        return newTxn(r, version(b), wfs, docs);
    }

    /** POST MobBulkInitiateEsignMySignature: one transaction over several of my turns. */
    static Object initBulk(Req r) {
        JsonObject b = r.obj();
        List<Integer> wfs = new ArrayList<>(), docs = new ArrayList<>();
        for (JsonElement e : arrOf(b, "WorkflowDetails")) {
            Workflow w = Flows.workflow(r, num(e.getAsJsonObject(), "WorkFlowId"));
            myTurn(r, w);
            wfs.add(w.id);
            for (Doc d : w.docs) docs.add(d.id);
        }
        check(!wfs.isEmpty(), "Please select the documents to sign");
        return newTxn(r, version(b), wfs, docs);
    }

    /** POST MobInitiateEsign: before initiating a template workflow (InitESignFlexiRequest or InitESignNormalReq). */
    static Object initTemplate(Req r) {
        JsonObject b = r.obj();
        List<Integer> docs = new ArrayList<>();
        for (JsonElement e : arrOf(b, "DocumentIds")) {
            Doc d = r.store.docs.get(e.getAsInt());
            check(d != null && d.owner == r.user && d.workflow == null, "Document not found");
            docs.add(d.id);
        }
        if (docs.isEmpty()) {
            Template t = r.store.templates.get(num(b, "TemplateId"));
            check(t != null, "Template not found");
            for (Doc d : t.docs) docs.add(d.pfId);
        }
        return newTxn(r, version(b), new ArrayList<Integer>(), docs);
    }

    /** POST MobInitiateOnlineFlexiEsign: before an ad-hoc upload workflow; the documents are kept for it. */
    static Object initOnline(Req r) {
        JsonArray roots = Flows.uploadRoots(r);
        check(roots.size() > 0, "Please add at least one document");
        List<Integer> docs = new ArrayList<>();
        for (JsonElement e : roots) {
            Doc d = Flows.uploadedDoc(r, e.getAsJsonObject());
            if (!r.store.docs.containsKey(d.id)) {
                d.number = "DOC-" + d.id;
                r.store.docs.put(d.id, d);
            }
            docs.add(d.id);
        }
        return newTxn(r, version(roots.get(0).getAsJsonObject()), new ArrayList<Integer>(), docs);
    }

    private static Txn txn(Req r, String number) {
        Txn t = r.store.txns.get(number);
        check(t != null && t.user == r.user, "Invalid eSign transaction");
        return t;
    }

    /** GET Mobgetotpforesign?SignerId=&txnid=&rescode=: sends the OTP of a V3 transaction. */
    static Object otpForEsign(Req r) {
        Txn t = txn(r, r.q("txnid"));
        check(!t.used && t.version == 3, "Invalid eSign transaction");
        check(String.valueOf(t.responseCode).equals(r.q("rescode")), "Invalid eSign response code");
        check(!blank(r.q("SignerId")), "Please enter Signer ID");
        t.signerId = r.q("SignerId");
        // No message goes out to the signer. Nonce and AuthId are random digits made here, and
        // signing later accepts only the fixed StubServer.OTP.
        t.otpSent = true;
        t.nonce = random(12);
        t.authId = random(10);
        return ok(obj("Nonce", t.nonce, "AuthId", t.authId), "OTP sent successfully to your registered mobile number");
    }

    /** GET MobGetEsignStatus?TransactionId=: initiated until the redirect page is answered. */
    static Object esignStatus(Req r) {
        Txn t = txn(r, r.q("TransactionId"));
        return ok(obj("status", t.status, "TransactionId", Integer.parseInt(t.number), "ResponseCode", t.responseCode,
                "ResponseMessage", "success".equals(t.status) ? "eSign completed" : null, "ErrorMessage", t.error), "Success");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body style=\"font-family:sans-serif\"><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** The RedirectURL page (opened in the app's WebView): an OTP form that answers ValidateEsignV2Request. */
    static Object redirectPage(Req r) {
        Txn t = r.store.txns.get(String.valueOf(r.q("TransactionId")));
        if (t == null || t.version != 2) return new Api.Reply(404, "text/html", page("eSign", "<p>Unknown transaction.</p>"));
        String body = "<p>Transaction " + t.number + " for " + t.user.name + "</p>"
                + "<form method=\"get\" action=\"ValidateEsignV2Request\"><input type=\"hidden\" name=\"TransactionId\" value=\"" + t.number + "\">"
                + "<label>OTP <input name=\"otp\" inputmode=\"numeric\"></label> <button type=\"submit\">Verify and sign</button></form>"
                + "<p><a href=\"ValidateEsignV2Request?TransactionId=" + t.number + "&amp;action=cancel\">Cancel</a></p>";
        return new Api.Reply(200, "text/html", page("eSign authentication", body));
    }

    /** GET ValidateEsignV2Request?TransactionId=&otp=|action=cancel: the provider's answer; the app then polls. */
    static Object validateRedirect(Req r) {
        Txn t = r.store.txns.get(String.valueOf(r.q("TransactionId")));
        if (t == null || t.version != 2) return new Api.Reply(404, "text/html", page("eSign", "<p>Unknown transaction.</p>"));
        if ("initiated".equals(t.status)) {
            if ("cancel".equalsIgnoreCase(r.q("action"))) {
                t.status = "failure";
                t.error = "User cancelled the eSign request";
            } else if (StubServer.OTP.equals(r.q("otp"))) {
                t.status = "success";
            } else {
                t.status = "failure";
                t.error = "Invalid OTP";
            }
        }
        return new Api.Reply(200, "text/html", page("eSign " + t.status, "<p>" + ("success".equals(t.status)
                ? "Authentication successful. Returning to the app." : t.error) + "</p>"));
    }

    // ---- Peruri ----

    static Object initPeruri(Req r) {
        JsonObject b = r.obj();
        Flows.plan(r.user, "16");
        // The stub checks the Peruri user name and password against the account's own login email
        // and password and contacts no Peruri service. The AuthToken, RefNo and tokenSession are
        // random values made here, and the reply says an OTP was sent although none is.
        check(r.user.email.equalsIgnoreCase(String.valueOf(str(b, "UserName"))) && r.user.password != null
                && r.user.password.equals(str(b, "Password")), "Invalid Peruri credentials");
        String token = "PT" + random(16);
        r.store.peruriTokens.put(token, r.user);
        JsonObject value = obj("AuthToken", token, "RefNo", "REF" + random(8), "tokenSession", "TS" + random(10), "PeruriUsername", r.user.email);
        return obj("IsSuccess", true, "Messages", Json.arr("OTP has been sent to your registered mobile number"), "Value", value);
    }

    // ---- signatures and signer attachments ----

    static Object latestSignatures(Req r) {
        return ok(new ArrayList<>(r.user.latestSignatures), r.user.latestSignatures.isEmpty() ? "No signatures found" : "Success");
    }

    static Object signerAttachments(Req r) {
        int id = r.qi("SignerAttachmentId");
        JsonArray a = new JsonArray();
        if (id == StubServer.SIGNER_ATTACHMENT_ID) {
            a.add(obj("AttachmentId", id, "AttachmentName", "Identity proof", "ProfileId", 1, "ProfileName", "KYC",
                    "FileFormat", Json.arr("pdf", "jpg", "png"), "MaxSize", 2.0, "checkmandatory", true, "mode", 1,
                    "ExtensionId", 1, "CreatedBy", "Demo User", "SubscriberId", StubServer.DEMO_ID));
        }
        return ok(a, a.size() == 0 ? "No attachments configured" : "Success");
    }
}
