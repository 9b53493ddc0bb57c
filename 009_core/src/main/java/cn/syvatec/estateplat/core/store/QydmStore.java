/*
 * Storage contract for QydmEntity over QydmRepo, offering a boolean saveOrUpdate, batch removal, a
 * full list, a page, and a condition query that takes no arguments.
 */
package cn.syvatec.estateplat.core.store;

import cn.syvatec.estateplat.core.dao.QydmRepo;
import cn.syvatec.estateplat.core.entity.QydmEntity;

import java.util.List;

import org.springframework.data.domain.Page;

public interface QydmStore extends RepoStore<QydmEntity, String, QydmRepo> {
    boolean saveOrUpdate(QydmEntity qydm);
    boolean dropInBath(List<String> ids);

    List<QydmEntity> findAllQyDm();

    Page<QydmEntity> getQyDms();

    List<QydmEntity> queryByConditions();
}
