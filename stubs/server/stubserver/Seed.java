package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import stubserver.Store.Account;
import stubserver.Store.Control;
import stubserver.Store.Doc;
import stubserver.Store.Signer;
import stubserver.Store.Template;
import stubserver.Store.Workflow;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.StubServer.*;

/** The start state: accounts, templates, documents in every status (real PDFs made here), regions and custom statuses. */
final class Seed {
    private Seed() {
    }

    private static Date daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** Some hours ago, but within the current year (the app's lists default to the current year). */
    private static Date ago(int hours) {
        Calendar c = Calendar.getInstance();
        Calendar jan = new GregorianCalendar(c.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        jan.add(Calendar.SECOND, 1000 - hours);
        c.add(Calendar.HOUR_OF_DAY, -hours);
        return c.before(jan) ? jan.getTime() : c.getTime();
    }

    private static Account account(Store s, int id, String email, String password, String name) {
        Account a = new Account();
        a.id = id;
        a.email = email;
        a.password = password;
        a.name = name;
        a.parentId = DEMO_ID;
        a.signatureTypes = "2,3,12,16";
        a.subscribedOn = daysFromNow(-30);
        a.expiresOn = daysFromNow(335);
        a.profileImage = Pdfs.png("avatar", name);
        s.accounts.put(id, a);
        return a;
    }

    private static Control box(Store s, int controlId, String dataId, int assignedTo, int left, int top, int right, int bottom, String placeholder) {
        Control c = Flows.control(s, controlId, dataId, assignedTo, 1, left, top, right, bottom);
        c.placeholder = placeholder;
        c.mandatory = controlId == 4 ? 1 : 0;
        return c;
    }

    private static Doc doc(int id, String title, Account owner, List<Control> controls, String... lines) {
        Doc d = new Doc();
        d.id = id;
        d.pfId = id;
        d.name = title + ".pdf";
        d.number = "DOC-" + id;
        d.owner = owner;
        for (Control c : controls) {
            c.docId = id;
            d.controls.add(c);
        }
        d.pdf = Pdfs.document(title, Arrays.asList(lines), d.controls);
        return d;
    }

    private static Workflow flow(Store s, int id, String name, Account originator, Date uploaded, List<Doc> docs, Account... signers) {
        Workflow w = new Workflow();
        w.id = id;
        w.name = name;
        w.ref = "REF-" + id;
        w.originator = originator;
        w.uploaded = uploaded;
        for (Doc d : docs) {
            d.workflow = w;
            d.uploaded = uploaded;
            w.docs.add(d);
            s.docs.put(d.id, d);
            Flows.log(d, "Uploaded", originator, "127.0.0.1");
        }
        for (Account a : signers) {
            Signer sg = new Signer();
            sg.account = a;
            w.signers.add(sg);
        }
        w.signers.get(0).status = "Pending";
        s.workflows.put(id, w);
        return w;
    }

    /** The current signer signs, through the same code as MobeSignature (stamps the PDF, hands the turn on). */
    private static void sign(Store s, Workflow w, JsonObject body) {
        Signer cur = w.current();
        Req r = new Req(s, "SEED", "", null, "127.0.0.1");
        r.user = cur.account;
        Flows.signTurn(r, w, cur, body, cur.account.latestSignatures.isEmpty() ? null : cur.account.latestSignatures.getFirst());
    }

    private static void close(Workflow w, String status, Account by, String remarks) {
        if ("Declined".equals(status)) {
            w.current().status = "Declined";
            w.current().time = new Date();
        }
        w.status = status;
        w.remarks = remarks;
        w.remarksBy = by;
        w.closed = new Date();
        Flows.log(w, status, by, "127.0.0.1");
    }

    private static List<Control> list(Control... c) {
        return new ArrayList<>(Arrays.asList(c));
    }

    static void seed(Store s) {
        Account demo = account(s, DEMO_ID, DEMO_EMAIL, DEMO_PASSWORD, "Demo User");
        demo.parentId = 0;
        demo.admin = true;
        demo.categories = "1,2,4";
        demo.plan = "Enterprise";
        demo.hsmEnabled = true;
        demo.pinRequired = true;
        demo.pin = ESIGN_PIN;
        demo.designation = "Manager";
        demo.phone = "9800000001";
        demo.city = "Bengaluru";
        demo.state = "Karnataka";
        demo.zip = "560001";
        demo.address = "1 Demo Street";
        demo.stamp = Pdfs.png("stamp", "DEMO ORG");
        demo.latestSignatures.add(Pdfs.png("signature", "Demo User"));
        Store.Hsm h1 = new Store.Hsm();
        h1.id = HSM_CERT_WITH_PIN;
        h1.name = "Demo User Signing Certificate";
        h1.pin = HSM_PIN;
        Store.Hsm h2 = new Store.Hsm();
        h2.id = HSM_CERT_NO_PIN;
        h2.name = "Demo User Second Certificate";
        Store.Hsm h3 = new Store.Hsm();
        h3.id = HSM_CERT_ORG;
        h3.name = "Demo Organisation Certificate";
        h3.orgBased = true;
        demo.hsm.add(h1);
        demo.hsm.add(h2);
        demo.hsm.add(h3);

        Account alice = account(s, ALICE_ID, ALICE_EMAIL, SIGNER_PASSWORD, "Alice Fernandes");
        Account bob = account(s, BOB_ID, BOB_EMAIL, SIGNER_PASSWORD, "Bob Mathew");
        Account carol = account(s, CAROL_ID, CAROL_EMAIL, SIGNER_PASSWORD, "Carol Dsouza");
        alice.latestSignatures.add(Pdfs.png("signature", "Alice Fernandes"));
        carol.signatureTypes = "3";
        Account otp = account(s, OTP_USER_ID, OTP_USER_EMAIL, OTP_USER_PASSWORD, "Olivia Thomas");
        otp.secondFactor = true;
        Account expired = account(s, EXPIRED_USER_ID, EXPIRED_USER_EMAIL, EXPIRED_USER_PASSWORD, "Ethan Rao");
        expired.pwdUpdated = false;
        expired.pwdCompliant = false;
        Account policy = account(s, POLICY_USER_ID, POLICY_USER_EMAIL, POLICY_USER_PASSWORD, "Priya Nair");
        policy.parentId = 0;
        policy.pwdCompliant = false;
        Account sso = account(s, SSO_USER_ID, SSO_USER_EMAIL, null, "Sam Iyer");
        sso.parentId = 0;
        sso.categories = "2,4";

        s.regions.put("India", "");
        s.regions.put("Indonesia", "");
        s.customStatuses.put(1, "On Hold");
        s.customStatuses.put(2, "Under Review");
        s.customStatuses.put(3, "Approved Internally");

        // templates: a folder with a flexi-form template (type 2) and a normal upload template (type 1)
        Template folder = new Template();
        folder.id = TEMPLATE_FOLDER;
        folder.name = "General";
        Template flexi = new Template();
        flexi.id = TEMPLATE_FLEXI;
        flexi.name = "Leave Application";
        flexi.type = 2;
        flexi.parentId = TEMPLATE_FOLDER;
        Doc fd = doc(4001, "Leave Application Form", demo, list(
                box(s, 1, "EmployeeName", 1, 80, 600, 300, 575, "Employee name"),
                box(s, 1, "LeaveDays", 1, 320, 600, 500, 575, "Number of days"),
                box(s, 4, "ApplicantSignature", 1, 80, 220, 230, 160, "Applicant signature"),
                box(s, 1, "ManagerRemarks", 2, 80, 460, 500, 420, "Manager remarks"),
                box(s, 4, "ManagerSignature", 2, 330, 220, 480, 160, "Manager signature")),
                "Leave request of an employee, approved by the manager.");
        fd.templateId = TEMPLATE_FLEXI;
        fd.controls.get(0).mandatory = 1; // the employee's name must be filled
        flexi.docs.add(fd);
        flexi.slots.add(new Object[]{demo, "Signatory1"});
        flexi.slots.add(new Object[]{null, "Signatory2"});
        Template normal = new Template();
        normal.id = TEMPLATE_NORMAL;
        normal.name = "Service Agreement";
        normal.type = 1;
        normal.parentId = TEMPLATE_FOLDER;
        Doc nd = doc(4101, "Service Agreement", demo, list(
                box(s, 1, "CompanyName", 1, 80, 600, 350, 575, "Company name"),
                box(s, 8, "Initials1", 1, 400, 100, 470, 60, "Initials"),
                box(s, 4, "ProviderSignature", 1, 80, 220, 230, 160, "Provider signature"),
                box(s, 4, "ClientSignature", 2, 330, 220, 480, 160, "Client signature")),
                "Upload the signed service agreement of the vendor.");
        nd.templateId = TEMPLATE_NORMAL;
        normal.docs.add(nd);
        normal.slots.add(new Object[]{null, "Signatory1"});
        normal.slots.add(new Object[]{null, "Signatory2"});
        // a flexi-form whose first signer fills its own (mandatory) fields and adds a signer attachment
        Template claim = new Template();
        claim.id = TEMPLATE_FLEXI_SIGNER_FILLS;
        claim.name = "Expense Claim";
        claim.type = 2;
        claim.parentId = TEMPLATE_FOLDER;
        Doc cd = doc(4201, "Expense Claim Form", demo, list(
                box(s, 1, "ClaimAmount", 1, 80, 600, 300, 575, "Amount"),
                box(s, 4, "ClaimantSignature", 1, 80, 220, 230, 160, "Claimant signature"),
                box(s, 4, "ApproverSignature", 2, 330, 220, 480, 160, "Approver signature")),
                "Expense claim of an employee, approved by finance.");
        cd.templateId = TEMPLATE_FLEXI_SIGNER_FILLS;
        for (Control c : cd.controls) {
            c.signerFills = true;
            if ("ClaimAmount".equals(c.dataControlId)) c.mandatory = 1;
            if ("ClaimantSignature".equals(c.dataControlId)) c.attachmentsId = String.valueOf(SIGNER_ATTACHMENT_ID);
        }
        claim.docs.add(cd);
        claim.slots.add(new Object[]{null, "Signatory1", true}); // signers of the initiator's own may be added
        claim.slots.add(new Object[]{null, "Signatory2"});
        // a flexi-form whose first signer only signs (the sign sheet opens at once)
        Template approval = new Template();
        approval.id = TEMPLATE_FLEXI_SIGN_ONLY;
        approval.name = "Purchase Approval";
        approval.type = 2;
        approval.parentId = TEMPLATE_FOLDER;
        Doc ad = doc(4301, "Purchase Approval Form", demo, list(
                box(s, 4, "RequesterSignature", 1, 80, 220, 230, 160, "Requester signature"),
                box(s, 1, "ApproverRemarks", 2, 80, 460, 500, 420, "Approver remarks"),
                box(s, 4, "ApproverSignature", 2, 330, 220, 480, 160, "Approver signature")),
                "Purchase request of a department, approved by procurement.");
        ad.templateId = TEMPLATE_FLEXI_SIGN_ONLY;
        for (Control c : ad.controls) c.signerFills = true;
        approval.docs.add(ad);
        approval.slots.add(new Object[]{null, "Signatory1"});
        approval.slots.add(new Object[]{null, "Signatory2"});
        // template kinds the phone app does not run: parallel signing (type 3) and in-person signing (type 5)
        Template parallel = new Template();
        parallel.id = TEMPLATE_PARALLEL;
        parallel.name = "Board Resolution";
        parallel.type = 3;
        parallel.parentId = TEMPLATE_FOLDER;
        Template inPerson = new Template();
        inPerson.id = TEMPLATE_IN_PERSON;
        inPerson.name = "Counter Receipt";
        inPerson.type = 5;
        inPerson.parentId = TEMPLATE_FOLDER;
        s.templates.put(folder.id, folder);
        s.templates.put(flexi.id, flexi);
        s.templates.put(normal.id, normal);
        s.templates.put(claim.id, claim);
        s.templates.put(approval.id, approval);
        s.templates.put(parallel.id, parallel);
        s.templates.put(inPerson.id, inPerson);

        // pending: the demo user signs now (two documents, a text field and signature boxes)
        flow(s, WF_PENDING, "Purchase Agreement", alice, ago(6), Arrays.asList(
                doc(2001, "Purchase Agreement", alice, list(box(s, 1, "PONumber", 1, 80, 600, 300, 575, "PO number"),
                        box(s, 4, "BuyerSignature", 1, 80, 220, 230, 160, "Buyer signature"),
                        box(s, 4, "SellerSignature", 2, 330, 220, 480, 160, "Seller signature")),
                        "Purchase of 20 laptops.", "Delivery within 30 days of the order."),
                doc(2011, "Annexure A", alice, list(box(s, 4, "AnnexureSignature", 1, 80, 220, 230, 160, "Buyer signature")),
                        "Technical specification of the goods.")), demo, bob);

        // pending flexi-form: Alice filled and signed; the demo user reviews and signs (with a signer attachment)
        Doc ld = Flows.copyOf(s, fd, alice);
        ld.id = 2002;
        ld.number = "DOC-2002";
        for (Control c : ld.controls) {
            c.docId = ld.id;
            if ("ManagerSignature".equals(c.dataControlId)) c.attachmentsId = String.valueOf(SIGNER_ATTACHMENT_ID);
        }
        Workflow leave = flow(s, WF_PENDING_FLEXI, "Leave Application - Alice", alice, ago(12), Arrays.asList(ld), alice, demo);
        leave.type = 2;
        leave.templateId = TEMPLATE_FLEXI;
        leave.templateName = flexi.name;
        leave.category = folder.name;
        sign(s, leave, obj("ControlInfo", arr(obj("PfDocumentId", ld.pfId, "ControlList", arr(
                obj("DataControlId", "EmployeeName", "ControlValue", "Alice Fernandes"),
                obj("DataControlId", "LeaveDays", "ControlValue", "3"))))));

        // a bulk-able set: two more where the demo user is the only signer
        flow(s, WF_BULK_1, "Invoice 2025-117", bob, ago(18), Arrays.asList(doc(2003, "Invoice 2025-117", bob,
                list(box(s, 4, "Approver", 1, 80, 220, 230, 160, "Approver signature")), "Invoice for consulting services.")), demo);
        s.docs.get(2003).controls.get(0).attachmentsId = String.valueOf(SIGNER_ATTACHMENT_ID); // signing it alone asks for a signer attachment
        flow(s, WF_BULK_2, "Non-Disclosure Agreement", carol, ago(24), Arrays.asList(doc(2004, "Non-Disclosure Agreement", carol,
                list(box(s, 4, "Recipient", 1, 80, 220, 230, 160, "Recipient signature")), "Mutual non-disclosure agreement.")), demo);

        // cosign (waiting for others): the demo user initiated, Alice signs now, then Bob
        Workflow consult = flow(s, WF_COSIGN, "Consulting Contract", demo, ago(30), Arrays.asList(doc(2005, "Consulting Contract", demo,
                list(box(s, 4, "Consultant", 1, 80, 220, 230, 160, "Consultant signature"),
                        box(s, 4, "Director", 2, 330, 220, 480, 160, "Director signature")), "Consulting for six months.")), alice, bob);
        Store.Attachment att = new Store.Attachment();
        att.id = 6001;
        att.workflowId = consult.id;
        att.name = "Scope of Work.pdf";
        att.description = "Scope of the engagement";
        att.bytes = Pdfs.report("Scope of Work", Arrays.asList("Phase 1: assessment", "Phase 2: delivery"));
        att.by = demo;
        consult.attachments.add(att);
        s.attachments.put(att.id, att);
        Store.Comment cm = new Store.Comment();
        cm.id = 6101;
        cm.text = "Please sign by Friday.";
        cm.by = demo;
        consult.docs.get(0).comments.add(cm);

        // completed (two documents), declined, recalled, and a completed one from 2021
        Workflow offer = flow(s, WF_COMPLETED, "Employment Offer", demo, ago(60), Arrays.asList(
                doc(2006, "Employment Offer", demo, list(box(s, 4, "Candidate", 1, 80, 220, 230, 160, "Candidate signature"),
                        box(s, 4, "HR", 2, 330, 220, 480, 160, "HR signature")), "Offer of employment."),
                doc(2016, "Joining Checklist", demo, list(), "Documents to bring on the first day.")), alice, demo);
        offer.parallel = true;
        sign(s, offer, new JsonObject());
        sign(s, offer, new JsonObject());
        close(flow(s, WF_DECLINED, "Lease Renewal", demo, ago(48), Arrays.asList(doc(2007, "Lease Renewal", demo,
                list(box(s, 4, "Tenant", 1, 80, 220, 230, 160, "Tenant signature")), "Renewal of the office lease.")), bob), "Declined", bob,
                "The rent amount is incorrect");
        close(flow(s, WF_RECALLED, "Service Level Agreement", demo, ago(42), Arrays.asList(doc(2008, "Service Level Agreement", demo,
                list(box(s, 4, "Vendor", 1, 80, 220, 230, 160, "Vendor signature")), "Support levels and penalties.")), carol), "Recalled", demo,
                "Terms need revision");
        Workflow old = flow(s, WF_COMPLETED_2021, "Annual Report 2021", alice, new GregorianCalendar(2021, Calendar.MARCH, 15, 10, 30).getTime(),
                Arrays.asList(doc(2009, "Annual Report 2021", alice, list(box(s, 4, "Auditor", 1, 80, 220, 230, 160, "Auditor signature")),
                        "Financial statements for 2020-21.")), demo);
        sign(s, old, new JsonObject());
        old.linkedWorkflowId = WF_COMPLETED; // shown as a linked document of the offer, and the offer of it
        s.workflows.get(WF_PENDING).linkedWorkflowId = WF_COMPLETED_2021; // the pending agreement links the 2021 report

        // a password-protected document, pending for a user of another organisation (the demo organisation's lists stay as they are)
        Account grace = account(s, PROTECTED_USER_ID, PROTECTED_USER_EMAIL, SIGNER_PASSWORD, "Grace Pinto");
        grace.parentId = 0;
        grace.pinRequired = true;
        grace.pin = ESIGN_PIN;
        // a flexi-form (type 2): the kind whose viewer loads its controls with the password
        Workflow tender = flow(s, WF_PROTECTED, "Confidential Tender", bob, ago(3), Arrays.asList(doc(2010, "Confidential Tender", bob,
                list(box(s, 4, "Bidder", 1, 80, 220, 230, 160, "Bidder signature")), "Sealed bid for the maintenance contract."),
                doc(2014, "Price Schedule", bob, list(box(s, 4, "ScheduleSignature", 1, 80, 220, 230, 160, "Bidder signature")),
                        "Unit rates of the maintenance contract.")), grace);
        tender.type = 2;
        tender.templateId = TEMPLATE_FLEXI_SIGN_ONLY;
        tender.templateName = approval.name;
        tender.category = folder.name;
        tender.password = DOCUMENT_PASSWORD;

        // drafts of the demo user
        for (int id : new int[]{DRAFT_DOC, DRAFT_DOC_2}) {
            Doc d = doc(id, id == DRAFT_DOC ? "Draft Proposal" : "Quotation Draft", demo, list(), "Not yet sent for signing.");
            d.draft = true;
            d.ref = "REF-" + id;
            d.uploaded = ago(id == DRAFT_DOC ? 12 : 36);
            s.docs.put(id, d);
            Flows.log(d, "Uploaded", demo, "127.0.0.1");
        }

        // Grace reviews one workflow (then Bob signs) and signs another that lets her add signers; Henry works with her
        Account henry = account(s, COLLEAGUE_ID, COLLEAGUE_EMAIL, SIGNER_PASSWORD, "Henry Lobo");
        henry.parentId = PROTECTED_USER_ID;
        Workflow audit = flow(s, WF_REVIEW, "Audit Findings", bob, ago(5), Arrays.asList(doc(2012, "Audit Findings", bob,
                list(box(s, 4, "Auditee", 2, 330, 220, 480, 160, "Auditee signature")), "Findings of the internal audit.")), grace, bob);
        audit.signers.get(0).type = 2;
        Workflow onboarding = flow(s, WF_ADD_SIGNER, "Vendor Onboarding", bob, ago(7), Arrays.asList(doc(2013, "Vendor Onboarding", bob,
                list(box(s, 4, "Vendor", 1, 80, 220, 230, 160, "Vendor signature")), "Onboarding of a new vendor.")), grace);
        onboarding.addExceptionalUser = true;
    }
}
