/*
 * Returns the BdcFwzl rows that BdcFwzlMapper finds for a bdcdyh and qszt, passed to it as a
 * parameter map.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwzl;
import cn.syvatec.estateplat.server.core.mapper.BdcFwzlMapper;
import cn.syvatec.estateplat.server.core.service.BdcFwzlService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcFwzlServiceImpl implements BdcFwzlService {
    @Autowired
    BdcFwzlMapper bdcFwzlMapper;

    @Override
    public List<BdcFwzl> getBdcFwzlList(String bdcdyh, String qszt) {
        List<BdcFwzl> bdcFwzlList = null;
        // For a blank bdcdyh no query runs and null, not an empty list, is returned, so callers
        // must check for null. qszt is passed as given, even when null.
        if (StringUtils.isNotBlank(bdcdyh)) {
            Map map = new HashMap();
            map.put("bdcdyh", bdcdyh);
            map.put("qszt", qszt);
            bdcFwzlList = bdcFwzlMapper.getBdcFwzlList(map);
        }
        return bdcFwzlList;
    }
}
