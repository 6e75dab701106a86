package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfEncryptor;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stubserver.Store.Account;
import stubserver.Store.Attachment;
import stubserver.Store.Comment;
import stubserver.Store.Control;
import stubserver.Store.Doc;
import stubserver.Store.Signer;
import stubserver.Store.Template;
import stubserver.Store.Workflow;

import static stubserver.Api.check;
import static stubserver.Api.ok;
import static stubserver.Json.blank;
import static stubserver.Json.num;
import static stubserver.Json.obj;
import static stubserver.Json.str;

/** Document lists, details, files, logs, comments, attachments, templates and the workflow actions. */
final class Docs {
    private Docs() {
    }

    // ---- list rows ----

    private static final class Item {
        final JsonObject row;
        final Workflow w;
        final Doc d;
        final Date uploaded;

        Item(JsonObject row, Workflow w, Doc d) {
            this.row = row;
            this.w = w;
            this.d = d;
            this.uploaded = w != null ? w.uploaded : d.uploaded;
        }
    }

    private static boolean myTurn(Workflow w, Account u) {
        Signer cur = w.current();
        return cur != null && cur.account == u;
    }

    static String rowStatus(Workflow w, Account u) {
        if ("Pending".equals(w.status)) return myTurn(w, u) ? "Pending" : "Cosign-Pending";
        return w.status;
    }

    static JsonObject row(Workflow w, Account u) {
        Signer mine = w.slotOf(u), cur = w.current();
        String last = "";
        for (Doc d : w.docs) if (!d.comments.isEmpty()) last = d.comments.get(d.comments.size() - 1).text;
        return obj("LotId", w.lotId, "DocumentId", w.docs.get(0).id, "WorkFlowId", w.id, "ReferenceNo", w.ref,
                "Department", w.originator.dept, "OriginatorId", w.originator.id, "Status", rowStatus(w, u),
                "Name", w.originator.name, "DisplayName", w.name,
                "Delegatedto", mine != null && mine.delegatedFrom == u ? mine.account.id : 0,
                "DelegatedBy", mine != null && mine.account == u && mine.delegatedFrom != null ? mine.delegatedFrom.name : null,
                "UploadTime", Store.dt(w.uploaded), "PfOrder", mine == null ? 0 : mine.order(w), "Comments", last,
                "NoofAttachment", !w.attachments.isEmpty(), "WorkflowType", w.type, "NoOfDocsCount", w.docs.size(),
                "CategoryName", w.category, "IsSigner", cur != null && cur.account == u && cur.type == 1,
                "IsAttachment", !w.attachments.isEmpty(), "AddExceptionalUser", w.addExceptionalUser, "MenuID", w.templateId,
                "DeclinedDate", "Declined".equals(w.status) ? Store.dt(w.closed) : null,
                "RecalledDate", "Recalled".equals(w.status) ? Store.dt(w.closed) : null, "isChecked", false);
    }

    static JsonObject draftRow(Doc d) {
        return obj("LotId", 0, "DocumentId", d.id, "WorkFlowId", d.id, "ReferenceNo", d.ref == null ? "" : d.ref, "Department", d.owner.dept,
                "OriginatorId", d.owner.id, "Status", d.inactive ? "InActive" : "drafts", "Name", d.owner.name, "DisplayName", d.name,
                "Delegatedto", 0, "UploadTime", Store.dt(d.uploaded), "PfOrder", 0, "Comments", "", "NoofAttachment", false,
                "WorkflowType", 1, "NoOfDocsCount", 1, "CategoryName", d.templateId == 0 ? "Online" : "Template",
                "IsSigner", false, "IsAttachment", false, "AddExceptionalUser", false, "MenuID", d.templateId, "isChecked", false);
    }

    /** The user's rows for a tab (pending, cosign, completed, declined, recalled, drafts), or all when tab is null. */
    private static List<Item> items(Store s, Account u, String tab) {
        List<Item> out = new ArrayList<>();
        String t = tab == null ? null : tab.trim().toLowerCase();
        for (Workflow w : s.workflows.values()) {
            if (!w.involves(u)) continue;
            boolean in;
            if (t == null) in = true;
            else if (t.equals("pending")) in = "Pending".equals(w.status) && myTurn(w, u);
            else if (t.equals("cosign") || t.equals("waiting")) in = "Pending".equals(w.status) && !myTurn(w, u);
            else in = w.status.equalsIgnoreCase(t);
            if (in) out.add(new Item(row(w, u), w, null));
        }
        if (t == null || t.startsWith("draft")) {
            for (Doc d : s.docs.values()) {
                if (d.draft && d.owner == u && (t == null || !d.inactive)) out.add(new Item(draftRow(d), null, d));
            }
        }
        out.sort((a, b) -> b.uploaded.compareTo(a.uploaded));
        return out;
    }

