/*
 * Builds the payment and tax records of one project, or of every project with a given xmbh, as
 * nested maps. It gives one entry per side: the qlr side and the ywr side. It also writes status
 * values back to the same tables from incoming JSON. It exchanges data with the REST service whose
 * base address is the ykq.url property, sending tax and fee details and orders. Every table read
 * and write except the fee-item query goes through gxEntityMapper with Example criteria. The
 * public query helpers are reused by the update methods, with proid left null so that they search
 * by id instead.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.gx.YcslXxMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseEntity;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseHeadEntity;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.YcslSfxxService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.GetRestFulService;
import cn.syvatec.estateplat.model.acceptance.YcslGxr;
import cn.syvatec.estateplat.model.acceptance.YcslHsMx;
import cn.syvatec.estateplat.model.acceptance.YcslHsQlr;
import cn.syvatec.estateplat.model.acceptance.YcslHsSys;
import cn.syvatec.estateplat.model.acceptance.YcslHsYwr;
import cn.syvatec.estateplat.model.acceptance.YcslQsxx;
import cn.syvatec.estateplat.model.acceptance.YcslSfd;
import cn.syvatec.estateplat.model.acceptance.YcslSfxm;
import cn.syvatec.estateplat.model.acceptance.YcslSfxx;
import cn.syvatec.estateplat.model.acceptance.YcslXm;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Has no state of its own apart from the four injected collaborators, so every call works only
 * from its arguments, the database and configuration.
 */
@Service
public class YcslSfxxServiceImpl implements YcslSfxxService {
    /**
     * Used only by queryYcslSfxm, which passes a parameter map rather than an Example.
     */
    @Autowired
    private YcslXxMapper ycslXxMapper;
    /**
     * Handles every other select and every saveOrUpdate in this class, for the fee, tax,
     * contract-tax, person, order and system tables.
     */
    @Autowired
    private EntityMapper gxEntityMapper;
    /**
     * Looked up only in getGxrMap, to turn an id-type code into its name in the bdc_zd_zjlx
     * dictionary.
     */
    @Autowired
    private BdcZdGlService bdcZdGlService;
    /**
     * Supplies the BdcXm whose bh is sent as nwslbh by updateJkzt and scddxx.
     */
    @Autowired
    private BdcXmService bdcXmService;

