/*
 * A plain data holder for one fetal heart monitoring record, with no logic beyond getters and
 * setters. FHRRecordDaoUtil copies each field to and from one column of its table. Every value
 * except the id is kept as a String, so numeric fields such as the duration and count must be
 * parsed by whoever reads them.
 */
package luckcome.entity;

/**
 * A fetal heart monitoring record kept on the phone; values are comma lists, one per sample.
 */
public class FHRRecordEntity {
    /**
     * Null until FHRRecordDaoUtil.insertFHRRecordEntity sets it to the row id returned by SQLite's
     * insert, which is -1 when the insert fails.
     */
    private Long id;
    //厂家类型 "00" Edan, "01" Luckcome
    private String factoryNo;
    //.fhr/.mp3 文件名（不含扩展名）
    private String fileName;
    private String MONI_INFO;
    private String MONI_INFO2;
    private String MONI_UA;
    private String MONI_AFM;
    /**
     * Stored in the HAND_FM column, whose name differs from this field's.
     */
    private String handFM;
    //时长（秒）
    private String LOGNTIME;
    //胎动次数
    private String monicount;
    /**
     * queryAllFHRRecordEntity sorts rows by this text, so its newest-first order matches real time
     * only when these strings sort in the same order as the times they stand for.
     */
    private String CREATE_TIME;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFactoryNo() {
        return factoryNo;
    }

    public void setFactoryNo(String factoryNo) {
        this.factoryNo = factoryNo;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMONI_INFO() {
        return MONI_INFO;
    }

    public void setMONI_INFO(String MONI_INFO) {
        this.MONI_INFO = MONI_INFO;
    }

    public String getMONI_INFO2() {
        return MONI_INFO2;
    }

    public void setMONI_INFO2(String MONI_INFO2) {
        this.MONI_INFO2 = MONI_INFO2;
    }

    public String getMONI_UA() {
        return MONI_UA;
    }

    public void setMONI_UA(String MONI_UA) {
        this.MONI_UA = MONI_UA;
    }

    public String getMONI_AFM() {
        return MONI_AFM;
    }

    public void setMONI_AFM(String MONI_AFM) {
        this.MONI_AFM = MONI_AFM;
    }

    public String getHandFM() {
        return handFM;
    }

    public void setHandFM(String handFM) {
        this.handFM = handFM;
    }

    public String getLOGNTIME() {
        return LOGNTIME;
    }

    public void setLOGNTIME(String LOGNTIME) {
        this.LOGNTIME = LOGNTIME;
    }

    public String getMonicount() {
        return monicount;
    }

    public void setMonicount(String monicount) {
        this.monicount = monicount;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }
}
