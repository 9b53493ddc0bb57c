/*
 * Declares fee lookups and updates keyed by proid, sfxxid, slbh or a map, returning BdcSfxm items,
 * a BdcSfxx, DjfDjSf rows, untyped Maps or a String.
 */
package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSf;
import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import com.alibaba.fastjson.JSONObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that BdcSfxxServiceImpl implements.
 */
public interface BdcSfxxService {

    List<DjfDjSf> queryDjfDjSfList(HashMap<String, String> map);

    List<BdcSfxm> queryBdcSfxmByproid(String proid);

    BdcSfxx queryBdcSfxxByProid(String proid);

    String getSfzeByMap(Map map);

    List<BdcSfxm> queryBdcSfxmListBysfxxid(String sfxxid, String qlrlx);

    /**
     * All four parameters are String (slbh, xmid, qlrlb, jkr in that order), so two swapped
     * arguments still compile.
     */
    List<Map> querySfxxByBhAndJfr(String slbh, String xmid, String qlrlb, String jkr);

    void changeBdcSfxxsfzt(JSONObject jsonObject);

    BdcSfxx getBdcSfxxByProidAndJkr(String proid, String jkr, String qlrlx);

    void updateJkzt(String proid);

    String cxddxx(String proid, String jkr);
}