    /**
     * Returns a list holding at most two maps per matched project: one for the qlr side (qlrlx
     * "1") and one for the ywr side (qlrlx "2"). A side is included only when it has fee or tax
     * rows. Each map carries the person list, the fee list and the tax list under the keys
     * bdcSlSqrDOS, bdcSfxxDTOS and bdcSwxxDTOS. When both slbh and proid are blank, or no project
     * matches, the result is an empty list, never null.
     */
    @Override
    public List<Map> querySfxxByBh(String slbh, String proid, String qlrlb, String cxbz) {
        List<Map> sfxxList = new ArrayList<Map>();
        // Either key is enough to search by; queryYcslXmByXmbh joins both with AND when both are
        // given.
        if (StringUtils.isNotBlank(slbh) || StringUtils.isNotBlank(proid)) {
            List<YcslXm> ycslXmList = queryYcslXmByXmbh(slbh, proid);
            if (CollectionUtils.isNotEmpty(ycslXmList)) {
                for (YcslXm ycslXm : ycslXmList) {
                    // A blank qlrlb selects both sides, "1" selects only the qlr side and "2"
                    // selects only the ywr side. Any other value matches neither block, so the
                    // result is empty.
                    if (StringUtils.isBlank(qlrlb) || StringUtils.equals(qlrlb, "1")) {
                        //权利人的收费信息（收费项目信息、收费信息）
                        List<YcslSfxx> qlrYcslSfxxList = new ArrayList<YcslSfxx>();
                        // cxbz chooses which data is read. "2" skips the fee rows, "1" skips the
                        // tax and contract-tax rows, and any other value, including null, reads
                        // both. For example, cxbz "1" yields maps with fee data only.
                        if (!StringUtils.equals(cxbz, "2")) {
                            qlrYcslSfxxList = queryYcslSfxx(ycslXm.getProid(), "qlr", null);
                        }
                        //权利人的税费信息
                        List<YcslHsQlr> ycslHsQlrList = new ArrayList<YcslHsQlr>();
                        List<YcslQsxx> ycslQsxxList = new ArrayList<YcslQsxx>();
                        // The lists start empty rather than null, so the emptiness test below
                        // works whether or not the queries ran.
                        if (!StringUtils.equals(cxbz, "1")) {
                            ycslHsQlrList = queryYcslHsQlr(ycslXm.getProid(), null);
                            ycslQsxxList = queryYcslQsxxByProid(ycslXm.getProid(), null);
                        }
                        //权利人的收费或者税费信息不为空，则取权利人信息和相关收费信息、税费信息
                        if (CollectionUtils.isNotEmpty(qlrYcslSfxxList) || CollectionUtils.isNotEmpty(ycslHsQlrList) || CollectionUtils.isNotEmpty(ycslQsxxList)) {
                            // jfzt and jfztmc are fixed literals, not read from the fee rows.
                            // Because these six header keys are always set, the map is never empty
                            // and the check before adding it always passes.
                            Map qlrSfxx = new HashMap();
                            qlrSfxx.put("slbh", ycslXm.getXmbh());
                            qlrSfxx.put("xmid", ycslXm.getProid());
                            qlrSfxx.put("qlrlx", "1");
                            qlrSfxx.put("qxdm", ycslXm.getDwdm());
                            qlrSfxx.put("jfzt", "0");
                            qlrSfxx.put("jfztmc", "未缴费");
                            //权利人信息
                            List<YcslGxr> ycslGxrList = queryYcslGxr(ycslXm.getProid(), "qlr");
                            if (CollectionUtils.isNotEmpty(ycslGxrList)) {
                                List<Map> qlrMapList = new ArrayList<Map>();
                                for (YcslGxr ycslGxr : ycslGxrList) {
                                    Map qlrMap = getGxrMap(ycslGxr);
                                    if (MapUtils.isNotEmpty(qlrMap))
                                        qlrMapList.add(qlrMap);
                                }
                                if (CollectionUtils.isNotEmpty(qlrMapList))
                                    qlrSfxx.put("bdcSlSqrDOS", qlrMapList);
                            }
                            if (CollectionUtils.isNotEmpty(qlrYcslSfxxList)) {
                                List<Map> sfxxMapList = new ArrayList<Map>();
                                for (YcslSfxx ycslSfxx : qlrYcslSfxxList) {
                                    Map sfMap = new HashMap();
                                    Map sfxxMap = getSfxxMap(ycslSfxx);
                                    // hj is the sum of ysje over this fee record's items, with
                                    // null amounts skipped. For example, items of 80, null and 20
                                    // give hj 100.0.
                                    Double hj = 0d;
                                    // The "false" bhsw, together with proid, adds two extra
                                    // parameters to the fee-item query; see queryYcslSfxm.
                                    List<YcslSfxm> ycslSfxmList = queryYcslSfxm(ycslSfxx.getSfxxid(), ycslXm.getProid(), "false");
                                    if (CollectionUtils.isNotEmpty(ycslSfxmList)) {
                                        List<Map> sfxmList = new ArrayList<Map>();
                                        for (YcslSfxm ycslSfxm : ycslSfxmList) {
                                            Map sfxmMap = getSfxmMap(ycslSfxm);
                                            if (MapUtils.isNotEmpty(sfxmMap))
                                                sfxmList.add(sfxmMap);
                                            // Adding the amount is separate from the map check
                                            // above. An item that getSfxmMap leaves empty is left
                                            // out of the list, but its ysje still counts toward
                                            // hj.
                                            if (ycslSfxm.getYsje() != null)
                                                hj += ycslSfxm.getYsje();
                                        }
                                        if (CollectionUtils.isNotEmpty(sfxmList)) {
                                            sfMap.put("bdcSlSfxmDOS", sfxmList);
                                        }
                                    }
                                    // getSfxxMap always sets jedwmc for a non-null row, so hj is
                                    // attached whenever the fee row exists, even when it has no
                                    // items (hj 0.0).
                                    if (MapUtils.isNotEmpty(sfxxMap)) {
                                        sfxxMap.put("hj", hj);
                                        sfMap.put("bdcSlSfxxDO", sfxxMap);
                                    }
                                    if (MapUtils.isNotEmpty(sfMap))
                                        sfxxMapList.add(sfMap);
                                }
                                if (CollectionUtils.isNotEmpty(sfxxMapList))
                                    qlrSfxx.put("bdcSfxxDTOS", sfxxMapList);
                            }
                            // The tax list gathers one entry per hs row, then at most one extra
                            // entry built from the contract-tax rows.
                            List<Map> qlrSwxxList = new ArrayList<Map>();
                            if (CollectionUtils.isNotEmpty(ycslHsQlrList)) {
                                for (YcslHsQlr ycslHsQlr : ycslHsQlrList) {
                                    Map swMap = new HashMap();
                                    // getQlrSwxx also reads the system row linked by jyuuid,
                                    // adding swjgdm, nsrsbh and sphm when one exists.
                                    Map qlrSwxxMap = getQlrSwxx(ycslHsQlr);
                                    if (MapUtils.isNotEmpty(qlrSwxxMap))
                                        swMap.put("bdcSlHsxxDO", qlrSwxxMap);
                                    // Detail rows are linked by hsid, which is the same value that
                                    // is exposed as hsxxid in the header map.
                                    List<YcslHsMx> ycslHsMxList = queryYcslHsMx(ycslHsQlr.getHsid());
                                    if (CollectionUtils.isNotEmpty(ycslHsMxList)) {
                                        List<Map> hsmxMapList = new ArrayList<Map>();
                                        for (YcslHsMx ycslHsMx : ycslHsMxList) {
                                            Map hsmxMap = getSwmx(ycslHsMx);
                                            if (MapUtils.isNotEmpty(hsmxMap))
                                                hsmxMapList.add(hsmxMap);
                                        }
                                        if (CollectionUtils.isNotEmpty(hsmxMapList))
                                            swMap.put("bdcSlHsxxMxDOList", hsmxMapList);
                                    }
                                    if (MapUtils.isNotEmpty(swMap))
                                        qlrSwxxList.add(swMap);
                                }
                                // The contract-tax block here is identical to the one in the else
                                // branch. Whether or not there are hs rows, every contract-tax row
                                // of the project is folded into a single extra tax entry.
                                if (CollectionUtils.isNotEmpty(ycslQsxxList)) {//同时存在契税信息时，追加契税数据
                                    // The first row supplies the header fields and its qsxxid
                                    // serves as hsxxid for every detail. It depends on the
                                    // mapper's row order.
                                    YcslQsxx ycslQsxx = ycslQsxxList.get(0);
                                    Map swMap = new HashMap();
                                    Map qlrSwxxMap = getQlrSwxxFromQsxx(ycslQsxx);
                                    Double jmsehj = 0d;
                                    Double sjyzhj = 0d;
                                    List<Map> hsmxMapList = new ArrayList<Map>();
                                    for (YcslQsxx qsxx : ycslQsxxList) {
                                        // Each contract-tax row becomes one detail whose hsxxmxid
                                        // is its own qsxxid. changeJssfsszt later matches details
                                        // back to rows by that id.
                                        Map hsmxMap = getSwmxFromQsxx(qsxx, ycslQsxx.getQsxxid());
                                        if (MapUtils.isNotEmpty(hsmxMap))
                                            hsmxMapList.add(hsmxMap);
                                        // These totals replace nothing in the row-based header;
                                        // they are added afterwards. For example, rows with qsjmje
                                        // 10 and null and qssjse 300 and 200 give jmsehj 10.0 and
                                        // sjyzhj 500.0.
                                        if (qsxx.getQsjmje() != null)
                                            jmsehj += qsxx.getQsjmje();
                                        if (qsxx.getQssjse() != null)
                                            sjyzhj += qsxx.getQssjse();
                                    }
                                    if (MapUtils.isNotEmpty(qlrSwxxMap)) {
                                        qlrSwxxMap.put("jmsehj", jmsehj);
                                        qlrSwxxMap.put("sjyzhj", sjyzhj);
                                        swMap.put("bdcSlHsxxDO", qlrSwxxMap);
                                    }
                                    if (CollectionUtils.isNotEmpty(hsmxMapList))
                                        swMap.put("bdcSlHsxxMxDOList", hsmxMapList);
                                    if (MapUtils.isNotEmpty(swMap))
                                        qlrSwxxList.add(swMap);
                                }
                            } else{//无核税信息时，只取契税数据
                                // Reached when no hs rows exist for the qlr side, including when
                                // cxbz "1" skipped the tax queries. In that case the contract-tax
                                // list is also empty and nothing is added.
                                if (CollectionUtils.isNotEmpty(ycslQsxxList)) {
                                    YcslQsxx ycslQsxx = ycslQsxxList.get(0);
                                    Map swMap = new HashMap();
                                    Map qlrSwxxMap = getQlrSwxxFromQsxx(ycslQsxx);
                                    Double jmsehj = 0d;
                                    Double sjyzhj = 0d;
                                    List<Map> hsmxMapList = new ArrayList<Map>();
                                    for (YcslQsxx qsxx : ycslQsxxList) {
                                        Map hsmxMap = getSwmxFromQsxx(qsxx, ycslQsxx.getQsxxid());
                                        if (MapUtils.isNotEmpty(hsmxMap))
                                            hsmxMapList.add(hsmxMap);
                                        if (qsxx.getQsjmje() != null)
                                            jmsehj += qsxx.getQsjmje();
                                        if (qsxx.getQssjse() != null)
                                            sjyzhj += qsxx.getQssjse();
                                    }
                                    if (MapUtils.isNotEmpty(qlrSwxxMap)) {
                                        qlrSwxxMap.put("jmsehj", jmsehj);
                                        qlrSwxxMap.put("sjyzhj", sjyzhj);
                                        swMap.put("bdcSlHsxxDO", qlrSwxxMap);
                                    }
                                    if (CollectionUtils.isNotEmpty(hsmxMapList))
                                        swMap.put("bdcSlHsxxMxDOList", hsmxMapList);
                                    if (MapUtils.isNotEmpty(swMap))
                                        qlrSwxxList.add(swMap);
                                }
                            }
                            // An entry with only fee data carries no bdcSwxxDTOS key at all,
                            // rather than an empty list.
                            if (CollectionUtils.isNotEmpty(qlrSwxxList))
                                qlrSfxx.put("bdcSwxxDTOS", qlrSwxxList);
                            if (MapUtils.isNotEmpty(qlrSfxx))
                                sfxxList.add(qlrSfxx);
                        }
                    }
                    // The ywr side mirrors the qlr side, but it has no contract-tax step, and
                    // persons are matched on gxrlx "ywr".
                    if (StringUtils.isBlank(qlrlb) || StringUtils.equals(qlrlb, "2")) {
                        //义务人的收费信息（收费项目信息、收费信息）
                        List<YcslSfxx> ywrYcslSfxxList = new ArrayList<YcslSfxx>();
                        //义务人的税费信息
                        List<YcslHsYwr> ycslHsYwrList = new ArrayList<YcslHsYwr>();
                        if (!StringUtils.equals(cxbz, "2")) {
                            ywrYcslSfxxList = queryYcslSfxx(ycslXm.getProid(), "ywr", null);
                        }
                        if (!StringUtils.equals(cxbz, "1")) {
                            ycslHsYwrList = queryYcslHsYwr(ycslXm.getProid(), null);
                        }
                        //义务人的收费或者税费信息不为空，则取义务人信息和相关收费信息、税费信息
                        if (CollectionUtils.isNotEmpty(ywrYcslSfxxList) || CollectionUtils.isNotEmpty(ycslHsYwrList)) {
                            Map ywrSfxx = new HashMap();
                            ywrSfxx.put("slbh", ycslXm.getXmbh());
                            ywrSfxx.put("xmid", ycslXm.getProid());
                            ywrSfxx.put("qlrlx", "2");
                            ywrSfxx.put("qxdm", ycslXm.getDwdm());
                            ywrSfxx.put("jfzt", "0");
                            ywrSfxx.put("jfztmc", "未缴费");
                            //义务人信息
                            List<YcslGxr> ycslGxrList = queryYcslGxr(ycslXm.getProid(), "ywr");
                            if (CollectionUtils.isNotEmpty(ycslGxrList)) {
                                List<Map> qlrMapList = new ArrayList<Map>();
                                for (YcslGxr ycslGxr : ycslGxrList) {
                                    Map qlrMap = getGxrMap(ycslGxr);
                                    if (MapUtils.isNotEmpty(qlrMap))
                                        qlrMapList.add(qlrMap);
                                }
                                if (CollectionUtils.isNotEmpty(qlrMapList))
                                    ywrSfxx.put("bdcSlSqrDOS", qlrMapList);
                            }
                            if (CollectionUtils.isNotEmpty(ywrYcslSfxxList)) {
                                List<Map> sfxxMapList = new ArrayList<Map>();
                                for (YcslSfxx ycslSfxx : ywrYcslSfxxList) {
                                    Map sfMap = new HashMap();
                                    Map sfxxMap = getSfxxMap(ycslSfxx);
                                    Double hj = 0d;
                                    List<YcslSfxm> ycslSfxmList = queryYcslSfxm(ycslSfxx.getSfxxid(), ycslXm.getProid(), "false");
                                    if (CollectionUtils.isNotEmpty(ycslSfxmList)) {
                                        List<Map> sfxmList = new ArrayList<Map>();
                                        for (YcslSfxm ycslSfxm : ycslSfxmList) {
                                            Map sfxmMap = getSfxmMap(ycslSfxm);
                                            if (MapUtils.isNotEmpty(sfxmMap))
                                                sfxmList.add(sfxmMap);
                                            if (ycslSfxm.getYsje() != null)
                                                hj += ycslSfxm.getYsje();
                                        }
                                        if (CollectionUtils.isNotEmpty(sfxmList)) {
                                            sfMap.put("bdcSlSfxmDOS", sfxmList);
                                        }
                                    }
                                    if (MapUtils.isNotEmpty(sfxxMap)) {
                                        sfxxMap.put("hj", hj);
                                        sfMap.put("bdcSlSfxxDO", sfxxMap);
                                    }
                                    if (MapUtils.isNotEmpty(sfMap))
                                        sfxxMapList.add(sfMap);
                                }
                                if (CollectionUtils.isNotEmpty(sfxxMapList))
                                    ywrSfxx.put("bdcSfxxDTOS", sfxxMapList);
                            }
                            // Only hs rows feed the ywr tax list; each one gets its header, its
                            // system-row fields and its details from queryYcslHsMx.
                            List<Map> ywrSwxxList = new ArrayList<Map>();
                            if (CollectionUtils.isNotEmpty(ycslHsYwrList)) {
                                for (YcslHsYwr ycslHsYwr : ycslHsYwrList) {
                                    Map swMap = new HashMap();
                                    Map ywrSwxxMap = getYwrSwxx(ycslHsYwr);
                                    if (MapUtils.isNotEmpty(ywrSwxxMap))
                                        swMap.put("bdcSlHsxxDO", ywrSwxxMap);
                                    List<YcslHsMx> ycslHsMxList = queryYcslHsMx(ycslHsYwr.getHsid());
                                    if (CollectionUtils.isNotEmpty(ycslHsMxList)) {
                                        List<Map> hsmxMapList = new ArrayList<Map>();
                                        for (YcslHsMx ycslHsMx : ycslHsMxList) {
                                            Map hsmxMap = getSwmx(ycslHsMx);
                                            if (MapUtils.isNotEmpty(hsmxMap))
                                                hsmxMapList.add(hsmxMap);
                                        }
                                        if (CollectionUtils.isNotEmpty(hsmxMapList))
                                            swMap.put("bdcSlHsxxMxDOList", hsmxMapList);
                                    }
                                    if (MapUtils.isNotEmpty(swMap))
                                        ywrSwxxList.add(swMap);
                                }
                            }
                            if (CollectionUtils.isNotEmpty(ywrSwxxList))
                                ywrSfxx.put("bdcSwxxDTOS", ywrSwxxList);
                            if (MapUtils.isNotEmpty(ywrSfxx))
                                sfxxList.add(ywrSfxx);
                        }
                    }
                }
            }
        }
        // The result preserves project order, and within each project the qlr entry comes before
        // the ywr entry.
        return sfxxList;
    }

