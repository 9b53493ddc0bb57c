package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * The registration's sequences that the national access numbers its messages and records by.
 */
@Repository
public interface BdcdjSequenceMapper {

    /** The next value of the sequence of that name (BIZMSGID, BSM); none for another name. */
    Integer getNextVal(@Param("sequenceName") String sequenceName);
}
