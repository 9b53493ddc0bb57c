/*
 * Exposes diagnostic endpoints under "test". One endpoint returns the "index" view name, and one
 * reads a fixed contract record by primary key through the generic entity mapper. Another runs the
 * named paged query "getRyxxByPage" with no filters. The last two post fixed contract data to an
 * external service whose base address comes from the "shc.url" property, print the reply to
 * standard output and return nothing.
 */
package cn.syvatec.estateplat.employment.subject.web;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.employment.subject.core.support.mybatis.CommonQueryService;
import cn.syvatec.estateplat.employment.subject.web.common.BaseController;
import cn.syvatec.estateplat.model.stockHouse.contract.FcjyClfMmht;

import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("test")
public class TestController extends BaseController{

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    RestTemplate restTemplate;

    @Autowired
    CommonQueryService commonQueryService;

    @RequestMapping("hello")
    public String test(){
        return "index";
    }

    @ResponseBody
    @RequestMapping("dataBase")
    public Object dataBase(){
        return entityMapper.selectByPrimaryKey(FcjyClfMmht.class,"1C1E1709F26I5503");
    }

    @ResponseBody
    @RequestMapping("page")
    public Object page(){
        Map map = new HashMap();
        // The empty raw map applies no filter, and the 0 and 10 follow the page - 1, rows
        // convention used by other controllers, so this asks for the first page of ten rows.
        return commonQueryService.queryDataByPage("getRyxxByPage",map,0,10);
    }

    @ResponseBody
    @RequestMapping("testChangeHtzt")
    public void testChangeHtzt(){
        // The JSON content type makes the target parse the map as a JSON object, and the Accept
        // header asks for a JSON reply, which RestTemplate still hands back as a raw String.
        HttpHeaders headers = new HttpHeaders();
        MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
        headers.setContentType(type);
        headers.add("Accept", MediaType.APPLICATION_JSON.toString());

        String url=AppConfig.getProperty("shc.url")+"/rest/v2/changemmht";
        Map<String,String> map = new HashMap<>();
        map.put("htbh","201712010002");
        map.put("htzt","101");
        HttpEntity<Object> formEntity = new HttpEntity<Object>(map,headers);
        String result = restTemplate.postForObject(url,formEntity,String.class);
        System.out.println(result);
    }
    @ResponseBody
    @RequestMapping("testGetMmht")
    public void testGetMmht(){
        String url=AppConfig.getProperty("shc.url")+"/rest/v1/htbaxx/fwQlrxx";
        // Unlike testChangeHtzt, this sets no headers and wraps the contract number under a "data"
        // key, so the body is {"data":{"htbh":...}}. The content type comes from RestTemplate's
        // configured message converters.
        Map request = new HashMap();
        Map<String,String> map = new HashMap<>();
        map.put("htbh","201712010001");
        request.put("data", map);
        String result = restTemplate.postForObject(url,request,String.class);
        System.out.println(result);
    }
}
