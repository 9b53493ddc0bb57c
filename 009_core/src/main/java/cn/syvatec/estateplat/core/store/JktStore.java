/*
 * Storage contract for JktEntity over JktRepo, adding batch removal by id list and an
 * add-or-update that returns nothing.
 */
package cn.syvatec.estateplat.core.store;

import cn.syvatec.estateplat.core.dao.JktRepo;
import cn.syvatec.estateplat.core.entity.JktEntity;

import java.util.List;

public interface JktStore extends RepoStore<JktEntity,String, JktRepo> {
    boolean dropInBatch(List<String> ids);
    void addOrUpdateXyt(JktEntity jkt);
}
