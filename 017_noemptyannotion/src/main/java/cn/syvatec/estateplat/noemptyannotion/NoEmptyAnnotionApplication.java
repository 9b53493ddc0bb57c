/*
 * Spring Boot entry point: main hands this class and the arguments to SpringApplication.run, and
 * @EnableAsync turns on @Async method handling.
 */
package cn.syvatec.estateplat.noemptyannotion;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableAsync;

@EnableAsync
@SpringBootApplication
public class NoEmptyAnnotionApplication {

    public static void main(String[] args) {
        SpringApplication.run(NoEmptyAnnotionApplication.class, args);
    }

}
