/*
 * Builds the housing-query page for a project's first rights holder. It loads the holders for
 * proid and sends the first holder's name and ID number as JSON to an external house-lookup
 * service. The page then shows that holder, the returned house list, the holder's family members
 * and the query time. The remote call does not stop the page: if it fails, the house list stays
 * empty, the query time is the local current time, and the page still renders. Model attributes
 * are set only when proid is given and the first holder has both a name and an ID number;
 * otherwise only the template path is returned.
 */
package cn.syvatec.estateplat.form.web.djxx;

import cn.syvatec.estateplat.form.core.model.BdcZfcx;
import cn.syvatec.estateplat.form.core.model.BdcZfcxQlr;
import cn.syvatec.estateplat.form.core.model.BdcZfcxjg;
import cn.syvatec.estateplat.form.core.model.BdcZfcxjgData;
import cn.syvatec.estateplat.form.core.model.BdcZfcxjgFw;
import cn.syvatec.estateplat.form.core.service.BdcJtcyService;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcJtcy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 住房查询信息
 */
@Controller
@RequestMapping("/bdcdjZfCxxx")
public class BdcdjZfCxxxController extends BaseController {
    @Autowired
    BdcQlrService bdcQlrService;

    @Autowired
    BdcJtcyService bdcJtcyService;

    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    /**
     * Only the first holder in the list is queried; any other holders for the project are ignored.
     */
    @RequestMapping(value = " ", method = RequestMethod.GET)
    public String index(Model model,
                        @RequestParam(value = "proid", required = false) String proid,
                        @RequestParam(value = "wiid", required = false) String wiid, HttpServletRequest request){

        if (StringUtils.isNotBlank(proid)){
            //查询权利人信息
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);
            if (bdcQlrList!=null && bdcQlrList.size()>0){
                BdcQlr bdcQlr = bdcQlrList.get(0);
                //-----调用接口，查询产权人是否有房产信息。
                if (bdcQlr !=null && StringUtils.isNotBlank(bdcQlr.getQlrmc()) && StringUtils.isNotBlank(bdcQlr.getQlrzjh())){
                    BdcZfcxQlr bdcZfcxQlr = new BdcZfcxQlr();
                    BdcZfcx bdcZfcx = new BdcZfcx();
                    List<BdcZfcxQlr> bdcZfcxQlrList = new ArrayList<>();
                    List<BdcZfcxjgFw> fwlist = new ArrayList<>();
                    // Defaults to the local time now; it is replaced only if the service returns
                    // its own qqsj.
                    Date cxrq = new Date();
                    //拼装查询接口list的属性
                    bdcZfcxQlr.setQlr(bdcQlr.getQlrmc());
                    bdcZfcxQlr.setSfzh(bdcQlr.getQlrzjh());
                    bdcZfcxQlrList.add(bdcZfcxQlr);
                    bdcZfcx.setQlrlist(bdcZfcxQlrList);
                    //剩余参数统一置空
                    bdcZfcx.setSelarea("");
                    bdcZfcx.setPsw("");
                    bdcZfcx.setClientusercid("");
                    bdcZfcx.setClientusername("");
                    bdcZfcx.setComputerid("");
                    bdcZfcx.setComputermac("");
                    bdcZfcx.setCxrzp("");
                    bdcZfcx.setYtcn("");
                    bdcZfcx.setComputername("");
                    //拼装进行接口调用的请求实体，查询对象通过JSON.toJSON()转换后作为JSON请求体
                    String data = JSON.toJSON(bdcZfcx).toString();

                    StringEntity myEntity =  new StringEntity(data,
                            ContentType.APPLICATION_JSON);
                    //调用房产信息查询的接口
                    String analysisUrl = AppConfig.getProperty("analysis.url");
                    CloseableHttpClient httpclient = null;
                    HttpPost  httppost = new HttpPost();
                    try {
                        //1.创建连接
                        httpclient = HttpClients.createDefault();
                        httppost = new HttpPost(analysisUrl + "/syvatec/syvatec-api/searchFc/isExitHouse/" + dwdm);
                        httppost.setEntity(myEntity);
                        //2.执行Http请求
                        HttpResponse response = httpclient.execute(httppost);
                        //3.接受服务器返回的数据
                        HttpEntity entity = response.getEntity();
                        if (entity != null ){
                             String returnJson = EntityUtils.toString(entity);
                             if (StringUtils.isNotBlank(returnJson)){
                                 // Parses the whole body as a BdcZfcxjg; a parse error falls into
                                 // the catch below and leaves the defaults in place.
                                 BdcZfcxjg bdcZfcxjg = JSONArray.parseObject(returnJson,BdcZfcxjg.class);
                                 if (null != bdcZfcxjg){
                                     //先进行查询日期取值
                                     if (bdcZfcxjg.getQqsj()!=null){
                                         cxrq = bdcZfcxjg.getQqsj();
                                     }
                                     //再进行单据取值
                                     if (bdcZfcxjg.getData()!= null){
                                         BdcZfcxjgData bdcZfcxjgData = bdcZfcxjg.getData();
                                         // The house list is replaced only when the service
                                         // returns a non-empty one, so fwlist is never null for
                                         // the template.
                                         if (CollectionUtils.isNotEmpty(bdcZfcxjgData.getFwlist())){
                                             fwlist = bdcZfcxjgData.getFwlist();
                                         }
                                     }
                                 }
                             }
                        }
                    }catch (Exception e){
                        // Any failure in connecting, sending or parsing is printed to standard
                        // output, and the page is built from the default values.
                        System.out.println("------------" + e);
                    }finally {
                        // 关闭连接 ,释放资源
                        httppost.releaseConnection();
                        HttpClientUtils.closeQuietly(httpclient);
                    }
                    // Family members are loaded whatever the remote call returned; a null result
                    // becomes an empty list so the template can loop over it.
                    List<BdcJtcy> bdcJtcyList = bdcJtcyService.getBdcJtcyListByBdcQlr(bdcQlr);
                    if (bdcJtcyList == null){
                        bdcJtcyList = new ArrayList<>();
                    }
                    //为了进行日期对象的处理，进行转换
                    String cxsj = CalendarUtil.sdf.format(cxrq);
                    model.addAttribute("proid",proid);
                    model.addAttribute("fwlist",fwlist);
                    model.addAttribute("bdcJtcyList",bdcJtcyList);//家庭成员信息
                    model.addAttribute("bdcQlr",bdcQlr);//权利人信息
                    model.addAttribute("cxsj",cxsj);//查询时间
                }
            }
        }
        // Reached on every path, so the template must cope with none of the model attributes being
        // set.
        String path = "wf/core/dwdm/djxx/bdcdjZfCxxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }
}
