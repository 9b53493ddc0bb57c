/*
 * Starts the whole application on a random port, then for each test builds a separate
 * DispatcherServlet for a part named viewtest that holds only PageController, initialises it on
 * the root servlet context and destroys it afterwards. Requests are mock objects handed straight
 * to that servlet's service method with servlet path /viewtest and the rest as path info, so
 * handler mapping happens inside the part. One handler returns a view name expected among the
 * part's own templates, the other one expected only among the shared ones.
 */
package cn.syvatec.estateplat.ret.common.core.support.freemarker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.boot.Parts;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * A part's pages render through 020_common's FreeMarker view resolver and directives: the part's own template
 * (templates/&lt;part&gt;/) before the shared one of the same name, the shared ones (templates/) as the fallback.
 * The part is joined to the started program as Parts joins the parts.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PartViewTest {

    /**
     * The controller is handed to Parts.part by class, so only the part's servlet maps its paths.
     */
    @RequestMapping("/page")
    static class PageController {
        @RequestMapping("/own")
        public String own(Model model) {
            model.addAttribute("xm", "张三");
            return "partview";
        }

        @RequestMapping("/shared")
        public String shared(Model model) {
            model.addAttribute("xm", "李四");
            return "rootview";
        }
    }

    @Autowired
    private WebApplicationContext root;

    private DispatcherServlet part;

    @BeforeEach
    void joinPart() throws Exception {
        // The part's servlet has to be initialised before it can serve; the config's name matches
        // the part's name and its servlet context is the root's.
        part = Parts.part("viewtest", new Class<?>[]{PageController.class}).getServlet();
        part.init(new MockServletConfig(root.getServletContext(), "viewtest"));
    }

    @AfterEach
    void leave() {
        // Destroying the servlet closes its context, so each test gets a fresh part.
        part.destroy();
    }

    private String get(String path) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest(root.getServletContext(), "GET", "/viewtest" + path);
        // Servlet path and path info split the URI as a container would; without them the part
        // would try to map the whole /viewtest/page/own path.
        request.setServletPath("/viewtest");
        request.setPathInfo(path);
        MockHttpServletResponse response = new MockHttpServletResponse();
        part.service(request, response);
        // Checking the status here makes a missing template fail at the request rather than at the
        // content checks.
        assertEquals(200, response.getStatus());
        return response.getContentAsString();
    }

    @Test
    void rendersThePartsOwnTemplateWithTheDirectives() throws Exception {
        String html = get("/page/own");
        // Passing html as the message prints the rendered page when the check fails.
        assertTrue(html.contains("<p>张三</p>"), html);
        assertTrue(html.contains("<script src=\"/static/js/app.js\" type=\"text/javascript\" charset=\"utf-8\"></script>"), html);
        // The image URL carries the suffix ?3, which the directive is expected to append.
        assertTrue(html.contains("<img src=\"/static/img/logo.png?3\"/>"), html);
    }

    @Test
    void fallsBackToTheSharedTemplates() throws Exception {
        // trim removes surrounding whitespace that the template's layout may add around the text.
        assertEquals("shared 李四", get("/page/shared").trim());
    }
}
