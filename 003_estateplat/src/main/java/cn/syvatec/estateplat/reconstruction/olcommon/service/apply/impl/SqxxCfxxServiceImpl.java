/*
 * Converts the v3 DAO's seizure rows for an acceptance number into GxYySqxxCfxx entities, one for
 * each row and in the DAO's order.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxCfxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxCfxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.SqxxCfxxService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 申请的查封信息 by 受理编号 (v3 dao); a blank slbh finds none.
 */
@Service
public class SqxxCfxxServiceImpl implements SqxxCfxxService {
    @Autowired
    private SqxxCfxxV3Dao sqxxCfxxV3Dao;

    @Override
    public List<GxYySqxxCfxx> querySqxxCfxxBySlbh(String slbh) {
        List<GxYySqxxCfxx> result = new ArrayList<>();
        // A blank number gives an empty list, never null.
        if (StringUtils.isBlank(slbh)) {
            return result;
        }
        for (GxYySqxxCfxxDO cfxxDO : sqxxCfxxV3Dao.queryCfxxListBySlbh(slbh)) {
            GxYySqxxCfxx cfxx = new GxYySqxxCfxx();
            // Only properties matching by name and assignable type are copied; any others stay at
            // their defaults.
            BeanUtils.copyProperties(cfxxDO, cfxx);
            result.add(cfxx);
        }
        return result;
    }
}
