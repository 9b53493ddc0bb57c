package cn.syvatec.estateplat.server.core.service;

/**
 * 过渡土地: the land of the old registration (gd_tdsyq and its kind).
 */
public interface GdTdService {

    /**
     * The certificate numbers (tdzh) of the old land rights on the land tdid, joined by commas; empty for none.
     */
    String getTdzhByTdid(String tdid);
}
