package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyFwwdDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwwd;
import cn.syvatec.estateplat.olcommon.service.business.FwwdModelService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The service points (服务网点): a registration hall's picture address (djzxdturl) by its name (zxmc).
 */
@Service
public class FwwdModelServiceImpl implements FwwdModelService {

    @Autowired
    GxYyFwwdDao gxYyFwwdDao;

    @Override
    public List<GxYyFwwd> queryFwwdByPage(Map map) {
        return gxYyFwwdDao.queryFwwdByMap(map);
    }
}
