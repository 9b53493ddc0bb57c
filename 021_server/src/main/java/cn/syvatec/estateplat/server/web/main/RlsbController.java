package cn.syvatec.estateplat.server.web.main;

import cn.syvatec.estateplat.server.core.service.RlsbService;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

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
        String url = rlsbUrl+"/compareMessage";
        rlsbService.compareMessage(url,proid);
    }

}
