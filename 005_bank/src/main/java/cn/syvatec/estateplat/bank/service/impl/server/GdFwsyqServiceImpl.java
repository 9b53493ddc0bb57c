/*
 * Fetches one row by fczh through GdFwsyqMapper, which returns the matching rows as a list of
 * maps.
 */
package cn.syvatec.estateplat.bank.service.impl.server;

import cn.syvatec.estateplat.bank.mapper.server.GdFwsyqMapper;
import cn.syvatec.estateplat.bank.service.server.GdFwsyqService;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdFwsyqServiceImpl implements GdFwsyqService {

    @Autowired
    private GdFwsyqMapper gdFwsyqMapper;

    @Override
    public Map getGdFwsyqByFczh(String fczh) {
        // A blank fczh returns null without querying; an empty result also gives null, and when
        // several rows match only the first is returned.
        if(StringUtils.isNotBlank(fczh)){
            Map queryMap=Maps.newHashMap();
            queryMap.put("fczh",fczh);
            List<Map> result=gdFwsyqMapper.getGdFwsyq(queryMap);
            if(CollectionUtils.isNotEmpty(result)){
                return result.get(0);
            }
        }
        return null;
    }
}
