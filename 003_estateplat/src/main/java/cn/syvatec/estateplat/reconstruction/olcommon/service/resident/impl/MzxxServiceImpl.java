/*
 * Picks an MzxxService implementation by key from the map of all such beans that Spring injects,
 * keyed by bean name. A blank type falls back to the entry stored under the empty string, and an
 * unknown key yields null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.resident.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.service.resident.MzxxService;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MzxxServiceImpl {

    @Autowired
    private Map<String, MzxxService> mzxxServiceMap;

    public Map<String, MzxxService> getMzxxServiceMap() {
        return mzxxServiceMap;
    }

    public void setMzxxServiceMap(Map<String, MzxxService> mzxxServiceMap) {
        this.mzxxServiceMap = mzxxServiceMap;
    }
    public MzxxService getMzxxService(String type){
        if(StringUtils.isNotBlank(type)){
            return mzxxServiceMap.get(type);
        }
        return mzxxServiceMap.get("");
    }


}
