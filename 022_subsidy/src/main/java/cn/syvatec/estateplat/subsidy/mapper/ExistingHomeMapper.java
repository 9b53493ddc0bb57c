/*
 * Persists a new status for the record identified by btid, using MyBatis named parameters.
 */
package cn.syvatec.estateplat.subsidy.mapper;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ExistingHomeMapper {
    void updateStatus(@Param("btid") String btid, @Param("status") String status);
}
