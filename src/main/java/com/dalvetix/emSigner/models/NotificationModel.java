/*
 * Holds one notification's title, message, order, workflow id, template id, document name, sender
 * and icon URL. Its plain getters and setters store and return values unchanged, with no checks.
 */
package com.dalvetix.emSigner.models;

/**
 * Nothing here is initialised, so an unset String field reads as null and an unset int reads as 0.
 */
public class NotificationModel {

        private String title;
        private String message;
        private int OrderBy;
        private String WorkflowID;
        private int TemplateId;
        private String DocumentName;
        private String sentby;
        private String iconUrl;

        public final String getTitle() {
                return title;
            }

        public final String getMessage() {
                return message;
            }

        public final int getOrderBy() {
                return OrderBy;
            }

        public final String getWorkflowID() {
                return WorkflowID;
            }

        public final int getTemplateId() {
                return TemplateId;
            }

        public final String getDocumentName() {
                return DocumentName;
            }

        public final String getSentby() {
                return sentby;
            }

        /**
         * iconUrl has a getter but no setter, so code outside this class can fill it only by
         * reflection, such as a JSON mapper.
         */
        public final String getIconUrl() {
                return iconUrl;
            }

        public final void setTitle(String title) {
                this.title = title;
           }

        public final void setMessage(String message) {
                this.message = message;
           }

        public final void setOrderBy(int orderBy) {
                this.OrderBy = orderBy;
           }

        /**
         * The workflow id is kept as text, unlike the int template id, and is stored without
         * parsing.
         */
        public final void setWorkflowID(String workflowID) {
                this.WorkflowID = workflowID;
           }

        public final void setTemplateId(int templateId) {

                this.TemplateId = templateId;
           }

        public final void setDocumentName(String documentName) {
                this.DocumentName = documentName;
           }

        public final void setSentby(String sentby) {
                this.sentby = sentby;
           }

    }
