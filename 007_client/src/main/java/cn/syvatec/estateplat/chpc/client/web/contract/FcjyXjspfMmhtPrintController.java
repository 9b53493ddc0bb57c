/*
 * Returns a sale contract's print data as GBK-encoded XML written straight to the servlet
 * response.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.core.support.xml.XmlUtils;
import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtPrintService;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 买卖合同打印
 */
@Controller
@RequestMapping("mmhtPrint")
public class FcjyXjspfMmhtPrintController extends BaseController {

    @Autowired
    private FcjyXjspfMmhtPrintService fcjyXjspfMmhtPrintService;

    @RequestMapping("/getMmhtPrintXml")
    public void getMmhtPrintXml(String htid, HttpServletResponse response, String mbid) throws IOException {
        String xml = "";
        if (StringUtils.isNotBlank(htid)) {
            DataToPrintXml dataToPrintXml = fcjyXjspfMmhtPrintService.getMmhtPrintXml(htid, mbid);
            if (dataToPrintXml != null) {
                XmlUtils resultBinder = new XmlUtils(new Class[]{DataToPrintXml.class});
                // The encoding given here must agree with the charset in the content type below,
                // or clients will misread non-ASCII text.
                xml = resultBinder.entityToXml(dataToPrintXml, "GBK");
            }

            response.setContentType("text/xml;charset=GBK");
            PrintWriter out = response.getWriter();
            logger.info(xml);
            out.write(xml);
            out.flush();
            out.close();
        }
    }
}
