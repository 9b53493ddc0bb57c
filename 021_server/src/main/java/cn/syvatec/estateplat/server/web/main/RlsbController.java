/*
 * Links to the face recognition service whose base address is configured as server.rlsb.url. Both
 * endpoints take that address from the request and use it only when it equals the configured
 * value. sendUrl redirects the browser to the service's show page for a proid. saveQlr passes the
 * service's compareMessage endpoint and the proid to RlsbService.
 */
package cn.syvatec.estateplat.server.web.main;

import cn.syvatec.estateplat.server.core.service.RlsbService;

import com.alnerex.config.AppConfig;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/rlsb")
public class RlsbController extends BaseController {

    @Autowired
    private RlsbService rlsbService;


    @ResponseBody
    @RequestMapping("/sendUrl")
    public void sendUrl(HttpServletResponse response,String rlsbUrl, String proid) throws IOException {
        //只转到所配置的人脸识别服务地址
        if(!StringUtils.equals(rlsbUrl, AppConfig.getProperty("server.rlsb.url"))){
            // Any other base address is refused with status 400, and no redirect is sent.
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }
        String url = rlsbUrl+"/data/show?serviced="+proid;
        response.sendRedirect(url);
    }


    /**
     * 查询两个接口的数据来进行比对
     * @param rlsbUrl
     * @param proid
     * @throws IOException
     */
    @ResponseBody
    @RequestMapping("/saveQlr")
    public void saveQlr(String rlsbUrl, String proid) throws IOException {
        //只请求所配置的人脸识别服务地址
        String url = StringUtils.equals(rlsbUrl, AppConfig.getProperty("server.rlsb.url")) ? rlsbUrl+"/compareMessage" : null;
        // When the address differs from the configured one, url is null and the service receives
        // null along with the proid.
        rlsbService.compareMessage(url,proid);
    }

}
