/*
 * Declares a repository interface returning an int from a named sequence; MyBatis @Param exposes
 * the argument as sequenceName.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface GxSequenceMapper {

    /**
     *获取序列下一个值
     */
     int getNextVal(@Param("sequenceName") String sequenceName);
}
