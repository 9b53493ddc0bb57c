package cn.syvatec.estateplat.boot;

import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Joins one part as a DispatcherServlet of its own: a child context of the root context that scans the
 * part's packages, mapped at /&lt;folder name without its number&gt;/*. The parts were deployed
 * separately, so their URLs and bean names may repeat from part to part.
 */
public final class Parts {

    private Parts() {
    }

    public static ServletRegistrationBean<DispatcherServlet> part(String name, Class<?>[] configs, String... packages) {
        AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
        context.setDisplayName(name);
        // the part's classes and their proxies belong to the program's class loader, not to Tomcat's
        context.setClassLoader(Parts.class.getClassLoader());
        context.register(PartMvcConfig.class);
        if (configs.length > 0) {
            context.register(configs);
        }
        if (packages.length > 0) {
            context.scan(packages);
        }
        DispatcherServlet servlet = new DispatcherServlet(context);
        ServletRegistrationBean<DispatcherServlet> registration = new ServletRegistrationBean<>(servlet, "/" + name + "/*");
        registration.setName(name);
        registration.setLoadOnStartup(1);
        return registration;
    }

    public static ServletRegistrationBean<DispatcherServlet> part(String name, String... packages) {
        return part(name, new Class<?>[0], packages);
    }
}
