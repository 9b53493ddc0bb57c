/*
 * Checks whether a time slot at a centre is full by comparing the number of bookings for that
 * djzxdm, date and slot with the capacity from the slot's configuration row. All four inputs must
 * be non-blank, or "0001" is returned before any query. Bookings are read through GxYyYyxxDaoImpl
 * and capacity through GxYyYyPzxxDaoImpl, both filtered by the same centre, date and start and end
 * times.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyYyPzxxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyYyxxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.YyxxCheckManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyPzxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxDO;
import cn.syvatec.estateplat.register.common.util.DateUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YyxxYyrsCheckManagerImpl implements YyxxCheckManager {

    @Autowired
    GxYyYyxxDaoImpl gxYyYyxxDao;

    @Autowired
    GxYyYyPzxxDaoImpl gxYyYyPzxxDao;

    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxYyrsCheckManagerImpl.class);

    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO checkParamsBO) {

        LOGGER.info("预约信息 预约人数校验入参：[{}]", JSON.toJSONString(checkParamsBO));

        String djzxdm = checkParamsBO.getDjzxdm();
        String rq = checkParamsBO.getRq();
        String qssj = checkParamsBO.getQssj();
        String jssj = checkParamsBO.getJssj();

        boolean paramNull = StringUtils.isBlank(djzxdm) || StringUtils.isBlank(rq) || StringUtils.isBlank(qssj) || StringUtils.isBlank(jssj);
        if (paramNull) {
            return new YyxxCheckResultBO("0001");
        }
        GxYyYyxxDO yyxxQueryParams = new GxYyYyxxDO();
        yyxxQueryParams.setYysj(DateUtils.StringToDate(rq, "yyyyMMdd"));
        yyxxQueryParams.setDjzxdm(djzxdm);
        yyxxQueryParams.setQssj(qssj);
        yyxxQueryParams.setJssj(jssj);
        // Only bookings with yyzt "0" are asked for, so rows with yyzt "1", the state the
        // cancellation-limit check queries, are left out of the count.
        yyxxQueryParams.setYyzt("0");
        List<GxYyYyxxDO> yyxxList = gxYyYyxxDao.queryYyxxList(yyxxQueryParams);//预约列表

        GxYyYyPzxxDO yypzxxQueryParams = new GxYyYyPzxxDO();
        // The configuration query takes rq as the raw string, while the booking query above uses
        // the Date parsed from it.
        yypzxxQueryParams.setRq(rq);
        yypzxxQueryParams.setDjzxdm(djzxdm);
        yypzxxQueryParams.setQssj(qssj);
        yypzxxQueryParams.setJssj(jssj);
        List<GxYyYyPzxxDO> yypzxxList = gxYyYyPzxxDao.queryYyPzxxList(yypzxxQueryParams);//预约配置信息
        // Capacity comes from the first configuration row only. Example: yyrs 5 with five booked
        // rows gives 5 >= 5 and "9999". When there is no configuration row, or there are no
        // bookings, the check passes.
        if (!(CollectionUtils.isNotEmpty(yyxxList) && CollectionUtils.isNotEmpty(yypzxxList) && yyxxList.size() >= yypzxxList.get(0).getYyrs())) {
            return new YyxxCheckResultBO("0000");
        } else {
            return new YyxxCheckResultBO("9999", "该预约时段预约人数已满。");
        }
    }
}
