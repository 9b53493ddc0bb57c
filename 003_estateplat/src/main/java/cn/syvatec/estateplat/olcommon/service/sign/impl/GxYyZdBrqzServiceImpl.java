/*
 * Spring bean gxYyZdBrqzService that looks up an electronic-signature request record by
 * registration receipt number, delegating to the injected DAO.
 */
package cn.syvatec.estateplat.olcommon.service.sign.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyZdBrqzDao;
import cn.syvatec.estateplat.olcommon.entity.sign.GxYyZdBrqz;
import cn.syvatec.estateplat.olcommon.service.sign.GxYyZdBrqzService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("gxYyZdBrqzService")
public class GxYyZdBrqzServiceImpl implements GxYyZdBrqzService {
    @Resource
    private GxYyZdBrqzDao gxYyZdBrqzDao;

    @Override
    public GxYyZdBrqz queryBySjh(String djsjh) {
        // Passes the number through unchecked and returns the DAO's result unchanged.
        return gxYyZdBrqzDao.queryBySjh(djsjh);
    }
}
