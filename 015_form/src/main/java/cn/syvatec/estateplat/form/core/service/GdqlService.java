package cn.syvatec.estateplat.form.core.service;

/**
 * 过渡权利: ties a saved house or land to the rights on it (gd_bdc_ql_rel).
 */
public interface GdqlService {

    /**
     * Relates the house fwid to its right (gd_fw.qlid), once.
     */
    void saveGdfw(String fwid);

    /**
     * Relates the land tdid to its land rights (gd_tdsyq.tdid), once each.
     */
    void saveGdtd(String tdid);
}
