/*
 * YcslFjxx is a row of table ycsl_th_fjxx mapped through javax.persistence annotations. id is the
 * primary key and every other field is a plain String column with no checks in its accessors.
 */
package cn.syvatec.estateplat.currency.core.model.ycsl.th;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 一窗受理 (泰和) 附件: a material of a case (caseold: its case) on the system's FTP server (filePath, casenumber, name).
 */
@Table(name = "ycsl_th_fjxx")
public class YcslFjxx {
    /**
     * No generation strategy is declared for id, so a value must be set before the row is written.
     */
    @Id
    private String id;
    /**
     * caseold is a plain String column with no relation mapping, so linking a row to its case is
     * done by comparing this value.
     */
    private String caseold;
    private String casenumber;
    /**
     * filePath, name and extensionName are separate columns, and nothing here joins them into one
     * location string.
     */
    private String filePath;
    private String name;
    private String materialname;
    private String extensionName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaseold() {
        return caseold;
    }

    public void setCaseold(String caseold) {
        this.caseold = caseold;
    }

    public String getCasenumber() {
        return casenumber;
    }

    public void setCasenumber(String casenumber) {
        this.casenumber = casenumber;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaterialname() {
        return materialname;
    }

    public void setMaterialname(String materialname) {
        this.materialname = materialname;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }
}
