package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import java.util.Map;

/**
 * The cadastre's units (地籍): the houses (djsj_fwhs, kind TDFW) and the units of land and houses (djsj_bdcdy), by
 * their id or unit number.
 */
public interface DjxxMapper {

    Map getDjsjxx(Map map);

    String getDjidByBdcdyh(Map map);

    String getBdclxByBdcdyh(String bdcdyh);
}
