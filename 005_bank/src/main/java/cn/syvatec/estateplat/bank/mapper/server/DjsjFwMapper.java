/*
 * Declares MyBatis queries that each bind a single @Param string, one of them returning raw Maps
 * and the other two returning typed DjsjFwxx or DjsjBdcdy beans.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import cn.syvatec.estateplat.model.server.core.DjsjBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 地籍房屋: statements in mapper/bank/DjsjFwMapper.xml.
 */
public interface DjsjFwMapper {

    List<Map> getZdQlr(@Param("fwDcbIndex") String fwDcbIndex);

    /**
     * Returns a list, so several matching rows are all kept, and none gives an empty list.
     */
    List<DjsjFwxx> getDjsjFwxx(@Param("id") String id);

    List<DjsjBdcdy> getDjsjBdcdyByDjid(@Param("djid") String djid);
}
