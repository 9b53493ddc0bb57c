/*
 * Storage contract for YyxxEntity over YyxxRepo. It offers boolean batch removal, a void
 * add-or-update, an existence check by project id, a paged search on ms and mc, and a lookup of
 * applications by project id.
 */
package cn.syvatec.estateplat.core.store;

import cn.syvatec.estateplat.core.dao.YyxxRepo;
import cn.syvatec.estateplat.core.entity.YyxxEntity;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.query.Param;

public interface YyxxStore extends RepoStore<YyxxEntity, String, YyxxRepo> {
    boolean dropInBatch(List<String> ids);

    void addOrUpdateYy(YyxxEntity yyxx);

    boolean existsByXmEntityId(@Param("xmEntityId") String xmEntityId);
    Page<YyxxEntity> getMsg(String ms ,String mc, Pageable pageable);

    List<YyxxEntity> findByXmid(String xmid);
}
