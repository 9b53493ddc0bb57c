/*
 * Declares storage operations for FlxxEntity on top of RepoStore with FlxxRepo. These are a
 * boolean save-or-update, batch removal by id list, listing and paging, and lookups by project id,
 * parent id or an id list, ordered by px.
 */
package cn.syvatec.estateplat.core.store;

import cn.syvatec.estateplat.core.dao.FlxxRepo;
import cn.syvatec.estateplat.core.entity.FlxxEntity;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.repository.query.Param;

public interface FlxxStore extends RepoStore<FlxxEntity, String, FlxxRepo> {
    boolean saveOrUpdate(FlxxEntity flxx);
    boolean dropInBath(List<String> ids);
    List<FlxxEntity> findAllLx();

    Page<FlxxEntity> getLxs();

    /**
     * Sorting by px descending and taking the first match yields the sibling with the largest px
     * under that project and parent.
     */
    FlxxEntity findFirstByXmxxIdAndParentIdOrderByPxDesc(@Param("xmId") String xmId,@Param("parentId") String parentId);

    boolean existsById(@Param("Id") String id);

    boolean existsFlxxEntityByParentId(@Param("parentId") String parentId);

    List<FlxxEntity> findByXmxxIdAndParentIdOrderByPxAsc(@Param("xmId") String xmId,@Param("parentId") String parentId);

    List<FlxxEntity> findByParentIdOrderByPxAsc(@Param("parentId") String parentId);

    List<FlxxEntity> findByIdIn(List<String> ids);

    List<FlxxEntity> findByXmxxId(String xmxxId);
}
