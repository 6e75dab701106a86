/*
 * Builds signing workflows in the in-memory Store and moves them from turn to turn for the request
 * handlers. Every failed check throws Api.Fail, so the reply carries that message and nothing
 * after the check runs. The three creation endpoints assemble a Workflow's documents, signers and
 * controls. All three then pass through begin, which validates and stores the workflow, draws the
 * initiator's filled values with stampFilled and may sign the first turn at once. signTurn fills
 * request values, adds boxes and extra signers, draws one signer's controls into each PDF through
 * marks and Pdfs.stamp, logs, and hands the turn on. A control's stamped flag keeps later passes
 * from drawing or overwriting it again.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.Store.Account;
import stubserver.Store.Control;
import stubserver.Store.Doc;
import stubserver.Store.Signer;
import stubserver.Store.Template;
import stubserver.Store.Workflow;

import static stubserver.Api.check;
import static stubserver.Api.ok;
import static stubserver.Json.arrOf;
import static stubserver.Json.blank;
import static stubserver.Json.num;
import static stubserver.Json.obj;
import static stubserver.Json.str;

/** Workflow state changes shared by the handlers (signing a turn, stamping), and creating workflows. */
final class Flows {
    private Flows() {
    }

    // ---- lookups and access ----

    static Workflow workflow(Req r, int id) {
        // The existence check runs before the access check, so an unknown id and someone else's
        // workflow get different messages.
        Workflow w = r.store.workflows.get(id);
        check(w != null, "Workflow not found");
        check(w.involves(r.user), "You do not have access to this document");
        return w;
    }

    /** A document id, or a workflow id standing for its first document. */
    static Doc doc(Req r, int id) {
        // A document id wins over a workflow id. Only when no document has this id is it tried as
        // a workflow, and that workflow's own access check then applies too.
        Doc d = r.store.docs.get(id);
        if (d == null && r.store.workflows.containsKey(id)) d = workflow(r, id).docs.get(0);
        check(d != null, "Document not found");
        // A document inside a workflow is open to everyone the workflow involves. One not yet in a
        // workflow is open only to its owner, compared by identity.
        check(d.workflow != null ? d.workflow.involves(r.user) : d.owner == r.user, "You do not have access to this document");
        return d;
    }

    /**
     * Log entries are kept per document only.
     */
    static void log(Doc d, String action, Account by, String ip) {
        Store.Log l = new Store.Log();
        l.action = action;
        l.email = by.email;
        l.ip = ip;
        d.logs.add(l);
    }

    /**
     * A workflow-wide event is recorded by adding the same entry to each of its documents.
     */
    static void log(Workflow w, String action, Account by, String ip) {
        for (Doc d : w.docs) log(d, action, by, ip);
    }

    /**
     * The account's options are a comma list matched exactly. With "1,3" the code "3" passes, but
     * with "1, 3" the entry is " 3" and "3" fails.
     */
    static void plan(Account u, String code) {
        check(Arrays.asList(u.signatureTypes.split(",")).contains(code), "Signing option is unavailable for your account");
    }

    // ---- the reply shapes of controls ----

    /** A control as the app's PfConfig (every key, with its JSON type). */
    static JsonObject pfConfig(Control c) {
        // Key names and their JSON types make up the reply shape, and most values are fixed.
        // InitiatircanFillForm is true only for a slot-1 control the signer does not fill, and
        // SignatureType is 1 only for control id 4.
        return obj("AddExceptionalUser", "false", "ApiConfigId", 0, "AssignedSubscriberId", "0", "AssignedTo", c.assignedTo,
                "AttachmentsId", c.attachmentsId, "CertificatesettingId", "0", "CheckAttachment", "0", "CheckEmailNotify", "0",
                "ConfigId", c.pfConfigId, "ControlID", c.controlId, "ControlValue", c.value, "DataControlID", c.dataControlId,
                "DocumentID", c.docId, "DocumentName", "", "FontColor", "#000000", "FontSize", 10, "FontType", "Arial",
                "Height", c.height, "IncludeInQRCode", 0, "IsBold", 0, "IsBulk", false, "IsExceptionalUser", false,
                "InitiatircanFillForm", c.assignedTo == 1 && !c.signerFills, "IsItalic", 0, "IsMandatory", c.mandatory, "IsRequestParam", false,
                "IsUnderLine", 0, "Left", c.left, "MaxLength", c.maxLength, "hidebankdetailsFlag", false, "MultiLine", false,
                "OriginatorFlag", c.assignedTo == 1, "PageNo", c.page, "PfConfigId", c.pfConfigId, "PlaceHolder", c.placeholder,
                "SelectedPage", c.selectedPage, "SignType", 0, "SignatureType", c.controlId == 4 ? 1 : 0, "SignatureVisibility", 1,
                "SubInfo", "", "TagName", c.tagName, "TextAlign", "Left", "ToolTip", c.placeholder, "Top", c.top,
                "AllowDownloadDoc", "1", "HybridQR", false, "Width", c.width);
    }

