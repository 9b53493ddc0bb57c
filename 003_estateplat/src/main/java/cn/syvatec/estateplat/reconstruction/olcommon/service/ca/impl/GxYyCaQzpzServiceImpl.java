/*
 * Spring service that answers GxYyCaQzpz lookups by passing the sqlxdm code to the injected DAO
 * and returning the DAO's list as it comes back.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.ca.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.GxYyCaQzpzDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyCaQzpz;
import cn.syvatec.estateplat.reconstruction.olcommon.service.ca.GxYyCaQzpzService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description gx_yy_ca_qzpz InterfaceService实现类
 */
@Service
public class GxYyCaQzpzServiceImpl  implements GxYyCaQzpzService {
    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyCaQzpzServiceImpl.class);
    @Autowired
    GxYyCaQzpzDao gxYyCaQzpzDao;


    @Override
    public List<GxYyCaQzpz> getGxYyCaQzpz(String sqlxdm) {
        // Nothing is checked or filtered here, so a null or empty sqlxdm and an empty result are
        // handled only by the DAO.
        return gxYyCaQzpzDao.getGxYyCaQzpz(sqlxdm);
    }
}
