/*
 * Generic base for the store services: each RepoStore operation is passed to an injected Spring
 * Data repository of type R, so subclasses only add entity-specific queries. Spring fills the
 * protected repo field through @Autowired, and setRepo can replace it. Every method reads that
 * field, so it must be set before any call. Most methods pass their arguments straight through.
 */
package cn.syvatec.estateplat.core.store.impl;

import cn.syvatec.estateplat.core.dao.Repo;
import cn.syvatec.estateplat.core.store.RepoStore;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;

/**
 * @description: 抽象仓库实现
 */
public  abstract  class AbstractStoreImpl <D,ID,R extends Repo<D,ID>> implements RepoStore<D,ID,R> {


    @Autowired
    protected R repo;

    public R getRepo() {
        return repo;
    }

    public void setRepo(R repo) {
        this.repo = repo;
    }

    @Override
    public D findById(ID id) {
        // When no row has this id, callers get null instead of an Optional, so they must check for
        // null.
        return repo.findById(id).orElse(null);
    }

    @Override
    public List<D> findAll() {
        return repo.findAll();
    }

    @Override
    public <S extends D> S save(S entity) {
        return repo.save(entity);
    }

    @Override
    public <S extends D> S saveAndFlush(S entity) {
        return repo.saveAndFlush(entity);
    }

    @Override
    public <S extends D> List<S> saveAll(Iterable<S> entities) {
        return repo.saveAll(entities);
    }

    @Override
    public List<D> findAllById(Iterable<ID> ids) {
        // A null ids argument returns an empty immutable list without reaching the repository; an
        // empty, non-null iterable is still passed through.
        return ids == null?Collections.emptyList():repo.findAllById(ids);
    }

    @Override
    public void deleteById(ID id) {
        repo.deleteById(id);
    }

    @Override
    public void deleteByEntity(D entity) {
        repo.delete(entity);
    }

    @Override
    public void deleteAllByEntity(Iterable<? extends D> entities) {
        repo.deleteAll(entities);
    }

    @Override
    public Page<D> page(Pageable pageable, Specification<D> spec) {
        // The repository takes the specification first and the page request second, the reverse of
        // this method's parameters.
        return repo.findAll(spec,pageable);
    }

    @Override
    public List<D> list(Specification<D> spec) {
        return repo.findAll(spec);
    }

    @Override
    public long allCount() {
        return repo.count();
    }
}
