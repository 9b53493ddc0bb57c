/*
 * Two lookups that forward an id to DjsjFwMapper and return the first row of its list, or null
 * when the id is blank or nothing matches; a blank id never reaches the mapper.
 */
package cn.syvatec.estateplat.bank.service.impl.server;

import cn.syvatec.estateplat.bank.mapper.server.DjsjFwMapper;
import cn.syvatec.estateplat.bank.service.server.DjsjFwService;
import cn.syvatec.estateplat.model.server.core.DjsjBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 地籍房屋: 房屋户(以户的 ID 或不动产单元号找)与不动产单元
 */
@Service
public class DjsjFwServiceImpl implements DjsjFwService {

    @Autowired
    private DjsjFwMapper djsjFwMapper;

    @Override
    public DjsjFwxx getDjsjFwxx(String fwId) {
        if (StringUtils.isBlank(fwId)) {
            return null;
        }
        // When several rows match, only the first is kept, in whatever order the mapper's query
        // returns them.
        List<DjsjFwxx> list = djsjFwMapper.getDjsjFwxx(fwId);
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }

    @Override
    public DjsjBdcdy getDjsjBdcdyByDjid(String djid) {
        if (StringUtils.isBlank(djid)) {
            return null;
        }
        // Same first-row-or-null rule as above.
        List<DjsjBdcdy> list = djsjFwMapper.getDjsjBdcdyByDjid(djid);
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }
}
