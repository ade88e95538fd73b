/*
 * Item for a sectioned list that describes a device. It holds an order number, a force-check flag,
 * ids, a type code, status, a hospital id, a factory number, a package name and a checked flag.
 * Each instance is either a section header or a plain item, and the constructors pass this choice
 * straight to SectionEntity. The US and TOCO constants are the codes held in equip_type.
 */
package com.pririria.zhdj.utils.db.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * @Description 超声设备
 */
public class ProbeDevice extends SectionEntity {

    /**
     * 设备类型-超声
     */
    public static final String US = "01";
    /**
     * 设备类型-胎监
     */
    public static final String TOCO = "02";
    private static final long serialVersionUID = 1L;

    private String ORDER_NUMBER;
    /**
     * Starts at 1, so a new device counts as force-check until told otherwise, while the other int
     * fields start at 0.
     */
    private int isForceCheck = 1;

    /**
     * The field is named Equip_id with a capital E, but its accessors are getEquip_id and
     * setEquip_id.
     */
    private String Equip_id;

    private int bind_id;

    private String sreiaNo;
    /**
     * 设备类型（01超声，02胎监）
     */
    private String equip_type;
    /**
     * 设备状态
     */
    private int status;

    private int hosp_id;

    private String factoryNO;
    private String PACKAGE_NAME;
    /**
     * The accessors are isChecked and setChecked, so bean-style tools see this property as
     * "checked".
     */
    private boolean isChecked;


    /**
     * Passes only the header text to SectionEntity.
     */
    public ProbeDevice(String header) {
        super(header);
    }

    /**
     * isHeader decides whether this row is drawn as a section header or as an ordinary item.
     */
    public ProbeDevice(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getORDER_NUMBER() {
        return ORDER_NUMBER;
    }

    public void setORDER_NUMBER(String ORDER_NUMBER) {
        this.ORDER_NUMBER = ORDER_NUMBER;
    }

    public int getIsForceCheck() {
        return isForceCheck;
    }

    public void setIsForceCheck(int isForceCheck) {
        this.isForceCheck = isForceCheck;
    }


    public String getEquip_id() {
        return Equip_id;
    }

    public void setEquip_id(String equip_id) {
        this.Equip_id = equip_id;
    }

    public int getBind_id() {
        return bind_id;
    }

    public void setBind_id(int bind_id) {
        this.bind_id = bind_id;
    }

    public String getSreiaNo() {
        return sreiaNo;
    }

    public void setSreiaNo(String sreiaNo) {
        this.sreiaNo = sreiaNo;
    }

    public String getEquip_type() {
        return equip_type;
    }

    public void setEquip_type(String equip_type) {
        this.equip_type = equip_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHosp_id() {
        return hosp_id;
    }

    public void setHosp_id(int hosp_id) {
        this.hosp_id = hosp_id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getFactoryNO() {
        return factoryNO;
    }

    public void setFactoryNO(String factoryNO) {
        this.factoryNO = factoryNO;
    }

    public String getPACKAGE_NAME() {
        return PACKAGE_NAME;
    }

    public void setPACKAGE_NAME(String PACKAGE_NAME) {
        this.PACKAGE_NAME = PACKAGE_NAME;
    }

    @Override
    public String toString() {
        // The order number comes first and the package name goes on the next line; an unset field
        // prints as "null".
        return "订单编号：" + ORDER_NUMBER + "\n" + PACKAGE_NAME;
    }
}
