/*
 * Rejects a booking when the ApointDao.getGxyyYyxxByMap query for the same lxdh and yyrzjh, keyed
 * with today's date as yyqssj, returns at least count records. check reads count, excludeDjzxdm
 * and msg from the params map in xzgz. Unlike the phone window rules it takes no days value and
 * writes no GxYyHmd. A hit returns "9999" with msg, and anything else returns the initial "0000".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl;

import cn.syvatec.estateplat.olcommon.dao.ApointDao;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.YyxxCheckManager;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description ：同一手机号同一身份证号当天预约校验
 */
@Service
public class YyxxTysjhTysfzCheckManagerImpl implements YyxxCheckManager {

    @Autowired
    ApointDao apointDao;

    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxTysjhTysfzCheckManagerImpl.class);

    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO checkParamsBO) {
        LOGGER.info("预约信息 同一手机号同一身份证号校验入参：[{}]", JSON.toJSONString(checkParamsBO));

        YyxxCheckResultBO checkResult = new YyxxCheckResultBO("0000");

        String lxdh = checkParamsBO.getLxdh();
        String yyrzjh = checkParamsBO.getYyrzjh();
        Map params = MapUtils.getMap(checkParamsBO.getXzgz(), "params");
        // params must be present and count must parse as an integer, since there is no blank guard
        // before this parse.
        int count = Integer.parseInt(CommonUtil.formatEmptyValue(params.get("count")));
        String excludeDjzxdm = CommonUtil.formatEmptyValue(params.get("excludeDjzxdm"));
        List<String> excludeDjzxdmList = Arrays.asList(excludeDjzxdm.split(","));
        String msg = CommonUtil.formatEmptyValue(params.get("msg"));

        // The string from DateUtils.Today is parsed back with yyyy-MM-dd below, so it has to use
        // that pattern for the parse to give today's date.
        String yyqssj = DateUtils.Today();

        HashMap queryMap = new HashMap<>();
        queryMap.put("lxdh", lxdh);
        queryMap.put("yyrzjh", yyrzjh);
        queryMap.put("yyqssj", DateUtils.StringToDate(yyqssj, "yyyy-MM-dd"));
        // A split always yields at least one element, so excludeDjzxdm is always put into the
        // query map.
        if (CollectionUtils.isNotEmpty(excludeDjzxdmList)) {
            queryMap.put("excludeDjzxdm", excludeDjzxdmList);
        }

        List<GxyyYyxx> yyxxList = apointDao.getGxyyYyxxByMap(queryMap);
        if (CollectionUtils.isNotEmpty(yyxxList) && yyxxList.size() >= count) {
            // The literal lxdh in msg is swapped for the decrypted phone, so "lxdh booked today"
            // becomes the plain number followed by " booked today".
            if (msg.contains("lxdh")){
                msg = msg.replace("lxdh", AESEncrypterUtil.DecryptNull(lxdh, Constants.AES_KEY));
            }
            checkResult.setMsg(msg);
            checkResult.setCode("9999");
            return checkResult;
        }
        return checkResult;
    }
}
