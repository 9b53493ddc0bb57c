/*
 * Storage contract for XmxxEntity over XmxxRepo, with a boolean saveOrUpdate, batch removal, a
 * paged search on ms, and bulk lookup by a list of project ids.
 */
package cn.syvatec.estateplat.core.store;

import cn.syvatec.estateplat.core.dao.XmxxRepo;
import cn.syvatec.estateplat.core.entity.XmxxEntity;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface XmxxStore extends RepoStore<XmxxEntity, String, XmxxRepo> {
    boolean saveOrUpdate(XmxxEntity xmxx);
    boolean dropInBath(List<String> ids);
    Page<XmxxEntity> getMsg(String ms, Pageable pageable);

    List<XmxxEntity> findByIdIn(List<String> xmIds);
}
