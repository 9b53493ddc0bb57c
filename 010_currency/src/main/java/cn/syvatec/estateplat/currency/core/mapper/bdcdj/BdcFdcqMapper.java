/*
 * Mapper that reads housing property data either as BdcFwInfoVO rows, with qlrzjh flagged through
 * Crypt, or as BdcFdcq entities.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.currency.core.model.sbj.BdcFwInfoVO;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.util.List;
import java.util.Map;

public interface BdcFdcqMapper {

    /**
     * 获取房屋信息
     * @param map
     * @return
     */
    @Crypt(encryptKeys = "qlrzjh")
    List<BdcFwInfoVO> getFwcqInfo(Map<String,String> map);

    /**
     * Returns full BdcFdcq entities rather than the VO rows of getFwcqInfo, filtered by the string
     * map, and has no Crypt marking.
     */
    List<BdcFdcq> getBdcFdcqByMap(Map<String, String> map);
}
