/*
 * Carries one push as plain mutable fields. Every setter stores its argument as given and every
 * getter returns it unchanged, and all fields are null until set.
 */
package cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy;

import java.util.List;

/**
 * A push of a project's state to Jiangyin's transaction system (推送交易): the address's serial number, the record, the house (or its houses), its certificate, the party, the state and time
 */
public class TsjyRequestModel {
    /**
     * The field is named sn but its accessors are getSN and setSN. Bean introspection goes by the
     * accessor names, so serializers and mappers that use it see the property as SN, not sn.
     */
    private String sn;
    private String dataIDX;
    private String dataTime;
    /**
     * houseCode names one house and houseList several, and nothing here makes them exclusive, so
     * both may be set at once.
     */
    private String houseCode;
    /**
     * Stored by reference: getHouseList returns the list passed to setHouseList, not a copy.
     */
    private List<House> houseList;
    private String objCert;
    private String objName;
    private String recordNo;
    private String certNo;
    private String status;

    public String getSN() {
        return sn;
    }

    public void setSN(String sn) {
        this.sn = sn;
    }

    public String getDataIDX() {
        return dataIDX;
    }

    public void setDataIDX(String dataIDX) {
        this.dataIDX = dataIDX;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public List<House> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<House> houseList) {
        this.houseList = houseList;
    }

    public String getObjCert() {
        return objCert;
    }

    public void setObjCert(String objCert) {
        this.objCert = objCert;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