    /**
     * Returns null for a blank proid and does not query. Callers test the result with
     * CollectionUtils.isNotEmpty, which treats null as empty. A blank qlrlx returns persons of
     * every gxrlx.
     */
    private List<YcslGxr> queryYcslGxr(String proid, String qlrlx) {
        if (StringUtils.isNotBlank(proid)) {
            Example example = new Example(YcslGxr.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("proid", proid);
            if (StringUtils.isNotBlank(qlrlx))
                criteria.andEqualTo("gxrlx", qlrlx);
            return gxEntityMapper.selectByExample(example);
        }
        return null;
    }

    /**
     * Always returns a map, empty when the person is null, so callers can drop such entries with
     * MapUtils.isNotEmpty.
     */
    private Map getGxrMap(YcslGxr ycslGxr) {
        Map map = new HashMap();
        if (ycslGxr != null) {
            map.put("sqrmc", ycslGxr.getGxrmc());
            map.put("zjzl", ycslGxr.getGxrsfzjzl());
            // zjzlmc is "" when the type code is blank or the dictionary gives a blank name.
            // Otherwise the dictionary is called a second time to get the name it stores.
            map.put("zjzlmc", StringUtils.isNotBlank(ycslGxr.getGxrsfzjzl()) ? (StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_zjlx", ycslGxr.getGxrsfzjzl())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_zjlx", ycslGxr.getGxrsfzjzl()) : "") : "");
            map.put("zjh", ycslGxr.getGxrzjh());
            map.put("dh", ycslGxr.getGxrlxdh());
        }
        return map;
    }

