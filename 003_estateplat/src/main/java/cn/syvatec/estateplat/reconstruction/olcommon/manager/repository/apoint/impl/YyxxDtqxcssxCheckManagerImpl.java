/*
 * Limits how many appointments one ID number may have cancelled today. The limit qxcssx comes from
 * the params map inside the rule's xzgz. The count is the number of today's records with state 1
 * that the cancellation query returns.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyYyxxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.YyxxCheckManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxDO;

import com.alibaba.fastjson.JSON;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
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
public class YyxxDtqxcssxCheckManagerImpl implements YyxxCheckManager {
    @Autowired
    GxYyYyxxDaoImpl gxYyYyxxDao;

    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxDtqxcssxCheckManagerImpl.class);

    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO paramsBO) {
        LOGGER.info("预约信息 当天取消次数上限校验入参：[{}]", JSON.toJSONString(paramsBO));
        String yyrzjh = paramsBO.getYyrzjh();
        //限制规则
        Map params = MapUtils.getMap(paramsBO.getXzgz(), "params");
        String qxcssx = MapUtils.getString(params, "qxcssx");
        if (StringUtils.isBlank(yyrzjh) || StringUtils.isBlank(qxcssx)) {
            return new YyxxCheckResultBO("0001");
        }

        // The day runs from 00:00 to the last instant of today in the server's default time zone;
        // Date keeps only milliseconds, so the end becomes 23:59:59.999.
        LocalDateTime now = LocalDateTime.now();
        //当天开始时间
        LocalDateTime dayStart = now.with(LocalTime.MIN);
        //当天结束时间
        LocalDateTime dayEnd = now.with(LocalTime.MAX);
        //当天查询只查申请成功的，被取消的预约
        GxYyYyxxDO yyxxQueryParams = new GxYyYyxxDO();
        yyxxQueryParams.setYyrzjh(yyrzjh);
        yyxxQueryParams.setYyzt("1");
        List<GxYyYyxxDO> yyxxList = gxYyYyxxDao.queryZdqxqxYyxxList(yyxxQueryParams,
                Date.from(dayStart.atZone(ZoneId.systemDefault()).toInstant()),
                Date.from(dayEnd.atZone(ZoneId.systemDefault()).toInstant()));
        // Example: with qxcssx 2, two records today fail and one passes. A non-numeric qxcssx
        // makes parseInt throw. A limit of 0 still passes when no records exist.
        if (CollectionUtils.isNotEmpty(yyxxList) && yyxxList.size() >= Integer.parseInt(qxcssx)) {
            return new YyxxCheckResultBO("9999", "当天取消预约次数超过限制");
        }
        return new YyxxCheckResultBO("0000");
    }
}
