package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyRzDao;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.register.common.entity.AuditLogDto;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The operation log (gx_yy_rz): a record written, a page of the log read (page: its first row, size: its rows), its
 * count.
 */
@Service
public class GxYyRzServiceImpl implements GxYyRzService {

    @Autowired
    private GxYyRzDao gxYyRzDao;

    @Override
    public void saveLog(GxYyRz gxYyRz) {
        gxYyRzDao.insertGxYyRz(gxYyRz);
    }

    @Override
    public List<AuditLogDto> queryLogList(Map param) {
        return gxYyRzDao.queryLogList(param);
    }

    @Override
    public Integer getTotalNum() {
        return gxYyRzDao.getTotalNumByMap(new HashMap());
    }
}
