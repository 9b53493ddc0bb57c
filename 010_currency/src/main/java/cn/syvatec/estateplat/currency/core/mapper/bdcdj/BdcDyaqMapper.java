package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface BdcDyaqMapper{
    List<BdcDyaq> queryBdcDyaqByBdcdyid(@Param("bdcdyid") String bdcdyid);

    /**
     * 根据项目id 获取抵押信息
     *
     * @param proid
     * @return
     */
    BdcDyaq getBdcDyaqByProid(String proid);

    /***
     * 列表查询抵押
     * @param map
     * @return
     */
    @Crypt(encryptKeys = "qlrzjh")
    List<Map> queryBdcDyaqList(Map<String,String> map);

    /**
     * 根据抵押权ID获取抵押信息
     * @param qlid
     * @return
     */
    Map getDyaqxxByQlid(String qlid);

    /**
     * 根据项目ID获取抵押信息
     * @param proid
     * @return
     */
    Map getDyaqxxByProid(String proid);

    /**
     * 根据原项目ID获取抵押信息
     *
     * @param yproid
     * @return
     */
    List<BdcDyaq> getBdcDyaqByYproid(String yproid);
}
