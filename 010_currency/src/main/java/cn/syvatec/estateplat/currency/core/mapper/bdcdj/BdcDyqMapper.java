/*
 * Read-only mapper for BdcDyq data: one query returns entities for a unit id, the other returns
 * filtered rows as maps.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcDyq;
import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface BdcDyqMapper{

    List<BdcDyq> queryBdcDyqBybdcdyid(String bdcdyid);

    /***
     * 列表查询抵押权
     * @param map
     * @return
     */
    @Crypt(encryptKeys = "qlrzjh")
    List<Map> queryBdcDyqList(Map<String,String> map);
}
