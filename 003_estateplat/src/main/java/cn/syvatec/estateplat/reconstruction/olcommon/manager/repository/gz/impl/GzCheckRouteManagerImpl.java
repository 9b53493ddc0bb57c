/*
 * Runs the stored rule checks for a request's gzlx and gzzlx one after another and stops at the
 * first failure. For each rule, the xzgz JSON is parsed into a Map on the shared parameter object,
 * and the check bean named by gzjyl is called. Any code other than "0000" is turned into a "9999"
 * result. When every rule passes, the last bean's own result is returned.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyGzDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz.GzCheckManager;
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
 * 规则配置
 */
@Service
public class GzCheckRouteManagerImpl implements GzCheckManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(GzCheckRouteManagerImpl.class);
    
    /**
     * Holds every GzCheckManager bean keyed by Spring bean name; gzjyl selects the entry.
     */
    @Autowired
    private Map<String, GzCheckManager> gzCheckManagerMap;

    @Autowired
    GxYyGzDaoImpl gxYyGzDao;

    @Override
    public GzCheckResultBO check(GzCheckParamsBO checkParamsBO) {
        if(checkParamsBO==null || StringUtils.isAnyBlank(checkParamsBO.getGzlx())){
            return new GzCheckResultBO("9999", "规则类型不能为空");
        }

        //根据规则类型等参数获取库中对应规则配置
        List<GxYyGzDO> gxYyGzDTOList = gxYyGzDao.queryGxYyGzList(checkParamsBO.getGzlx(), checkParamsBO.getGzzlx(), "1");
        if(CollectionUtils.isEmpty(gxYyGzDTOList)){
            //无规则
            return new GzCheckResultBO("0000");
        }

        GzCheckResultBO gzCheckResultBO = null;
        for(GxYyGzDO gxYyGzDO : gxYyGzDTOList){

            // A rule without gzjyl ends the whole check with "9999" instead of being skipped.
            if(StringUtils.isBlank(gxYyGzDO.getGzjyl())){
                gzCheckResultBO = new GzCheckResultBO("9999", "校验规则配置异常，缺少必要参数");
                break;
            }


            checkParamsBO.setXzgz(PublicUtil.getBeanByJsonObj(gxYyGzDO.getXzgz(),Map.class));
            gzCheckResultBO = gzCheckManagerMap.get(gxYyGzDO.getGzjyl()).check(checkParamsBO);

            // Example: rule A returns "0000" and rule B returns "1001" with a blank message, so
            // the result becomes "9999" carrying B's zdysbts text, and later rules are not run.
            if(!StringUtils.equals("0000", gzCheckResultBO.getCode())){
                gzCheckResultBO = new GzCheckResultBO("9999", StringUtils.isNotBlank(gzCheckResultBO.getMsg())?gzCheckResultBO.getMsg():gxYyGzDO.getZdysbts());
                break;
            }

        }
        // This is set on every pass of a non-empty list, so it is not null here.
        return gzCheckResultBO;

    }
}
