package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {
    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);
    @Autowired
    FjxxDao fjxxDao;
    @Autowired
    ApplyApprovalService applyApprovalService;


    /**
     * 对于申请类型 90004031 且有多个 sqid 的情况，把第一个带有附件的 sqid 写回 slbhMap
     */
    public void cxsqSqxx(Map slbhMap) {
        // Only multi-id requests of this type are handled; a single sqid without a comma, or any
        // other sqlx, leaves slbhMap untouched.
        if (StringUtils.equals("90004031", CommonUtil.formatEmptyValue(slbhMap.get("sqlx"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(slbhMap.get("sqids"))) && StringUtils.contains(CommonUtil.formatEmptyValue(slbhMap.get("sqids")), ",")) {
            String[] sqids = CommonUtil.formatEmptyValue(slbhMap.get("sqids")).split(",");
            // The first sqid in list order that has at least one attachment wins and the loop
            // stops; if none has one, "sqid" is not written at all.
            for (String sqid : sqids) {
                Map result = new HashMap();
                result.put("sqid", sqid);
                List<Fjxx> fjxxs = fjxxDao.getFjxxByMap(result);
                if (CollectionUtils.isNotEmpty(fjxxs)) {
                    slbhMap.put("sqid", sqid);
                    return;
                }
            }
        }
    }

    /**
     * 组装登记与税务两类节点的状态（jdzt）和日期
     */
    private Map getJdxxMap(Map slbhMap) {
        Map jdxxReslut = new HashMap(4);
        String sqlxdm = CommonUtil.formatEmptyValue(slbhMap.get("sqlx"));
        String jdmcDj = "";
        String jdmcSw = "";
        HashMap spxxMap = new HashMap<>();
        List sjlyList = new ArrayList();
        sjlyList.add("2");
        sjlyList.add("4");
        spxxMap.put("sjlyList", sjlyList);
        spxxMap.put("slbh", CommonUtil.formatEmptyValue(slbhMap.get("slbh")));
        List<GxYySqxxSpxx> spxxList = applyApprovalService.querySqxxSpxxMaxDate(spxxMap);
        log4j.info("spxxMap:{},spxxList:{}", JSON.toJSONString(spxxMap), JSON.toJSONString(spxxList));
        if (CollectionUtils.isNotEmpty(spxxList)) {
            // Several rows with the same sjly overwrite each other, so the last one in list order
            // sets the current node name.
            for (GxYySqxxSpxx sqxxSpxx : spxxList) {
                if (StringUtils.isNotBlank(sqxxSpxx.getSjly())) {
                    if (StringUtils.equals(sqxxSpxx.getSjly(), "2")) {
                        jdmcDj = sqxxSpxx.getJdmc();
                    }
                    if (StringUtils.equals(sqxxSpxx.getSjly(), "4")) {
                        jdmcSw = sqxxSpxx.getJdmc();
                    }
                }
            }
        }

        Map<String, Date> djJdRqMap = new HashMap<>(2);
        Map<String, Date> swJdRqMap = new HashMap<>(2);
        List<GxYySqxxSpxx> spxxRqList = applyApprovalService.queryGxYySqxxSpxx(spxxMap);
        log4j.info("spxxMap:{},spxxRqList:{}", JSON.toJSONString(spxxMap), JSON.toJSONString(spxxRqList));
        if (CollectionUtils.isNotEmpty(spxxRqList)) {
            // Repeated node names keep the date of the last row.
            for (GxYySqxxSpxx gxYySqxxSpxx : spxxRqList) {
                if (StringUtils.equals(gxYySqxxSpxx.getSjly(), "2")) {
                    djJdRqMap.put(gxYySqxxSpxx.getJdmc(), gxYySqxxSpxx.getSpsj());
                } else if (StringUtils.equals(gxYySqxxSpxx.getSjly(), "4")) {
                    swJdRqMap.put(gxYySqxxSpxx.getJdmc(), gxYySqxxSpxx.getSpsj());
                }
            }
        }
        Map jdxxCxDjMap = new HashMap();
        jdxxCxDjMap.put("sqlxdm", sqlxdm);
        jdxxCxDjMap.put("jdlx", "1");
        List<Map> jdxxDjList = applyApprovalService.getGxYyJdxx(jdxxCxDjMap);
        log4j.info("jdxxCxDjMap:{},jdxxDjList:{}", JSON.toJSONString(jdxxCxDjMap), JSON.toJSONString(jdxxDjList));
        if (CollectionUtils.isNotEmpty(jdxxDjList)) {
            // Statuses by list order: nodes before the current node get "2", the current node "1",
            // and every later node "0".
            Boolean isDjCzjdxx = false;//是否存在后续节点
            for (Map jdxxMap : jdxxDjList) {
                String jdmc = CommonUtil.formatEmptyValue(jdxxMap.get("jdmc"));
                if (isDjCzjdxx) {
                    jdxxMap.put("jdzt", "0");
                } else if (StringUtils.equals(jdmcDj, jdmc)) {
                    jdxxMap.put("jdzt", "1");
                    jdxxMap.put("jdsj", djJdRqMap.get(jdmc));
                    isDjCzjdxx = true;//将后续节点点亮置true
                } else {
                    jdxxMap.put("jdzt", "2");
                    jdxxMap.put("jdsj", djJdRqMap.get(jdmc));
                    /**
                     * 若jdmcDj未空,说明还未进入登记审批步骤
                     */
                    if (StringUtils.isBlank(jdmcDj)) {
                        isDjCzjdxx = true;
                        jdmcDj = jdmc;
                        jdxxMap.put("jdsj", CommonUtil.formatEmptyValue(slbhMap.get("create_date")));
                    }
                }

                // Only values longer than 10 characters get a jdrq, cut to their first 10
                // characters. Shorter or blank values get none.
                String jdrq = CommonUtil.formatEmptyValue(jdxxMap.get("jdsj"));
                if (StringUtils.isNotBlank(jdrq) && jdrq.length() > 10) {
                    jdxxMap.put("jdrq", jdrq.substring(0, 10));
                }
            }
            jdxxReslut.put("jdxxDjList", jdxxDjList);
        }


        Map jdxxCxSwMap = new HashMap();
        jdxxCxSwMap.put("sqlxdm", sqlxdm);
        jdxxCxSwMap.put("jdlx", "2");
        List<Map> jdxxSwList = applyApprovalService.getGxYyJdxx(jdxxCxSwMap);
        log4j.info("jdxxCxSwMap:{},jdxxSwList:{}", JSON.toJSONString(jdxxCxSwMap), JSON.toJSONString(jdxxSwList));
        if (CollectionUtils.isNotEmpty(jdxxSwList)) {
            // Same status rules as the registration list above, applied to the tax nodes.
            Boolean isSwCzjdxx = false;//是否存在后续节点
            for (Map jdxxMap : jdxxSwList) {
                String jdmc = CommonUtil.formatEmptyValue(jdxxMap.get("jdmc"));
                if (isSwCzjdxx) {
                    jdxxMap.put("jdzt", "0");
                } else if (StringUtils.equals(jdmcSw, jdmc)) {
                    jdxxMap.put("jdzt", "1");
                    jdxxMap.put("jdsj", swJdRqMap.get(jdmc));
                    isSwCzjdxx = true;//将后续节点点亮置true
                } else {
                    jdxxMap.put("jdzt", "2");
                    jdxxMap.put("jdsj", swJdRqMap.get(jdmc));
                    if (StringUtils.isBlank(jdmcSw)) {
                        isSwCzjdxx = true;
                        jdmcSw = jdmc;
                        jdxxMap.put("jdsj", CommonUtil.formatEmptyValue(slbhMap.get("create_date")));
                    }
                }

                String jdrq = CommonUtil.formatEmptyValue(jdxxMap.get("jdsj"));
                if (StringUtils.isNotBlank(jdrq) && jdrq.length() > 10) {
                    jdxxMap.put("jdrq", jdrq.substring(0, 10));
                }

            }
            jdxxReslut.put("jdxxSwList", jdxxSwList);
        }

        jdxxReslut.put("jdmcDj", jdmcDj);
        jdxxReslut.put("jdmcSw", jdmcSw);
        return jdxxReslut;
    }
    /**
     * Whole days from date1 to date2, truncated toward zero. For example, 36 hours gives 1 and
     * minus 36 hours gives -1. Both dates must be non-null.
     */
    public static int differentDaysByMillisecond(Date date1,Date date2)
    {
        int days = (int) ((date2.getTime()-date1.getTime())/(1000*3600*24));
        return days;
    }
}
