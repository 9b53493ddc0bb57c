/*
 * Spring repository interface over the archive-number tables: most lookups take a raw map of
 * filters, three answer a smallest archive number as a string, and one answers a row by id.
 */
package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcDahBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDahXm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Mapper of the archive numbers (bdc_dah_xm, bdc_dah_bdcdy).
 */
@Repository
public interface BdcDahMapper {
    List<BdcDahXm> getBdcDahList(Map map);

    List<BdcDahBdcdy> getBdcGrDahList(Map map);

    /**
     * Takes a raw HashMap, so the filter keys it needs are fixed by its mapped statement, not by
     * this signature.
     */
    String getMinDah(HashMap hashMap);

    String getMinDwDah();

    String getMinGrDah();

    Map getBdcDahByDahid(String dahid);
}
