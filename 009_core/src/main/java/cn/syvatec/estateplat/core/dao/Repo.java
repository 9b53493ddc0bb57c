/*
 * Common base for the module's repositories, joining JPA CRUD, paging, sorting and Specification
 * queries for entity T keyed by ID.
 */
package cn.syvatec.estateplat.core.dao;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.data.repository.PagingAndSortingRepository;

/**
 * Keeps Spring Data from making a bean for this generic interface itself.
 */
@NoRepositoryBean
public interface Repo<T, ID>
        extends JpaRepository<T, ID>, PagingAndSortingRepository<T, ID>, CrudRepository<T, ID>,
        JpaSpecificationExecutor<T> {

}
