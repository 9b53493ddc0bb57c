package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcHst;
import cn.syvatec.estateplat.model.server.core.DjsjZdZdt;

import java.util.List;
import java.util.Map;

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

    /**
     * The house plans of the units of a project number (bh) or of a certificate number (zsh).
     */
    List<BdcHst> selectBdcHstByParam(Map map);

    /**
     * The parcel maps of the units of a project number (bh) or of a certificate number (zsh).
     */
    List<DjsjZdZdt> selectBdcZdtByParam(Map map);
}
