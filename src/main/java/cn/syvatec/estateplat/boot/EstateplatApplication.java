package cn.syvatec.estateplat.boot;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The program's start: the root context holds what all parts share (data source, JDBC, MyBatis, JPA for
 * 009_core, the stand-ins and the library parts); each part with controllers is joined as a
 * DispatcherServlet of its own (see {@link Parts}); each part is joined by a configuration class of its own in the package
 * {@code cn.syvatec.estateplat.boot.part}.
 */
@SpringBootApplication
public class EstateplatApplication {

    public static void main(String[] args) {
        SpringApplication.run(EstateplatApplication.class, args);
    }
}
