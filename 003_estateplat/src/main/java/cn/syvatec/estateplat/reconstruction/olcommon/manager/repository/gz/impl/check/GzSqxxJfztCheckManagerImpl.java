/*
 * Checks a request identified by slbh against a configured list of jfzt values and returns a
 * GzCheckResultBO code. The list is read from the "params" map inside the xzgz passed in. The
 * records are loaded for the slbh through SqxxV3DaoImpl, and only the first record's jfzt is
 * compared with each list entry.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz.impl.check;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz.GzCheckManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GzSqxxJfztCheckManagerImpl implements GzCheckManager {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(GzSqxxJfztCheckManagerImpl.class);
    
    @Autowired
    private SqxxV3DaoImpl sqxxV3Dao;
    
    @Override
    public GzCheckResultBO check(GzCheckParamsBO checkParamsBO) {
        String slbh = checkParamsBO.getSlbh();
        // A blank slbh stops the check before any lookup and gives code 0001.
        if (StringUtils.isBlank(slbh)) {
            return new GzCheckResultBO("0001");
        }
        
        LOGGER.info("申请信息缴费状态校验 slbh:[{}]", checkParamsBO.getSlbh());
        Map params = MapUtils.getMap(checkParamsBO.getXzgz(), "params");
        
        List<GxYySqxxDO> sqxxDOList = sqxxV3Dao.querySqxxListBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxDOList)) {
            // Only the first record for the slbh is compared, and any later records are ignored.
            GxYySqxxDO sqxx = sqxxDOList.get(0);
            List<Map> jfztXzList = PublicUtil.getBeanListByJsonArray(params.get("jfztXzList"), Map.class);
            if (CollectionUtils.isNotEmpty(jfztXzList)) {
                // Entries are tried in list order, and the first whose jfzt equals the record's
                // jfzt returns 9999 with that entry's ts; for example, entries
                // [{jfzt:1},{jfzt:2,ts:t2}] and a record jfzt of 2 give 9999 with t2.
                for (Map jfztXz : jfztXzList) {
                    String jfzt = CommonUtil.formatEmptyValue(jfztXz.get("jfzt"));
                    String ts = CommonUtil.formatEmptyValue(jfztXz.get("ts"));
                    
                    if (StringUtils.equals(jfzt, sqxx.getJfzt())) {
                        return new GzCheckResultBO("9999", ts);
                    }
                }
            }
        }
        
        // Reached when no records exist, the list is empty or no entry matches.
        return new GzCheckResultBO("0000");
    }
}
