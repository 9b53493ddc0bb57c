package cn.syvatec.estateplat.boot.part;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;

/**
 * Joins 003_estateplat's data layer to the root context: the MyBatis mapper interfaces of
 * cn.syvatec.estateplat.olcommon.dao and core.olcommon.dao.mybatis (statements in
 * 003_estateplat/src/main/resources/mapper/estateplat/*.xml). Tables:
 * 003_estateplat/src/main/resources/db/003_estateplat.sql. Its services and its servlet come in with
 * the part's next issues.
 */
@Configuration
@MapperScan(basePackages = {"cn.syvatec.estateplat.olcommon.dao", "cn.syvatec.estateplat.core.olcommon.dao.mybatis"},
        nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class EstateplatData {
}
