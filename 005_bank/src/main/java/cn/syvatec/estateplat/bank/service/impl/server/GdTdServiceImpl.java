/*
 * Fetches one row by tdid through GdTdMapper, which returns the matching rows as a list of maps.
 */
package cn.syvatec.estateplat.bank.service.impl.server;

import cn.syvatec.estateplat.bank.mapper.server.GdTdMapper;
import cn.syvatec.estateplat.bank.service.server.GdTdService;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdTdServiceImpl implements GdTdService {

    @Autowired
    private GdTdMapper gdTdMapper;

    @Override
    public Map getGdTdByTdid(String tdid) {
        // A blank tdid skips the query and returns null, as does a query with no rows; when
        // several rows match, only the first is used.
        if(StringUtils.isNotBlank(tdid)){
            Map queryMap=Maps.newHashMap();
            queryMap.put("tdid",tdid);
            List<Map> result=gdTdMapper.getGdTd(queryMap);
            if(CollectionUtils.isNotEmpty(result)){
                return result.get(0);
            }
        }
        return null;
    }
}
