/*
 * Picks a GaxxService implementation by key from the map that Spring fills with every GaxxService
 * bean, keyed by bean name.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.resident.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.service.resident.GaxxService;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GaxxServiceImpl {

    @Autowired
    private Map<String,GaxxService> gaxxServiceMap;

    public Map<String, GaxxService> getGaxxServiceMap() {
        return gaxxServiceMap;
    }
    public void setGaxxServiceMap(Map<String, GaxxService> gaxxServiceMap) {
        this.gaxxServiceMap = gaxxServiceMap;
    }


    /*
     * @description 获取gaxxService对象，type为空时取键为''的服务
     */
    public GaxxService getGaxxService(String type){
        // Null and whitespace-only types both count as blank; Map.get yields null for a key with
        // no registered bean, so callers must check the result before calling getGaxx.
        if(StringUtils.isNotBlank(type)){
            return gaxxServiceMap.get(type);
        } else {
            return  gaxxServiceMap.get("");
        }
    }

}
