/*
 * Declares a repository interface that reads InterfaceLog entries either by one proid, bound under
 * that name through MyBatis @Param, or by a String-to-Object criteria map.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import cn.syvatec.estateplat.currency.core.entity.log.InterfaceLog;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface InterfaceMapper {

       List<InterfaceLog> queryLogByProid(@Param("proid") String proid);

       List<InterfaceLog> queryLogByMap(Map<String, Object> map) ;
}
