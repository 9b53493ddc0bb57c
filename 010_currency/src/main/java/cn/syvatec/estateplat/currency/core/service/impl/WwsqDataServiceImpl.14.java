package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcSpxxService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.core.service.DjsjService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.DjsjZdxx;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqDataServiceImpl implements WwsqDataService {
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private DjsjService djsjService;
    @Autowired
    private DjsjFwService djsjFwService;

    /**
     * Builds parcel details for a unit number, first from the first house row, then from the
     * parcel found by its number. A blank input returns every key with an empty value; null fields
     * are sent as "" so callers always see every key.
     */
    @Override
    public Map getZdxxByBdcdyh(String bdcdyh) {
        Map result = new HashMap();
        //地籍号
        String djh = "";
        //土地使用权人
        String tdsyqr = "";
        //宗地面积
        Double zdmj = null;
        //土地使用权类型
        String syqlx = "";
        //土地使用权起始时间
        String tdsyqssj = "";
        //土地使用权结束时间
        String tdsyjssj = "";
        //土地用途
        String tdyt = "";
        //附记
        String fj = "";
        //宗地不动产单元号
        String zdBdcdyh = "";

        if (StringUtils.isNotBlank(bdcdyh)) {
            Map map = new HashMap();
            map.put("bdcdyh", bdcdyh);
            List<Map> hsxxList = djsjFwService.getHsxx(map);
            if (CollectionUtils.isNotEmpty(hsxxList)) {
                Map hsxx = hsxxList.get(0);
                // The cast to CharSequence throws ClassCastException if the row holds a non-string
                // value under this key; only string columns are handled here.
                if (hsxx.containsKey("TDYT") && StringUtils.isNotBlank((CharSequence) hsxx.get("TDYT"))) {
                    tdyt = String.valueOf(hsxx.get("TDYT"));
                }
                // Dates are only taken when the column already arrives as a Date; any other type
                // leaves the field blank so the parcel record below can fill it.
                if (hsxx.containsKey("QSRQ") && hsxx.get("QSRQ") instanceof Date) {
                    Date qsrq = (Date) hsxx.get("QSRQ");
                    tdsyqssj = CommonUtil.getDateFormat(qsrq, "yyyy-MM-dd");
                }
                if (hsxx.containsKey("ZZRQ") && hsxx.get("ZZRQ") instanceof Date) {
                    Date zzrq = (Date) hsxx.get("ZZRQ");
                    tdsyjssj = CommonUtil.getDateFormat(zzrq, "yyyy-MM-dd");
                }
                if (hsxx.containsKey("LSZD") && StringUtils.isNotBlank((CharSequence) hsxx.get("LSZD"))) {
                    djh = String.valueOf(hsxx.get("LSZD"));
                }
                if (hsxx.containsKey("TDSYQLX") && StringUtils.isNotBlank((CharSequence) hsxx.get("TDSYQLX"))) {
                    syqlx = String.valueOf(hsxx.get("TDSYQLX"));
                }
            }


            // When the house record gives no parcel number, the first 19 characters of the unit
            // number stand in for it; a shorter bdcdyh is taken whole, since substring clamps to
            // its length.
            if (StringUtils.isBlank(djh)) {
                //取前19位作地籍号
                djh = StringUtils.substring(bdcdyh, 0, 19);
            }
            // The same map is reused as the query for the parcel lookup, so it must be cleared
            // first or the stale bdcdyh key would also be sent.
            map.clear();
            map.put("djh", djh);
            DjsjZdxx djsjZdxx = djsjService.getZdxx(map);
            if (djsjZdxx != null) {
                tdsyqr = StringUtils.isNotBlank(djsjZdxx.getQlrmc()) ? djsjZdxx.getQlrmc() : "";
                zdmj = djsjZdxx.getScmj();
                // House-record values win; the parcel record only fills fields still blank after
                // the first lookup. Land-right holder and area always come from the parcel.
                if (StringUtils.isBlank(tdsyqssj)) {
                    tdsyqssj = djsjZdxx.getQsrq() != null ? CommonUtil.getDateFormat(djsjZdxx.getQsrq(), "yyyy-MM-dd") : "";
                }
                if (StringUtils.isBlank(tdsyjssj)) {
                    tdsyjssj = djsjZdxx.getZzrq() != null ? CommonUtil.getDateFormat(djsjZdxx.getZzrq(), "yyyy-MM-dd") : "";
                }
                if (StringUtils.isBlank(syqlx)) {
                    syqlx = StringUtils.isNotBlank(djsjZdxx.getSyqlx()) ? djsjZdxx.getSyqlx() : "";
                }
                if (StringUtils.isBlank(tdyt)) {
                    tdyt = StringUtils.isNotBlank(djsjZdxx.getTdyt()) ? djsjZdxx.getTdyt() : "";
                }
                if (StringUtils.isNotBlank(djsjZdxx.getBdcdyh())) {
                    zdBdcdyh = djsjZdxx.getBdcdyh();
                }
            }

            // With no unit number on the parcel, one is built from the parcel number plus a fixed
            // suffix, e.g. a 19-character djh gives a 28-character value.
            if (StringUtils.isBlank(zdBdcdyh)) {
                zdBdcdyh = djh + "W00000000";
            }
        }

        result.put("djh", djh);
        result.put("tdsyqr", tdsyqr);
        // Area stays null until a parcel is found, so the empty string is substituted to keep the
        // map free of nulls.
        result.put("zdmj", zdmj != null ? zdmj : "");
        result.put("syqlx", syqlx);
        result.put("tdsyqssj", tdsyqssj);
        result.put("tdsyjssj", tdsyjssj);
        result.put("tdyt", tdyt);
        // fj is never filled in this method and is always returned empty.
        result.put("fj", fj);
        result.put("bdcdyh", zdBdcdyh);
        return result;
    }

    /**
     * Returns acceptance, holder and fee details for the project whose wwslbh equals the given
     * number. A blank number or no match gives an empty map, without the list keys.
     */
    @Override
    public Map getWwcxSfxx(String spxtywh) {
        Map resultMap = new HashMap();
        if (StringUtils.isNotBlank(spxtywh)) {
            Example example = new Example(BdcXm.class);
            example.createCriteria().andEqualTo("wwslbh", spxtywh);
            List<BdcXm> bdcXmList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                List<Map> bdcQlrMapList = new ArrayList<>();
                List<Map> bdcSfxxMapList = new ArrayList<>();
                // Only the first matching project is used when several share the same number.
                BdcXm bdcXm = bdcXmList.get(0);
                String bdcdyh = bdcdyService.getBdcdyhByProid(bdcXm.getProid());
                BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
                String zl = "";
                if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getZl())) {
                    zl = bdcSpxx.getZl();
                }
                Map qlrMap = new HashMap();
                qlrMap.put("proid", bdcXm.getProid());
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(qlrMap);

                Example sfxxExample = new Example(BdcSfxx.class);
                sfxxExample.createCriteria().andEqualTo("proid", bdcXm.getProid());
                List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(sfxxExample);

                resultMap.put("slbh", bdcXm.getBh());
                resultMap.put("djjg", StringUtils.isNotBlank(bdcXm.getDjjg()) ? bdcXm.getDjjg() : "");
                resultMap.put("slr", StringUtils.isNotBlank(bdcXm.getCjr()) ? bdcXm.getCjr() : "");
                resultMap.put("slsj", bdcXm.getCjsj() != null ? CommonUtil.getDateFormat(bdcXm.getCjsj(), "yyyy-MM-dd HH:mm:ss") : "");
                // The process name is looked up from the application type code; with no code the
                // field is left empty.
                resultMap.put("lcmc", StringUtils.isNotBlank(bdcXm.getSqlx()) ? bdcZdGlService.getSqlxMcByDm(bdcXm.getSqlx()) : "");
                resultMap.put("bdcdyh", StringUtils.isNotBlank(bdcdyh) ? bdcdyh : "");
                resultMap.put("zl", zl);

                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    for (BdcQlr bdcQlr : bdcQlrList) {
                        Map map = new HashMap();
                        map.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc()) ? bdcQlr.getQlrmc() : "");
                        map.put("zjzl", StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? bdcQlr.getQlrsfzjzl() : "");
                        map.put("zjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                        map.put("txdz", StringUtils.isNotBlank(bdcQlr.getQlrtxdz()) ? bdcQlr.getQlrtxdz() : "");
                        map.put("frmc", StringUtils.isNotBlank(bdcQlr.getQlrfddbr()) ? bdcQlr.getQlrfddbr() : "");
                        map.put("frzjzl", StringUtils.isNotBlank(bdcQlr.getQlrfddbrzjzl()) ? bdcQlr.getQlrfddbrzjzl() : "");
                        map.put("frdh", StringUtils.isNotBlank(bdcQlr.getQlrfddbrdh()) ? bdcQlr.getQlrfddbrdh() : "");
                        map.put("frzjh", StringUtils.isNotBlank(bdcQlr.getQlrfddbrzjh()) ? bdcQlr.getQlrfddbrzjh() : "");
                        map.put("dlrmc", StringUtils.isNotBlank(bdcQlr.getQlrdlr()) ? bdcQlr.getQlrdlr() : "");
                        map.put("dlrdh", StringUtils.isNotBlank(bdcQlr.getQlrdlrdh()) ? bdcQlr.getQlrdlrdh() : "");
                        map.put("dlrzjzl", StringUtils.isNotBlank(bdcQlr.getQlrdlrzjzl()) ? bdcQlr.getQlrdlrzjzl() : "");
                        map.put("dlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrdlrzjh()) ? bdcQlr.getQlrdlrzjh() : "");
                        map.put("dljg", StringUtils.isNotBlank(bdcQlr.getQlrdljg()) ? bdcQlr.getQlrdljg() : "");
                        map.put("qlrlx", StringUtils.isNotBlank(bdcQlr.getQlrlx()) ? bdcQlr.getQlrlx() : "");
                        // Holder category is "1" for type "qlr" and "2" for any other non-blank
                        // type, blank when the type is missing.
                        map.put("qlrlb", StringUtils.isNotBlank(bdcQlr.getQlrlx()) ? (StringUtils.equals(bdcQlr.getQlrlx(), "qlr") ? "1" : "2") : "");
                        bdcQlrMapList.add(map);
                    }
                }

                if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
                    for (BdcSfxx bdcSfxx : bdcSfxxList) {
                        Map map = new HashMap();
                        map.put("sfsj", bdcSfxx.getSjrq() != null ? CommonUtil.getDateFormat(bdcSfxx.getSjrq(), "yyyy-MM-dd") : "");
                        // The amount unit is fixed; hj and hsje are passed on as stored, so they
                        // are taken to be in this unit.
                        map.put("jedw", "元");
                        map.put("hj", bdcSfxx.getHj() != null ? bdcSfxx.getHj() : "");
                        map.put("bz", StringUtils.isNotBlank(bdcSfxx.getBz()) ? bdcSfxx.getBz() : "");
                        map.put("sfdcsr", StringUtils.isNotBlank(bdcSfxx.getSfdcsr()) ? bdcSfxx.getSfdcsr() : "");
                        map.put("sfdfsr", StringUtils.isNotBlank(bdcSfxx.getSfdfsr()) ? bdcSfxx.getSfdfsr() : "");
                        map.put("hsje", bdcSfxx.getHsje() != null ? bdcSfxx.getHsje() : "");
                        map.put("sfdwmc", StringUtils.isNotBlank(bdcSfxx.getSfdw()) ? bdcSfxx.getSfdw() : "");
                        map.put("jfrxm", StringUtils.isNotBlank(bdcSfxx.getJkr()) ? bdcSfxx.getJkr() : "");
                        map.put("sfrxm", StringUtils.isNotBlank(bdcSfxx.getSkr()) ? bdcSfxx.getSkr() : "");
                        map.put("sfrzh", StringUtils.isNotBlank(bdcSfxx.getSkrzh()) ? bdcSfxx.getSkrzh() : "");
                        map.put("sfrkhyh", StringUtils.isNotBlank(bdcSfxx.getSkrkhyh()) ? bdcSfxx.getSkrkhyh() : "");
                        map.put("sfdwdm", StringUtils.isNotBlank(bdcSfxx.getSfdwdm()) ? bdcSfxx.getSfdwdm() : "");
                        map.put("sfzt", StringUtils.isNotBlank(bdcSfxx.getSfzt()) ? bdcSfxx.getSfzt() : "");
                        map.put("sfztczrxm", StringUtils.isNotBlank(bdcSfxx.getSfztczr()) ? bdcSfxx.getSfztczr() : "");
                        map.put("sfztczsj", bdcSfxx.getSfztczrq() != null ? CommonUtil.getDateFormat(bdcSfxx.getSfztczrq(), "yyyy-MM-dd") : "");
                        map.put("fph", StringUtils.isNotBlank(bdcSfxx.getFph()) ? bdcSfxx.getFph() : "");
                        map.put("cztxmbh", StringUtils.isNotBlank(bdcSfxx.getCztxmbh()) ? bdcSfxx.getCztxmbh() : "");
                        // fff repeats the payer name held in jfrxm.
                        map.put("fff", StringUtils.isNotBlank(bdcSfxx.getJkr()) ? bdcSfxx.getJkr() : "");
                        // Same category rule as for holders: "qlr" maps to "1", any other type to
                        // "2".
                        map.put("qlrlb", StringUtils.isNotBlank(bdcSfxx.getQlrlx()) ? (StringUtils.equals(bdcSfxx.getQlrlx(), "qlr") ? "1" : "2") : "");
                        // These keys are always sent empty so the output has a fixed set of
                        // fields.
                        map.put("sfrkhyhwddm", "");
                        map.put("kpfs", "");
                        map.put("jkfs", StringUtils.isNotBlank(bdcSfxx.getJkfs()) ? bdcSfxx.getJkfs() : "");
                        // The payment code field carries the finance invoice number.
                        map.put("jfsbm", StringUtils.isNotBlank(bdcSfxx.getCwfph()) ? bdcSfxx.getCwfph() : "");
                        map.put("jfsewmurl", "");
                        bdcSfxxMapList.add(map);
                    }
                }
                // Both lists are always present once a project is found, empty when it has no
                // holders or fees.
                resultMap.put("qlrList", bdcQlrMapList);
                resultMap.put("sfxxList", bdcSfxxMapList);
            }
        }
        return resultMap;
    }
}
