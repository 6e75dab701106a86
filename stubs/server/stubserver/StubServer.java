package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement of the app's server, for tests and for running the app locally.
 *
 * <p>It keeps its state in memory (accounts, documents and workflows, templates, eSign transactions),
 * serves every call of the app under {@code /api/} with the JDK's HTTP server on 127.0.0.1, and computes
 * each answer from what the requests carry and what earlier requests stored. Files travel as base64 in
 * JSON; the seed documents are small PDFs made at start with OpenPDF, and signing stamps the values and
 * signatures into them.
 *
 * <p>Run alone: {@code java -cp <classes>:<gson>:<openpdf> stubserver.StubServer 8089}; in tests:
 * {@code StubServer s = StubServer.start(0); ... s.baseUrl() ... s.stop();}. The app's base URL (the
 * SELECTED_REGION preference) is {@link #baseUrl()}, i.e. {@code http://127.0.0.1:PORT/api/};
 * {@code MobGetRegionURL} answers {@code APIENDpoint = http://127.0.0.1:PORT/}, so APIENDpoint + "api/"
 * is this server again.
 *
 * <p>Conventions: calls made before login (SecretKey/AppName headers, any key accepted) need no token;
 * every other call needs {@code Authorization: Basic <AuthToken>} from MobValidateLogin or
 * MobValidateOTPLogin, and a missing or unknown token gets HTTP 401. Replies use the envelope
 * {IsSuccess, Messages:[at least one], Response, ErrorCode}; business errors are HTTP 200 with IsSuccess
 * false. Paths and query names are matched ignoring case.
 *
 * <p>Seed (constants below):
 * <ul>
 * <li>{@link #DEMO_EMAIL} / {@link #DEMO_PASSWORD}: login categories "1,2,4", SignatureType "2,3,12,16",
 * admin, IsCreateEnvelope, HSM enabled with three certificates ({@link #HSM_CERT_WITH_PIN} whose PIN is
 * {@link #HSM_PIN}, {@link #HSM_CERT_NO_PIN} without a PIN yet, the organisation's {@link #HSM_CERT_ORG} that needs none), IsPINRequired with the eSignature PIN
 * {@link #ESIGN_PIN}, subscribed 30 days ago and expiring in 335 days.</li>
 * <li>{@link #OTP_USER_EMAIL}: the password login answers "OTP ..." (second factor); the OTP is {@link #OTP}.</li>
 * <li>{@link #EXPIRED_USER_EMAIL}: password expired (IsPasswordUpdated and IsPasswordCompliant false, no token).</li>
 * <li>{@link #POLICY_USER_EMAIL}: password policy changed (IsPasswordUpdated true, IsPasswordCompliant false, no token).</li>
 * <li>{@link #SSO_USER_EMAIL}: Office 365 and Google login only (categories "2,4"), no password; its own organisation.</li>
 * <li>{@link #PROTECTED_USER_EMAIL} ({@link #SIGNER_PASSWORD}, eSignature PIN {@link #ESIGN_PIN}, its own organisation): one pending
 * flexi-form workflow of two documents, {@link #WF_PROTECTED} from Bob, password-protected with {@link #DOCUMENT_PASSWORD} (MobGetDocumentDetailsById
 * hands its PDF out encrypted with that owner password, so the app's reader refuses another; MobeSignature refuses another one).</li>
 * <li>Grace also reviews {@link #WF_REVIEW} (from Bob; Grace the current reviewer, Bob signs next) and signs {@link #WF_ADD_SIGNER}
 * (from Bob; she is its only signer and may add signers while signing: its rows say AddExceptionalUser). {@link #COLLEAGUE_EMAIL}
 * ({@link #SIGNER_PASSWORD}) is the other user of her organisation.</li>
 * <li>Signers for the picker: Alice, Bob and Carol ({@link #SIGNER_PASSWORD}); Carol has SignatureType "3" only.
 * MobGetAllSignersForSign lists the signed-in user as "ME".</li>
 * <li>Workflows: {@link #WF_PENDING} (two documents, the demo user signs now, linked to {@link #WF_COMPLETED_2021}), {@link #WF_PENDING_FLEXI}
 * (flexi-form, Alice signed, the demo user's turn, signer attachment {@link #SIGNER_ATTACHMENT_ID}),
 * {@link #WF_BULK_1} (bulk-able; signed alone it asks for signer attachment {@link #SIGNER_ATTACHMENT_ID}) and {@link #WF_BULK_2} (bulk-able), {@link #WF_COSIGN} (the demo user initiated, Alice's
 * turn), {@link #WF_COMPLETED} (signed in parallel), {@link #WF_DECLINED}, {@link #WF_RECALLED}, {@link #WF_COMPLETED_2021};
 * drafts {@link #DRAFT_DOC} and {@link #DRAFT_DOC_2}.</li>
 * <li>Templates: folder {@link #TEMPLATE_FOLDER} with {@link #TEMPLATE_FLEXI} (type 2, flexi-form, the demo
 * user is Signatory1 and the initiator fills every signer's fields), {@link #TEMPLATE_NORMAL} (type 1, upload;
 * initials for Signatory1), {@link #TEMPLATE_FLEXI_SIGNER_FILLS} (type 2, open slots, more signers may be added,
 * Signatory1 fills its mandatory amount and adds signer attachment {@link #SIGNER_ATTACHMENT_ID}), {@link #TEMPLATE_FLEXI_SIGN_ONLY}
 * (type 2, open slots, Signatory1 only signs), {@link #TEMPLATE_PARALLEL} (type 3) and {@link #TEMPLATE_IN_PERSON}
 * (type 5).</li>
 * <li>One fixed {@link #OTP} serves the login OTP, the eSignature-PIN reset, eSign V3, the eSign V2 page and
 * Peruri; eSign V3 also needs the provider PIN {@link #ESIGN_PROVIDER_PIN}; Peruri takes the account password.</li>
 * </ul>
 *
 * <p>eSign V2: MobInitiateEsignMySignature (EsignVersion 2) answers a RedirectURL on this server
 * ({@code EsignV2Page?TransactionId=N}): an OTP form whose answer loads {@code ValidateEsignV2Request?...};
 * MobGetEsignStatus then reports "success" (or "failure") instead of "initiated".
 *
 * <p>Other rules: an Office 365 / Google login (MicrosoftAccesskey / GoogleAccesskey header) is accepted
 * when the token is a JWT whose email claim names an account allowing that category (a token naming no
 * one gets HTTP 401). List rows carry
 * Status Pending (my turn), Cosign-Pending, Completed, Declined, Recalled, InActive or drafts; the signing
 * order (MobGetWorkflowInfo) says Signed, Pending, Delegate Pending, Declined, Recalled or Not Yet Started;
 * signatory StatusID is "13" signed, "7" current, "5" waiting, "9" declined, "10" recalled.
 * CurrentStatus.IsOpened tells whether the current signer had opened the workflow before this request.
 */
public final class StubServer {

    public static final String DEMO_EMAIL = "demo@example.com";
    public static final String DEMO_PASSWORD = "Demo@1234";
    public static final int DEMO_ID = 101;
    public static final String ALICE_EMAIL = "alice@example.com";
    public static final int ALICE_ID = 102;
    public static final String BOB_EMAIL = "bob@example.com";
    public static final int BOB_ID = 103;
    public static final String CAROL_EMAIL = "carol@example.com";
    public static final int CAROL_ID = 104;
    public static final String SIGNER_PASSWORD = "Signer@123";
    public static final String OTP_USER_EMAIL = "otp.user@example.com";
    public static final String OTP_USER_PASSWORD = "Otp@12345";
    public static final int OTP_USER_ID = 105;
    public static final String EXPIRED_USER_EMAIL = "expired.user@example.com";
    public static final String EXPIRED_USER_PASSWORD = "Old@12345";
    public static final int EXPIRED_USER_ID = 106;
    public static final String POLICY_USER_EMAIL = "policy.user@example.com";
    public static final String POLICY_USER_PASSWORD = "Policy@123";
    public static final int POLICY_USER_ID = 107;
    public static final String SSO_USER_EMAIL = "sso.user@example.com";
    public static final int SSO_USER_ID = 108;
    public static final String PROTECTED_USER_EMAIL = "grace@example.com";
    public static final int PROTECTED_USER_ID = 109;
    public static final String COLLEAGUE_EMAIL = "henry@example.com";
    public static final int COLLEAGUE_ID = 110;
    public static final String DOCUMENT_PASSWORD = "Tender@2025";
    public static final String OTP = "123456";
    public static final String ESIGN_PIN = "1234";
    public static final String ESIGN_PROVIDER_PIN = "2580";
    public static final String HSM_PIN = "4321";
    public static final int HSM_CERT_WITH_PIN = 901;
    public static final int HSM_CERT_NO_PIN = 902;
    public static final int HSM_CERT_ORG = 903;
    public static final int SIGNER_ATTACHMENT_ID = 1;
    public static final int WF_PENDING = 1001;
    public static final int WF_PENDING_FLEXI = 1002;
    public static final int WF_BULK_1 = 1003;
    public static final int WF_BULK_2 = 1004;
    public static final int WF_COSIGN = 1005;
    public static final int WF_COMPLETED = 1006;
    public static final int WF_DECLINED = 1007;
    public static final int WF_RECALLED = 1008;
    public static final int WF_COMPLETED_2021 = 1009;
    public static final int WF_PROTECTED = 1010;
    public static final int WF_REVIEW = 1011;
    public static final int WF_ADD_SIGNER = 1012;
    public static final int DRAFT_DOC = 5101;
    public static final int DRAFT_DOC_2 = 5102;
    public static final int TEMPLATE_FOLDER = 3001;
    public static final int TEMPLATE_FLEXI = 3002;
    public static final int TEMPLATE_NORMAL = 3003;
    public static final int TEMPLATE_FLEXI_SIGNER_FILLS = 3004;
    public static final int TEMPLATE_PARALLEL = 3005;
    public static final int TEMPLATE_IN_PERSON = 3006;
    public static final int TEMPLATE_FLEXI_SIGN_ONLY = 3007;

    private static final class Route {
        final boolean auth;
        final Api.Handler handler;

        Route(boolean auth, Api.Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    private static final Pattern WORKFLOW_INFO_SUFFIX = Pattern.compile("(?i)MobGetWorkflowInfo(\\d+)");

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store = new Store();
    private HttpServer http;
    private ExecutorService pool;

    private StubServer() {
        // before login (SecretKey/AppName headers or none)
        open("MobCheckSubscriberLoginAuthentication", Accounts::checkSubscriber);
        open("MobValidateLogin", Accounts::validateLogin);
        open("MobGenerateOtp", Accounts::generateOtp);
        open("MobValidateOTPLogin", Accounts::validateOtpLogin);
        open("MobForgotPassword", Accounts::forgotPassword);
        open("MobGetPwdSettingsInfo", Accounts::passwordSettings);
        open("MobChangePassword", Accounts::changePassword);
        open("MobFreeTrial", Accounts::freeTrial);
        open("MobGetUserLoginModes", Accounts::loginModes);
        open("FingerprintAPI/MobSaveFingerPrint", Accounts::saveFingerprint);
        open("MobGetRegionURL", Accounts::regions);
        open("MobGetPricing", Accounts::pricing);
        open("downloads/version.json", Accounts::version);
        open("EsignV2Page", Signing::redirectPage);
        open("ValidateEsignV2Request", Signing::validateRedirect);
        // account
        auth("MobAccountProfile", Accounts::profile);
        // documents and dashboard
        auth("MobGetDocumentsByStatus", Docs::byStatus);
        auth("MobGetAllDocuments", Docs::allDocuments);
        auth("MobGetDashboardSummary", Docs::summary);
        auth("MobGetDocumentDetailsById", Docs::details);
        auth("MobGetDocumentId", Docs::documentIds);
        auth("MobGetDocumentLog", Docs::documentLog);
        auth("MobDownloadWorkflowDocuments", Docs::downloadWorkflow);
        auth("MobGetFileData", Docs::fileData);
        auth("MobDownloadCertificate", Docs::certificate);
        auth("MobValidateSignedFile", Docs::validateSigned);
        auth("MobGetWorkflowInfo", Docs::workflowInfo);
        auth("MobMarkAsInactive", Docs::markInactive);
        auth("MobSendReminder", Docs::sendReminder);
        auth("MobGetCustomStatus", Docs::customStatuses);
        auth("MobsaveCustomStatus", Docs::saveCustomStatus);
        auth("MobGetDeclinedRemarks", Docs::declinedRemarks);
        auth("MobGetRecalledRemarks", Docs::recalledRemarks);
        // upload, templates, initiation
        auth("MobCheckReferenceNoExists", Docs::checkReference);
        auth("MobDocumentupload", Docs::upload);
        auth("MobGetAllSignersForSign", r -> Docs.signers(r, false));
        auth("MobCreateAdhocUser", Docs::createAdhoc);
        auth("MobOnlineFlexiform", Flows::onlineFlexiform);
        auth("MoblistTemplates", Docs::templates);
        auth("MobGetTemplatesForLinkWorkflow", Docs::templates);
        auth("MobGetFlexiFormTemplateDetails", Docs::templateDocuments);
        auth("MobGetFlexiformControldetails", Docs::templateControls);
        auth("MobGetControlDetailsForMySignature", Docs::myControls);
        auth("MobInitiateWorkflow", Flows::initiateNormal);
        auth("MobInitiatePFWorkflow", Flows::initiatePF);
        // signing
        auth("MobeSignature", Signing::eSignature);
        auth("MobSeteSignaturePin", Signing::setPin);
        auth("MobForgoteSignaturePIN", Signing::forgotPin);
        auth("MobValidateOTPforeSignature", Signing::validatePinOtp);
        auth("MobInitiateEsignMySignature", Signing::initMySignature);
        auth("MobInitiateEsign", Signing::initTemplate);
        auth("MobInitiateOnlineFlexiEsign", Signing::initOnline);
        auth("Mobgetotpforesign", Signing::otpForEsign);
        auth("MobGetEsignStatus", Signing::esignStatus);
        auth("MobGetHSMCertificateList", Signing::hsmList);
        auth("MobSetHSMPassword", Signing::hsmSetPin);
        auth("MobValidateHSMPIN", Signing::hsmValidatePin);
        auth("MobInitiatePeruriSign", Signing::initPeruri);
        auth("MobGetLatestSignature", Signing::latestSignatures);
        auth("MobGetSignerAttachments", Signing::signerAttachments);
        auth("MobBulkInitiateEsignMySignature", Signing::initBulk);
        auth("MobBulkSign", Signing::bulkSign);
        // attachments and comments
        auth("MobGetWorkflowAttachments", Docs::attachments);
        auth("MobAddAttachments", Docs::addAttachment);
        auth("MobDeleteAttachment", Docs::deleteAttachment);
        auth("MobGetWorkflowComments", Docs::comments);
        auth("MobAddComments", Docs::addComment);
        auth("MobUpdateComment", Docs::updateComment);
        auth("MobDeleteComment", Docs::deleteComment);
        // share, delegate, recall, decline
        auth("MobShareDocuments", Docs::share);
        auth("MobGetUserForDelegate", r -> Docs.signers(r, true));
        auth("MobDelegateWorkflow", Docs::delegate);
        auth("MobRecallWorkflow", Docs::recall);
        auth("MobDeclineWorkflow", Docs::decline);
        Seed.seed(store);
    }

    private void open(String path, Api.Handler h) {
        routes.put(path.toLowerCase(), new Route(false, h));
    }

    private void auth(String path, Api.Handler h) {
        routes.put(path.toLowerCase(), new Route(true, h));
    }

    /** Starts a seeded server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on port " + port, e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::exchange);
        s.http.start();
        s.store.base = "http://127.0.0.1:" + s.port() + "/";
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's base URL: http://127.0.0.1:PORT/api/ */
    public String baseUrl() {
        return store.base + "api/";
    }

    /** The update check's address here (the app's UPDATE_CHECK_URL setting). */
    public String updateUrl() {
        return baseUrl() + "downloads/version.json";
    }

    /** Sets the version record the update check answers. */
    public void setVersionRecord(String appVersion, boolean forceUpgrade, boolean recommendUpgrade, boolean maintenance) {
        synchronized (store) {
            store.appVersion = appVersion;
            store.forceUpgrade = forceUpgrade;
            store.recommendUpgrade = recommendUpgrade;
            store.maintenance = maintenance;
        }
    }

    /** Marks a draft password-protected (the password is not checked: the draft's PDF stays unencrypted). */
    public void protectDraft(int documentId, String password) {
        synchronized (store) {
            store.docs.get(documentId).password = password;
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- read accessors for tests ----

    /** The status of a workflow (Pending, Completed, Declined, Recalled, InActive), or null if unknown. */
    public String statusOf(int workflowId) {
        synchronized (store) {
            Store.Workflow w = store.workflows.get(workflowId);
            return w == null ? null : w.status;
        }
    }

    /** The e-mail of the signer whose turn it is, or null when the workflow is not pending. */
    public String currentSignerEmail(int workflowId) {
        synchronized (store) {
            Store.Workflow w = store.workflows.get(workflowId);
            Store.Signer s = w == null ? null : w.current();
            return s == null ? null : s.account.email;
        }
    }

    /** The remarks a signer left with its turn (a reviewer's comment), or null. */
    public String remarksOf(int workflowId, String email) {
        synchronized (store) {
            Store.Workflow w = store.workflows.get(workflowId);
            Store.Signer s = w == null ? null : w.slotOf(store.byEmail(email));
            return s == null ? null : s.remarks;
        }
    }

    /** The data control ids of a signer's fields in a workflow, over all its documents. */
    public List<String> fieldsOf(int workflowId, String email) {
        synchronized (store) {
            List<String> out = new java.util.ArrayList<>();
            Store.Workflow w = store.workflows.get(workflowId);
            Store.Signer s = w == null ? null : w.slotOf(store.byEmail(email));
            if (s != null) for (Store.Doc d : w.docs) for (Store.Control c : d.controls) if (c.assignedTo == s.order(w)) out.add(c.dataControlId);
            return out;
        }
    }

    /** The current bytes of a document (a PDF). */
    public byte[] documentPdf(int documentId) {
        synchronized (store) {
            Store.Doc d = store.docs.get(documentId);
            return d == null ? null : d.pdf.clone();
        }
    }

    /** The ids of the workflows the user initiated, oldest first. */
    public List<Integer> workflowsInitiatedBy(String email) {
        synchronized (store) {
            List<Integer> out = new java.util.ArrayList<>();
            for (Store.Workflow w : store.workflows.values()) if (w.originator.email.equalsIgnoreCase(email)) out.add(w.id);
            return out;
        }
    }

    /** The body of the last request to a path (e.g. "MobeSignature"), or null. */
    public String lastBody(String path) {
        synchronized (store) {
            return store.lastBodies.get(path.toLowerCase());
        }
    }

    /** The raw query string of the last request to a path (e.g. "MobMarkAsInactive"), or null. */
    public String lastQuery(String path) {
        synchronized (store) {
            return store.lastQueries.get(path.toLowerCase());
        }
    }

    /** How many requests reached a path. */
    public int requestCount(String path) {
        synchronized (store) {
            Integer n = store.counts.get(path.toLowerCase());
            return n == null ? 0 : n;
        }
    }

    /** The attachments of a workflow, name to content, in the order they were added. */
    public Map<String, byte[]> attachmentsOf(int workflowId) {
        synchronized (store) {
            Map<String, byte[]> out = new java.util.LinkedHashMap<>();
            Store.Workflow w = store.workflows.get(workflowId);
            if (w != null) for (Store.Attachment a : w.attachments) out.put(a.name, a.bytes.clone());
            return out;
        }
    }

    // ---- HTTP ----

    static String self(Req r) {
        return r.store.base + "api/";
    }

    static String selfRoot(Req r) {
        return r.store.base;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        String out;
        try {
            String raw = read(ex.getRequestBody());
            String path = ex.getRequestURI().getRawPath();
            path = path.startsWith("/api/") ? decode(path.substring(5)) : null;
            if (path != null && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Route route = path == null ? null : routes.get(path.toLowerCase());
            String infoId = null;
            Matcher m = path == null ? null : WORKFLOW_INFO_SUFFIX.matcher(path);
            if (route == null && m != null && m.matches()) { // the DocStore Volley call: MobGetWorkflowInfo<id>
                route = routes.get("mobgetworkflowinfo");
                infoId = m.group(1);
                path = "MobGetWorkflowInfo";
            }
            if (route == null) {
                code = 404;
                out = Api.fail("Not found: " + ex.getRequestURI().getPath()).toString();
            } else {
                synchronized (store) {
                    String key = path.toLowerCase();
                    store.lastBodies.put(key, raw);
                    store.lastQueries.put(key, ex.getRequestURI().getRawQuery());
                    store.counts.merge(key, 1, Integer::sum);
                    Object reply;
                    try {
                        Req r = new Req(store, ex.getRequestMethod(), path, raw, ex.getRemoteAddress().getAddress().getHostAddress());
                        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                            if (!h.getValue().isEmpty()) r.headers.put(h.getKey(), h.getValue().get(0));
                        }
                        String q = ex.getRequestURI().getRawQuery();
                        if (q != null) {
                            for (String part : q.split("&")) {
                                int i = part.indexOf('=');
                                if (i > 0) r.query.put(decode(part.substring(0, i)), decode(part.substring(i + 1)));
                                else if (!part.isEmpty()) r.query.put(decode(part), "");
                            }
                        }
                        if (infoId != null) r.query.put("workflowid", infoId);
                        if (route.auth) r.user = user(r.headers.get("Authorization"));
                        if (route.auth && r.user == null) {
                            code = 401;
                            reply = Json.obj("IsSuccess", false, "Messages", Json.arr("Unauthorized: please login again"), "ErrorCode", 401);
                        } else {
                            reply = route.handler.handle(r);
                        }
                    } catch (Api.Fail f) {
                        reply = Api.fail(f.getMessage());
                    } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | ClassCastException
                            | IllegalArgumentException | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        reply = Api.fail("Invalid request: " + e.getMessage());
                    }
                    if (reply instanceof Api.Reply) {
                        Api.Reply rp = (Api.Reply) reply;
                        code = rp.code;
                        type = rp.type + "; charset=utf-8";
                        out = rp.body;
                    } else {
                        out = ((JsonElement) reply).toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = Api.fail("Internal server error: " + e).toString();
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Store.Account user(String authorization) {
        if (authorization == null) return null;
        String t = authorization.trim();
        if (t.regionMatches(true, 0, "Basic ", 0, 6) || t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(t.indexOf(' ') + 1).trim();
        Store.Account a = store.tokens.get(t);
        return a != null && a.active ? a : null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stub server ready: base URL " + s.baseUrl() + ", update check " + s.updateUrl() + " (login " + DEMO_EMAIL + " / " + DEMO_PASSWORD + ")");
        new CountDownLatch(1).await();
    }
}
