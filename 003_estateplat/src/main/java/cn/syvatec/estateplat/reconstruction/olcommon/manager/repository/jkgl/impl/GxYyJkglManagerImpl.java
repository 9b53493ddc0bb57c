/*
 * Resolves the configured endpoint for a region code and interface key. When the jkgl row asks for
 * it, a token obtained through TokenEventManagerImpl is attached. Both public methods follow the
 * same chain: load the jkgl row, load the xtjr row for the same xzqydm and the jkgl row's xtdm,
 * load the jksx row by the jkgl id, then build the result with GxYyJkglConvert. Any missing row or
 * blank required field along the chain yields null rather than a partial result.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl.impl.GxYyJkglDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl.impl.GxYyJksxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl.impl.GxYyXtjrDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.params.JkglParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.result.JkglResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.token.impl.TokenEventManagerImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl.GxYyJkglManager;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl.convert.GxYyJkglConvert;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJkglDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJksxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyXtjrDO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyJkglManagerImpl implements GxYyJkglManager {

    @Autowired
    GxYyJkglDaoImpl gxYyJkglDao;
    @Autowired
    GxYyXtjrDaoImpl gxYyXtjrDao;
    @Autowired
    GxYyJksxDaoImpl gxYyJksxDao;
    @Autowired
    GxYyJkglConvert gxYyJkglConvert;

    @Autowired
    TokenEventManagerImpl tokenEventManager;
    @Override
    public JkglResultBO JkglResultBO(String xzqydm, String jkgjz) {
        // Blank inputs return null before any database lookup.
        if (StringUtils.isAnyBlank(xzqydm, jkgjz)) {
            return null;
        }
        JkglResultBO jkglResultBO = new JkglResultBO();
        String token = null;
        GxYyJkglDO gxYyJkglDO = gxYyJkglDao.getGxYyJkglDO(xzqydm, jkgjz);
        if (gxYyJkglDO == null) {
            return null;
        }
        if (StringUtils.isAnyBlank(gxYyJkglDO.getXtdm(), gxYyJkglDO.getId(), gxYyJkglDO.getJkdz())) {
            return null;
        }
        GxYyXtjrDO gxYyXtjrDO = gxYyXtjrDao.getGxYyXtjrDO(xzqydm, gxYyJkglDO.getXtdm());
        if (gxYyXtjrDO == null) {
            return null;
        }
        if (StringUtils.isAnyBlank(gxYyXtjrDO.getXtdm(), gxYyXtjrDO.getXtdz())) {
            return null;
        }
        // jksxDO may be null, and the converter then does not set jksxlmc.
        GxYyJksxDO jksxDO = gxYyJksxDao.getGxYyJksxDO(gxYyJkglDO.getId());
        jkglResultBO = gxYyJkglConvert.jkglResultBO(gxYyJkglDO,gxYyXtjrDO,jksxDO);
        if (jkglResultBO == null) {
            return null;
        }

        // The token lookup runs only when sfxytoken equals "1", using the xtjr row's xtdm. If that
        // lookup yields null, the result is still returned with a null jktoken.
        if(StringUtils.equals("1",gxYyJkglDO.getSfxytoken())){
            token = getToken(xzqydm,gxYyXtjrDO.getXtdm());
            jkglResultBO.setJktoken(token);
        }
        return jkglResultBO;
    }

    @Override
    public String getToken(String xzqydm, String xtdm) {
        String token = null;
        JkglResultBO jkglResultBO = new JkglResultBO();
        // The token endpoint is its own jkgl row keyed by xtdm plus ".token.key"; for example,
        // xtdm "abc" looks up "abc.token.key". It is resolved through the same chain as any other
        // interface.
        GxYyJkglDO gxYyJkglDO = gxYyJkglDao.getGxYyJkglDO(xzqydm, xtdm + ".token.key");

        if (gxYyJkglDO == null || StringUtils.isAnyBlank(gxYyJkglDO.getXtdm(), gxYyJkglDO.getId(), gxYyJkglDO.getJkdz())) {
            return null;
        }
        GxYyXtjrDO gxYyXtjrDO = gxYyXtjrDao.getGxYyXtjrDO(xzqydm, gxYyJkglDO.getXtdm());
        if (gxYyXtjrDO == null || StringUtils.isAnyBlank(gxYyXtjrDO.getXtdm(), gxYyXtjrDO.getXtdz())) {
            return null;
        }
        GxYyJksxDO jksxDO = gxYyJksxDao.getGxYyJksxDO(gxYyJkglDO.getId());
        jkglResultBO = gxYyJkglConvert.jkglResultBO(gxYyJkglDO, gxYyXtjrDO, jksxDO);
        if (jkglResultBO == null) {
            return null;
        }
        // The resolved descriptor becomes a JkglParamsBO so TokenEventManagerImpl can call the
        // token endpoint, and its return value is passed back unchanged.
        JkglParamsBO jkglParamsBO = gxYyJkglConvert.changeJkglResultBO2JkglParamsBO(jkglResultBO);
        token = tokenEventManager.getToken(jkglParamsBO);
        return token;
    }
}
