/*
 * Declares one operation that takes a request entity and a list of Dict entries and returns a list
 * of Dict entries.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.List;

public interface ZdYwService {
    /**
     * @param requestMainEntity,zdList
     * @return List<Dict>
     */
    List<Dict> getZdYwList( RequestMainEntity requestMainEntity, List<Dict> zdList );
}
