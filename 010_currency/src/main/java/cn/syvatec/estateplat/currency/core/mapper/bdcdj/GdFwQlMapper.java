package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.GdFwQl;

import java.util.List;
import java.util.Map;

/**
 * The old house rights (gd_fw_ql) and the units that an old house right is matched to (匹配).
 */
public interface GdFwQlMapper {

    List<GdFwQl> getGdFwQlList(Map map);

    List<Map> getPpxx(String qlid);
}
