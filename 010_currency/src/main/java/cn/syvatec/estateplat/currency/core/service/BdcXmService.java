package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.List;
import java.util.Map;

/**
 * The registration projects (bdc_xm) that 010's exchanges read.
 */
public interface BdcXmService {

    BdcXm getBdcXmByProid(String proid);

    List<BdcXm> getBdcXmListByWiid(String wiid);

    /** the projects of the certificate number bdcqzh and of the holder qlr (each when not blank), none when both are blank */
    List<String> getProid(String bdcqzh, String qlr);

    /**
     * The projects of the conditions proid, wiid, bh or slbh (the acceptance number), wwslbh, xqwywh, and
     * sqrzjh (a holder's id number).
     */
    List<BdcXm> queryBdcXmList(Map map);

    /**
     * The projects of an acceptance number (bdc_xm.bh).
     */
    List<BdcXm> getBdcXmBySlbh(String slbh);

    /**
     * The projects of an acceptance number, else the project of the id.
     */
    List<BdcXm> getBdcXmListBySlbhOrProid(String slbh, String proid);

    /** the projects of the certificate (bdc_xmzs_rel) */
    List<BdcXm> queryBdcXmByZsid(String zsid);

    /** the first project of the certificate, "" when none */
    String getProidByZsid(String zsid);
}
