/*
 * Rejects a booking when the phone number already has at least yycssx bookings in the window from
 * now to qx days ahead. Both values are read from the "params" map inside xzgz. A blank phone, qx
 * or yycssx returns "0001" before any query. Otherwise the DAO is asked for this phone's bookings
 * between the current time and the computed end, and the count chooses between "9999", whose
 * message names qx, and "0000".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyYyxxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.YyxxCheckManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxDO;
import cn.syvatec.estateplat.register.common.util.DateUtils;

import com.alibaba.fastjson.JSON;

import java.util.Date;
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
public class YyxxTysjhZdqxAfterCheckManagerImpl implements YyxxCheckManager {

    @Autowired
    GxYyYyxxDaoImpl gxYyYyxxDao;

    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxTysjhZdqxAfterCheckManagerImpl.class);

    /**
     * 校验同一手机号未来指定期限时长内预约上线
     * @param checkParamsBO 检查参数
     */
    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO checkParamsBO) {
        LOGGER.info("预约信息 同一手机号未来指定期限校验入参：[{}]", JSON.toJSONString(checkParamsBO));

        String lxdh = checkParamsBO.getLxdh();
        Map params = MapUtils.getMap(checkParamsBO.getXzgz(), "params");

        String qx = MapUtils.getString(params, "qx");
        String yycssx = MapUtils.getString(params, "yycssx");

        boolean paramNull = StringUtils.isBlank(lxdh) || StringUtils.isBlank(qx) || StringUtils.isBlank(yycssx);
        if (paramNull) {
            return new YyxxCheckResultBO("0001");
        }

        GxYyYyxxDO yyxxQueryParams = new GxYyYyxxDO();
        yyxxQueryParams.setLxdh(lxdh);

        // The window starts at the moment of the call and ends at DateUtils.addDay(now, qx); for
        // qx "7" that is seven days later. qx is parsed before the query, so a non-numeric value
        // throws NumberFormatException here even when the phone has no bookings.
        Date now = new Date();
        List<GxYyYyxxDO> yyxxList = gxYyYyxxDao.queryZdqxYyxxList(yyxxQueryParams, now, DateUtils.addDay(now, Integer.parseInt(qx)));//按期限预约列表
        // As in the same-day check, an empty list passes whatever the limit, and yycssx is parsed
        // only when rows exist.
        if (!(CollectionUtils.isNotEmpty(yyxxList) && yyxxList.size() >= Integer.parseInt(yycssx))) {
            return new YyxxCheckResultBO("0000");
        } else {
            return new YyxxCheckResultBO("9999", "您在未来"+qx+"天已达预约次数上线，请勿重复预约。");
        }
    }
}
