/*
 * Fetches one row by proid through BdcSpxxMapper, which returns the matching rows as a list of
 * maps.
 */
package cn.syvatec.estateplat.bank.service.impl.server;

import cn.syvatec.estateplat.bank.mapper.server.BdcSpxxMapper;
import cn.syvatec.estateplat.bank.service.server.BdcSpxxService;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSpxxServiceImpl implements BdcSpxxService {

    @Autowired
    private BdcSpxxMapper bdcSpxxMapper;

    @Override
    public Map getBdcSpxxByProid(String proid) {
        // A blank proid skips the query and returns null, as does an empty result; when several
        // rows match, only the first is returned.
        if(StringUtils.isNotBlank(proid)){
            Map queryMap= Maps.newHashMap();
            queryMap.put("proid",proid);
            List<Map> result=bdcSpxxMapper.getBdcSpxx(queryMap);
            if(CollectionUtils.isNotEmpty(result)){
                return result.get(0);
            }
        }
        return null;
    }
}
