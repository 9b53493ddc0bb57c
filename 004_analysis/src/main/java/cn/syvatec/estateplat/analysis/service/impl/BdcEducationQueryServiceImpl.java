/*
 * Runs the audited education query: the request string is parsed into a parameter map by
 * CommonUtil.turnStrToMap and passed unchanged to BdcEducationQueryDao.getBdcInfoList, whose
 * result map is returned as it is.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcEducationQueryDao;
import cn.syvatec.estateplat.analysis.service.BdcEducationQueryService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcEducationQueryServiceImpl  implements BdcEducationQueryService {

    @Autowired
    private BdcEducationQueryDao bdcEducationQueryDao;

    @Override
    @SuppressWarnings("unchecked")
    @AuditLog(name = "教育查询", description = "")
    public Map<String, Object> getBdcInfoList(String smap) {
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        return bdcEducationQueryDao.getBdcInfoList(ps);
    }
}
