/*
 * Holds one message entry from JSON. Four fields take their external names from annotations rather
 * than field names: id fills messageId, generate_time fills date, audit_type fills auditType and
 * audit_status fills auditStatus. The keys type, status and content map by their own names, and
 * unknown keys are ignored.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {

    /**
     * Renaming the field or its accessors keeps the JSON key as id, because the annotation fixes
     * the external name.
     */
    @JsonProperty("id")
    private String messageId;
    private int type;
    private int status;
    private String content;
    @JsonProperty("generate_time")
    private String date;
    @JsonProperty("audit_type")
    private int auditType;
    @JsonProperty("audit_status")
    private int auditStatus;


    public int getAuditStatus() {
        return auditStatus;
    }

    public int getAuditType() {
        return auditType;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
