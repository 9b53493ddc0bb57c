package cn.syvatec.estateplat.olcommon.service.jyht.impl;

import cn.syvatec.estateplat.olcommon.service.jyht.JyhtService;

import com.alnerex.config.AppConfig;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Picks the contract source of a contract type (htType, e.g. spf, clf): the JyhtService bean that the setting
 * jyht.&lt;htType&gt; names (e.g. spfWuhuJyhtServiceImpl), as each region reads its contracts from its own source.
 */
@Service
public class JyhtServiceImpl {

    @Autowired(required = false)
    Map<String, JyhtService> jyhtServiceMap;

    public JyhtService getJyhtService(String htType) {
        String beanName = AppConfig.getProperty("jyht." + htType);
        JyhtService jyhtService = jyhtServiceMap == null || beanName == null ? null : jyhtServiceMap.get(beanName);
        if (jyhtService == null) {
            throw new IllegalArgumentException("no contract source for htType " + htType);
        }
        return jyhtService;
    }
}
