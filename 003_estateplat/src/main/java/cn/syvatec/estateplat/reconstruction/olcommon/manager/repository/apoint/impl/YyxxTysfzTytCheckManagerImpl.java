/*
 * Enforces a per-day cap on records for one yyrzjh. check reads the cap yycssx from the params map
 * inside xzgz, asks GxYyYyxxDaoImpl for records with that yyrzjh on day rq, and compares their
 * number with the cap. It returns "0001" when any input is blank, "9999" with a message once the
 * cap is reached, and "0000" otherwise; the class keeps no state between calls.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyYyxxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.YyxxCheckManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxDO;
import cn.syvatec.estateplat.register.common.util.DateUtils;

import com.alibaba.fastjson.JSON;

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
 * @description ：同一身份证每天预约次数上限校验
 */
@Service
public class YyxxTysfzTytCheckManagerImpl implements YyxxCheckManager {

    @Autowired
    GxYyYyxxDaoImpl gxYyYyxxDao;

    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxTysfzTytCheckManagerImpl.class);

    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO checkParamsBO) {
        LOGGER.info("预约信息 同一身份证同一天校验入参：[{}]", JSON.toJSONString(checkParamsBO));
        String yyrzjh = checkParamsBO.getYyrzjh();
        String rq = checkParamsBO.getRq();
        // MapUtils.getMap yields null when xzgz is null or has no params entry, and getString on a
        // null map yields null, so a missing rule ends in the blank check below instead of an
        // exception.
        Map params = MapUtils.getMap(checkParamsBO.getXzgz(), "params");
        String yycssx = MapUtils.getString(params, "yycssx");
        boolean paramNull = StringUtils.isBlank(yyrzjh) || StringUtils.isBlank(rq) || StringUtils.isBlank(yycssx);
        if (paramNull) {
            return new YyxxCheckResultBO("0001");
        }
        GxYyYyxxDO yyxxQueryParams = new GxYyYyxxDO();
        // rq has to follow the yyyyMMdd pattern to be parsed here.
        yyxxQueryParams.setYysj(DateUtils.StringToDate(rq, "yyyyMMdd"));
        yyxxQueryParams.setYyrzjh(yyrzjh);
        List<GxYyYyxxDO> yyxxList = gxYyYyxxDao.queryYyxxList(yyxxQueryParams);
        // The comparison is at-or-above: with yycssx "2", two returned records block and one
        // passes. An empty list always passes, even with yycssx "0", and a non-numeric yycssx
        // throws NumberFormatException.
        if (CollectionUtils.isNotEmpty(yyxxList) && yyxxList.size() >= Integer.parseInt(yycssx)) {
            return new YyxxCheckResultBO("9999", "您在该天已达预约次数上限，请勿重复预约。");
        }
        return new YyxxCheckResultBO("0000");
    }
}
