/*
 * Rejects a booking when the phone number already has at least the set number of bookings on the
 * given date. The limit yycssx comes from the "params" map inside the request's xzgz map. A blank
 * phone, date or limit returns "0001" before any query. Otherwise the DAO is asked for bookings
 * matching the phone and the day parsed from rq as yyyyMMdd, and the count gives "9999" with a
 * message at or over the limit and "0000" below it.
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

@Service
public class YyxxTysjhTytCheckManagerImpl implements YyxxCheckManager {

    @Autowired
    GxYyYyxxDaoImpl gxYyYyxxDao;

    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxTysjhTytCheckManagerImpl.class);

    /**
     * 同一手机号同天预约上限校验接口
     *
     * @param checkParamsBO 检查参数
     * @return YyxxCheckResultBO
     */
    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO checkParamsBO) {

        LOGGER.info("预约信息 同一手机号同一天校验入参：[{}]", JSON.toJSONString(checkParamsBO));

        String lxdh = checkParamsBO.getLxdh();
        String rq = checkParamsBO.getRq();
        // MapUtils.getMap gives null when xzgz is null or has no "params" map, and getString on
        // that null gives null, so a missing rule ends in the blank check below.
        Map params = MapUtils.getMap(checkParamsBO.getXzgz(), "params");

        String yycssx = MapUtils.getString(params, "yycssx");

        boolean paramNull = StringUtils.isBlank(lxdh) || StringUtils.isBlank(rq) || StringUtils.isBlank(yycssx);
        if (paramNull) {
            return new YyxxCheckResultBO("0001");
        }

        GxYyYyxxDO yyxxQueryParams = new GxYyYyxxDO();
        yyxxQueryParams.setYysj(DateUtils.StringToDate(rq, "yyyyMMdd"));
        yyxxQueryParams.setLxdh(lxdh);
        List<GxYyYyxxDO> yyxxList = gxYyYyxxDao.queryYyxxList(yyxxQueryParams);//同一天该手机号预约列表
        // Example: limit "2" with two matching rows gives 2 >= 2 and a rejection. An empty list
        // passes even with limit "0". The limit is parsed only when the list is non-empty, so a
        // non-numeric value throws NumberFormatException only then.
        if (!(CollectionUtils.isNotEmpty(yyxxList) && yyxxList.size() >= Integer.parseInt(yycssx))) {
            return new YyxxCheckResultBO("0000");
        } else {
            return new YyxxCheckResultBO("9999", "您在该天已达预约次数上限，请勿重复预约。");
        }
    }
}
