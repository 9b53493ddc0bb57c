/*
 * Counts records flagged by sfsy for one contact phone lxdh over a recent window and rejects the
 * booking when the count reaches a configured threshold, optionally storing a GxYyHmd. check reads
 * count, days, excludeDjzxdm and msg from the params map in xzgz, queries
 * ApointDao.getGxyyYyxxByMap and compares the list size with count. A hit sets "9999" with msg,
 * and when yzjb is "alert" a GxYyHmd is inserted through HmdDao; otherwise the "0000" result is
 * returned unchanged.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl;

import cn.syvatec.estateplat.olcommon.dao.ApointDao;
import cn.syvatec.estateplat.olcommon.dao.HmdDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyHmd;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.YyxxCheckManager;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description ：同一手机号失约校验
 */
@Service
public class YyxxTysjhSyCheckManagerImpl implements YyxxCheckManager {

    @Autowired
    ApointDao apointDao;

    @Autowired
    HmdDao      hmdDao;

    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxTysjhSyCheckManagerImpl.class);

    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO checkParamsBO) {
        LOGGER.info("预约信息 同一手机号失约校验入参：[{}]", JSON.toJSONString(checkParamsBO));

        // Starts as a pass and is changed only by the threshold branch below.
        YyxxCheckResultBO checkResult = new YyxxCheckResultBO("0000");

        String lxdh = checkParamsBO.getLxdh();
        String yyrzjh = checkParamsBO.getYyrzjh();
        Map params = MapUtils.getMap(checkParamsBO.getXzgz(), "params");
        // No blank guard exists here: params must be present, and count and days must parse as
        // integers, or the call throws.
        int count = Integer.parseInt(CommonUtil.formatEmptyValue(params.get("count")));
        int days = Integer.parseInt(CommonUtil.formatEmptyValue(params.get("days")));
        String excludeDjzxdm = CommonUtil.formatEmptyValue(params.get("excludeDjzxdm"));
        List<String> excludeDjzxdmList = Arrays.asList(excludeDjzxdm.split(","));
        String msg = CommonUtil.formatEmptyValue(params.get("msg"));

        Date czjssj = new Date();
        // The window ends now and starts at the time DateUtils.timeMinusDay derives from days.
        Date czqssj = DateUtils.timeMinusDay(czjssj, days);

        HashMap queryMap = new HashMap<>();
        queryMap.put("lxdh", lxdh);
        queryMap.put("czqssj", czqssj);
        queryMap.put("czjssj", czjssj);
        // Only lxdh, the window, sfsy and the exclusions are put in the map; no yyrzjh key is set,
        // so the person making this booking is not part of the query.
        queryMap.put("sfsy", true);
        // Splitting a string always yields at least one element, so this holds whenever the split
        // runs, and excludeDjzxdm is always added.
        if (CollectionUtils.isNotEmpty(excludeDjzxdmList)) {
            queryMap.put("excludeDjzxdm", excludeDjzxdmList);
        }

        List<GxyyYyxx> yyxxList = apointDao.getGxyyYyxxByMap(queryMap);
        // With count 3, three returned records block and two pass; an empty list never blocks.
        if (CollectionUtils.isNotEmpty(yyxxList) && yyxxList.size() >= count) {
            if (msg.contains("lxdh")){
                msg = msg.replace("lxdh", AESEncrypterUtil.DecryptNull(lxdh, Constants.AES_KEY));
            }
            checkResult.setMsg(msg);
            checkResult.setCode("9999");
            // Only yzjb "alert" writes the record, while other levels still get "9999". The record
            // uses hmdzlx "2" to mark this rule and stores msg after the lxdh replacement as jryy.
            if(StringUtils.equals("alert", checkParamsBO.getYzjb())){
                GxYyHmd hmd = new GxYyHmd();
                hmd.setId(PublicUtil.hex32());
                hmd.setHmdlx("YY");
                hmd.setHmdlxmc("预约");
                hmd.setLxdh(lxdh);
                hmd.setZjh(yyrzjh);
                hmd.setJrsj(new Date());
                hmd.setJryy(msg);
                hmd.setZt("1");
                hmd.setLxdhTm(DesensitizedUtils.mobilePhone(AESEncrypterUtil.DecryptNull(lxdh, Constants.AES_KEY)));
                hmd.setZjhTm(DesensitizedUtils.idCardNum(AESEncrypterUtil.DecryptNull(yyrzjh, Constants.AES_KEY)));
                hmd.setHmdzlx("2");
                hmd.setHmdzlxmc("多次爽约");
                hmdDao.insertHmd(hmd);
            }
            return checkResult;
        }
        return checkResult;
    }
}
