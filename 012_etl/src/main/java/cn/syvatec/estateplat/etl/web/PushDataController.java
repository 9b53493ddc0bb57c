/*
 * Fetches transfer data for a project from the estate platform server over HTTP GET and stores it
 * through the entity mapper. The response JSON may carry a jgTszt object, a jgYwxx object and a
 * jgJgxx array. Each part that is present is parsed into its model and written with saveOrUpdate:
 * the first two are keyed by the jgTszt business number, and each array item by its own qlrbh.
 * Exceptions are printed and swallowed, the connection is released, and the view "index" is
 * returned on every path.
 */
package cn.syvatec.estateplat.etl.web;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.etl.service.standard.BdcXmCoreService;
import cn.syvatec.estateplat.model.exchange.transition.JgJgxx;
import cn.syvatec.estateplat.model.exchange.transition.JgTszt;
import cn.syvatec.estateplat.model.exchange.transition.JgYwxx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class PushDataController {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    BdcXmCoreService bdcXmCoreService;
    @RequestMapping("/pushData")
    public String push(@RequestParam(value = "proid", required = false) String proid){
        JgTszt jgTszt=null;
        JgYwxx jgYwxx=null;
        JgJgxx jgJgxx=null;
        HttpClient httpClient = new HttpClient();
        //创建GET方法的实例
        GetMethod getMethod = new GetMethod(AppConfig.getProperty("estateplat-server.url")+"/wfEvent/getJgData");
        // A missing proid is left out of the request rather than sent as the text "null".
        if(proid!=null){
            getMethod.setQueryString(new NameValuePair[]{new NameValuePair("proid", String.valueOf(proid))});
        }
        try {
            httpClient.executeMethod(getMethod); //执行GET方法
            byte[] res = getMethod.getResponseBody(); //获取响应资源正文
            // The body is decoded as UTF-8 whatever charset the server declares.
            String data = new String(res, "utf-8");
            System.out.println(data);
            JSONObject jsonObject = JSON.parseObject(data);
            if(jsonObject.get("jgTszt")!=null){
                jgTszt= JSON.parseObject(jsonObject.get("jgTszt").toString(), JgTszt.class);
            }
            // If the response has no jgTszt, jgTszt is still null here and is not saved.
            if(jgTszt!=null){
                entityMapper.saveOrUpdate(jgTszt,jgTszt.getYwh());
            }
            if(jsonObject.get("jgYwxx")!=null){
                jgYwxx = JSON.parseObject(jsonObject.get("jgYwxx").toString(), JgYwxx.class);
            }
            // jgYwxx is written under jgTszt's ywh, so this save depends on jgTszt having been
            // parsed above.
            if(jgTszt!=null){
                entityMapper.saveOrUpdate(jgYwxx,jgTszt.getYwh());
            }
            if(jsonObject.get("jgJgxx")!=null){
                // Each array element becomes one JgJgxx; an empty array writes nothing.
                List<JgJgxx> jgJgxxList = JSONArray.parseArray(jsonObject.get("jgJgxx").toString(), JgJgxx.class);
                for (JgJgxx jgxx:jgJgxxList){
                    entityMapper.saveOrUpdate(jgxx,jgxx.getQlrbh());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Running this in finally returns the connection even when the request, parsing or a
            // save throws.
            getMethod.releaseConnection();
        }
        // The same view name comes back whether or not the fetch and saves succeeded.
        return "index";
    }
}
