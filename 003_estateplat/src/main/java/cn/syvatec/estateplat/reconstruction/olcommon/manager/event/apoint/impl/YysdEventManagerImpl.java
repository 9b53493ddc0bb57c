/*
 * Routes a time-slot query to the region-specific YysdEventManager named in the interface
 * configuration. It loads the configuration for the region code and converts it to JkglParamsBO.
 * It then copies those settings onto the caller's paramsBO and calls the bean whose name equals
 * jksxlmc. The result of that bean is returned unchanged.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint.impl;

import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ResultMainBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.params.JkglParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.result.JkglResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YysdQueryParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YysdResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint.YysdEventManager;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint.convert.YysdEventConvert;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl.GxYyJkglManager;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl.convert.GxYyJkglConvert;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 预约事件-预约时段实现类
 */
@Service
public class YysdEventManagerImpl implements YysdEventManager {

    /**
     * Spring fills this with every YysdEventManager bean keyed by bean name, including this class
     * itself. For the dispatch below to reach a bean, jksxlmc has to match one of these names.
     */
    @Autowired
    private Map<String , YysdEventManager> yysdEventServiceMap;

    @Autowired
    GxYyJkglManager gxYyJkglManager;

    @Autowired
    GxYyJkglConvert gxYyJkglConvert;

    @Autowired
    YysdEventConvert yysdEventConvert;

    private static final String QUERY_YYSD_URL = "query.yysd.url";

    @Override
    public ResultMainBO<List<YysdResultBO>> queryYysd(YysdQueryParamsBO paramsBO, String qydm) {
        // A blank or null qydm falls back to Constants.register_dwdm before the configuration
        // lookup.
        qydm = StringUtils.isNotBlank(qydm) ? qydm : Constants.register_dwdm;
        JkglResultBO jkglResultBO = gxYyJkglManager.JkglResultBO(qydm, QUERY_YYSD_URL);
        JkglParamsBO jkglParamsBO = gxYyJkglConvert.changeJkglResultBO2JkglParamsBO(jkglResultBO);
        // Both the endpoint address and the implementation name are required; without them the
        // call stops with code "9999".
        if (jkglParamsBO == null || StringUtils.isAnyBlank(jkglParamsBO.getJkdz(),jkglParamsBO.getJksxlmc())) {
            return new ResultMainBO<>("9999", "获取第三方接口地址失败");
        }
        // Must run before dispatch, because the delegate reads jkdz and the other settings from
        // paramsBO itself.
        yysdEventConvert.jkglParamsBO2YysdQueryParamsBO(jkglParamsBO,paramsBO);
        // The delegate receives the configured xzqydm as its region code, not the qydm used for
        // the configuration lookup.
        return yysdEventServiceMap.get(jkglParamsBO.getJksxlmc()).queryYysd(paramsBO,jkglParamsBO.getXzqydm());
    }
}
