package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.GdYg;

import java.util.List;
import java.util.Map;

/**
 * The old (过渡) advance notices (gd_yg), the houses or lands they lie on (gd_bdc_ql_rel) and their holders (gd_qlr).
 */
public interface GdYgMapper {

    List<GdYg> queryGdYgList(Map map);

    GdYg queryGdYgByYgdjzmh(String ygdjzmh);

    GdYg queryGdYgByProid(String proid);

    List<GdYg> queryGdYgByQlid(Map map);

    List<GdYg> queryGdYg(Map map);

    List<Map> queryGdYgxxByQlr(Map map);
}