    /**
     * Each control gets a fresh store id as pfConfigId. With no data control id given it becomes
     * "Control_" plus that id, for example "Control_57", and a page of zero or less becomes 1.
     * docId, value and placeholder are left for the caller.
     */
    static Control control(Store s, int controlId, String dataControlId, int assignedTo, int page, int left, int top, int width, int height) {
        Control c = new Control();
        c.pfConfigId = s.newId();
        c.controlId = controlId;
        c.dataControlId = blank(dataControlId) ? "Control_" + c.pfConfigId : dataControlId;
        c.assignedTo = assignedTo;
        c.page = page <= 0 ? 1 : page;
        c.left = left;
        c.top = top;
        c.width = width;
        c.height = height;
        return c;
    }

    // ---- values, placements and signing a turn ----

    static Doc docByPf(Workflow w, int pf) {
        // Matches on pfId or on the document id. An unmatched id still picks the only document of
        // a one-document workflow, but gives null when there are several, and callers then skip
        // the entry.
        for (Doc d : w.docs) if (d.pfId == pf || d.id == pf) return d;
        return w.docs.size() == 1 ? w.docs.get(0) : null;
    }

    /** ControlInfo [{PfDocumentId, ControlList[{DataControlId, ControlValue}]}] fills the matching controls. */
    static void applyValues(Workflow w, JsonArray controlInfo) {
        for (JsonElement e : controlInfo) {
            if (!e.isJsonObject()) continue;
            Doc d = docByPf(w, num(e.getAsJsonObject(), "PfDocumentId"));
            if (d == null) continue;
            for (JsonElement le : arrOf(e.getAsJsonObject(), "ControlList")) {
                if (!le.isJsonObject()) continue;
                String id = str(le.getAsJsonObject(), "DataControlId"), value = str(le.getAsJsonObject(), "ControlValue");
                // Every unstamped control with this id, in any letter case, takes the value, so a
                // value can still change until it is stamped. A missing DataControlId becomes the
                // text "null" here.
                for (Control c : d.controls) if (!c.stamped && c.dataControlId.equalsIgnoreCase(String.valueOf(id))) c.value = value;
            }
        }
    }

