/*
 * Reads right data as row maps: a general right-type query, plus current right and current
 * advance-notice queries.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface BdcQllxMapper{

    /**
     * Unlike the two queries below, this one carries no Crypt marking for qlrzjh.
     */
    List<Map> queryQllx(Map map);

    /**
     * 获取现势不动产权利信息
     * @param map
     * @return
     */
    @Crypt(encryptKeys = "qlrzjh")
    public List<Map> getXsBdcQlxx(Map map);

    /**
     * 获取现时预告信息
     * @param map
     * @return
     */
    @Crypt(encryptKeys = "qlrzjh")
    public List<Map> getXsYgxx(Map map);
}
