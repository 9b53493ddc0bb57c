/*
 * Rejects an appointment date that the centre's date records, from queryJjrList, mark with sfgzr
 * 0.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyJjrDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.YyxxCheckManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyJjrDO;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YyxxRqCheckManagerImpl implements YyxxCheckManager {
    @Autowired
    GxYyJjrDaoImpl gxYyJjrDao;

    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxRqCheckManagerImpl.class);

    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO paramsBO) {
        LOGGER.info("预约信息 日期校验入参：[{}]", JSON.toJSONString(paramsBO));
        String djzxdm = paramsBO.getDjzxdm();
        String rq = paramsBO.getRq();
        // Without both a centre code and a date the check returns 0001, which YyxxCheckManagerImpl
        // counts as a failure.
        if (StringUtils.isBlank(djzxdm) || StringUtils.isBlank(rq)) {
            return new YyxxCheckResultBO("0001");
        }
        GxYyJjrDO jjrQueryParams = new GxYyJjrDO();
        jjrQueryParams.setRq(rq);
        jjrQueryParams.setDjzxdm(djzxdm);
        List<GxYyJjrDO> jjrList = gxYyJjrDao.queryJjrList(jjrQueryParams);
        // Only the first matching row matters. A date with no row, or with any sfgzr other than 0,
        // can be booked. Example: a row for the date with sfgzr 0 gives 9999, and sfgzr 1 gives
        // 0000.
        if (CollectionUtils.isNotEmpty(jjrList) && StringUtils.equals(jjrList.get(0).getSfgzr(), "0")) {
            return new YyxxCheckResultBO("9999", "该日期不可预约");
        }
        return new YyxxCheckResultBO("0000");
    }
}
