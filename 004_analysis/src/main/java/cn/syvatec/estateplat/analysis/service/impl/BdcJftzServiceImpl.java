/*
 * Parses the string parameter into a map with CommonUtil.turnStrToMap and hands it straight to
 * BdcJftzDao.queryBdcJfxxList, returning the DAO's map as is; the service itself applies no
 * defaults, paging or checks on the parameters.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcJftzDao;
import cn.syvatec.estateplat.analysis.service.BdcJftzService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcJftzServiceImpl implements BdcJftzService {

    @Autowired
    private BdcJftzDao bdcJftzDao;

    @Override
    @AuditLog(name = "缴费通知查询")
    public Map<String, Object> queryBdcJfxxList(String param) {
        Map<String,Object> ps = CommonUtil.turnStrToMap(param);
        return bdcJftzDao.queryBdcJfxxList(ps);
    }
}
