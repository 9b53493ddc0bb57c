/*
 * Fetches one row by tdzh through GdTdsyqMapper, which returns the matching rows as a list of
 * maps.
 */
package cn.syvatec.estateplat.bank.service.impl.server;

import cn.syvatec.estateplat.bank.mapper.server.GdTdsyqMapper;
import cn.syvatec.estateplat.bank.service.server.GdTdsyqService;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdTdsyqServiceImpl implements GdTdsyqService {

    @Autowired
    private GdTdsyqMapper gdTdsyqMapper;

    @Override
    public Map getGdTdsyqByTdzh(String tdzh) {
        // A blank tdzh sends no query and returns null; an empty result also returns null, and
        // when several rows match only the first comes back.
        if(StringUtils.isNotBlank(tdzh)){
            Map queryMap=Maps.newHashMap();
            queryMap.put("tdzh",tdzh);
            List<Map> result=gdTdsyqMapper.getGdTdsyq(queryMap);
            if(CollectionUtils.isNotEmpty(result)){
                return result.get(0);
            }
        }
        return null;
    }
}
