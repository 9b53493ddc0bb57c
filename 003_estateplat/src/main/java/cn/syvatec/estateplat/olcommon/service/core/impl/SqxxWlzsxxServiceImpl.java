/*
 * Exposes logistics certificate records by passing each call straight to SqxxWlzsxxDao, with no
 * encryption, validation or post-processing. Query methods return the DAO lists as they are, and
 * write methods forward the entities unchanged.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxWlzsxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxWlzsxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.WlzsxxEntity;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlzsxxService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 物流证书信息
 */
@Service
public class SqxxWlzsxxServiceImpl implements SqxxWlzsxxService {
    private static final Logger logger = LoggerFactory.getLogger(SqxxWlzsxxServiceImpl.class);
    @Autowired
    SqxxWlzsxxDao sqxxWlzsxxDao;

    /**
     * The same kind of filter map can produce two result shapes: this method returns WlzsxxEntity
     * views, and the next returns GxYySqxxWlzsxx rows.
     */
    @Override
    public List<WlzsxxEntity> selectSqxxWlzsxx(Map map) {
        return sqxxWlzsxxDao.selectSqxxWlzsxx(map);
    }

    @Override
    public List<GxYySqxxWlzsxx> selectGxYySqxxWlzsxx(Map map) {
        return sqxxWlzsxxDao.selectGxYySqxxWlzsxx(map);
    }

    /**
     * The list goes to the DAO as given, with no check for an empty list.
     */
    @Override
    public void saveSqxxWlzsxxBatch(List<GxYySqxxWlzsxx> list) {
        sqxxWlzsxxDao.saveSqxxWlzsxxBatch(list);
    }

    @Override
    public void updateSqxxWlzsxx(GxYySqxxWlzsxx gxYySqxxWlzsxx) {
        sqxxWlzsxxDao.updateSqxxWlzsxx(gxYySqxxWlzsxx);
    }
}