    /** DynamicSignatoryConfig [{Assignto, PFDocumentID, Page, Top, Left, Width, Height}] adds signature boxes. */
    static void addPlacements(Store s, Workflow w, JsonArray configs) {
        for (JsonElement e : configs) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            Doc d = docByPf(w, num(o, "PFDocumentID"));
            // A box is skipped when its document is not found, its slot is below 1, or its width
            // and height are both 0.
            if (d == null || num(o, "Assignto") <= 0 || (num(o, "Width") == 0 && num(o, "Height") == 0)) continue;
            // Control id 4 is the kind marks draws as a signature, and Assignto is the 1-based
            // signer slot the box belongs to.
            Control c = control(s, 4, null, num(o, "Assignto"), num(o, "Page"), num(o, "Left"), num(o, "Top"), num(o, "Width"), num(o, "Height"));
            c.docId = d.id;
            c.placeholder = "Signature";
            d.controls.add(c);
        }
    }

    /** ExceptionUserDetails ["n~subscriberId~role~name,email~0,0~1"] adds signers (role 2 = reviewer). */
    static void addExceptionUsers(Store s, Workflow w, JsonArray entries) {
        for (JsonElement e : entries) {
            // The entry is split on "~": the second part is the subscriber id, the third the role,
            // the fourth "name,email". For "1~42~2~Ann,…" account 42 is used if it exists, else
            // the account whose e-mail is the text after the last comma, and role 2 makes a
            // reviewer.
            String[] p = e.getAsString().split("~");
            if (p.length < 4) continue;
            Account a = null;
            try {
                a = s.accounts.get(Integer.parseInt(p[1].trim()));
            } catch (NumberFormatException ignored) {
                // falls back to the e-mail below
            }
            if (a == null && p[3].contains(",")) a = s.byEmail(p[3].substring(p[3].lastIndexOf(',') + 1));
            // Accounts that are not found or already in the workflow are skipped. New signers go
            // to the end, after every existing slot.
            if (a == null || w.slotOf(a) != null) continue;
            Signer n = new Signer();
            n.account = a;
            n.type = "2".equals(p[2].trim()) ? 2 : 1;
            w.signers.add(n);
        }
    }

    /**
     * Gives the pages a control is drawn on, for a document of n pages. With n = 5, "ALL" gives
     * 1..5, "ODD…" gives 1,3,5, "EVEN…" gives 2,4, "FIRST" gives 1 and "LAST" gives 5. "2,4" gives
     * 2 and 4 as written, and anything else, null included, gives the control's own page.
     */
    static List<Integer> pagesOf(Control c, int n) {
        List<Integer> out = new ArrayList<>();
        String sel = c.selectedPage == null ? "" : c.selectedPage.trim().toUpperCase();
        for (int p = 1; p <= n; p++) {
            if (sel.equals("ALL") || (sel.startsWith("ODD") && p % 2 == 1) || (sel.startsWith("EVEN") && p % 2 == 0)) out.add(p);
        }
        if (sel.equals("FIRST")) out.add(1);
        else if (sel.equals("LAST")) out.add(n);
        else if (sel.matches("[0-9]+(,[0-9]+)*")) for (String p : sel.split(",")) out.add(Integer.parseInt(p));
        else if (out.isEmpty() && !sel.equals("ALL") && !sel.startsWith("ODD") && !sel.startsWith("EVEN")) out.add(c.page);
        return out;
    }

    /** The marks that draw one control's value; empty when it has nothing to show yet. */
    static List<Pdfs.Mark> marks(Control c, int pageCount, Account by, byte[] signature, String when) {
        List<Pdfs.Mark> out = new ArrayList<>();
        // A value counts as an image only when it is over 64 characters and decodes to image
        // bytes. Shorter values are never treated as images.
        byte[] valueImage = Pdfs.b64(c.value != null && c.value.length() > 64 ? c.value : null);
        if (!Pdfs.isImage(valueImage)) valueImage = null;
        String text = null;
        byte[] image = null;
        switch (c.controlId) {
            // A signature draws the given image. Without one it writes a text line with the
            // signer's name and the time.
            case 4:
                image = signature;
                text = image == null ? "Digitally signed by " + by.name + "\n" + when : null;
                break;
            case 8:
                image = valueImage;
                text = image == null ? initials(by.name) : null;
                break;
            // A stamp prefers an image value, then the signer's stored stamp, then the
            // organization name as text.
            case 12:
                image = valueImage != null ? valueImage : Pdfs.b64(by.stamp);
                text = image == null ? by.org : null;
                break;
            // Control id 6 is never drawn.
            case 6:
                return out;
            case 2:
                // A checkbox with no value draws nothing. "true", "1", "yes", "on" or "checked",
                // in any case, puts "[X] " before the placeholder, and any other value puts "[ ]
                // ".
                if (c.value == null) return out;
                text = (c.value.matches("(?i)true|1|yes|on|checked") ? "[X] " : "[ ] ") + c.placeholder;
                break;
            default:
                if (blank(c.value)) return out;
                text = c.value;
        }
        float[] r = Pdfs.rect(c.left, c.top, c.width, c.height);
        // One mark per page from pagesOf, all with the same rectangle.
        for (int p : pagesOf(c, pageCount)) out.add(new Pdfs.Mark(p, r, text, image));
        return out;
    }

    /**
     * "ann marie  lee" gives "AML"; runs of spaces are skipped.
     */
    private static String initials(String name) {
        StringBuilder b = new StringBuilder();
        for (String part : name.trim().split("\\s+")) if (!part.isEmpty()) b.append(Character.toUpperCase(part.charAt(0)));
        return b.toString();
    }

    /** Stamps every filled value that is not a signature (the initiator's form values). */
    static void stampFilled(Workflow w, Account by) {
        for (Doc d : w.docs) {
            List<Pdfs.Mark> all = new ArrayList<>();
            int n = Pdfs.pages(d.pdf);
            for (Control c : d.controls) {
                // Signatures, initials and stamps wait for their signer's turn. Only other filled
                // values are drawn here, with no signature image and no time.
                if (c.stamped || c.controlId == 4 || c.controlId == 8 || c.controlId == 12 || blank(c.value)) continue;
                List<Pdfs.Mark> m = marks(c, n, by, null, null);
                // A control is marked stamped only when it produced marks, so one with nothing to
                // show is tried again on later passes.
                c.stamped = !m.isEmpty();
                all.addAll(m);
            }
            d.pdf = Pdfs.stamp(d.pdf, all);
        }
    }

    /**
     * Signs (or reviews) the turn of signer s: fills the values the request carries, stamps this signer's
     * controls and a footer line into every document, then hands the turn on or completes the workflow.
     */
    static void signTurn(Req r, Workflow w, Signer s, JsonObject b, String signatureImage) {
        Account by = s.account;
        Date now = new Date();
        String when = Store.dt(now);
        // Values, new boxes and new signers from the request are applied before drawing, so boxes
        // placed for this signer in the same request are drawn in this turn.
        applyValues(w, arrOf(b, "ControlInfo"));
        addPlacements(r.store, w, arrOf(b, "DynamicSignatoryConfig"));
        addExceptionUsers(r.store, w, arrOf(b, "ExceptionUserDetails"));
        byte[] image = Pdfs.b64(signatureImage);
        if (!Pdfs.isImage(image)) image = null;
        // The signer's slot number, which each control's assignedTo is compared with.
        int order = s.order(w);
        String action = s.type == 2 ? "Reviewed" : "Signed";
        for (Doc d : w.docs) {
            List<Pdfs.Mark> all = new ArrayList<>();
            int n = Pdfs.pages(d.pdf);
            for (Control c : d.controls) {
                // Only this slot's unstamped controls are drawn, and a reviewer's signature boxes
                // are left as they are.
                if (c.stamped || c.assignedTo != order || (s.type == 2 && c.controlId == 4)) continue;
                List<Pdfs.Mark> m = marks(c, n, by, image, when);
                c.stamped = !m.isEmpty();
                all.addAll(m);
            }
            // Footer lines stack per document because the counter is bumped after use: the first
            // spans y 10 to 19, the second 21 to 30.
            float y = 10 + 11 * d.stampedLines++;
            all.add(new Pdfs.Mark(0, new float[]{36, y, 560, y + 9}, action + " by " + by.name + " <" + by.email + "> on " + when, null));
            d.pdf = Pdfs.stamp(d.pdf, all);
            log(d, action, by, r.ip);
        }
        s.status = "Signed";
        s.time = now;
        s.remarks = str(b, "ReviewerComment");
        // The signature moves to the front of the account's recent list without being duplicated,
        // and the list is cut to three. A value that did not decode to an image is not kept.
        if (image != null) {
            by.latestSignatures.remove(signatureImage);
            by.latestSignatures.addFirst(signatureImage);
            while (by.latestSignatures.size() > 3) by.latestSignatures.removeLast();
        }
        // Attachments sent with the turn are added one per object entry, after the drawing and the
        // status change.
        for (JsonElement e : arrOf(b, "SignerAttachmentDetails")) {
            if (e.isJsonObject()) Docs.attach(r.store, w, by, e.getAsJsonObject());
        }
        // Read after this signer is set to Signed. A null next turn completes the workflow and
        // logs the completion on every document.
        Signer next = w.current();
        if (next == null) {
            w.status = "Completed";
            w.closed = now;
            log(w, "Completed", by, r.ip);
        } else {
            // The next signer's status records whether the turn reached them by delegation.
            next.status = next.delegatedFrom != null ? "Delegate Pending" : "Pending";
        }
    }

    // ---- creating workflows ----

    private static Workflow newWorkflow(Req r, int type) {
        Account u = r.user;
        // Only accounts with the create right, admins, or accounts with no parent may start
        // workflows.
        check(u.createEnvelope || u.admin || u.parentId == 0, "You are not allowed to initiate workflows");
        Workflow w = new Workflow();
        w.id = r.store.newId();
        w.originator = u;
        // The workflow is not stored here; begin puts it in the store after its checks.
        w.type = type <= 0 ? 1 : type;
        return w;
    }

    /** A new document from a template document: same file, same controls, the template document id as pfId. */
    static Doc copyOf(Store s, Doc td, Account owner) {
        // The PDF bytes are cloned and each control is copied, so drawing on the new document
        // leaves the template unchanged. Keeping pfId lets ControlInfo name the template document.
        Doc d = new Doc();
        d.id = s.newId();
        d.pfId = td.pfId;
        d.templateId = td.templateId;
        d.name = td.name;
        d.pdf = td.pdf.clone();
        d.owner = owner;
        for (Control c : td.controls) d.controls.add(c.copy());
        return d;
    }

    private static void addDoc(Workflow w, Doc d) {
        // Links the document to the workflow and points every control's docId at it.
        d.workflow = w;
        d.draft = false;
        for (Control c : d.controls) c.docId = d.id;
        w.docs.add(d);
    }

    private static Signer signer(Account a, int type) {
        // An account that was not found fails the request. Any type other than 2 becomes a signer
        // of type 1.
        check(a != null, "Signatory not found");
        Signer s = new Signer();
        s.account = a;
        s.type = type == 2 ? 2 : 1;
        return s;
    }

    private static boolean carriesSignature(JsonObject b, String image) {
        JsonObject es = Json.objOf(b, "eSignParams");
        // Any one sign of a credential is enough: an image, an eSign version above 0, a PIN, a
        // nonzero HSM certificate id under either key, or the Peruri flag.
        return !blank(image) || (es != null && num(es, "EsignVersion") > 0) || !blank(str(b, "eSignaturePIN"))
                || num(b, "HSMCertificateId", "HSMCertficateId") != 0 || Json.bool(b, "IsPeruriSign", "IsPeruriSignature");
    }

    /**
     * Registers a built workflow: checks the first signer's credential when the initiator signs now,
     * stores it, stamps the initiator's values and signs the first turn if it is the initiator's.
     */
    private static JsonObject begin(Req r, Workflow w, JsonObject b, String image, String message) {
        check(!w.docs.isEmpty(), "Please add at least one document");
        check(!w.signers.isEmpty(), "Please add at least one signatory");
        Signer first = w.signers.get(0);
        // The first turn is signed at once only when it belongs to the initiator, compared by
        // identity, and the request carries a signature.
        boolean signNow = first.account == r.user && carriesSignature(b, image);
        List<Integer> docIds = new ArrayList<>();
        for (Doc d : w.docs) docIds.add(d.pfId);
        // The credential is checked before the workflow and its documents are put into the store.
        // Reviewers skip this check.
        if (signNow && first.type == 1) Signing.checkCredential(r, b, null, docIds);
        // Default numbers come from the ids: workflow 90 gets "REF-90" and document 91 gets
        // "DOC-91".
        if (blank(w.ref)) w.ref = "REF-" + w.id;
        w.status = "Pending";
        r.store.workflows.put(w.id, w);
        for (Doc d : w.docs) {
            if (d.number == null) d.number = "DOC-" + d.id;
            r.store.docs.put(d.id, d);
            log(d, "Initiated", r.user, r.ip);
        }
        for (JsonElement e : arrOf(b, "listAttachmentDetails", "AttachemtDetails")) {
            if (e.isJsonObject()) Docs.attach(r.store, w, r.user, e.getAsJsonObject());
        }
        // The initiator's form values are drawn into the PDFs before any marks of the first turn.
        stampFilled(w, r.user);
        first.status = "Pending";
        if (signNow) signTurn(r, w, first, b, image);
        List<String> numbers = new ArrayList<>();
        for (Doc d : w.docs) numbers.add(d.number);
        return ok(obj("WorkflowId", w.id, "Status", true, "DocumentNumberList", numbers, "ReferenceNo", w.ref), message);
    }

    private static void fromTemplateSlots(Req r, Workflow w, Template t, JsonObject b) {
        JsonArray sigs = arrOf(b, "Signatories");
        for (int i = 0; i < sigs.size(); i++) {
            JsonObject o = sigs.get(i).getAsJsonObject();
            int type = 1;
            // A signer becomes a reviewer when the template slot at the same index has "reviewer"
            // anywhere in its name text. Entries beyond the template's slots stay signers.
            if (t != null && i < t.slots.size() && String.valueOf(t.slots.get(i)[1]).toLowerCase().contains("reviewer")) type = 2;
            Signer s = signer(r.store.accounts.get(num(o, "SubscriberId")), type);
            check(w.slotOf(s.account) == null, "A signatory is listed twice");
            w.signers.add(s);
        }
        w.linkedWorkflowId = num(b, "LinkedWorkflowId");
        if (t != null) {
            w.templateId = t.id;
            w.templateName = t.name;
            Template parent = r.store.templates.get(t.parentId);
            // The category is the parent template's name, or the template's own name when no
            // parent is in the store.
            w.category = parent != null ? parent.name : t.name;
        }
    }

    /** POST MobInitiatePFWorkflow: a flexi-form workflow from a template's documents and controls. */
    static Object initiatePF(Req r) {
        JsonObject b = r.obj();
        Template t = r.store.templates.get(num(b, "TemplateId"));
        check(t != null && !t.docs.isEmpty(), "Template not found");
        // A WorkflowType of 0 means type 2 here, whereas newWorkflow alone would turn 0 into 1.
        Workflow w = newWorkflow(r, num(b, "WorkflowType") == 0 ? 2 : num(b, "WorkflowType"));
        for (Doc td : t.docs) addDoc(w, copyOf(r.store, td, r.user));
        w.name = t.name;
        fromTemplateSlots(r, w, t, b);
        applyValues(w, arrOf(b, "ControlInfo"));
        addPlacements(r.store, w, arrOf(b, "DynamicSignatoryConfig"));
        addExceptionUsers(r.store, w, arrOf(b, "ExceptionUserDetails"));
        // The signature for an immediate first turn is read from the first Signatories entry.
        String image = w.signers.isEmpty() ? null : str(arrOf(b, "Signatories").get(0).getAsJsonObject(), "SignatureImage");
        return begin(r, w, b, image, "Workflow initiated successfully");
    }

    /** POST MobInitiateWorkflow: a workflow over documents uploaded with MobDocumentupload. */
    static Object initiateNormal(Req r) {
        JsonObject b = r.obj();
        Template t = r.store.templates.get(num(b, "TemplateId"));
        Workflow w = newWorkflow(r, num(b, "WorkflowType"));
        for (JsonElement e : arrOf(b, "DocumentIds")) {
            Doc d = r.store.docs.get(e.getAsInt());
            // Only the user's own active uploads that are not yet in a workflow may be used, each
            // once.
            check(d != null && d.owner == r.user && d.workflow == null && !d.inactive, "Document not found");
            check(!w.docs.contains(d), "A document is listed twice");
            w.docs.add(d);
        }
        check(!w.docs.isEmpty(), "Please upload the documents first");
        // The documents are taken out and added again through addDoc once their controls are
        // replaced by copies from the template document with the same pfId. With no template they
        // have no controls.
        List<Doc> docs = new ArrayList<>(w.docs);
        w.docs.clear();
        try {
            for (Doc d : docs) {
                d.controls.clear();
                if (t != null) {
                    for (Doc td : t.docs) {
                        if (td.pfId == d.pfId) for (Control c : td.controls) d.controls.add(c.copy());
                    }
                }
                addDoc(w, d);
            }
            w.name = w.docs.get(0).name;
            // The workflow's name and reference come from the first document.
            w.ref = w.docs.get(0).ref;
            fromTemplateSlots(r, w, t, b);
            applyValues(w, arrOf(b, "ControlInfo"));
            addPlacements(r.store, w, arrOf(b, "DynamicSignatoryConfig"));
            addExceptionUsers(r.store, w, arrOf(b, "ExceptionUserDetails"));
            String image = w.signers.isEmpty() ? null : str(arrOf(b, "Signatories").get(0).getAsJsonObject(), "SignatureImage");
            return begin(r, w, b, image, "Workflow initiated successfully");
        } catch (RuntimeException ex) {
            for (Doc d : docs) { // the uploads stay drafts when the workflow is refused
                // These documents already live in the store and addDoc changed them, so each
                // change is undone before the failure is passed on.
                d.workflow = null;
                d.draft = true;
                d.controls.clear();
            }
            throw ex;
        }
    }

    /** The upload roots of MobOnlineFlexiform / MobInitiateOnlineFlexiEsign: an array or {uploadDocsList:[…]}. */
    static JsonArray uploadRoots(Req r) {
        // A body that is an object with uploadDocsList yields that list. Anything else is read as
        // the root array itself.
        if (r.body != null && r.body.isJsonObject() && Json.get(r.body.getAsJsonObject(), "uploadDocsList") != null) {
            return arrOf(r.body.getAsJsonObject(), "uploadDocsList");
        }
        return r.list();
    }

    /** The document a root carries: its FileData, or an earlier upload of the user named by DocumentID. */
    static Doc uploadedDoc(Req r, JsonObject root) {
        Doc known = r.store.docs.get(num(root, "DocumentID"));
        // An earlier upload is reused only when it is the user's own, active and not in a
        // workflow. Otherwise the root must carry the PDF itself, under either key.
        if (known != null && known.owner == r.user && known.workflow == null && !known.inactive) return known;
        byte[] pdf = Pdfs.b64(str(root, "FileData", "Base64FileData"));
        check(Pdfs.isPdf(pdf), "Please upload a valid PDF document");
        Doc d = new Doc();
        d.id = r.store.newId();
        // A fresh upload is its own pfId, so ControlInfo and placements can name it by its id. It
        // reaches the store only when begin runs.
        d.pfId = d.id;
        d.name = blank(str(root, "DocumentName")) ? "Document " + d.id : str(root, "DocumentName");
        d.pdf = pdf;
        d.owner = r.user;
        return d;
    }

    /** POST MobOnlineFlexiform: an ad-hoc workflow from uploaded PDFs, signers by e-mail and placed fields. */
    static Object onlineFlexiform(Req r) {
        JsonArray roots = uploadRoots(r);
        check(roots.size() > 0, "Please add at least one document");
        JsonObject first = roots.get(0).getAsJsonObject();
        Workflow w = newWorkflow(r, num(first, "WorkflowType"));
        // The signer list and slot order come from the first root only.
        JsonArray sigs = arrOf(first, "Signatories");
        for (JsonElement e : sigs) {
            JsonObject o = e.getAsJsonObject();
            Account a = r.store.byEmail(str(o, "EmailId"));
            check(a != null, "Signatory " + str(o, "EmailId") + " is not registered");
            check(w.slotOf(a) == null, "A signatory is listed twice");
            w.signers.add(signer(a, num(o, "SignerType")));
        }
        for (JsonElement re : roots) {
            JsonObject root = re.getAsJsonObject();
            Doc d = uploadedDoc(r, root);
            JsonArray rs = arrOf(root, "Signatories");
            for (int i = 0; i < rs.size(); i++) {
                // Each root names signers by e-mail. An e-mail not among the signers assigns its
                // boxes to slot i + 1, its position in this root's list.
                Signer s = w.slotOf(r.store.byEmail(str(rs.get(i).getAsJsonObject(), "EmailId")));
                int order = s == null ? i + 1 : s.order(w);
                for (JsonElement ce : arrOf(rs.get(i).getAsJsonObject(), "Coordinates")) {
                    JsonObject c = ce.getAsJsonObject();
                    if (s != null && s.type == 2) continue; // a reviewer's box is a placeholder only
                    // A ControlType of 0 makes a signature box (id 4), with "Signature" as the
                    // default placeholder.
                    int type = num(c, "ControlType");
                    int page = num(c, "PageNumber", "Page");
                    Control ctl = control(r.store, type == 0 ? 4 : type, str(c, "DataControlId"), order, page,
                            num(c, "Left"), num(c, "Top"), num(c, "Width"), num(c, "Height"));
                    ctl.value = str(c, "ControlValue");
                    ctl.placeholder = blank(str(c, "Placeholder")) ? (type == 0 ? "Signature" : "") : str(c, "Placeholder");
                    ctl.mandatory = num(c, "IsMandatory", "Mandatory");
                    d.controls.add(ctl);
                }
            }
            addDoc(w, d);
        }
        w.name = w.docs.get(0).name;
        w.ref = str(first, "ReferenceNo");
        // A reference that is given must not exist yet. A blank one becomes "REF-" plus the
        // workflow id in begin.
        if (!blank(w.ref)) check(!Docs.referenceExists(r.store, w.ref), "Reference number already exists");
        String image = sigs.size() == 0 ? null : str(sigs.get(0).getAsJsonObject(), "SignatureImage");
        return begin(r, w, first, image, "Document sent for signing successfully");
    }
}
