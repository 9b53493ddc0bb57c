package cn.syvatec.estateplat.core;

import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Scanning starts at this class's package, so beans must live in cn.syvatec.estateplat.core or below
 * it to be picked up.
 */
@Configuration
@EnableAutoConfiguration
@ComponentScan(basePackageClasses = CoreApp.class)
public class CoreApp {
}
