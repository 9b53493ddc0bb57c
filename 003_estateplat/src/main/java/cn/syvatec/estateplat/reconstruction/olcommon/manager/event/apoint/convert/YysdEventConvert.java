/*
 * Copies eight interface-configuration fields from a JkglParamsBO onto an existing
 * YysdQueryParamsBO in place. The query object then carries both the caller's search fields and
 * the settings the region-specific implementation reads. Jkdz, for example, becomes the base
 * address that YysdSzEventManagerImpl appends its query string to.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint.convert;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.params.JkglParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YysdQueryParamsBO;

import org.springframework.stereotype.Component;

/**
 * 预约事件-预约时段参数转换
 */
@Component
public class YysdEventConvert {

    /**
     * 接口参数对象转查询预约时段参数对象
     * @param jkglParamsBO
     * @param paramsBO
     */
    public void jkglParamsBO2YysdQueryParamsBO(JkglParamsBO jkglParamsBO, YysdQueryParamsBO paramsBO) {
        // Both arguments must be non-null, and nothing is returned. Fields of paramsBO not set
        // here keep whatever the caller put in them.
        paramsBO.setJryhmc(jkglParamsBO.getJryhmc());
        paramsBO.setJryhmm(jkglParamsBO.getJryhmm());
        paramsBO.setJrqtcs(jkglParamsBO.getJrqtcs());
        paramsBO.setJkzddz(jkglParamsBO.getJkzddz());
        paramsBO.setXzqydm(jkglParamsBO.getXzqydm());
        paramsBO.setJkdz(jkglParamsBO.getJkdz());
        paramsBO.setJksxlmc(jkglParamsBO.getJksxlmc());
        paramsBO.setJktoken(jkglParamsBO.getJktoken());
    }
}
