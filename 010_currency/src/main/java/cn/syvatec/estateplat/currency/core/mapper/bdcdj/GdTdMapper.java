package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.GdTd;

import java.util.List;
import java.util.Map;

/**
 * The old (过渡) lands (gd_td).
 */
public interface GdTdMapper {

    List<GdTd> queryGdTdList(Map map);
}
