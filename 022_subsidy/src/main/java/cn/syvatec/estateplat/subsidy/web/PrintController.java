/*
 * Serves a print request in two steps. /print/spb returns a small XML fr tag pointing at a
 * template path and at this controller's own getBdcqzXml data URL. That second endpoint builds the
 * data through PrintService and writes it as UTF-8 XML. btid and tbtid travel unchanged from the
 * first call into the second.
 */
package cn.syvatec.estateplat.subsidy.web;

import cn.syvatec.estateplat.core.support.xml.XmlUtils;
import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.subsidy.service.PrintService;

import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/print")
public class PrintController extends BaseController {

    @Autowired
    private PrintService printService;

    @ResponseBody
    @RequestMapping("/spb")
    public void printBtSpb(String btid,String tbtid,HttpServletResponse response){
        //模版路径
        String modalUrl = "C:/GTIS/spb.fr3";
        //数据源路径: this part's address (setting subsidy.url), with the application asked for
        String xmlUrl = AppConfig.getProperty("subsidy.url") + "/print/getBdcqzXml?btid=" + StringUtils.defaultString(btid)
                + "&amp;tbtid=" + StringUtils.defaultString(tbtid);
        //字符串拼接
        StringBuilder sb = new StringBuilder();
        // The data URL sits inside an XML attribute, which is why its query separator is written
        // as &amp;. A null btid or tbtid becomes an empty value through defaultString. The boolean
        // concatenates to the text true.
        sb.append("<fr url=\"eprt://v2|designMode=false|frURL="+modalUrl+"|dataURL="+xmlUrl+"|updateUrl=http://oa.vendor.example:80/platform/pluging/update.ini|hiddeMode="+true+"\"/>");
        response.setContentType("text/xml;charset=utf-8");
        PrintWriter out = null;
        try {
            out = response.getWriter();
        } catch (IOException e) {
            logger.error("PrintController.getBdcqzXml", e);
        }
        out.write(sb.toString());
        out.flush();
        out.close();
    }

    @RequestMapping("/getBdcqzXml")
    public void getBdcqzXml(String btid,String tbtid,HttpServletResponse response){
        PrintWriter out = null;
        try {
            DataToPrintXml dataToPrintXml = printService.getSpbPrintXml(btid,tbtid);
            String xml = "";
            // A null result from PrintService yields an empty body with the XML content type, not
            // an error status.
            if(dataToPrintXml!=null) {
                // A new XmlUtils is created for each request and bound only to DataToPrintXml.
                XmlUtils resultBinder = new XmlUtils(new Class[]{DataToPrintXml.class});
                xml = resultBinder.entityToXml(dataToPrintXml, "UTF-8");
            }
            // 输出xml
            response.setContentType("text/xml;charset=utf-8");
            out = response.getWriter();
            if(out!=null) {
                logger.info(xml);
                out.write(xml);
                out.flush();
                out.close();
            }
        } catch (IOException e) {
            logger.error("PrintController.getBdcqzXml", e);
        }
    }

}
