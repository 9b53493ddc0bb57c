/*
 * Reads fee data for a project as supervision DjfDjSf rows, BdcSfxm items or one BdcSfxx record,
 * and gives a total for a criteria map.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSf;
import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface BdcSfxxMapper{

    List<DjfDjSf> queryDjfDjSfList(HashMap<String, String> paramMap);

    List<BdcSfxm> queryBdcSfxmByproid(String proid);

    /**
     * 根据项目ID查询收费信息
     *
     * @param proid
     * @return
     */
    BdcSfxx queryBdcSfxxByProid(String proid);

    /**
     * The total comes back as a String, not a number, so callers have to convert it.
     */
    String getSfzeByMap(Map map);
}
