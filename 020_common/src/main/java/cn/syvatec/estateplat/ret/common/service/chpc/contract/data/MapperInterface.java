/*
 * Declares one generic save-or-update call that takes an entity and an untyped example object and
 * returns an int.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

public interface MapperInterface {

    <T> int saveOrUpdate(T entity, Object example);
}
