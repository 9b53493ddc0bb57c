package cn.syvatec.estateplat.olcommon.service.core;


/**
 * Saves an entity (insert or update by its key): the service its callers use (its methods as they call them).
 */
public interface SaveEntityService {

    void saveOrUpdate(Object entity, Object id);
}
