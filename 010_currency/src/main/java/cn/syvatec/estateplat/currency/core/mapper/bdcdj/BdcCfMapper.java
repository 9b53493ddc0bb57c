package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface BdcCfMapper{
    List<BdcCf> queryBdcCfByBdcdyid(@Param("bdcdyid") String bdcdyid);

    /***
     * 列表查询查封顺位
     * @param map
     * @return
     */
    @Crypt(encryptKeys = "qlrzjh")
    List<Map> queryBdcCfList(Map<String,String> map);

    /**
     * 更新查封预约状态
     * @param bdcCf
     * @return
     */
    int updateBdcCfYy(BdcCf bdcCf);

    /**
     * 获取查封信息
     * @param qlid
     * @return
     */
    Map getCfxxByQlid(String qlid);

    /**
     * 获取查封信息
     * @param proid
     * @return
     */
    BdcCf getBdcCfByProid(String proid);

    /**
     * 根据条件查询查封
     * @param map
     * @return
     */
    List<BdcCf> queryBdcCf(Map map);

}
