/*
 * Enforces a cap on records for one yyrzjh within one time slot of a day. check takes yyrzjh, day
 * rq, slot bounds qssj and jssj, and the cap yycssx from the params map in xzgz. It sets the day,
 * yyrzjh and both bounds on a GxYyYyxxDO, queries GxYyYyxxDaoImpl, and compares the number of
 * returned records with the cap. Blank input gives "0001", reaching the cap gives "9999", and
 * anything else gives "0000".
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
 * @description ：同一身份证每天每个时段预约次数上限校验
 */
@Service
public class YyxxTysfzTytTysdCheckManagerImpl implements YyxxCheckManager {

    @Autowired
    GxYyYyxxDaoImpl gxYyYyxxDao;

    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxTysfzTytTysdCheckManagerImpl.class);

    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO checkParamsBO) {
        LOGGER.info("预约信息 同一身份证同一天同一时段校验入参：[{}]", JSON.toJSONString(checkParamsBO));
        String yyrzjh = checkParamsBO.getYyrzjh();
        String rq = checkParamsBO.getRq();
        String qssj = checkParamsBO.getQssj();
        String jssj = checkParamsBO.getJssj();
        Map params = MapUtils.getMap(checkParamsBO.getXzgz(), "params");
        String yycssx = MapUtils.getString(params, "yycssx");
        // All five values are required; a missing xzgz or params entry leaves yycssx null, so it
        // lands here as blank instead of failing.
        boolean paramNull = StringUtils.isBlank(yyrzjh) || StringUtils.isBlank(rq) || StringUtils.isBlank(qssj)
                || StringUtils.isBlank(jssj) || StringUtils.isBlank(yycssx);
        if (paramNull) {
            return new YyxxCheckResultBO("0001");
        }
        GxYyYyxxDO yyxxQueryParams = new GxYyYyxxDO();
        yyxxQueryParams.setYysj(DateUtils.StringToDate(rq, "yyyyMMdd"));
        yyxxQueryParams.setYyrzjh(yyrzjh);
        // qssj and jssj go into the query as the given strings, with no parsing and no check that
        // one comes before the other.
        yyxxQueryParams.setQssj(qssj);
        yyxxQueryParams.setJssj(jssj);
        List<GxYyYyxxDO> yyxxList = gxYyYyxxDao.queryYyxxList(yyxxQueryParams);
        // yycssx "1" blocks as soon as one record exists for the slot; an empty result never
        // blocks, whatever the cap.
        if (CollectionUtils.isNotEmpty(yyxxList) && yyxxList.size() >= Integer.parseInt(yycssx)) {
            return new YyxxCheckResultBO("9999", "您在该天已达预约次数上限，请勿重复预约。");
        }
        return new YyxxCheckResultBO("0000");
    }
}
