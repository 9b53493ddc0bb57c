/*
 * Controller for the contract confirmation page and its printable output, found by htid. Both the
 * page model and the print output are produced by SpfhtqrsWebService; the page uses the logged-in
 * user's id, while printing uses the userId sent with the request.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.service.page.SpfhtqrsWebService;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/Spfwqbaqrs")
public class HtqrsController extends BaseController {

    @Autowired
    private SpfhtqrsWebService spfhtqrsWebService;

    @RequestMapping("")
    public String getSpfwqbaqrsControler(Model model, String htid) {
        spfhtqrsWebService.initHtqrs(model, htid, super.getUserId());
        return super.getPath("contract/dwdm/spfwqbaqrs");
    }


    /**
     * 下载合同
     * @param htid
     * @param userId
     * @param response
     */
    @RequestMapping("/getHtqrsPrintXml")
    public void getHtqrsPrintXml(String htid, String userId, HttpServletResponse response) {
        // Passes the inherited chpcClientUrl, the contract id and the caller-supplied userId to
        // the service, which writes its result directly into the servlet response, so nothing is
        // returned here.
        spfhtqrsWebService.print(chpcClientUrl,htid,userId,response);
    }


}
