/*
 * Picks one SwxtService implementation by name. Spring injects every SwxtService bean into a map
 * keyed by bean name, and the lookup accepts either the full bean name or a short prefix that gets
 * the "SwxtServiceImpl" suffix added.
 */
package cn.syvatec.estateplat.olcommon.service.swxt.impl;

import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
* @Description: 申建
*/
@Component
public class SwxtServiceImpl {

    /**
     * Filled by Spring with all SwxtService beans, keyed by bean name.
     */
    @Autowired
    private Map<String, SwxtService> swxtServiceMap;

    public Map<String, SwxtService> getSwxtServiceMap() {
        return swxtServiceMap;
    }

    public void setSwxtServiceMap(Map<String, SwxtService> swxtServiceMap) {
        this.swxtServiceMap = swxtServiceMap;
    }

    /**
     * A name already containing "SwxtServiceImpl" is used as is; any other name, blank or null
     * included, gets the suffix appended, so "Js" becomes "JsSwxtServiceImpl" and null becomes
     * "nullSwxtServiceImpl".
     */
    public SwxtService getSwxtService(String jksxlmc) {
        if (StringUtils.isNotBlank(jksxlmc) && jksxlmc.contains("SwxtServiceImpl")) {
            return swxtServiceMap.get(jksxlmc);
        }
        return swxtServiceMap.get(jksxlmc + "SwxtServiceImpl");
    }
}
