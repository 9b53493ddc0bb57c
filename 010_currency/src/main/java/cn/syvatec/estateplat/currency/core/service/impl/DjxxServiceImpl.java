/*
 * Resolves a bdcdyh to a djid or a bdclx, and a map to a single row, through DjxxMapper. Blank
 * input and null results become "" or an empty map.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.DjxxMapper;
import cn.syvatec.estateplat.currency.core.service.DjxxService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The cadastre's units: a house of djsj_fwhs (kind TDFW) before a unit of djsj_bdcdy.
 */
@Service
public class DjxxServiceImpl implements DjxxService {
    @Autowired
    private DjxxMapper djxxMapper;

    @Override
    public String getDjidByBdcdyh(String bdcdyh, String bdclx) {
        if (StringUtils.isBlank(bdcdyh)) {
            return "";
        }
        Map map = new HashMap();
        map.put("bdcdyh", bdcdyh);
        // bdclx is put only when it is non-blank, so the statement sees the key as absent rather
        // than empty. For example, (X, "") sends just {bdcdyh: X}.
        if (StringUtils.isNotBlank(bdclx)) {
            map.put("bdclx", bdclx);
        }
        return StringUtils.defaultString(djxxMapper.getDjidByBdcdyh(map));
    }

    @Override
    public String getBdclxByBdcdyh(String bdcdyh) {
        return StringUtils.isBlank(bdcdyh) ? "" : StringUtils.defaultString(djxxMapper.getBdclxByBdcdyh(bdcdyh));
    }

    @Override
    public Map getDjsjxx(Map map) {
        Map djsjxx = map == null || map.isEmpty() ? null : djxxMapper.getDjsjxx(map);
        // Never returns null: an empty or null input, or no row, gives a new empty HashMap.
        return djsjxx == null ? new HashMap() : djsjxx;
    }
}