    /**
     * Returns null when both keys are blank, and an AND match when both are given. Several rows
     * can share one xmbh, which is why querySfxxByBh loops over the result.
     */
    public List<YcslXm> queryYcslXmByXmbh(String xmbh, String proid) {
        if (StringUtils.isNotBlank(xmbh) || StringUtils.isNotBlank(proid)) {
            Example example = new Example(YcslXm.class);
            Example.Criteria criteria = example.createCriteria();
            if (StringUtils.isNotBlank(xmbh))
                criteria.andEqualTo("xmbh", xmbh);
            if (StringUtils.isNotBlank(proid))
                criteria.andEqualTo("proid", proid);
            return gxEntityMapper.selectByExample(example);
        }
        return null;
    }

    /**
     * proid takes precedence: sfxxid is only used when proid is blank. When both are blank the
     * method returns null without querying.
     */
    public List<YcslSfxx> queryYcslSfxx(String proid, String qlrlx, String sfxxid) {
        Example example = new Example(YcslSfxx.class);
        Example.Criteria criteria = example.createCriteria();
        if (StringUtils.isNotBlank(proid)) {
            criteria.andEqualTo("proid", proid);
            if (StringUtils.isNotBlank(qlrlx))
                criteria.andEqualTo("qlrlx", qlrlx);
            // The proid search also passes sfzt with the value "0" through andEqualNvlTo; the
            // search by sfxxid applies no sfzt condition. changeJssfsszt relies on the second path
            // to find rows whatever their sfzt.
            criteria.andEqualNvlTo("sfzt", "0", "0");
            return gxEntityMapper.selectByExample(example);
        }
        if (StringUtils.isNotBlank(sfxxid)) {
            criteria.andEqualTo("sfxxid", sfxxid);
            return gxEntityMapper.selectByExample(example);
        }

        return null;
    }

    /**
     * Builds the bdcSlSfxxDO map. jedwmc is a constant, so the map is never empty for a non-null
     * row, and sfsj is "" when sjrq is null.
     */
    private Map getSfxxMap(YcslSfxx ycslSfxx) {
        Map map = new HashMap();
        if (ycslSfxx != null) {
            map.put("sfxxid", ycslSfxx.getSfxxid());
            // The date is formatted as yyyy-MM-dd by CommonUtil; the time of day is dropped.
            map.put("sfsj", ycslSfxx.getSjrq() != null ? CommonUtil.getDateFormat(ycslSfxx.getSjrq(), "yyyy-MM-dd") : "");
            map.put("jedwmc", "元");
            map.put("bz", ycslSfxx.getBz());
            map.put("jfrxm", ycslSfxx.getJkr());
            map.put("sfrxm", ycslSfxx.getSkr());
            map.put("sfrzh", ycslSfxx.getSkrzh());
            map.put("sfrkhyh", ycslSfxx.getSkrkhyh());
            map.put("sfzt", ycslSfxx.getSfzt());
            map.put("fph", ycslSfxx.getFph());
        }
        return map;
    }

    /**
     * Returns null for a blank sfxxid. proid and bhsw are added to the parameter map only when
     * both are non-blank; otherwise the query gets sfxxid alone. How the mapper applies them is
     * defined in its query.
     */
    public List<YcslSfxm> queryYcslSfxm(String sfxxid, String proid, String bhsw) {
        if (StringUtils.isNotBlank(sfxxid)) {
            Map sfxmMap = new HashMap();
            sfxmMap.put("sfxxid", sfxxid);
            if (StringUtils.isNotBlank(bhsw) && StringUtils.isNotBlank(proid)) {
                sfxmMap.put("proid", proid);
                sfxmMap.put("bhsw", bhsw);
            }
            return ycslXxMapper.queryYcslSfxm(sfxmMap);
        }
        return null;
    }

    /**
     * An empty map tells the caller to drop this item from the list.
     */
    private Map getSfxmMap(YcslSfxm ycslSfxm) {
        Map map = new HashMap();
        if (ycslSfxm != null) {
            // When the jy.version property equals the literal checked here and the item name
            // equals the literal compared, the item yields an empty map. Under any other
            // configuration, every non-null item is mapped in full.
            if (!(StringUtils.equals(AppConfig.getProperty("jy.version"), "xuancheng") && StringUtils.equals(ycslSfxm.getSfxmmc(), "物业维修基金"))) {
                map.put("sfxmid", ycslSfxm.getSfxmid());
                map.put("sfxxid", ycslSfxm.getSfxxid());
                map.put("sfxmmc", ycslSfxm.getSfxmmc());
                map.put("sfxmdm", ycslSfxm.getSfxmdm());
                map.put("sl", ycslSfxm.getSl());
                map.put("jmje", ycslSfxm.getJmje());
                map.put("ysje", ycslSfxm.getYsje());
                map.put("ssje", ycslSfxm.getSsje());
                map.put("sfxmbz", ycslSfxm.getSfbz());
                map.put("jedw", ycslSfxm.getJedw());
                map.put("jedwmc", "元");
            }
        }
        return map;
    }

    /**
     * proid takes precedence over hsid. The proid search adds wszt "0" through andEqualNvlTo,
     * while the hsid search matches the id alone. changeJssfsszt uses the hsid path so that it
     * finds the row whatever its wszt.
     */
    @Override
    public List<YcslHsQlr> queryYcslHsQlr(String proid, String hsid) {
        Example example = new Example(YcslHsQlr.class);
        if (StringUtils.isNotBlank(proid)) {
            example.createCriteria().andEqualTo("proid", proid).andEqualNvlTo("wszt", "0", "0");
            return gxEntityMapper.selectByExample(example);
        } else if (StringUtils.isNotBlank(hsid)) {
            example.createCriteria().andEqualTo("hsid", hsid);
            return gxEntityMapper.selectByExample(example);
        }
        return null;
    }

