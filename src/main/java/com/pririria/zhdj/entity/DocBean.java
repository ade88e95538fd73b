/*
 * Holds one doctor record filled from JSON. It has getters but no setters, so its values come only
 * from deserialization, and it is Serializable with a fixed version id.
 */
package com.pririria.zhdj.entity;

import java.io.Serializable;

/**
 * A doctor as the doctor list sends it; field names are the JSON keys (filled by Gson).
 */
public class DocBean implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Field names must match the JSON keys exactly, upper-case ones included; a renamed field is
     * no longer filled and stays null.
     */
    private String DOC_ID;
    private String DOC_NAME;
    private String docDuty;
    private String docType;
    private String hosName;
    private String departName;
    private String DOC_SKILL;
    private String DOC_DESCRIGE;
    private String DOC_PHOTO_URL;
    private String DOC_WORKSTATUS;
    private String hosgrade;
    //1 免费 2 就诊医生 3 只判断分享次数
    private int referdoc;
    /**
     * Kept as the String the JSON carries, not as a number.
     */
    private String monitorDocPRICE;
    private String type;

    public String getDOC_ID() {
        return DOC_ID;
    }

    public String getDOC_NAME() {
        return DOC_NAME;
    }

    public String getDocDuty() {
        return docDuty;
    }

    public String getDocType() {
        return docType;
    }

    public String getHosName() {
        return hosName;
    }

    public String getDepartName() {
        return departName;
    }

    public String getDOC_SKILL() {
        return DOC_SKILL;
    }

    public String getDOC_DESCRIGE() {
        return DOC_DESCRIGE;
    }

    public String getDOC_PHOTO_URL() {
        return DOC_PHOTO_URL;
    }

    public String getDOC_WORKSTATUS() {
        return DOC_WORKSTATUS;
    }

    public String getHosgrade() {
        return hosgrade;
    }

    public int getReferdoc() {
        return referdoc;
    }

    public String getMonitorDocPRICE() {
        return monitorDocPRICE;
    }

    public String getType() {
        return type;
    }
}
