/*
 * Fetches one row by bdcdyid through BdcBdcdyMapper, which returns the matching rows as a list of
 * maps.
 */
package cn.syvatec.estateplat.bank.service.impl.server;

import cn.syvatec.estateplat.bank.mapper.server.BdcBdcdyMapper;
import cn.syvatec.estateplat.bank.service.server.BdcBdcdyService;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcBdcdyServiceImpl implements BdcBdcdyService {

    @Autowired
    private BdcBdcdyMapper bdcBdcdyMapper;

    @Override
    public Map getBdcBdcdyByBdcdyid(String bdcdyid) {
        // A blank id skips the query and returns null, as does a query with no rows; when several
        // rows match, only the first is returned.
        if(StringUtils.isNotBlank(bdcdyid)){
            Map queryMap=Maps.newHashMap();
            queryMap.put("bdcdyid",bdcdyid);
            List<Map> result=bdcBdcdyMapper.getBdcBdcdy(queryMap);
            if(CollectionUtils.isNotEmpty(result)){
                return result.get(0);
            }
        }
        return null;
    }
}
