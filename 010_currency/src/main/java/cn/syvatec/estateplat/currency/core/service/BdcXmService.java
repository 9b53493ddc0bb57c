package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.sbj.BdcFwInfoVO;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.Date;
import java.util.List;
import java.util.Map;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;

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

    /** a new project number: the day (yyyyMMdd) and the next serial of the day's projects, five digits */
    String creatXmbh(Project project);

    /** the projects of a certificate (cqzh) and of its holder (qlr or qlrmc, qlrzjh) */
    List<String> getProidListByCqzhAndQlrInfo(Map map);

    /** the state (qszt) of the project's right, "" when it has none */
    String getQlQsztByProid(String proid);

    /** the registration date (djsj) of the project's right, null when it has none */
    Date getQlDjsjByProid(String proid);

    /** the application type of the workflow's project */
    String getSqlxdmByWiid(String wiid);

    /** the user who makes the projects of a bank's online applications (the bank's number, the unit) */
    String getYhCjrByYhbhAndDwdm(String yhbh, String dwdm);

    /** the project that the workflow was made for */
    String getZproidByWiid(String wiid);

    /** the latest log of the workflow for the reason (e.g. 删除) */
    BdcXtLog queryBdcXtLogByWiid(String wiid, String reason);

    /** a project's business: its number, unit, certificates and dates */
    Map queryBdcYwxxByProid(String proid);

    void saveBdcXm(BdcXm bdcXm);

    /** the registration date and area of the project's house right, null when it has none */
    BdcFwInfoVO getQlxxByProid(String proid);

    /** the transaction contract's number (fdcjyhth) of the project's house right, "" when none */
    String getHtbhFromQlByProid(String proid);
}
