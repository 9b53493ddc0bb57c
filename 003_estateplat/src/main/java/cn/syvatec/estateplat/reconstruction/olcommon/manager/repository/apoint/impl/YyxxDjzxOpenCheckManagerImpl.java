/*
 * Checks that the registration centre named by djzxdm exists and is open. A blank code gives 0001;
 * no matching row, or a first row flagged deleted, gives 9999; otherwise the result is 0000.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyDjzxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.YyxxCheckManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyDjzxDO;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YyxxDjzxOpenCheckManagerImpl implements YyxxCheckManager {
    @Autowired
    GxYyDjzxDaoImpl gxYyDjzxDao;

    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxDjzxOpenCheckManagerImpl.class);

    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO paramsBO) {
        LOGGER.info("预约信息 登记中心营业校验入参：[{}]", JSON.toJSONString(paramsBO));
        String djzxdm = paramsBO.getDjzxdm();
        // 0001 is not 0000, so YyxxCheckManagerImpl counts a missing centre code as a failed rule.
        if (StringUtils.isBlank(djzxdm)) {
            return new YyxxCheckResultBO("0001");
        }
        GxYyDjzxDO djzxQueryParams = new GxYyDjzxDO();
        djzxQueryParams.setDjzxdm(djzxdm);
        List<GxYyDjzxDO> djzxList = gxYyDjzxDao.queryDjzxList(djzxQueryParams);
        if (CollectionUtils.isEmpty(djzxList)) {
            return new YyxxCheckResultBO("9999", "该登记中心不存在或未营业。");
        }
        // Only the first row returned is looked at; isDelete 1 marks the centre as closed, and any
        // other value passes.
        if (djzxList.get(0).getIsDelete() == 1) {
            return new YyxxCheckResultBO("9999", "该登记中心不存在或未营业。");
        }

        return new YyxxCheckResultBO("0000");
    }
}
