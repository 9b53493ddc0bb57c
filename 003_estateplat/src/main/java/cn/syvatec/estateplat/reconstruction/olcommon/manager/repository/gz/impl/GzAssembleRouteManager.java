/*
 * Routes an assembly request to the assembly beans named by the stored rule configuration. The
 * rules for the request's gzlx and gzzlx are loaded in list order. For each rule, its xzgz JSON is
 * parsed into a Map on the shared parameter object, and then the bean named by gzjyl is called.
 * Every bean writes into the same result object, so a later rule can overwrite fields set by an
 * earlier one.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyGzDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleParamBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz.GzAssembleManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyGzDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 组装规则配置
 */
@Service
public class GzAssembleRouteManager implements GzAssembleManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(GzAssembleRouteManager.class);

    /**
     * Spring fills this map with every GzAssembleManager bean keyed by bean name, so a rule's
     * gzjyl must equal a bean name such as sqlxGzManagerImpl.
     */
    @Autowired
    private Map<String,GzAssembleManager> gzAssembleManager;

    @Autowired
    GxYyGzDaoImpl gxYyGzDao;

    @Override
    public void assemble(GzAssembleParamBO pramBO, GzAssembleResultBO managerBO) {
        if(pramBO==null || StringUtils.isBlank(pramBO.getGzlx())){
            managerBO.setCode("9999");
            managerBO.setMsg("根据规则组装参数异常，缺少必要参数");
            return;
        }
        //根据规则类型等参数获取库中对应规则配置
        List<GxYyGzDO> gxYyGzDOList = gxYyGzDao.queryGxYyGzList(pramBO.getGzlx(), pramBO.getGzzlx(), "1");

        // With no matching rule the result is marked successful and no filter field is set.
        if(CollectionUtils.isEmpty(gxYyGzDOList)){
            //无规则
            managerBO.setCode("0000");
            managerBO.setMsg("");
            return ;
        }

        for(GxYyGzDO gzDO : gxYyGzDOList){
            // A rule without gzjyl is logged and skipped, unlike in the check router, which stops
            // at such a rule.
            if(StringUtils.isBlank(gzDO.getGzjyl())){
                LOGGER.info("校验规则配置异常，缺少gzjyl必要参数 gzlx:{} gzzlx:{}",pramBO.getGzlx(),pramBO.getGzzlx());
                continue;
            }
            // xzgz is replaced on each pass, so the called bean sees only the current rule's
            // settings.
            pramBO.setXzgz(PublicUtil.getBeanByJsonObj(gzDO.getXzgz(), Map.class));
            gzAssembleManager.get(gzDO.getGzjyl()).assemble(pramBO, managerBO);
        }

    }
}
