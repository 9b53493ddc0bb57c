package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjcl;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;

import java.util.List;
import java.util.Map;

/**
 * 收件信息 (bdc_sjxx): the receipt of a work item's application.
 */
public interface BdcSjxxService {
    /**
     * The receipt of the work item wiid (the first when it has several), null when none.
     */
    BdcSjxx queryBdcSjxxByWiid(String wiid);

    void saveBdcSjxx(BdcSjxx bdcSjxx);

    /**
     * The receipt of the project proid (the first when it has several), null when none.
     */
    BdcSjxx queryBdcSjxxByProid(String proid);

    /**
     * The number of materials (bdc_sjcl) received for the project proid.
     */
    Integer getBdcSjclByProid(String proid);

    /**
     * The first registration sub-item (登记子项) of the project's application type, "" when none.
     */
    String getDjzxByProid(String proid);

    /**
     * The materials received for the project "proid" (SJCLID, SJXXID, CLMC, CLLX, FS, MRFS, YS, XH, BZ), by number.
     */
    List<Map> getSjclWithProidByPage(Map map);

    /**
     * The default materials (bdc_xt_sjcl) of the registration sub-item "djzxdm" (CLMC, CLLX, MRFS, XH), by number.
     */
    List<Map> getSjclWithProidAndDjzxByPage(Map map);

    /**
     * The materials of the receipt sjxxid made from the default ones, each with its default number of copies.
     */
    List<BdcSjcl> initSjclListFromDefaultSjcl(List<Map> sjclList, String sjxxid);

    void saveSjcl(BdcSjcl bdcSjcl);

    /**
     * Saves the seizure's fields.
     */
    void saveBdcCfxx(BdcCf bdcCf);
}
