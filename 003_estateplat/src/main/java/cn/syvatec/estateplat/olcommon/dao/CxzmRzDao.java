/*
 * A single lookup that returns a maximum value, typed as a nullable Integer, for records matching
 * the given GxYyCxzmRz model.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYyCxzmRz;

import org.springframework.stereotype.Repository;

@Repository
public interface CxzmRzDao {
    /**
     * @param model
     * @return java.lang.Integer
     * @description getMaxzmdbh()
     */
    Integer getMaxzmdbh(GxYyCxzmRz model);
}
