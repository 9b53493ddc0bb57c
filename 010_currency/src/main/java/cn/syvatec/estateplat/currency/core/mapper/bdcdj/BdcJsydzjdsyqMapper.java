/*
 * Repository with one list query that returns row maps from a string criteria map, with the qlrzjh
 * key marked through the Crypt annotation.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface BdcJsydzjdsyqMapper{


    /***
     * 列表查询使用权
     * @param map
     * @return
     */
    @Crypt(encryptKeys = "qlrzjh")
    List<Map> queryBdcjsydzjdsyqList(Map<String,String> map);

}
