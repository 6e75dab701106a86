package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** The server's in-memory state and its record types. Every handler runs while holding the store's lock. */
final class Store {

    static final class Account {
        int id, parentId, userType = 1;
        String email, password, name, categories = "1", plan = "Business", signatureTypes = "3", region = "India";
        boolean pwdUpdated = true, pwdCompliant = true, secondFactor, otpPending, active = true;
        boolean createEnvelope = true, admin, hsmEnabled, azure, location, pinRequired, pinResetAllowed, pinOtpPending;
        String pin, org = "Demo Organisation", dept = "Operations", designation = "", phone = "", address = "", city = "",
                state = "", country = "+91", zip = "", profileImage, stamp, fingerprint;
        boolean pwdLower = true, pwdUpper = true, pwdDigits = true, pwdSpecial = true;
        int pwdMin = 8, pwdMax = 16;
        Date subscribedOn, expiresOn;
        final List<Hsm> hsm = new ArrayList<>();
        final LinkedList<String> latestSignatures = new LinkedList<>();
    }

    static final class Hsm {
        int id;
        String name, pin;
        boolean orgBased;
    }

    static final class Workflow {
        int id, type = 1, templateId, lotId, linkedWorkflowId;
        String name, ref, category = "Online", templateName = "", status = "Pending", remarks;
        Account originator, remarksBy;
        Date uploaded = new Date(), closed;
        Integer customStatus;
        boolean allowDownload = true;
        boolean parallel; // signed in any order (set up on the web; the app shows it in the signing order)
        String password; // the documents' password when the uploader protected them, else null
        boolean addExceptionalUser; // its signers may add signers while signing (set up on the web)
        final List<Doc> docs = new ArrayList<>();
        final List<Signer> signers = new ArrayList<>();
        final List<Attachment> attachments = new ArrayList<>();

        /** The signer whose turn it is, or null when the workflow is not pending. */
        Signer current() {
            if (!"Pending".equals(status)) return null;
            for (Signer s : signers) if (!"Signed".equals(s.status)) return s;
            return null;
        }

        Signer slotOf(Account a) {
            for (Signer s : signers) if (s.account == a) return s;
            for (Signer s : signers) if (s.delegatedFrom == a) return s;
            return null;
        }

        boolean involves(Account a) {
            return originator == a || slotOf(a) != null;
        }
    }

    static final class Signer {
        Account account, delegatedFrom;
        int type = 1; // 1 signer, 2 reviewer
        String status = "Not Yet Started", remarks;
        Date time;
        boolean opened;

        int order(Workflow w) {
            return w.signers.indexOf(this) + 1;
        }
    }

    static final class Doc {
        int id, pfId, templateId, stampedLines;
        String name, number, ref, description = "";
        /** A draft's password (MobGetFileData then says IsPasswordProtected), or null. */
        String password;
        byte[] pdf;
        Account owner;
        Workflow workflow;
        boolean draft, inactive;
        Date uploaded = new Date();
        final List<Control> controls = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        final List<Log> logs = new ArrayList<>();
    }

    static final class Control implements Cloneable {
        int pfConfigId, controlId, docId, assignedTo, page = 1, left, top, width, height, mandatory, maxLength = 100;
        String dataControlId, value, placeholder = "", selectedPage = "PAGE LEVEL", attachmentsId = "0", tagName = "";
        boolean stamped;
        /** Filled by its signer at signing time, not ahead by the initiator (InitiatircanFillForm false). */
        boolean signerFills;

        Control copy() {
            try {
                return (Control) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static final class Attachment {
        int id, workflowId, pages = 1;
        String name, description;
        byte[] bytes;
        Account by;
        Date date = new Date();
    }

    static final class Comment {
        int id;
        String text;
        Account by;
        Date time = new Date();
        boolean reviewer;
    }

    static final class Log {
        String action, email, ip;
        Date time = new Date();
    }

    static final class Template {
        int id, type, parentId;
        String name;
        final List<Doc> docs = new ArrayList<>();
        /**
         * SignatoryList entries {account, signer type[, may add exceptional users]}: a predefined signer (account set)
         * or an open slot named by its signer type.
         */
        final List<Object[]> slots = new ArrayList<>();
    }

    /** An eSign (redirect V2 or OTP V3) transaction. */
    static final class Txn {
        String number, responseCode, status = "initiated", signerId, nonce, authId, error;
        int version;
        Account user;
        boolean otpSent, used;
        final List<Integer> workflows = new ArrayList<>();
        final List<Integer> docIds = new ArrayList<>();
    }

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<Integer, Workflow> workflows = new LinkedHashMap<>();
    final Map<Integer, Doc> docs = new LinkedHashMap<>();
    final Map<Integer, Attachment> attachments = new HashMap<>();
    final Map<Integer, Template> templates = new LinkedHashMap<>();
    final Map<String, Txn> txns = new HashMap<>();
    final Map<String, Account> peruriTokens = new HashMap<>();
    final Map<Integer, String> customStatuses = new LinkedHashMap<>();
    final Map<String, String> regions = new LinkedHashMap<>();
    final Map<String, String> lastBodies = new HashMap<>();
    final Map<String, String> lastQueries = new HashMap<>();
    final Map<String, Integer> counts = new HashMap<>();
    String base = "http://127.0.0.1/";
    /** The update check's version record: the app's own version, no upgrade and no maintenance until a test sets it. */
    String appVersion = com.dalvetix.emSigner.BuildConfig.VERSION_NAME;
    boolean forceUpgrade, recommendUpgrade, maintenance;
    private int nextId = 10000;
    private int nextTxn = 700000;

    int newId() {
        return nextId++;
    }

    String newTxn() {
        return String.valueOf(nextTxn++);
    }

    Account byEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values()) if (a.email.equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    /** The subscriber an account belongs to (its top parent); signers are picked within it. */
    Account org(Account a) {
        for (int i = 0; i < 10 && a.parentId != 0 && accounts.containsKey(a.parentId); i++) a = accounts.get(a.parentId);
        return a;
    }

    static String fmt(String pattern, Date d) {
        return d == null ? null : new SimpleDateFormat(pattern).format(d);
    }

    /** The date format of list rows, remarks, logs and signing order: "dd/MM/yyyy HH:mm:ss". */
    static String dt(Date d) {
        return fmt("dd/MM/yyyy HH:mm:ss", d);
    }
}