    /**
     * Works like queryYcslHsQlr: proid with the wszt condition, else qsxxid alone, else null.
     * changeJssfsszt calls both paths, first by id and then by the found row's proid.
     */
    @Override
    public List<YcslQsxx> queryYcslQsxxByProid(String proid, String qsxxid) {
        Example example = new Example(YcslQsxx.class);
        if (StringUtils.isNotBlank(proid)) {
            example.createCriteria().andEqualTo("proid", proid).andEqualNvlTo("wszt", "0", "0");
            return gxEntityMapper.selectByExample(example);
        } else if (StringUtils.isNotBlank(qsxxid)) {
            example.createCriteria().andEqualTo("qsxxid", qsxxid);
            return gxEntityMapper.selectByExample(example);
        }
        return null;
    }

    /**
     * Maps a qlr hs row to the tax header. wsztmc is "已完税" only for wszt "1"; any other value,
     * including null, gives "未完税".
     */
    private Map getQlrSwxx(YcslHsQlr ycslHsQlr) {
        Map map = new HashMap();
        if (ycslHsQlr != null) {
            map.put("hsxxid", ycslHsQlr.getHsid());
            map.put("hdjsjg", ycslHsQlr.getHsdjjg());
            map.put("wszt", ycslHsQlr.getWszt());
            map.put("wsztmc", StringUtils.equals("1", ycslHsQlr.getWszt()) ? "已完税" : "未完税");
            map.put("ynsehj", ycslHsQlr.getYzsehj());
            map.put("jmsehj", ycslHsQlr.getJmsehj());
            map.put("sjyzhj", ycslHsQlr.getSjyzhj());

            // Fields from the linked system row are added only when jyuuid is non-blank and a row
            // exists; otherwise the three keys are absent.
            YcslHsSys ycslHsSys = queryYcslHsSys(ycslHsQlr.getJyuuid());
            if (ycslHsSys != null) {
                map.put("swjgdm", ycslHsSys.getSwjgdm());
                map.put("nsrsbh", ycslHsSys.getNsrsbh());
                map.put("sphm", ycslHsSys.getDzsphm());
            }
        }
        return map;
    }

    /**
     * The header built from contract-tax rows has no hdjsjg and no system-row fields. jmsehj and
     * sjyzhj are added afterwards by the caller as totals over all rows of the project.
     */
    private Map getQlrSwxxFromQsxx(YcslQsxx ycslQsxx) {
        Map map = new HashMap();
        if (ycslQsxx != null) {
            map.put("hsxxid", ycslQsxx.getQsxxid());
            map.put("wszt", ycslQsxx.getWszt());
            map.put("wsztmc", StringUtils.equals("1", ycslQsxx.getWszt()) ? "已完税" : "未完税");
            map.put("ynsehj", ycslQsxx.getQsjsyj());
            map.put("nsrsbh", ycslQsxx.getNsrsbh());
        }
        return map;
    }

    /**
     * hsxxid is the caller's chosen header id, not this row's own id, so every detail points to
     * the first row's qsxxid.
     */
    private Map getSwmxFromQsxx(YcslQsxx ycslQsxx, String hsxxid) {
        Map map = new HashMap();
        if (ycslQsxx != null) {
            map.put("hsxxmxid", ycslQsxx.getQsxxid());
            // ynse and sjnse are both taken from qssjse, and jmse from qsjmje.
            map.put("hsxxid", hsxxid);
            map.put("mxzlmc", ycslQsxx.getQspz());
            map.put("ynse", ycslQsxx.getQssjse());
            map.put("jmse", ycslQsxx.getQsjmje());
            map.put("sjnse", ycslQsxx.getQssjse());
        }
        return map;
    }

    /**
     * Maps a ywr hs row the same way that getQlrSwxx maps a qlr row, including the system-row
     * lookup by jyuuid.
     */
    private Map getYwrSwxx(YcslHsYwr ycslHsYwr) {
        Map map = new HashMap();
        if (ycslHsYwr != null) {
            map.put("hsxxid", ycslHsYwr.getHsid());
            map.put("hdjsjg", ycslHsYwr.getHsdjjg());
            map.put("wszt", ycslHsYwr.getWszt());
            map.put("wsztmc", StringUtils.equals("1", ycslHsYwr.getWszt()) ? "已完税" : "未完税");
            map.put("ynsehj", ycslHsYwr.getYzsehj());
            map.put("jmsehj", ycslHsYwr.getJmsehj());
            map.put("sjyzhj", ycslHsYwr.getSjyzhj());

            YcslHsSys ycslHsSys = queryYcslHsSys(ycslHsYwr.getJyuuid());
            if (ycslHsSys != null) {
                map.put("swjgdm", ycslHsSys.getSwjgdm());
                map.put("nsrsbh", ycslHsSys.getNsrsbh());
                map.put("sphm", ycslHsSys.getDzsphm());
            }
        }
        return map;
    }

    /**
     * Mirrors queryYcslHsQlr for the ywr table: proid with the wszt condition, else hsid alone,
     * else null.
     */
    @Override
    public List<YcslHsYwr> queryYcslHsYwr(String proid, String hsid) {
        Example example = new Example(YcslHsYwr.class);
        if (StringUtils.isNotBlank(proid)) {
            example.createCriteria().andEqualTo("proid", proid).andEqualNvlTo("wszt", "0", "0");
            return gxEntityMapper.selectByExample(example);
        } else if (StringUtils.isNotBlank(hsid)) {
            example.createCriteria().andEqualTo("hsid", hsid);
            return gxEntityMapper.selectByExample(example);
        }
        return null;
    }

    /**
     * Returns null for a blank hsid, which callers treat as "no details".
     */
    private List<YcslHsMx> queryYcslHsMx(String hsid) {
        if (StringUtils.isNotBlank(hsid)) {
            Example example = new Example(YcslHsMx.class);
            example.createCriteria().andEqualTo("hsid", hsid);
            return gxEntityMapper.selectByExample(example);
        }
        return null;
    }

