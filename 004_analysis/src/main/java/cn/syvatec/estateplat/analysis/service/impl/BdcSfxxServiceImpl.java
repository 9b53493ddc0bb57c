/*
 * Maintains fee (sfxx) records through BdcSfxxDao. Three audited, transactional methods each turn
 * a string parameter into a map with CommonUtil.turnStrToMap, run bdcSfxxDao.changeSfzt and return
 * the affected row count under "num". The one read method lists fee records by the given
 * parameters and turns any DAO failure into a RuntimeException.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcSfxxDao;
import cn.syvatec.estateplat.analysis.service.BdcSfxxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 缴费信息接口实现类
 */
@Service
public class BdcSfxxServiceImpl implements BdcSfxxService {
    /**
     * Logger for failures in getBdcSfxxListByProid.
     */
    private Logger logger= Logger.getLogger(this.getClass());
    @Autowired
    private BdcSfxxDao bdcSfxxDao;
    @Override
    @AuditLog(name = "缴费通知结算")
    @Transactional(propagation = Propagation.REQUIRED)
    public Map<String, Object> changeSfzt(String param) {
        Map<String,Object>ps= CommonUtil.turnStrToMap(param);
        Map<String,Object>map=new HashMap<>();
        // Update count from the DAO; it is returned, not checked, so 0 matched rows still comes
        // back as {"num": 0}.
        int result = bdcSfxxDao.changeSfzt(ps);
        map.put("num", result);
        return map;
    }

    @Override
    public List<Map<String,Object>> getBdcSfxxListByProid(Map<String,Object> ps) {

        // Starts as an empty list and is replaced by whatever the DAO returns.
        List<Map<String,Object>> list = new ArrayList<>();
            try{
            list = bdcSfxxDao.getBdcSfxxListByProid(ps);
            }catch (Exception e){
                // Failures are logged and rethrown, so callers can tell an
                // error from no data.
                logger.info(e);
                logger.error("msg",e);
                // Wrapping in a RuntimeException makes the failure unchecked, so a surrounding
                // Spring transaction would roll back by default.
                throw new RuntimeException(e);
           }
        return list;

    }

    @Override
    @AuditLog(name = "缴费通知修改备注")
    @Transactional(propagation = Propagation.REQUIRED)
    public Map<String, Object> changeSfxxbz(String param) {
        Map<String,Object>ps= CommonUtil.turnStrToMap(param);
        Map<String,Object>map=new HashMap<>();
        // Makes the same changeSfzt DAO call as the settlement method, with the parsed parameters
        // passed unchanged.
        int result = bdcSfxxDao.changeSfzt(ps);
        map.put("num", result);
        return map;
    }

    @Override
    @AuditLog(name = "缴费通知修改发票号")
    @Transactional(propagation = Propagation.REQUIRED)
    public Map<String, Object> changeSfxxFph(String param) {
        Map<String,Object>ps= CommonUtil.turnStrToMap(param);
        Map<String,Object>map=new HashMap<>();
        // Makes the same changeSfzt DAO call and returns its count under "num".
        int result = bdcSfxxDao.changeSfzt(ps);
        map.put("num", result);
        return map;
    }
}
