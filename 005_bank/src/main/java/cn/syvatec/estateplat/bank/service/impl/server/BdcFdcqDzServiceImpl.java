/*
 * Fetches one row by bdcqzh through BdcFdcqDzMapper, which returns the matching rows as a list of
 * maps.
 */
package cn.syvatec.estateplat.bank.service.impl.server;

import cn.syvatec.estateplat.bank.mapper.server.BdcFdcqDzMapper;
import cn.syvatec.estateplat.bank.service.server.BdcFdcqDzService;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcFdcqDzServiceImpl  implements BdcFdcqDzService {

    @Autowired
    private BdcFdcqDzMapper bdcFdcqDzMapper;

    @Override
    public Map getBdcFdcqDzByBdcqzh(String bdcqzh) {
        // Blank input sends no query and returns null; an empty result also returns null, and when
        // there are several matches only the first row comes back.
        if(StringUtils.isNotBlank(bdcqzh)){
            Map queryMap=Maps.newHashMap();
            queryMap.put("bdcqzh",bdcqzh);
            List<Map> result=bdcFdcqDzMapper.getBdcFdcqDz(queryMap);
            if(CollectionUtils.isNotEmpty(result)){
                return result.get(0);
            }
        }
        return null;
    }
}