    /**
     * Only the first matching system row is used; any further rows for the same jyuuid are ignored
     * here, while updateJkzt sends all of them.
     */
    private YcslHsSys queryYcslHsSys(String jyuuid) {
        YcslHsSys ycslHsSys = null;
        if (StringUtils.isNotBlank(jyuuid)) {
            Example example = new Example(YcslHsSys.class);
            example.createCriteria().andEqualTo("jyuuid", jyuuid);
            List<YcslHsSys> ycslHsSysList = gxEntityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(ycslHsSysList))
                ycslHsSys = ycslHsSysList.get(0);
        }
        return ycslHsSys;
    }

    /**
     * Maps a detail row. sjnse is read from sjyz, and hsxxmxid is the row's mxid.
     */
    private Map getSwmx(YcslHsMx ycslHsMx) {
        Map map = new HashMap();
        if (ycslHsMx != null) {
            map.put("hsxxmxid", ycslHsMx.getMxid());
            map.put("hsxxid", ycslHsMx.getHsid());
            map.put("mxzl", ycslHsMx.getMxzldm());
            map.put("mxzlmc", ycslHsMx.getMxzlmc());
            map.put("ynse", ycslHsMx.getYnse());
            map.put("jmse", ycslHsMx.getJmse());
            map.put("sjnse", ycslHsMx.getSjyz());
        }
        return map;
    }

    /**
     * Applies statuses sent back in the same shape that querySfxxByBh produces. sfzt is copied
     * onto fee rows matched by sfxxid. wszt is copied onto hs rows and contract-tax rows matched
     * by hsxxid or hsxxmxid. Entries that lack an id or a status are skipped without an error.
     * Each row is saved on its own, so a failure part way through leaves the earlier rows updated.
     */
    @Override
    public void changeJssfsszt(JSONObject jsonObject) {
        if (jsonObject.containsKey("bdcSfxxDTOS") && StringUtils.isNotBlank(jsonObject.getString("bdcSfxxDTOS"))) {
            // The non-blank string check before it keeps a missing or null value from reaching
            // this cast; the elements are expected to be JSON objects.
            List<JSONObject> bdcSfxxDTOS = (List<JSONObject>) jsonObject.get("bdcSfxxDTOS");
            if (CollectionUtils.isNotEmpty(bdcSfxxDTOS)) {
                for (JSONObject object : bdcSfxxDTOS) {
                    if (object.containsKey("bdcSlSfxxDO") && StringUtils.isNotBlank(object.getString("bdcSlSfxxDO"))) {
                        JSONObject bdcSlSfxxDO = (JSONObject) object.get("bdcSlSfxxDO");
                        // Both sfxxid and sfzt must be non-blank; an entry with a blank sfzt
                        // leaves the row unchanged.
                        if (bdcSlSfxxDO.containsKey("sfxxid") && StringUtils.isNotBlank(bdcSlSfxxDO.getString("sfxxid")) && StringUtils.isNotBlank(bdcSlSfxxDO.getString("sfzt"))) {
                            // With proid null, queryYcslSfxx searches by sfxxid without the sfzt
                            // condition, so rows are found whatever their current sfzt.
                            List<YcslSfxx> ycslSfxxList = queryYcslSfxx(null, null, bdcSlSfxxDO.getString("sfxxid"));
                            if (CollectionUtils.isNotEmpty(ycslSfxxList)) {
                                for (YcslSfxx ycslSfxx : ycslSfxxList) {
                                    ycslSfxx.setSfzt(bdcSlSfxxDO.getString("sfzt"));
                                    gxEntityMapper.saveOrUpdate(ycslSfxx, ycslSfxx.getSfxxid());
                                }
                            }
                        }
                    }
                }
            }
        }
        // One hsxxid can name a qlr hs row, a ywr hs row or a contract-tax row, because
        // querySfxxByBh used hsid or qsxxid as that key. Each of the three tables is therefore
        // tried.
        if (jsonObject.containsKey("bdcSwxxDTOS") && StringUtils.isNotBlank(jsonObject.getString("bdcSwxxDTOS"))) {
            List<JSONObject> bdcSwxxDTOS = (List<JSONObject>) jsonObject.get("bdcSwxxDTOS");
            if (CollectionUtils.isNotEmpty(bdcSwxxDTOS)) {
                for (JSONObject object : bdcSwxxDTOS) {
                    if (object.containsKey("bdcSlHsxxDO") && StringUtils.isNotBlank(object.getString("bdcSlHsxxDO"))) {
                        JSONObject bdcSlHsxxDO = (JSONObject) object.get("bdcSlHsxxDO");
                        if (bdcSlHsxxDO.containsKey("hsxxid") && StringUtils.isNotBlank(bdcSlHsxxDO.getString("hsxxid")) && StringUtils.isNotBlank(bdcSlHsxxDO.getString("wszt"))) {
                            // Both hs tables are updated by id; normally at most one of them holds
                            // a row with this id.
                            List<YcslHsQlr> ycslHsQlrList = queryYcslHsQlr(null, bdcSlHsxxDO.getString("hsxxid"));
                            if (CollectionUtils.isNotEmpty(ycslHsQlrList)) {
                                for (YcslHsQlr ycslHsQlr : ycslHsQlrList) {
                                    ycslHsQlr.setWszt(bdcSlHsxxDO.getString("wszt"));
                                    gxEntityMapper.saveOrUpdate(ycslHsQlr, ycslHsQlr.getHsid());
                                }
                            }
                            List<YcslHsYwr> ycslHsYwrList = queryYcslHsYwr(null, bdcSlHsxxDO.getString("hsxxid"));
                            if (CollectionUtils.isNotEmpty(ycslHsYwrList)) {
                                for (YcslHsYwr ycslHsYwr : ycslHsYwrList) {
                                    ycslHsYwr.setWszt(bdcSlHsxxDO.getString("wszt"));
                                    gxEntityMapper.saveOrUpdate(ycslHsYwr, ycslHsYwr.getHsid());
                                }
                            }
                            //处理契税信息
                            List<YcslQsxx> ycslQsxxList = queryYcslQsxxByProid(null, bdcSlHsxxDO.getString("hsxxid"));
                            // The contract-tax step runs only when hsxxid matches a contract-tax
                            // row, which is the first row's qsxxid in the map that querySfxxByBh
                            // built.
                            if (CollectionUtils.isNotEmpty(ycslQsxxList)) {
                                // When details are sent, each named contract-tax row takes the
                                // incoming wszt. When they are not, every row of the group is set
                                // to "1" whatever wszt says.
                                if (object.containsKey("bdcSlHsxxMxDOList") && StringUtils.isNotBlank(object.getString("bdcSlHsxxMxDOList"))) {
                                    List<JSONObject> bdcSlHsxxMxDOList = (List<JSONObject>) object.get("bdcSlHsxxMxDOList");
                                    if (CollectionUtils.isNotEmpty(bdcSlHsxxMxDOList)) {
                                        //按明细id更新对应的契税信息
                                        for (JSONObject bdcSlHsxxMxDO : bdcSlHsxxMxDOList) {
                                            if (bdcSlHsxxMxDO.containsKey("hsxxmxid") && StringUtils.isNotBlank(bdcSlHsxxMxDO.getString("hsxxmxid")) && StringUtils.isNotBlank(bdcSlHsxxDO.getString("wszt"))) {
                                                // hsxxmxid is passed as qsxxid with proid null, so
                                                // each detail updates exactly the contract-tax row
                                                // whose id it carries.
                                                List<YcslQsxx> ycslQsxxs = queryYcslQsxxByProid(null, bdcSlHsxxMxDO.getString("hsxxmxid"));
                                                if (CollectionUtils.isNotEmpty(ycslQsxxs)) {
                                                    for (YcslQsxx ycslQsxx : ycslQsxxs) {
                                                        ycslQsxx.setWszt(bdcSlHsxxDO.getString("wszt"));
                                                        gxEntityMapper.saveOrUpdate(ycslQsxx, ycslQsxx.getQsxxid());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {//未传明细时，契税信息全部置为已完税
                                    // The group is reloaded by the first row's proid. This path
                                    // applies the wszt condition, so it holds only rows that
                                    // andEqualNvlTo admits; when it is empty, the rows matched by
                                    // id are used instead.
                                    List<YcslQsxx> groupQsxxList = queryYcslQsxxByProid(ycslQsxxList.get(0).getProid(), null);
                                    if (CollectionUtils.isNotEmpty(groupQsxxList))
                                        ycslQsxxList = groupQsxxList;
                                    for (YcslQsxx ycslQsxx : ycslQsxxList) {
                                        ycslQsxx.setWszt("1");
                                        gxEntityMapper.saveOrUpdate(ycslQsxx, ycslQsxx.getQsxxid());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the project's system rows and its nwslbh to the tsjkmx endpoint, then applies the
     * result. The jsmx list sets jkzt "0" on tax or contract-tax rows, and the fsmx list sets it
     * on fee rows. A blank proid or a blank response changes nothing.
     */
    @Override
    public void updateJkzt(String proid) {
        if (StringUtils.isNotBlank(proid)) {
            Map jkmx = new HashMap();
            // This stays "" unless a hs row supplies a value; in that case sysxx is sent as an
            // empty list.
            String jyuuid = "";
            //获取交易id（先查权利人核税信息，无则查义务人核税信息）
            Example hsQlrExample = new Example(YcslHsQlr.class);
            hsQlrExample.createCriteria().andEqualTo("proid", proid);
            List<YcslHsQlr> ycslHsQlrList = gxEntityMapper.selectByExample(hsQlrExample);
            // Only the first qlr row is read, and the ywr table is consulted only when no qlr rows
            // exist at all. A first qlr row with a blank jyuuid therefore leaves the id blank,
            // even if ywr rows exist. Neither query filters on wszt.
            if (CollectionUtils.isNotEmpty(ycslHsQlrList)) {
                if (StringUtils.isNotBlank(ycslHsQlrList.get(0).getJyuuid()))
                    jyuuid = ycslHsQlrList.get(0).getJyuuid();
            } else {
                Example hsYwrExample = new Example(YcslHsYwr.class);
                hsYwrExample.createCriteria().andEqualTo("proid", proid);
                List<YcslHsYwr> ycslHsYwrList = gxEntityMapper.selectByExample(hsYwrExample);
                if (CollectionUtils.isNotEmpty(ycslHsYwrList)) {
                    if (StringUtils.isNotBlank(ycslHsYwrList.get(0).getJyuuid()))
                        jyuuid = ycslHsYwrList.get(0).getJyuuid();
                }
            }
            List<Map> sysxxList = new ArrayList<Map>();
            // Unlike queryYcslHsSys, every system row for the jyuuid is sent, not just the first.
            if (StringUtils.isNotBlank(jyuuid)) {
                //通过交易id查询系统信息
                Example example = new Example(YcslHsSys.class);
                example.createCriteria().andEqualTo("jyuuid", jyuuid);
                List<YcslHsSys> ycslHsSysList = gxEntityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(ycslHsSysList)) {
                    for (YcslHsSys ycslHsSys : ycslHsSysList) {
                        Map sysxx = new HashMap();
                        sysxx.put("swjgdm", ycslHsSys.getSwjgdm());
                        sysxx.put("nsrsbh", ycslHsSys.getNsrsbh());
                        sysxx.put("sphm", ycslHsSys.getDzsphm());
                        sysxxList.add(sysxx);
                    }
                }
            }
            // nwslbh falls back to "" when there is no BdcXm or its bh is blank, so the request
            // still goes out.
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            jkmx.put("sysxx", sysxxList);
            jkmx.put("nwslbh", bdcXm != null && StringUtils.isNotBlank(bdcXm.getBh()) ? bdcXm.getBh() : "");
            ResponseEntity responseEntity = new ResponseEntity();
            // The head is sent with three empty strings; only data carries the payload.
            ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", "", "");
            responseEntity.setHead(responseHeadEntity);
            responseEntity.setData(jkmx);
            String url = AppConfig.getProperty("ykq.url");
            // The payload is the whole ResponseEntity serialised with fastjson and posted to the
            // configured base address plus a fixed path. Any exception from the call is not caught
            // here.
            String result = GetRestFulService.queryResultService("POST", JSONObject.toJSONString(responseEntity), url + "/rest/v1.0/interface/tsjkmx");
            if (StringUtils.isNotBlank(result)) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject.containsKey("data") && StringUtils.isNotBlank(jsonObject.getString("data"))) {
                    JSONObject data = (JSONObject) jsonObject.get("data");
                    if (data.containsKey("jsmx") && StringUtils.isNotBlank(data.getString("jsmx"))) {
                        List<JSONObject> jsmxObjectList = (List<JSONObject>) data.get("jsmx");
                        // For each jsmx entry, the hsxxid is looked up by primary key in all three
                        // tables. The first table that holds it, in the order qlr, ywr, contract
                        // tax, is the one updated.
                        for (JSONObject jsmx : jsmxObjectList) {
                            if (jsmx.containsKey("hsxxid") && StringUtils.isNotBlank(jsmx.getString("hsxxid"))) {
                                YcslHsQlr ycslHsQlr = gxEntityMapper.selectByPrimaryKey(YcslHsQlr.class, jsmx.getString("hsxxid"));
                                YcslHsYwr ycslHsYwr = gxEntityMapper.selectByPrimaryKey(YcslHsYwr.class, jsmx.getString("hsxxid"));
                                YcslQsxx ycslQsxx = gxEntityMapper.selectByPrimaryKey(YcslQsxx.class, jsmx.getString("hsxxid"));
                                if (ycslHsQlr != null) {
                                    // Only a jsjg of exactly "0" sets jkzt to "0". Any other
                                    // result leaves the row as it is; nothing here writes a
                                    // failure status.
                                    if (jsmx.containsKey("jsjg") && StringUtils.equals(jsmx.getString("jsjg"), "0")) {
                                        ycslHsQlr.setJkzt("0");
                                        gxEntityMapper.saveOrUpdate(ycslHsQlr, ycslHsQlr.getHsid());
                                    }
                                } else if (ycslHsYwr != null) {
                                    if (jsmx.containsKey("jsjg") && StringUtils.equals(jsmx.getString("jsjg"), "0")) {
                                        ycslHsYwr.setJkzt("0");
                                        gxEntityMapper.saveOrUpdate(ycslHsYwr, ycslHsYwr.getHsid());
                                    }
                                } else if (ycslQsxx != null) {
                                    // A contract-tax match marks every contract-tax row with the
                                    // same proid, with no wszt condition, matching how
                                    // querySfxxByBh folds them into one tax entry.
                                    if (jsmx.containsKey("jsjg") && StringUtils.equals(jsmx.getString("jsjg"), "0")) {
                                        Example example = new Example(YcslQsxx.class);
                                        example.createCriteria().andEqualTo("proid", ycslQsxx.getProid());
                                        List<YcslQsxx> ycslQsxxList = gxEntityMapper.selectByExample(example);
                                        for (YcslQsxx qsxx : ycslQsxxList) {
                                            qsxx.setJkzt("0");
                                            gxEntityMapper.saveOrUpdate(qsxx, qsxx.getQsxxid());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // fsmx entries name fee rows by sfxxid. An entry without sfxxid yields no row,
                    // so nothing is updated for it.
                    if (data.containsKey("fsmx") && StringUtils.isNotBlank(data.getString("fsmx"))) {
                        List<JSONObject> fsmxList = (List<JSONObject>) data.get("fsmx");
                        for (JSONObject fsmx : fsmxList) {
                            YcslSfxx ycslSfxx = gxEntityMapper.selectByPrimaryKey(YcslSfxx.class, fsmx.getString("sfxxid"));
                            if (ycslSfxx != null) {
                                // As with jsmx, only fsjg "0" changes jkzt.
                                if (fsmx.containsKey("fsjg") && StringUtils.equals(fsmx.getString("fsjg"), "0")) {
                                    ycslSfxx.setJkzt("0");
                                    gxEntityMapper.saveOrUpdate(ycslSfxx, ycslSfxx.getSfxxid());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds orders from the project's fee rows and posts them to the scdd endpoint, with ze and
     * jffs passed through as given. For every result entry with code "0000", it stores a YcslSfd
     * holding the returned sfglid and jfUrl, but only when the project has none yet.
     */
    @Override
    public void scddxx(String proid, String ze, String jffs, String isMul) {
        if (StringUtils.isNotBlank(proid)) {
            Map param = new HashMap();
            List<Map> ddxxList;
            // isMul "1" combines all fee rows into one order; any other value, including null,
            // makes one order per fee row.
            if (StringUtils.equals(isMul, "1"))
                ddxxList = getDfjfDdxxList(proid);
            else
                ddxxList = getSfjfDdxxList(proid);
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            param.put("nwslbh", bdcXm != null && StringUtils.isNotBlank(bdcXm.getBh()) ? bdcXm.getBh() : "");
            param.put("ze", ze);
            param.put("jffs", jffs);
            param.put("ddxx", ddxxList);
            ResponseEntity responseEntity = new ResponseEntity();
            ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", "", "");
            responseEntity.setHead(responseHeadEntity);
            responseEntity.setData(param);
            String url = AppConfig.getProperty("ykq.url");
            // The request has the same envelope as in updateJkzt; the response's data is expected
            // to be a list of result entries.
            String result = GetRestFulService.queryResultService("POST", JSONObject.toJSONString(responseEntity), url + "/rest/v1.0/interface/scdd");
            if (StringUtils.isNotBlank(result)) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject.containsKey("data") && StringUtils.isNotBlank(jsonObject.getString("data"))) {
                    List<JSONObject> data = (List<JSONObject>) jsonObject.get("data");
                    if (CollectionUtils.isNotEmpty(data)) {
                        for (JSONObject jsonData : data) {
                            String code = jsonData.getString("code");
                            String jfUrl = jsonData.getString("jfUrl");
                            String jfzt = jsonData.getString("jfzt");
                            String sfglid = jsonData.getString("sfglid");
                            // Entries with any code other than "0000" are skipped without an
                            // error.
                            if (StringUtils.equals(code, "0000")) {
                                Example example = new Example(YcslSfd.class);
                                example.createCriteria().andEqualTo("proid", proid);
                                List<YcslSfd> ycslSfdList = gxEntityMapper.selectByExample(example);
                                // The existence check runs again for each entry. Once a YcslSfd
                                // exists for the project, later entries and later calls store
                                // nothing, so the first stored jfUrl is kept.
                                if (CollectionUtils.isEmpty(ycslSfdList)){
                                    YcslSfd ycslSfd = new YcslSfd();
                                    ycslSfd.setSfid(sfglid);
                                    ycslSfd.setProid(proid);
                                    ycslSfd.setEwm(jfUrl);
                                    gxEntityMapper.saveOrUpdate(ycslSfd,ycslSfd.getSfid());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the single combined order. glxx lists every fee row's sfxxid with sfgllx "1", and
     * ddje is the sum of their hj. Rows are selected by proid only, with no sfzt condition, unlike
     * queryYcslSfxx.
     */
    private List<Map> getDfjfDdxxList(String proid) {
        List<Map> ddxxList = new ArrayList<Map>();
        List<Map> glxxList = new ArrayList<Map>();
        // ddje is the text form of this Double. For example, hj values 100.0 and 50.5 give
        // "150.5".
        Double je = 0d;
        Example example = new Example(YcslSfxx.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<YcslSfxx> ycslSfxxList = gxEntityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(ycslSfxxList)) {
            for (YcslSfxx ycslSfxx : ycslSfxxList) {
                Map glxx = new HashMap();
                glxx.put("sfglid", ycslSfxx.getSfxxid());
                glxx.put("sfgllx", "1");
                glxxList.add(glxx);
                je += ycslSfxx.getHj();
            }
        }
        if (CollectionUtils.isEmpty(ycslSfxxList))
            return ddxxList;
        Map ddxx = new HashMap();
        ddxx.put("ddje", String.valueOf(je));
        // A project with no YcslSfxx rows yields an empty list above. The order record id is the
        // first row's sfxxid, so it depends on the mapper's row order.
        ddxx.put("ddjlid", ycslSfxxList.get(0).getSfxxid());
        ddxx.put("glxx", glxxList);
        ddxxList.add(ddxx);
        return ddxxList;
    }

    /**
     * Builds one order per fee row of the project, with no sfzt condition. Each order's glxx holds
     * just that row's sfxxid, and its ddjlid is the same sfxxid. No fee rows gives an empty list.
     */
    private List<Map> getSfjfDdxxList(String proid) {
        List<Map> ddxxList = new ArrayList<Map>();
        Example example = new Example(YcslSfxx.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<YcslSfxx> ycslSfxxList = gxEntityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(ycslSfxxList)) {
            for (YcslSfxx ycslSfxx : ycslSfxxList) {
                List<Map> glxxList = new ArrayList<Map>();
                Map ddxx = new HashMap();
                Map glxx = new HashMap();
                glxx.put("sfglid", ycslSfxx.getSfxxid());
                glxx.put("sfgllx", "1");
                glxxList.add(glxx);
                ddxx.put("glxx", glxxList);
                // ddje here is the text of this row's own hj rather than a sum.
                ddxx.put("ddje", String.valueOf(ycslSfxx.getHj()));
                ddxx.put("ddjlid", ycslSfxx.getSfxxid());
                ddxxList.add(ddxx);
            }
        }
        return ddxxList;
    }
}
