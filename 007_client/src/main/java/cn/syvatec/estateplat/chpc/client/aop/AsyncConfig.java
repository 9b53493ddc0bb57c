/*
 * Spring configuration that turns on @Async method execution for the application context.
 */
package cn.syvatec.estateplat.chpc.client.aop;

import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;

@Configuration
@EnableAsync
public class AsyncConfig {
}
