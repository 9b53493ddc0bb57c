/*
 * Builds report addresses for the certificate report, switching the data-source route to match
 * where each query record's data lives. getGdBdcJgZmByQl reads one record by xxid and redirects
 * the browser to the report server, while getAllGdBdcJgZmByQl reads every record of a project and
 * returns the print parameters as a "mulPrint(...)" JSONP string. Both take the route key from the
 * text after "@*@*@" in the record's cxdx, set it on DynamicRoutingContextHolder, derive a dblink
 * suffix through getDblinkName, and restore the "master" route once they finish.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.BdcZfcxxx;
import cn.syvatec.estateplat.currency.routing.DynamicRoutingContextHolder;
import cn.syvatec.estateplat.analysis.service.BdcZlcxService;
import cn.syvatec.estateplat.analysis.service.GdqlService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/fraJax")
public class FraJaxController extends BaseController{
    private Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    GdqlService gdqlService;

	@Autowired
    BdcZlcxService bdcZlcxService;

    /**
     * Generates an 18-character unique id.
     */
    @ResponseBody
    @RequestMapping(value = "/getUUID", method = RequestMethod.GET)
    public String getUUID() {
        //生成唯一ID
        return UUIDGenerator.generate18();
    }

    @ResponseBody
    @RequestMapping(value = "/getBh", method = RequestMethod.GET)
    public String getBh() {
        //生成编号
        return CalendarUtil.getTimeMs();
    }


    /**
     * 重定向到结果证明报表
     */
    @RequestMapping("/getGdBdcJgZmByQl")
    public void getGdBdcJgZmByQl(String queryQl, String bdcydh, String bdcqzh, String bh, String xxid, HttpServletResponse
            response) {
	    try {
			BdcZfcxxx bdcZfcxxx = bdcZlcxService.getBdcZfcxxxByXxid(xxid);
		    String dbLink="";
			if (bdcZfcxxx!=null && StringUtils.isNotBlank(bdcZfcxxx.getCxdx())) {
			    String routeKey = bdcZfcxxx.getCxdx();
			    // Only a cxdx carrying the "@*@*@" marker switches routes; the key is the text
			    // after the first marker, otherwise the current route and an empty dblink are
			    // kept.
			    if (routeKey.contains("@*@*@")){
			    	routeKey = routeKey.substring(routeKey.indexOf("@*@*@")+"@*@*@".length());
				    DynamicRoutingContextHolder.setRouteStrategy(routeKey);
				    logger.info("当前数据源是：" + DynamicRoutingContextHolder.getRouteStrategy());
				    dbLink = getDblinkName(routeKey);
			    }
			}
			// Only bdcqzh is URL-encoded; bdcdyh, bh, xxid and dblink are appended as received.
			String url = Constants.REPORT_URL + "/ReportServer" + "?reportlet=com.fr.function.AnthorCpt&cpturl=%2Fedit%2F"+"bdc_jgzm_ql"
			       +"&cptName="+"bdc_jgzm_ql"+"&bdcdyh="+bdcydh+ "&bdcqzh=" + URLEncoder.encode(StringUtils.defaultString(bdcqzh), "UTF-8") + "&bh=" + bh
                    + "&xxid=" + xxid + "&dblink="+dbLink;
            // gdqlService receives the base URL and returns the address that is actually
            // redirected to.
            url = gdqlService.getGdBdcJgZmByQl(url, queryQl, bdcydh, bdcqzh, bh);
            response.sendRedirect(url);
        } catch (IOException e) {
            logger.info(e);
            logger.error("msg", e);
        } finally {
            // Runs whether or not the redirect succeeds, returning the route to "master".
            DynamicRoutingContextHolder.setRouteStrategy("master");
        }
    }


    private String getDblinkName(String route) {
        String dbLinkConf = AppConfig.getProperty("yzZfcxDbLinkName");
        String dbLink="";
        if (dbLinkConf!=null){
            List<String> yzZfcxPlatformUserNames = Arrays.asList(dbLinkConf.split(","));
            if (!StringUtils.equals(route,"master")&& StringUtils.contains(route,"slave")){
                int index = Integer.parseInt(CommonUtil.ternaryOperator(route.substring(route.indexOf("slave")+5),"0"));
                dbLink=index<yzZfcxPlatformUserNames.size()?"@"+yzZfcxPlatformUserNames.get(index):"";
            }
        }
        return dbLink;
    }

    /**
     * @param proid
     * @param bh
     * @return 返回组合打印参数
     */
    @ResponseBody
    @RequestMapping("/getAllGdBdcJgZmByQl")
    public Object getAllGdBdcJgZmByQl(String proid, String bh, HttpServletResponse response) {
        Map<String, Object> map = new HashMap<String, Object>();
        JSONArray jsonArray = new JSONArray();
        String urlCs="";
        String cs="";
        try {
            // The record list itself is read from the master route before any per-record
            // switching.
            DynamicRoutingContextHolder.setRouteStrategy("master");
            logger.info("当前数据源是：" + DynamicRoutingContextHolder.getRouteStrategy());
            List<BdcZfcxxx> bdcZfcxxxList=bdcZlcxService.getBdcZfcxxxListByProid(proid);
            for (BdcZfcxxx bdcZfcxxx : bdcZfcxxxList) {
                StringBuilder dbLink=new StringBuilder();
                // Only records whose qszt is neither "正常" nor "无" (ignoring case) produce a report
                // entry.
                if (!StringUtils.equalsIgnoreCase(bdcZfcxxx.getQszt(),"正常") && !StringUtils.equalsIgnoreCase(bdcZfcxxx.getQszt(),"无")) {
                    dbLink.setLength(0);
                    // Resetting to master first keeps a route set for an earlier record from
                    // carrying over to a record without a marker.
                    DynamicRoutingContextHolder.setRouteStrategy("master");
                    if (bdcZfcxxx!=null && StringUtils.isNotBlank(bdcZfcxxx.getCxdx())) {
                        String routeKey = bdcZfcxxx.getCxdx();
                        if (routeKey.contains("@*@*@")){
                            routeKey = routeKey.substring(routeKey.indexOf("@*@*@")+"@*@*@".length());
                            DynamicRoutingContextHolder.setRouteStrategy(routeKey);
                            logger.info("当前数据源是：" + DynamicRoutingContextHolder.getRouteStrategy());
                            dbLink.append(getDblinkName(routeKey));
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    // Values are wrapped in single quotes so that stripping double quotes at the
                    // end leaves a script-style literal.
                    jsonObject.put("reportlet","'/edit/bdc_jgzm_ql.cpt'");
                    jsonObject.put("bdcdyh","'"+bdcZfcxxx.getBdcdyh()+"'");
                    jsonObject.put("bdcqzh","'"+bdcZfcxxx.getBdcqz()+"'");
                    jsonObject.put("bh","'"+bh+"'");
                    jsonObject.put("xxid","'"+bdcZfcxxx.getXxid()+"'");
                    jsonObject.put("dblink","'"+dbLink.toString()+"'");

                    // An empty base URL makes gdqlService return only the query string, from which
                    // the parameters below are cut.
                    urlCs = gdqlService.getGdBdcJgZmByQl("",bdcZfcxxx.getQszt(), bdcZfcxxx.getBdcdyh(), bdcZfcxxx.getBdcqz(), bh);

                    // Each key's offset equals its length ("&queryQl=" is 9 characters), and each
                    // match trims urlCs past the key, so a later key is found only if it appears
                    // after the earlier ones.
                    if (StringUtils.contains(urlCs,"&queryQl=")){
                        urlCs=urlCs.substring(urlCs.indexOf("&queryQl=")+9);
                        cs=urlCs.substring(0,urlCs.indexOf("&")<0?urlCs.length():urlCs.indexOf("&"));
                        jsonObject.put("queryQl","'"+cs+"'");
                    }
                    if (StringUtils.contains(urlCs,"&qlids=")){
                        urlCs=urlCs.substring(urlCs.indexOf("&qlids=")+7);
                        cs=urlCs.substring(0,urlCs.indexOf("&")<0?urlCs.length():urlCs.indexOf("&"));
                        jsonObject.put("qlids","'"+cs+"'");
                    }
                    if (StringUtils.contains(urlCs,"&bdcQlids=")){
                        urlCs=urlCs.substring(urlCs.indexOf("&bdcQlids=")+10);
                        cs=urlCs.substring(0,urlCs.indexOf("&")<0?urlCs.length():urlCs.indexOf("&"));
                        jsonObject.put("bdcQlids","'"+cs+"'");
                    }
                    if (StringUtils.contains(urlCs,"&ygQlids=")){
                        urlCs=urlCs.substring(urlCs.indexOf("&ygQlids=")+9);
                        cs=urlCs.substring(0,urlCs.indexOf("&")<0?urlCs.length():urlCs.indexOf("&"));
                        jsonObject.put("ygQlids","'"+cs+"'");
                    }
                    if (StringUtils.contains(urlCs,"&ygdyQlids=")){
                        urlCs=urlCs.substring(urlCs.indexOf("&ygdyQlids=")+11);
                        cs=urlCs.substring(0,urlCs.indexOf("&")<0?urlCs.length():urlCs.indexOf("&"));
                        jsonObject.put("ygdyQlids","'"+cs+"'");
                    }
                    jsonArray.add(jsonObject);
                }
            }
            map.put("success", "true");
            map.put("size", jsonArray.size());
            // Removing every double quote turns [{"bh":"'x'"}] into [{bh:'x'}] for the print page.
            map.put("reportlets", jsonArray.toString().replace("\"",""));
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            map.put("success", "false");
        }
        // Runs after both success and failure, so the reply is always built with the route back on
        // master.
        DynamicRoutingContextHolder.setRouteStrategy("master");
        logger.info("当前数据源是：" + DynamicRoutingContextHolder.getRouteStrategy());
        // The callback name is fixed as mulPrint rather than taken from the request.
        return "mulPrint("+ JSON.toJSONString(map)+")";
    }

}
