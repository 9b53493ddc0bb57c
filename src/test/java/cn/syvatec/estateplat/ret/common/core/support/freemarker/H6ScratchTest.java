package cn.syvatec.estateplat.ret.common.core.support.freemarker;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.core.Ordered;

@SpringBootTest(classes = {EstateplatApplication.class, PartViewTest.ViewPart.class}, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class H6ScratchTest {
    @Autowired ServletRegistrationBean<DispatcherServlet> viewtestPart;
    @Autowired TestRestTemplate rest;
    @Test
    void dump() throws Exception {
        rest.getForObject("/viewtest/page/own", String.class);
        DispatcherServlet ds = viewtestPart.getServlet();
        Field f = DispatcherServlet.class.getDeclaredField("viewResolvers"); f.setAccessible(true);
        List<ViewResolver> vrs = (List<ViewResolver>) f.get(ds);
        System.out.println("H6DUMP name=" + ds.getWebApplicationContext().getDisplayName());
        for (ViewResolver vr : vrs) {
            Object v = null; try { v = vr.resolveViewName("partview", Locale.CHINA); } catch (Exception e) { v = e; }
            String p = v instanceof org.springframework.web.servlet.view.AbstractUrlBasedView ? ((org.springframework.web.servlet.view.AbstractUrlBasedView) v).getUrl() : "";
            System.out.println("H6DUMP " + vr + " prefix=" + p + " order=" + (vr instanceof Ordered ? ((Ordered) vr).getOrder() : 0) + " -> " + v);
        }
    }
}