    private static Date day(String v) {
        if (blank(v)) return null;
        String x = v.trim().length() > 10 ? v.trim().substring(0, 10) : v.trim();
        for (String p : new String[]{"yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy/MM/dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(x);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        throw new Api.Fail("Invalid date: " + v);
    }

    private static boolean sameDay(Date a, Date b) {
        return a != null && b != null && Store.fmt("yyyyMMdd", a).equals(Store.fmt("yyyyMMdd", b));
    }

    private static boolean has(String value, String key) {
        return blank(key) || (value != null && value.toLowerCase().contains(key.trim().toLowerCase()));
    }

    /** The optional filters of DocumentByStatusRequest. */
    private static boolean matches(Store s, Item it, JsonObject f) {
        JsonObject row = it.row;
        Workflow w = it.w;
        if (!has(str(row, "DisplayName"), str(f, "DocName")) || !has(str(row, "CategoryName"), str(f, "CategoryName"))
                || !has(str(row, "ReferenceNo"), str(f, "Referenceno"))) return false;
        if (!has(w != null ? w.templateName : "", str(f, "TemplateName"))) return false;
        StringBuilder numbers = new StringBuilder(), owner = new StringBuilder(), recipients = new StringBuilder();
        for (Doc d : w != null ? w.docs : java.util.Collections.singletonList(it.d)) numbers.append(d.number).append(' ');
        Account o = w != null ? w.originator : it.d.owner;
        owner.append(o.name).append(' ').append(o.email);
        if (w != null) for (Signer sg : w.signers) recipients.append(sg.account.name).append(' ').append(sg.account.email).append(' ');
        if (!has(numbers.toString(), str(f, "DocumentNumber")) || !has(owner.toString(), str(f, "DocOwner"))
                || !has(recipients.toString(), str(f, "Recipient"))) return false;
        Date start = day(str(f, "StartDate")), end = day(str(f, "EndDate"));
        Date up = day(Store.fmt("yyyy-MM-dd", it.uploaded));
        if ((start != null && up.before(start)) || (end != null && up.after(end))) return false;
        if (!blank(str(f, "Uploadeddatetime")) && !sameDay(it.uploaded, day(str(f, "Uploadeddatetime")))) return false;
        Date signed = day(str(f, "SignedDate"));
        if (signed != null) {
            boolean any = false;
            if (w != null) for (Signer sg : w.signers) any |= sameDay(sg.time, signed);
            if (!any) return false;
        }
        if (!blank(str(f, "DeclinedDate")) && !(w != null && "Declined".equals(w.status) && sameDay(w.closed, day(str(f, "DeclinedDate"))))) return false;
        if (!blank(str(f, "RecalledDate")) && !(w != null && "Recalled".equals(w.status) && sameDay(w.closed, day(str(f, "RecalledDate"))))) return false;
        String custom = blank(str(f, "CustomStatus")) ? str(f, "Customstatus") : str(f, "CustomStatus");
        if (!blank(custom)) {
            if (w == null || w.customStatus == null) return false;
            if (!custom.trim().equals(String.valueOf(w.customStatus)) && !has(s.customStatuses.get(w.customStatus), custom)) return false;
        }
        String year = str(f, "SelectedYear");
        if (!blank(year)) {
            Calendar c = Calendar.getInstance();
            c.setTime(it.uploaded);
            int y = c.get(Calendar.YEAR);
            String digits = year.replaceAll("[^0-9]", "");
            if (!digits.isEmpty()) {
                int want = Integer.parseInt(digits);
                if (year.contains("<=") ? y > want : year.contains(">=") ? y < want : y != want) return false;
            }
        }
        return true;
    }

    private static JsonObject page(Req r, List<Item> items, JsonObject f) {
        List<JsonObject> hits = new ArrayList<>();
        for (Item it : items) if (matches(r.store, it, f)) hits.add(it.row);
        int size = num(f, "PageSize") <= 0 ? 10 : num(f, "PageSize");
        int page = Math.max(1, num(f, "pagenumber"));
        List<JsonObject> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < hits.size() && i < page * size; i++) out.add(hits.get(i));
        return ok(out, out.isEmpty() ? "No records found" : "Success");
    }

    /** POST MobGetDocumentsByStatus: one page of a status tab, filtered. */
    static Object byStatus(Req r) {
        JsonObject f = r.obj();
        return page(r, items(r.store, r.user, blank(str(f, "Status")) ? null : str(f, "Status")), f);
    }

    /** POST MobGetAllDocuments: the document store; Status is a search key over the row status. */
    static Object allDocuments(Req r) {
        JsonObject f = r.obj();
        List<Item> all = new ArrayList<>();
        for (Item it : items(r.store, r.user, null)) if (has(str(it.row, "Status"), str(f, "Status"))) all.add(it);
        return page(r, all, f);
    }

    /** GET MobGetDashboardSummary?status=: the number of documents in a tab. */
    static Object summary(Req r) {
        check(r.q("status") != null, "Status is required");
        return ok(items(r.store, r.user, r.q("status")).size(), "Success");
    }

    // ---- details ----

    static String signerStatus(Workflow w, Signer s) {
        if ("Signed".equals(s.status) || "Declined".equals(s.status)) return s.status;
        if (s == w.current()) return s.delegatedFrom != null ? "Delegate Pending" : "Pending";
        if ("Recalled".equals(w.status)) return "Recalled";
        return "Not Yet Started";
    }

    private static String statusId(Workflow w, Signer s) {
        switch (signerStatus(w, s)) {
            case "Signed":
                return "13";
            case "Pending":
            case "Delegate Pending":
                return "7";
            case "Declined":
                return "9";
            case "Recalled":
                return "10";
            default:
                return "5";
        }
    }

    private static JsonArray signatories(Workflow w, Doc d) {
        JsonArray a = new JsonArray();
        if (w == null) return a;
        for (Signer s : w.signers) {
            Control box = null;
            for (Control c : d.controls) if (c.controlId == 4 && c.assignedTo == s.order(w)) box = box == null ? c : box;
            a.add(obj("Name", s.account.name, "EmailID", s.account.email, "StatusID", statusId(w, s), "IsReviewer", s.type == 2,
                    "PageNo", String.valueOf(box == null ? 1 : box.page), "SinaturePage", String.valueOf(box == null ? 1 : box.page),
                    "Top", box == null ? 0 : box.top, "Left", box == null ? 0 : box.left, "Width", box == null ? 0 : box.width,
                    "Height", box == null ? 0 : box.height, "SubscriberId", s.account.id, "DocumentId", d.id, "PfDocumentId", d.pfId));
        }
        return a;
    }

    private static JsonObject currentStatus(Workflow w) {
        Signer cur = w == null ? null : w.current();
        return cur == null ? null : obj("Name", cur.account.name, "EmailId", cur.account.email, "IsOpened", cur.opened);
    }

    /** GET MobGetDocumentDetailsById: the workflow shape (workflowId) or the single-document shape (documentId). */
    static Object details(Req r) {
        Account u = r.user;
        if (r.q("workflowId") != null) {
            Workflow w = Flows.workflow(r, r.qi("workflowId"));
            Signer cur = w.current();
            JsonObject status = currentStatus(w); // as it was before this request
            if (cur != null && cur.account == u && !cur.opened) {
                cur.opened = true;
                Flows.log(w, "Viewed", u, r.ip);
            }
            JsonArray names = new JsonArray(), ids = new JsonArray(), desc = new JsonArray(), sigs = new JsonArray(), linked = new JsonArray();
            StringBuilder pf = new StringBuilder();
            for (Doc d : w.docs) {
                names.add(d.name);
                ids.add(String.valueOf(d.id));
                desc.add(d.description);
                pf.append(pf.length() == 0 ? "" : ",").append(d.pfId);
                sigs.addAll(signatories(w, d));
            }
            for (Workflow o : r.store.workflows.values()) {
                if ((o.linkedWorkflowId == w.id || w.linkedWorkflowId == o.id) && o != w) linked.add(obj("DisplayName", o.name, "WorkflowId", o.id));
            }
            return ok(obj("DocumentName", names, "DocumentId", ids, "PfDocumentIds", pf.toString(), "Description", desc,
                    "Originatory", Json.arr(obj("Name", w.originator.name, "EmailID", w.originator.email)), "Signatory", sigs,
                    "CurrentStatus", status, "NoOfDocuments", w.docs.size(), "NoOfAttachments", w.attachments.size(),
                    "IsPasswordProtected", w.password != null, "IsSignatory", cur != null && cur.account == u && cur.type == 1,
                    "IsReviewer", cur != null && cur.account == u && cur.type == 2, "IseSignaturePINSet", u.pin != null,
                    "AllowDownload", w.allowDownload, "LinkedWorkflowList", linked,
                    "Document", pdfOut(w.docs.get(0))), "Success");
        }
        check(r.q("documentId") != null, "workflowId or documentId is required");
        Doc d = Flows.doc(r, r.qi("documentId"));
        Workflow w = d.workflow;
        Account owner = w != null ? w.originator : d.owner;
        Signer cur = w == null ? null : w.current();
        return ok(obj("Document", pdfOut(d), "DocumentName", Json.arr(d.name), "DocumentId", d.id,
                "PfDocumentIds", d.pfId, "Originatory", obj("Name", owner.name, "EmailID", owner.email),
                "Signatory", signatories(w, d), "CurrentStatus", currentStatus(w), "Description", d.description,
                "NoOfDocuments", w == null ? 1 : w.docs.size(), "NoOfAttachments", w == null ? 0 : w.attachments.size(),
                "IsPasswordProtected", w != null && w.password != null, "IsSignatory", cur != null && cur.account == u && cur.type == 1,
                "IsReviewer", cur != null && cur.account == u && cur.type == 2), "Success");
    }

    /**
     * A document's PDF as the details hand it out: a protected workflow's encrypted with its password as the owner
     * password, so the app's PDF reader refuses another password and the stamping needs the right one.
     */
    private static String pdfOut(Doc d) {
        if (d.workflow == null || d.workflow.password == null) return Pdfs.b64(d.pdf);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PdfEncryptor.encrypt(new PdfReader(d.pdf), out, null, d.workflow.password.getBytes(StandardCharsets.ISO_8859_1),
                    PdfWriter.ALLOW_PRINTING, true);
            return Pdfs.b64(out.toByteArray());
        } catch (IOException | DocumentException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The documents an id stands for: a document, or all documents of a workflow. */
    private static List<Doc> docsOf(Req r, int id) {
        List<Doc> out = new ArrayList<>();
        if (r.store.workflows.containsKey(id)) out.addAll(Flows.workflow(r, id).docs);
        else out.add(Flows.doc(r, id));
        return out;
    }

    static Object documentIds(Req r) {
        JsonArray a = new JsonArray();
        for (Doc d : docsOf(r, r.qi("WorkFlowId"))) a.add(obj("DocumentId", d.id, "DocumentName", d.name));
        return ok(a, "Success");
    }

    static Object documentLog(Req r) {
        JsonArray a = new JsonArray();
        for (Doc d : docsOf(r, r.qi("documentId"))) {
            JsonArray logs = new JsonArray();
            for (Store.Log l : d.logs) logs.add(obj("Action", l.action, "DateTime", Store.dt(l.time), "UserEmail", l.email, "IPAddress", l.ip));
            a.add(obj("DocumentName", d.name, "DocumentLogs", logs));
        }
        return ok(a, "Success");
    }

    private static JsonObject file(Doc d) {
        Workflow w = d.workflow;
        return obj("DocumentId", d.id, "DocumentName", d.name, "Base64FileData", Pdfs.b64(d.pdf), "IsAttachment", false,
                "IsPasswordProtected", d.password != null, "AllowDownload", w == null || w.allowDownload);
    }

    private static JsonObject file(Attachment a) {
        return obj("DocumentId", a.id, "DocumentName", a.name, "Base64FileData", Pdfs.b64(a.bytes), "IsAttachment", true,
                "IsPasswordProtected", false, "AllowDownload", true);
    }

    /** GET MobDownloadWorkflowDocuments?WorkFlowId=: the documents and the attachments. */
    static Object downloadWorkflow(Req r) {
        Workflow w = Flows.workflow(r, r.qi("WorkFlowId"));
        check(w.allowDownload, "Download is not allowed for this document");
        JsonArray a = new JsonArray();
        for (Doc d : w.docs) a.add(file(d));
        for (Attachment at : w.attachments) a.add(file(at));
        return ok(a, "Documents downloaded successfully");
    }

    /** GET MobGetFileData?documentid=: a document, an attachment, or every document of a workflow (drafts use their own id). */
    static Object fileData(Req r) {
        int id = r.qi("documentid");
        Attachment at = r.store.attachments.get(id);
        if (at != null) {
            Flows.workflow(r, at.workflowId);
            return ok(Json.arr(file(at)), "Success");
        }
        JsonArray a = new JsonArray();
        for (Doc d : docsOf(r, id)) a.add(file(d));
        return ok(a, "Success");
    }

    private static Workflow workflowOf(Req r, int id) {
        Doc d = r.store.workflows.containsKey(id) ? null : Flows.doc(r, id);
        check(d == null || d.workflow != null, "This document has no workflow yet");
        return d == null ? Flows.workflow(r, id) : d.workflow;
    }

    /** GET MobDownloadCertificate?documentid= (a workflow id or one of its documents): the completion certificate. */
    static Object certificate(Req r) {
        Workflow w = workflowOf(r, r.qi("documentid"));
        check("Completed".equals(w.status), "The certificate is available once the document is completed");
        List<String> lines = new ArrayList<>();
        lines.add("Workflow: " + w.name + " (" + w.ref + ")");
        lines.add("Initiated by " + w.originator.name + " <" + w.originator.email + "> on " + Store.dt(w.uploaded));
        for (Doc d : w.docs) lines.add("Document: " + d.name + " (" + d.number + "), " + Pdfs.pages(d.pdf) + " page(s)");
        for (Signer s : w.signers) {
            lines.add((s.type == 2 ? "Reviewed by " : "Signed by ") + s.account.name + " <" + s.account.email + "> on " + Store.dt(s.time));
        }
        lines.add("Completed on " + Store.dt(w.closed));
        return ok(Pdfs.b64(Pdfs.report("Certificate of completion", lines)), "Certificate downloaded successfully");
    }

    /** POST MobValidateSignedFile {DocumentId, Password}: a validation report of the signatures in the document. */
    static Object validateSigned(Req r) {
        JsonObject b = r.obj();
        Doc d = Flows.doc(r, num(b, "DocumentId"));
        Workflow w = d.workflow;
        List<String> lines = new ArrayList<>();
        lines.add("Document: " + d.name + " (" + d.number + ")");
        int n = 0;
        if (w != null) {
            // Builds the report from the stored signer states alone: each signer with status
            // Signed, other than reviewers (type 2), is listed as valid. No signature in the PDF
            // bytes is examined, and the closing line is always added.
            for (Signer s : w.signers) {
                if (!"Signed".equals(s.status) || s.type == 2) continue;
                n++;
                lines.add("Signature " + n + ": " + s.account.name + " <" + s.account.email + ">, signed on " + Store.dt(s.time) + " - valid");
            }
        }
        check(n > 0, "No signatures found in the document");
        lines.add("The document has not been modified since the last signature.");
        return obj("IsSuccess", true, "Messages", Json.arr("Validation report generated"), "Response",
                Pdfs.b64(Pdfs.report("Signature validation report", lines)), "ErrorCode", 0);
    }

    /** GET MobGetWorkflowInfo?workflowid= (also MobGetWorkflowInfo&lt;id&gt;): the signing order. */
    static Object workflowInfo(Req r) {
        Workflow w = Flows.workflow(r, r.qi("workflowid"));
        Account o = w.originator;
        JsonArray sigs = new JsonArray(), info = new JsonArray();
        for (Signer s : w.signers) {
            sigs.add(obj("Name", s.account.name, "EmailID", s.account.email, "Status", signerStatus(w, s),
                    "Remarks", s.remarks == null ? "" : s.remarks, "SignerType", s.type));
        }
        for (Doc d : w.docs) {
            info.add(obj("DocumentId", d.id, "DocumentName", d.name, "DocumentNumber", d.number, "WorkflowName", w.name,
                    "WorkflowType", w.parallel ? "Parallel" : "Serial", "UploadDateTime", Store.dt(w.uploaded), "SignedDate", Store.dt(w.closed),
                    "DocumentSize", Math.max(1, d.pdf.length / 1024) + " KB", "NoOfDocuments", w.docs.size(),
                    "NoOfAttachment", w.attachments.size(), "HideBankReviewer", false, "Signatories", sigs, "ReferenceNo", w.ref,
                    "DocumentOwner", o.name, "SubscriberId", o.id, "Modifieddate", Store.dt(w.closed != null ? w.closed : w.uploaded),
                    "CompanyName", o.org, "DepartmentName", o.dept));
        }
        return ok(obj("Initiator", obj("Name", o.name, "EmailID", o.email, "SubscriberId", o.id, "UserType", o.userType,
                "CompanyName", o.org), "DocumentInfo", info), "Success");
    }

    // ---- workflow actions ----

    /** GET or POST MobMarkAsInactive?WorkflowId=&Status=pending|draft. */
    static Object markInactive(Req r) {
        int id = r.qi("WorkflowId");
        Doc draft = r.store.docs.get(id);
        if ("draft".equalsIgnoreCase(r.q("Status")) || (!r.store.workflows.containsKey(id) && draft != null)) {
            check(draft != null && draft.draft && draft.owner == r.user, "Document not found");
            check(!draft.inactive, "The document is already inactive");
            draft.inactive = true;
            Flows.log(draft, "Marked inactive", r.user, r.ip);
            return ok(true, "Document marked as inactive successfully");
        }
        Workflow w = Flows.workflow(r, id);
        check(w.originator == r.user, "Only the originator can mark the document inactive");
        check(!"InActive".equals(w.status), "The document is already inactive");
        w.status = "InActive";
        w.closed = new Date();
        Flows.log(w, "Marked inactive", r.user, r.ip);
        return ok(true, "Document marked as inactive successfully");
    }

    static Object sendReminder(Req r) {
        Workflow w = Flows.workflow(r, r.qi("WorkflowId"));
        check(w.originator == r.user, "Only the originator can send reminders");
        Signer cur = w.current();
        check(cur != null, "This document is no longer pending");
        // Only writes a log entry on the workflow; no reminder is delivered to the current signer,
        // although the reply names them.
        Flows.log(w, "Reminder sent to " + cur.account.email, r.user, r.ip);
        return ok(true, "Reminder sent to " + cur.account.name);
    }

    static Object customStatuses(Req r) {
        JsonArray a = new JsonArray();
        for (java.util.Map.Entry<Integer, String> e : r.store.customStatuses.entrySet()) a.add(obj("StatusID", e.getKey(), "Description", e.getValue()));
        return ok(a, "Success");
    }

    static Object saveCustomStatus(Req r) {
        JsonObject b = r.obj();
        Workflow w = Flows.workflow(r, num(b, "WorkflowId"));
        check(r.store.customStatuses.containsKey(num(b, "StatusId")), "Please select a valid custom status");
        w.customStatus = num(b, "StatusId");
        Flows.log(w, "Custom status: " + r.store.customStatuses.get(w.customStatus), r.user, r.ip);
        return ok(w.customStatus, "Custom status saved successfully");
    }

    static Object declinedRemarks(Req r) {
        Workflow w = Flows.workflow(r, r.qi("WorkFlowId"));
        check("Declined".equals(w.status), "This document is not declined");
        return ok(obj("Remarks", w.remarks, "DeclinedBy", w.remarksBy.id, "DeclinedTime", Store.dt(w.closed)), "Success");
    }

    static Object recalledRemarks(Req r) {
        Workflow w = Flows.workflow(r, r.qi("WorkFlowId"));
        check("Recalled".equals(w.status), "This document is not recalled");
        return ok(obj("Remarks", w.remarks, "RecalledBy", w.remarksBy.id, "RecalledTime", Store.dt(w.closed)), "Success");
    }

    private static String remarks(JsonObject b) {
        String remarks = str(b, "Remarks");
        check(!blank(remarks), "Please enter remarks");
        check(remarks.length() <= 200, "Remarks can have at most 200 characters");
        return remarks.trim();
    }

    static Object recall(Req r) {
        JsonObject b = r.obj();
        Workflow w = Flows.workflow(r, num(b, "WorkflowId"));
        check(w.originator == r.user, "Only the originator can recall the document");
        check("Pending".equals(w.status), "Only pending documents can be recalled");
        w.remarks = remarks(b);
        w.status = "Recalled";
        w.remarksBy = r.user;
        w.closed = new Date();
        Flows.log(w, "Recalled", r.user, r.ip);
        return ok(true, "Document recalled successfully");
    }

    static Object decline(Req r) {
        JsonObject b = r.obj();
        Workflow w = Flows.workflow(r, num(b, "WorkflowId"));
        Signer cur = w.current();
        check(cur != null && cur.account == r.user, "It is not your turn on this document");
        w.remarks = remarks(b);
        w.status = "Declined";
        cur.status = "Declined";
        cur.time = new Date();
        w.remarksBy = r.user;
        w.closed = cur.time;
        Flows.log(w, "Declined", r.user, r.ip);
        return ok(w.id, "Document declined successfully");
    }

    static Object share(Req r) {
        JsonObject b = r.obj();
        int id = num(b, "WorkflowId");
        List<Doc> docs = docsOf(r, id);
        String emails = str(b, "Email");
        check(!blank(emails), "Please enter an email id");
        for (String e : emails.split(",")) check(e.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "Invalid email id: " + e.trim());
        // The addresses are only checked and logged on each document; nothing is sent to them.
        for (Doc d : docs) Flows.log(d, "Shared with " + emails.replace(",", ", "), r.user, r.ip);
        return ok(true, "Document shared successfully");
    }

    static Object delegate(Req r) {
        JsonObject b = r.obj();
        Workflow w = Flows.workflow(r, num(b, "WorkflowId"));
        Signer cur = w.current();
        check(cur != null && cur.account == r.user, "It is not your turn on this document");
        Account to = r.store.byEmail(str(b, "EmailId"));
        check(to != null, "User not found");
        check(to != r.user && w.slotOf(to) == null, "The user is already a participant of this document");
        check(!blank(str(b, "Reason")), "Please enter the reason");
        if (cur.delegatedFrom == null) cur.delegatedFrom = cur.account;
        cur.account = to;
        cur.status = "Delegate Pending";
        cur.remarks = str(b, "Reason");
        Flows.log(w, "Delegated to " + to.email, r.user, r.ip);
        return ok(true, "Document delegated successfully to " + to.name);
    }

    // ---- attachments and comments ----

    static Attachment attach(Store s, Workflow w, Account by, JsonObject o) {
        byte[] bytes = Pdfs.b64(str(o, "Base64FileData", "Base64fileData", "Document"));
        check(bytes != null && bytes.length > 0, "Invalid file data");
        Attachment a = new Attachment();
        a.id = s.newId();
        a.workflowId = w.id;
        a.name = blank(str(o, "AttachmentName", "DocumentName")) ? "Attachment " + a.id : str(o, "AttachmentName", "DocumentName");
        a.description = str(o, "Description");
        a.bytes = bytes;
        a.by = by;
        a.pages = Pdfs.isPdf(bytes) ? Pdfs.pages(bytes) : 1;
        w.attachments.add(a);
        s.attachments.put(a.id, a);
        return a;
    }

    static Object attachments(Req r) {
        Workflow w = workflowOf(r, r.qi("ParentDocumentID"));
        JsonArray a = new JsonArray();
        for (Attachment at : w.attachments) {
            a.add(obj("DocumentID", at.id, "AttachmentName", at.name, "Description", at.description, "Base64FileData", Pdfs.b64(at.bytes),
                    "FileSize", at.bytes.length, "NoOfPages", at.pages, "ShowAttachment", true, "UploadedBy", at.by.id,
                    "UploadedDate", Store.dt(at.date), "UploaderName", at.by.name));
        }
        return ok(a, a.size() == 0 ? "No attachments found" : "Success");
    }

    static Object addAttachment(Req r) {
        JsonObject b = r.obj();
        Workflow w = workflowOf(r, num(b, "ParentDocumentID"));
        check("Pending".equals(w.status), "Attachments can be added only to pending documents");
        Attachment a = attach(r.store, w, r.user, b);
        Flows.log(w, "Attachment added: " + a.name, r.user, r.ip);
        return ok(String.valueOf(a.id), "Attachment uploaded successfully");
    }

    static Object deleteAttachment(Req r) {
        Attachment a = r.store.attachments.get(num(r.obj(), "DocumentID"));
        check(a != null, "Attachment not found");
        Workflow w = Flows.workflow(r, a.workflowId);
        check(a.by == r.user, "You can delete only the attachments you added");
        w.attachments.remove(a);
        r.store.attachments.remove(a.id);
        Flows.log(w, "Attachment deleted: " + a.name, r.user, r.ip);
        return ok(a.id, "Attachment deleted successfully");
    }

    static Object comments(Req r) {
        JsonArray a = new JsonArray();
        for (Doc d : docsOf(r, r.qi("documentId"))) {
            JsonArray cs = new JsonArray();
            for (Comment c : d.comments) {
                cs.add(obj("CommentId", String.valueOf(c.id), "Comment", c.text, "CommentTime", Store.fmt("yyyy-MM-dd HH:mm:ss", c.time),
                        "SubscriberId", String.valueOf(c.by.id), "UserName", c.by.name, "IsReviewerComment", c.reviewer, "Emaild", c.by.email));
            }
            a.add(obj("DocumentId", String.valueOf(d.id), "DocumentName", d.name, "Comments", cs));
        }
        return ok(a, "Success");
    }

    static Object addComment(Req r) {
        JsonObject b = r.obj();
        Doc d = Flows.doc(r, num(b, "DocumentID"));
        String text = str(b, "Comment");
        check(!blank(text), "Please enter a comment");
        Comment c = new Comment();
        c.id = r.store.newId();
        c.text = text.trim();
        c.by = r.user;
        Signer mine = d.workflow == null ? null : d.workflow.slotOf(r.user);
        c.reviewer = mine != null && mine.type == 2;
        d.comments.add(c);
        return ok(c.id, "Comment added successfully");
    }

    private static Comment ownComment(Req r, String id) {
        for (Doc d : r.store.docs.values()) {
            for (Comment c : d.comments) {
                if (String.valueOf(c.id).equals(id)) {
                    check(c.by == r.user, "You can change only your own comments");
                    return c;
                }
            }
        }
        throw new Api.Fail("Comment not found");
    }

    static Object updateComment(Req r) {
        JsonObject b = r.obj();
        Comment c = ownComment(r, str(b, "CommentID"));
        check(!blank(str(b, "Comment")), "Please enter a comment");
        c.text = str(b, "Comment").trim();
        c.time = new Date();
        return ok(c.id, "Comment updated successfully");
    }

    static Object deleteComment(Req r) {
        Comment c = ownComment(r, str(r.obj(), "CommentID"));
        for (Doc d : r.store.docs.values()) d.comments.remove(c);
        return ok(c.id, "Comment deleted successfully");
    }

    // ---- uploads, signers, templates and controls ----

    static boolean referenceExists(Store s, String ref) {
        for (Workflow w : s.workflows.values()) if (ref.equalsIgnoreCase(String.valueOf(w.ref))) return true;
        for (Doc d : s.docs.values()) if (d.draft && !d.inactive && ref.equalsIgnoreCase(String.valueOf(d.ref))) return true;
        return false;
    }

    static Object checkReference(Req r) {
        String ref = r.q("ReferenceNo");
        check(!blank(ref), "Please enter a reference number");
        return referenceExists(r.store, ref) ? ok(1, "Reference number already exists") : ok(0, "Reference number is available");
    }

    /** POST MobDocumentupload: stores each PDF as a draft of the user (consumed by MobInitiateWorkflow). */
    static Object upload(Req r) {
        JsonArray list = r.list();
        check(list.size() > 0, "Please add at least one document");
        List<Doc> made = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            byte[] pdf = Pdfs.b64(str(o, "Base64FileData"));
            check(Pdfs.isPdf(pdf), "Please upload a valid PDF document");
            String ref = str(o, "ReferenceNO");
            if (!blank(ref)) check(!referenceExists(r.store, ref), "Reference number already exists");
            Doc d = new Doc();
            d.id = r.store.newId();
            d.pfId = num(o, "DocumentId") > 0 ? num(o, "DocumentId") : d.id;
            d.templateId = num(o, "TemplateId");
            d.name = blank(str(o, "DocumentName")) ? "Document " + d.id : str(o, "DocumentName");
            d.number = blank(str(o, "DocumentNumber")) ? "DOC-" + d.id : str(o, "DocumentNumber");
            d.ref = ref;
            d.description = str(o, "OptionalParam1") == null ? "" : str(o, "OptionalParam1");
            d.pdf = pdf;
            d.owner = r.user;
            d.draft = true;
            made.add(d);
        }
        JsonArray out = new JsonArray();
        for (Doc d : made) {
            r.store.docs.put(d.id, d);
            Flows.log(d, "Uploaded", r.user, r.ip);
            out.add(obj("DocumentID", d.id, "DocumentNumber", d.number, "DocumentName", d.name));
        }
        return ok(out, "Document uploaded successfully");
    }

    static JsonObject signerRow(Account a) {
        return obj("SubscriberId", a.id, "FullName", a.name, "Email_Id", a.email, "UserType", a.userType, "Contact_Number", a.phone,
                "Zip_Code", a.zip, "Address", a.address, "City", a.city, "Locality", a.state, "SignatureTypes", a.signatureTypes,
                "IsActive", a.active, "EidExpired", false, "IsOnboarded", a.userType == 1);
    }

    static Object signers(Req r, boolean withoutMe) {
        JsonArray a = new JsonArray();
        Account org = r.store.org(r.user);
        for (Account x : r.store.accounts.values()) {
            if (x.active && r.store.org(x) == org && !(withoutMe && x == r.user)) a.add(signerRow(x));
            if (x == r.user && !withoutMe) a.get(a.size() - 1).getAsJsonObject().addProperty("FullName", "ME"); // the pickers list the user as "ME"
        }
        return ok(a, "Success");
    }

    static Object createAdhoc(Req r) {
        JsonObject b = r.obj();
        String email = str(b, "Email"), name = str(b, "Name");
        check(email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "Please enter a valid email id");
        check(!blank(name), "Please enter the name");
        check(r.store.byEmail(email) == null, "User already exists");
        Account a = new Account();
        a.id = r.store.newId();
        a.email = email.trim();
        a.name = name.trim();
        a.userType = 2;
        a.categories = "";
        a.parentId = r.user.id;
        a.org = blank(str(b, "Organization")) ? r.user.org : str(b, "Organization");
        a.phone = blank(str(b, "ContactNumber")) ? "" : str(b, "ContactNumber");
        a.country = blank(str(b, "CountryCode")) ? "+91" : str(b, "CountryCode");
        a.subscribedOn = new Date();
        r.store.accounts.put(a.id, a);
        return ok(a.id, "User created successfully");
    }

    static Object templates(Req r) {
        JsonArray a = new JsonArray();
        for (Template t : r.store.templates.values()) {
            a.add(obj("TemplateId", t.id, "TemplateName", t.name, "TemplateType", t.type, "ParentId", t.parentId, "SubscriberId", StubServer.DEMO_ID));
        }
        return ok(a, "Success");
    }

    static Object templateDocuments(Req r) {
        Template t = r.store.templates.get(r.qi("categoryId"));
        check(t != null && !t.docs.isEmpty(), "No documents found for this template");
        JsonArray a = new JsonArray();
        for (Doc d : t.docs) a.add(obj("DocumentID", d.pfId, "DocumentName", d.name, "PageSize", Pdfs.pages(d.pdf), "Base64FileData", Pdfs.b64(d.pdf)));
        return ok(a, "Success");
    }

    /** GET MobGetFlexiformControldetails?pfdocumentId=&templateId=: a template document's controls and signatory slots. */
    static Object templateControls(Req r) {
        int pf = r.qi("pfdocumentId");
        for (Template t : r.store.templates.values()) {
            if (r.qi("templateId") != 0 && t.id != r.qi("templateId")) continue;
            for (Doc d : t.docs) {
                if (d.pfId != pf) continue;
                JsonArray configs = new JsonArray(), slots = new JsonArray();
                for (Control c : d.controls) configs.add(Flows.pfConfig(c));
                for (Object[] s : t.slots) {
                    Account a = (Account) s[0];
                    slots.add(obj("SubscriberId", a == null ? 0 : a.id, "EmailId", a == null ? null : a.email, "Name", a == null ? null : a.name,
                            "SignerType", s[1], "EidExpired", false, "IsOnboarded", true, "AddExceptionalUser", s.length > 2 && Boolean.TRUE.equals(s[2])));
                }
                return ok(obj("PfConfigList", configs, "SignatoryList", slots), "Success");
            }
        }
        throw new Api.Fail("No controls found for this document");
    }

    /** GET MobGetControlDetailsForMySignature: ?workflowid= answers a bare ControlRoot; ?documentId= (a workflow id) wraps it. */
    static Object myControls(Req r) {
        boolean bare = r.q("workflowid") != null;
        Workflow w = workflowOf(r, bare ? r.qi("workflowid") : r.qi("documentId"));
        JsonArray a = new JsonArray();
        for (Doc d : w.docs) for (Control c : d.controls) a.add(Flows.pfConfig(c));
        JsonObject root = ok(a, "Success");
        return bare ? root : ok(root, "Success");
    }
}
