package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcHst;
import cn.syvatec.estateplat.model.server.core.DjsjZdZdt;

import java.util.List;

/**
 * Both lookups are keyed by project id.
 */
public interface BdcHstMapper{
    /**
     * 根据项目ID查询户室图
     * @param proid
     * @return
     */
    List<BdcHst> selectBdcHst(String proid);

    /**
     * 根据项目ID查询宗地图
     * @param proid 项目id
     * @return 宗地图列表
     */
    List<DjsjZdZdt> selectBdcZdt(String proid);
}
