/*
 * Service contract over archive numbers. Its list, smallest-number and by-id lookups share
 * BdcDahMapper's signatures.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcDahBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDahXm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 档案号: the archive numbers of projects (淮单, bdc_dah_xm, by workflow) and of units (淮, bdc_dah_bdcdy).
 */
public interface BdcDahService {
    List<BdcDahXm> getBdcDahList(Map map);

    List<BdcDahBdcdy> getBdcGrDahList(Map map);

    /**
     * qslsh and jslsh bound a serial-number range. The outcome comes back as a String, not a
     * boolean.
     */
    String checkAndSaveDah(List<BdcDahXm> bdcDahList, BdcDahXm bdcDah, String qslsh, String jslsh);

    String checkAndSaveGrDah(List<BdcDahBdcdy> bdcDahList, BdcDahBdcdy bdcDah, String qslsh, String jslsh);

    /**
     * Checks a unit number and a workflow id together.
     */
    String checkDah(String bdcdyh, String wiid);

    String getMinDah(HashMap hashMap);

    String getMinDwDah();

    String getMinGrDah();

    Map getBdcDahByDahid(String dahid);
}
