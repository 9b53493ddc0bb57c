package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.core.CoreApp;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * Joins 009_core to the root context: its own configuration (which scans cn.syvatec.estateplat.core),
 * its JPA entities and its repositories. Tables: 009_core/src/main/resources/db/009_core.sql.
 */
@Configuration
@Import(CoreApp.class)
@EntityScan("cn.syvatec.estateplat.core.entity")
@EnableJpaRepositories("cn.syvatec.estateplat.core.dao")
public class CoreJoin {
}
