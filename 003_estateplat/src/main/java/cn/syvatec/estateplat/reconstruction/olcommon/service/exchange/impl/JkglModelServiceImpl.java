package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl.impl.GxYyJkglDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl.impl.GxYyJksxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl.impl.GxYyXtjrDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.result.JkglResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl.GxYyJkglManager;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl.convert.GxYyJkglConvert;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJkglDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJksxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyXtjrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The settings of an outside interface (接口管理 gx_yy_jkgl, its system 系统接入 gx_yy_xtjr, its attributes gx_yy_jksx)
 * by region code and interface key, resolved as GxYyJkglManager does (GxYyJkglConvert: the address with the system's
 * address put in, the system's account), with the key, the interface's return address (hddz) and its request template
 * (jkrcgljg). Where the interface needs a token (sfxytoken 1), GxYyJkglManager asks the system for it, while it is a
 * bean (its token services need PublicModelService). An empty model (no address) when the interface or its system is not
 * set up. A blank region is this program's own (register.dwdm).
 */
@Service
public class JkglModelServiceImpl implements JkglModelService {

    @Autowired
    private ObjectProvider<GxYyJkglManager> gxYyJkglManager;
    @Autowired
    private GxYyJkglDaoImpl gxYyJkglDao;
    @Autowired
    private GxYyXtjrDaoImpl gxYyXtjrDao;
    @Autowired
    private GxYyJksxDaoImpl gxYyJksxDao;
    @Autowired
    private GxYyJkglConvert gxYyJkglConvert;
    @Resource
    private EntityMapper entityMapper;

    @Override
    public JkglModel getJkglModel(String xzqydm, String jkgjz) {
        // a caller that names no region (queryJtcyxxList) asks for this program's own, as other callers do
        xzqydm = StringUtils.defaultIfBlank(xzqydm, cn.syvatec.estateplat.olcommon.util.Constants.register_dwdm);
        GxYyJkglDO gxYyJkglDO = gxYyJkglDao.getGxYyJkglDO(xzqydm, jkgjz);
        if (gxYyJkglDO == null || StringUtils.isAnyBlank(gxYyJkglDO.getXtdm(), gxYyJkglDO.getId(), gxYyJkglDO.getJkdz())) {
            return new JkglModel();
        }
        GxYyXtjrDO gxYyXtjrDO = gxYyXtjrDao.getGxYyXtjrDO(xzqydm, gxYyJkglDO.getXtdm());
        if (gxYyXtjrDO == null || StringUtils.isAnyBlank(gxYyXtjrDO.getXtdm(), gxYyXtjrDO.getXtdz())) {
            return new JkglModel();
        }
        GxYyJksxDO jksxDO = gxYyJksxDao.getGxYyJksxDO(gxYyJkglDO.getId());
        JkglResultBO resultBO = gxYyJkglConvert.jkglResultBO(gxYyJkglDO, gxYyXtjrDO, jksxDO);
        if (resultBO == null) {
            return new JkglModel();
        }
        JkglModel jkglModel = new JkglModel();
        jkglModel.setJkdz(resultBO.getJkdz());
        jkglModel.setJkzddz(resultBO.getJkzddz());
        jkglModel.setXzqydm(resultBO.getXzqydm());
        jkglModel.setJksxlmc(resultBO.getJksxlmc());
        jkglModel.setJrqtcs(resultBO.getJrqtcs());
        jkglModel.setJryhmc(resultBO.getJryhmc());
        jkglModel.setJkgjz(jkgjz);
        jkglModel.setHddz(gxYyJkglDO.getHddz());
        if (jksxDO != null) {
            jkglModel.setJkrcgljg(jksxDO.getRcmb());
        }
        GxYyJkglManager manager = gxYyJkglManager.getIfAvailable();
        if (StringUtils.equals("1", gxYyJkglDO.getSfxytoken()) && manager != null) {
            jkglModel.setJktoken(manager.getToken(xzqydm, gxYyXtjrDO.getXtdm()));
        }
        return jkglModel;
    }

    @Override
    public List<String> getXzqydmListByJkgjz(String jkgjz) {
        List<String> xzqydmList = new ArrayList<>();
        if (StringUtils.isBlank(jkgjz)) {
            return xzqydmList;
        }
        Example example = new Example(GxYyJkglDO.class);
        example.createCriteria().andEqualTo("jkgjz", jkgjz);
        List<GxYyJkglDO> gxYyJkglDOList = entityMapper.selectByExample(example);
        for (GxYyJkglDO gxYyJkglDO : gxYyJkglDOList) {
            if (StringUtils.isNotBlank(gxYyJkglDO.getXzqydm()) && !xzqydmList.contains(gxYyJkglDO.getXzqydm())) {
                xzqydmList.add(gxYyJkglDO.getXzqydm());
            }
        }
        return xzqydmList;
    }
}
