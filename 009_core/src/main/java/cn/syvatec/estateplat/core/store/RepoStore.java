/*
 * Declares store operations over entities D keyed by ID and backed by a repository type R: single
 * and bulk lookups, saves, deletes, paged and listed queries by a JPA Specification, and a row
 * count.
 */
package cn.syvatec.estateplat.core.store;

import cn.syvatec.estateplat.core.dao.Repo;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;

/**
 * @description: 仓库通用接口，由AbstractStoreImpl委托给对应的Repo实现
 */
public interface RepoStore<D, ID, R extends Repo<D, ID>> {

    /**
     * 按ID查询，不存在时返回null
     */
    D findById(ID id);

    List<D> findAll();

    <S extends D> S save(S entity);

    <S extends D> S saveAndFlush(S entity);

    <S extends D> List<S> saveAll(Iterable<S> entities);

    /**
     * ids为null时返回空集合
     */
    List<D> findAllById(Iterable<ID> ids);

    void deleteById(ID id);

    void deleteByEntity(D entity);

    void deleteAllByEntity(Iterable<? extends D> entities);

    /**
     * Takes both paging and a Specification and returns Spring Data's Page of the matches.
     */
    Page<D> page(Pageable pageable, Specification<D> spec);

    List<D> list(Specification<D> spec);

    long allCount();
}
