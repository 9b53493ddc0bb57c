/*
 * Counts records for one contact phone lxdh over a recent time window and rejects the booking once
 * the count reaches a configured threshold, optionally storing a GxYyHmd. check reads count, days,
 * excludeDjzxdm and msg from the params map in xzgz. It builds a query map with the window and
 * groupByYyrzjh for ApointDao.getGxyyYyxxByMap and compares the list size with count. A hit sets
 * "9999" with msg, and when yzjb is "alert" a GxYyHmd is written through HmdDao; otherwise the
 * "0000" result is returned unchanged.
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
 * @description ：同一手机号不同身份证预约校验
 */
@Service
public class YyxxTysjhBtsfzCheckManagerImpl implements YyxxCheckManager {

    @Autowired
    ApointDao apointDao;

    @Autowired
    HmdDao      hmdDao;

    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxTysjhBtsfzCheckManagerImpl.class);

    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO checkParamsBO) {
        LOGGER.info("预约信息 同一手机号不同身份证号校验入参：[{}]", JSON.toJSONString(checkParamsBO));

        // Starts as a pass and is changed only by the threshold branch, so both return paths hand
        // back this object.
        YyxxCheckResultBO checkResult = new YyxxCheckResultBO("0000");

        String lxdh = checkParamsBO.getLxdh();
        String yyrzjh = checkParamsBO.getYyrzjh();
        Map params = MapUtils.getMap(checkParamsBO.getXzgz(), "params");
        // Unlike the yycssx checks there is no blank guard: params must be present, and count and
        // days must parse as integers, or the call throws.
        int count = Integer.parseInt(CommonUtil.formatEmptyValue(params.get("count")));
        int days = Integer.parseInt(CommonUtil.formatEmptyValue(params.get("days")));
        String excludeDjzxdm = CommonUtil.formatEmptyValue(params.get("excludeDjzxdm"));
        List<String> excludeDjzxdmList = Arrays.asList(excludeDjzxdm.split(","));
        String msg = CommonUtil.formatEmptyValue(params.get("msg"));

        Date czjssj = new Date();
        // The window ends at the current time and starts at whatever DateUtils.timeMinusDay
        // derives from days, so it moves with each call.
        Date czqssj = DateUtils.timeMinusDay(czjssj, days);

        HashMap queryMap = new HashMap<>();
        queryMap.put("lxdh", lxdh);
        queryMap.put("czqssj", czqssj);
        queryMap.put("czjssj", czjssj);
        // The query map carries groupByYyrzjh set to true, and the size of the list returned for
        // it is what gets compared with count.
        queryMap.put("groupByYyrzjh", true);
        // Splitting a string always yields at least one element, so this holds whenever the split
        // runs, and excludeDjzxdm is always put into the query.
        if (CollectionUtils.isNotEmpty(excludeDjzxdmList)) {
            queryMap.put("excludeDjzxdm", excludeDjzxdmList);
        }

        List<GxyyYyxx> yyxxList = apointDao.getGxyyYyxxByMap(queryMap);
        if (CollectionUtils.isNotEmpty(yyxxList) && yyxxList.size() >= count) {
            // msg is a template: each literal lxdh in it is replaced by the decrypted phone, so
            // "lxdh is blocked" becomes the plain number followed by " is blocked".
            if (msg.contains("lxdh")){
                msg = msg.replace("lxdh", AESEncrypterUtil.DecryptNull(lxdh, Constants.AES_KEY));
            }
            checkResult.setMsg(msg);
            checkResult.setCode("9999");
            if(StringUtils.equals("alert", checkParamsBO.getYzjb())){
                GxYyHmd hmd = new GxYyHmd();
                // The record keeps lxdh and yyrzjh as received, adds masked copies of their
                // decrypted values and the final msg as jryy, and uses hmdzlx "1" to mark this
                // rule.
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
                hmd.setHmdzlx("1");
                hmd.setHmdzlxmc("多个不同预约人");
                hmdDao.insertHmd(hmd);
            }
            return checkResult;
        }
        return checkResult;
    }
}
