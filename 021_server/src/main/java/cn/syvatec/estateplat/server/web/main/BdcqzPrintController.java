/*
 * Handles certificate printing under /zsPrint. The test endpoint writes a fixed XML document with
 * two fr entries straight to the servlet response, rather than returning a view or body.
 */
package cn.syvatec.estateplat.server.web.main;

import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZsPrintService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/zsPrint")
public class BdcqzPrintController extends BaseController {

    @Autowired
    private BdcZsPrintService bdcZsPrintService;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private BdcZsService bdcZsService;

    @RequestMapping("/test")
    @ResponseBody
    public String test(HttpServletResponse response) throws IOException {

        // Each fr url is a pipe-separated descriptor, and the query string's & is escaped as &amp;
        // because it sits inside an XML attribute.
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        sb.append("<frs>");
        sb.append("<fr url=\"eprt://v2|designMode=false|frURL=C:/GTIS/zmsPrint1.fr3|dataURL=http://192.168.40.211:8080/estateplat-server/zsPrint/getXml?proid=05RL5335ASR6491I&amp;zslx=05RM3212D6R64923&amp;random=1464592049969|updateUrl=http://oa.print-vendor.example:80/platform/pluging/update.ini|hiddeMode=true\"/>");
        sb.append("<fr url=\"eprt://v2|designMode=false|frURL=C:/GTIS/zmsPrint2.fr3|dataURL=http://192.168.40.211:8080/estateplat-server/zsPrint/getXml?proid=05RL5335ASR6491I&amp;zslx=05RM3212D6R64923&amp;random=1464592049969|updateUrl=http://oa.print-vendor.example:80/platform/pluging/update.ini|hiddeMode=true\"/>");
        sb.append("</frs>");
        // The content type and charset are set before getWriter, so the writer encodes the text as
        // UTF-8.
        response.setContentType("text/xml;charset=utf-8");
        PrintWriter out = response.getWriter();
        out.write(sb.toString());
        out.flush();
        out.close();


        // The response has already been written and closed, so the null return adds no content.
        return null;
    }
}
