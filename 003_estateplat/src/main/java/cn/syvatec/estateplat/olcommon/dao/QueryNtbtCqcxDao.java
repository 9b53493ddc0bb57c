/*
 * Reads the gx_yy_ntbt_gz row whose selarea matches, at most one because of limit 1, as a
 * column-to-value map.
 */
package cn.syvatec.estateplat.olcommon.dao;

import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface QueryNtbtCqcxDao {

    /**
     * 查询地区接口配置
     *
     * @param selarea
     * @return
     */
    @Select("select * from gx_yy_ntbt_gz where selarea = #{selarea} limit 1")
    Map<String, String> getPz(@Param("selarea") String selarea);
}
