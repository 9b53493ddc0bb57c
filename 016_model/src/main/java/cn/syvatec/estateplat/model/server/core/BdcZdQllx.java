/*
 * Maps one bdc_zd_qllx row to three Strings: the @Id dm, mc and archiveName.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 字典: 权利类型
 */
@Table(name = "bdc_zd_qllx")
public class BdcZdQllx implements Serializable {
    @Id
    private String dm;
    @Column(name = "archive_name")
    private String archiveName;
    private String mc;

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getArchiveName() {
        return archiveName;
    }

    public void setArchiveName(String archiveName) {
        this.archiveName = archiveName;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }
}
