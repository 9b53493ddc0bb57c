package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.page.PageInterceptor;
import cn.syvatec.estateplat.core.support.mybatis.page.dialect.MySQLDialect;
import cn.syvatec.estateplat.core.support.mybatis.page.repository.Repository;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Joins the shared data access of 009_core (cn.syvatec.estateplat.core.support.mybatis) to the root
 * context: one EntityMapper and one Repository for every part, under each name the parts ask for
 * (their parts once ran on several databases; here all are this program's one), and the paging
 * interceptor that MyBatis's auto-configuration adds to its SqlSessionFactory.
 */
@Configuration
public class MybatisJoin {

    @Bean(name = {"entityMapper", "serverEntityMapper", "gxEntityMapper", "etlEntityMapper", "etlFcEntityMapper"})
    public EntityMapper entityMapper(NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
        return new EntityMapper(namedParameterJdbcTemplate);
    }

    @Bean
    public PageInterceptor pageInterceptor() {
        return new PageInterceptor(new MySQLDialect());
    }

    @Bean(name = {"repository", "serverRepository"})
    public Repository repository(SqlSessionTemplate sqlSessionTemplate) {
        return new Repository(sqlSessionTemplate);
    }
}
