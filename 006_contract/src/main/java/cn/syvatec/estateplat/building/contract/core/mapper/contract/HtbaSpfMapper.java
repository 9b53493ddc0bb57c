/*
 * MyBatis mapper with two methods. One looks up the minimum slbh for an nyr value, bound by name
 * through @Param. The other lists records filtered by a raw HashMap.
 */
package cn.syvatec.estateplat.building.contract.core.mapper.contract;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface HtbaSpfMapper {

    /**
     * 获取受理编号
     * @param nyr
     * @return
     */
    String getMinSlbhByNyr(@Param("nyr") String nyr);
    
    List getHtbaSpfList(HashMap map);
    
}
