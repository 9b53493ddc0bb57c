/*
 * Finds where the party behind the logged-in user should pay for an application, given its
 * acceptance number. jfdz loads the application records, then asks getQlrlb for the user's party
 * category by matching the user's ID number against the parties on each record. Region 320612
 * reads a QR payment URL from WctJyDjxx rows. Before reading, it asks applyModelService to produce
 * them unless a matching push record already exists. Other regions reuse a stored WctJyDdxx order,
 * or else hand the caller's map to ykqService.scddxx to create one. Callers get a map whose "code"
 * is "0000" on success, with a one-entry "scdd" list.
 */
package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsjlService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.payment.DjPayService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.dj3.SqxxTsjlEntity;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.util.ArrayList;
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
public class DjPayServiceImpl implements DjPayService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DjPayServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    YkqService ykqService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    UserService userService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    ApplyTsjlService applyTsjlService;

    @Override
    public Map jfdz(Map scddMap) {
        Map resultMap = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(scddMap.get("slbh"));
        String userGuid = CommonUtil.formatEmptyValue(scddMap.get("userGuid"));
        // The internal acceptance number nwslbh is read only when slbh is blank, so slbh wins when
        // both are present.
        if (StringUtils.isBlank(slbh)) {
            slbh = CommonUtil.formatEmptyValue(scddMap.get("nwslbh"));
        }
        if (StringUtils.isBlank(slbh)) {
            resultMap.put("code", "20021");
            return resultMap;
        }
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            resultMap.put("code", "200211");
            return resultMap;
        }
        // getQlrlb throws WwException "1010" when userGuid matches no user or one without an ID
        // number, so that case escapes as an exception rather than a result code.
        String qlrlb = getQlrlb(userGuid, sqxxList);
        if (StringUtils.isBlank(qlrlb)) {
            resultMap.put("code", "2003");
            return resultMap;
        }
        String xzqydm = sqxxList.get(0).getQydm();
        if (StringUtils.equals(xzqydm, "320612")) {
            Map tsjlMap = new HashMap(2);
            tsjlMap.put("slbh", slbh);
            tsjlMap.put("tslx", "2");
            tsjlMap.put("tszt", "1");
            // Only push records with tslx "2" and tszt "1" count. When at least one exists, every
            // outcome inside this block returns. When none exists, control falls through to the
            // generation step below.
            List<SqxxTsjlEntity> sqxxTsjlEntities = applyTsjlService.queryApplyTsjlByMap(tsjlMap);
            if (CollectionUtils.isNotEmpty(sqxxTsjlEntities)) {
                HashMap params = Maps.newHashMap();
                params.put("slbh", slbh);
                params.put("qlrlx", qlrlb);
                List<WctJyDjxx> djxxList = jyDjxxService.getWctJyDjxxByMap(params);
                LOGGER.info("jfdz,params:{},djxxList:{}", JSON.toJSONString(params), JSON.toJSONString(djxxList));
                if (CollectionUtils.isNotEmpty(djxxList)) {
                    // A row without jfsewmurl is still a failure: code "61002" plus a message
                    // telling the applicant to pay offline.
                    if (StringUtils.isBlank(djxxList.get(0).getJfsewmurl())) {
                        resultMap.put("msg", "申请人线上缴费失败请线下缴费");
                        resultMap.put("code", "61002");
                        return resultMap;
                    }
                    List<Map> scdd = new ArrayList<>();
                    Map ddMap = new HashMap(2);
                    ddMap.put("qlrlb", qlrlb);
                    ddMap.put("jfurl", djxxList.get(0).getJfsewmurl());
                    scdd.add(ddMap);
                    resultMap.put("scdd", scdd);
                    resultMap.put("code", "0000");
                    return resultMap;
                } else if (CollectionUtils.isEmpty(djxxList)) {
                    resultMap.put("msg", "申请人线上缴费失败请线下缴费");
                    resultMap.put("code", "61002");
                    return resultMap;
                }
            }
        } else {
            // The order lookup is keyed by qlrlb, while the 320612 path passes the same value
            // under qlrlx.
            HashMap ddxxParam = new HashMap(2);
            ddxxParam.put("qlrlb", qlrlb);
            ddxxParam.put("slbh", slbh);
            List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxParam);
            if (CollectionUtils.isNotEmpty(ddxxList)) {
                List<Map> scdd = new ArrayList<>();
                Map ddMap = new HashMap(2);
                ddMap.put("qlrlb", qlrlb);
                ddMap.put("ddbh", ddxxList.get(0).getDdbh());
                ddMap.put("jfurl", ddxxList.get(0).getUrl());
                scdd.add(ddMap);
                resultMap.put("scdd", scdd);
                resultMap.put("code", "0000");
                return resultMap;
            }
        }
        // Reached only when region 320612 has no push record, or another region has no stored
        // order.
        if (StringUtils.equals(xzqydm, "320612")) {
            // The generation call must come before the query, so the query can see any WctJyDjxx
            // rows it wrote. The checks that follow mirror the push-record branch above.
            applyModelService.wwsqTsBdcdjJfxx(slbh, xzqydm);
            HashMap params = Maps.newHashMap();
            params.put("slbh", slbh);
            params.put("qlrlx", qlrlb);
            List<WctJyDjxx> djxxList = jyDjxxService.getWctJyDjxxByMap(params);
            LOGGER.info("jfdz,params:{},djxxList:{}", JSON.toJSONString(params), JSON.toJSONString(djxxList));
            if (CollectionUtils.isNotEmpty(djxxList)) {
                if (StringUtils.isBlank(djxxList.get(0).getJfsewmurl())) {
                    resultMap.put("msg", "申请人线上缴费失败请线下缴费");
                    resultMap.put("code", "61002");
                    return resultMap;
                }
                List<Map> scdd = new ArrayList<>();
                Map ddMap = new HashMap(2);
                ddMap.put("qlrlb", qlrlb);
                ddMap.put("jfurl", djxxList.get(0).getJfsewmurl());
                scdd.add(ddMap);
                resultMap.put("scdd", scdd);
                resultMap.put("code", "0000");
                return resultMap;
            } else if (CollectionUtils.isEmpty(djxxList)) {
                resultMap.put("msg", "申请人线上缴费失败请线下缴费");
                resultMap.put("code", "61002");
                return resultMap;
            } else {
                resultMap.put("code", "61002");
                return resultMap;
            }
        } else {
            // This writes into the caller's scddMap, so the caller sees qlrlb and sfsftj "0" added
            // after the call. ykqService's map replaces the result built here.
            scddMap.put("qlrlb", qlrlb);
            scddMap.put("sfsftj", "0");
            resultMap = ykqService.scddxx(scddMap);
        }
        return resultMap;
    }

    /**
     * Walks the applications in order and returns the first category found, or "" when no party
     * matches. For each application, the Sqlx found by its sqdjlx code decides the rule through
     * sfdy. An application whose Sqlx is missing, or has sfdy other than "1" or "0", is skipped.
     */
    private String getQlrlb(String userGuid, List<Sqxx> sqxxList) {
        String qlrlb = "";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            User user = userService.selectGxYyUserByPrimaryKey(userGuid);
            if (user == null || StringUtils.isBlank(user.getUserZjid())) {
                throw new WwException("1010", "当前登陆用户不存在,请检查!");
            }
            for (Sqxx sqxx : sqxxList) {
                String sqdjlxdm = sqxx.getSqdjlx();
                Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                // When sfdy is "1", only parties with qlrlx "1" and the user's ID number count.
                // For example, dyqrlb "1" gives "6", while "2" or blank gives "3". Any other
                // dyqrlb keeps the search going.
                if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                    List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            //判断权利人是否与当前登陆用户证件一致
                            if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals(user.getUserZjid(), qlr.getQlrzjh())) {
                                if (StringUtils.equals("1", qlr.getDyqrlb())) {
                                    return "6";
                                } else if (StringUtils.equals("2", qlr.getDyqrlb()) || StringUtils.isBlank(qlr.getDyqrlb())) {
                                    return "3";
                                }
                            }

                        }
                    }
                }
                // When sfdy is "0", the first party with the user's ID number gives its own qlrlx,
                // whatever that value is.
                if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                    List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.equals(user.getUserZjid(), qlr.getQlrzjh())) {
                                return qlr.getQlrlx();
                            }
                        }
                    }
                }

            }
        }
        return qlrlb;
    }
}
