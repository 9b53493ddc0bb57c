/*
 * Passes a list of GxYySqxxYlqh entities straight to the DAO for a batch save, with no checks or
 * result code.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYySqxxYlqhDao;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxYlqhService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxYlqh;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYySqxxYlqhServiceImpl implements GxYySqxxYlqhService {

    public static final Logger LOGGER = LoggerFactory.getLogger(GxYySqxxYlqhServiceImpl.class);

    @Autowired
    GxYySqxxYlqhDao gxYySqxxYlqhDao;

    @Override
    public void saveGxYySqxxYlqhBatch(List<GxYySqxxYlqh> gxYySqxxYlqhList) {
        // Any DAO exception propagates to the caller, unlike the batch save in
        // GxYyOrgWlxxServiceImpl, which returns a failure code.
        gxYySqxxYlqhDao.saveGxYySqxxYlqhBatch(gxYySqxxYlqhList);
    }
}
