package cn.syvatec.estateplat.server.core.service;

/**
 * 过渡权利人: the holders (gd_qlr) of a right of the old registration data.
 */
public interface GdQlrService {

    /**
     * Deletes the holders of the right qlid; nothing for a blank qlid.
     */
    void delGdQlrByQlid(String qlid);
}
