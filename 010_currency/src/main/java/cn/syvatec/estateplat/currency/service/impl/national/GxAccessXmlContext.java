/*
 * Picks the per-region NationalAccessXmlAdapterService from a map injected through its setter,
 * falling back to the entry under "default", and fetches NationalAccessXmlService beans by name
 * from Container. The map has to be set before any lookup, or getNationalAccessXmlAdapterByType
 * fails with a NullPointerException.
 */
package cn.syvatec.estateplat.currency.service.impl.national;

import cn.syvatec.estateplat.service.exchange.NationalAccessXmlAdapterService;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;

import com.alnerex.spring.Container;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 公用入口类
 */
public class GxAccessXmlContext {
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Map key used when the requested type is blank or has no entry.
     */
    private static final String DEFAULT_TYPE = "default";

    /**
     * 地区--bean实例
     */
    private Map<String, NationalAccessXmlAdapterService> nationalAccessXmlAdapterServiceMap;

    public void setNationalAccessXmlAdapterServiceMap(Map<String, NationalAccessXmlAdapterService> nationalAccessXmlAdapterServiceMap) {
        this.nationalAccessXmlAdapterServiceMap = nationalAccessXmlAdapterServiceMap;
    }

    /***
     * 根据地区名获取实现
     * @param type
     * @return
     */
    public NationalAccessXmlAdapterService getNationalAccessXmlAdapterByType(String type) {
        // Example: type "X" with no "X" key returns the "default" entry. If the map has no
        // "default" key either, null is returned.
        if (StringUtils.isNotBlank(type) && nationalAccessXmlAdapterServiceMap.containsKey(type)) {
            return nationalAccessXmlAdapterServiceMap.get(type);
        }
        return nationalAccessXmlAdapterServiceMap.get(DEFAULT_TYPE);
    }

    /**
     * 根据实例名获取服务实例
     * @param instanceName
     * @return
     */
    public NationalAccessXmlService getNationNalServiceInstance(String instanceName) {
        // A bean of another type under this name makes the cast throw ClassCastException.
        return (NationalAccessXmlService) Container.getBean(instanceName);
    }

}
