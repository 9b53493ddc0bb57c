/*
 * Exposes the HTTP endpoints under /existHome for subsidy records. Listing goes through the paging
 * repository with an optional filter map. Saving, status changes and deletion delegate straight to
 * ExistingHomeService. getContract forwards a contract number to the external REST service
 * configured by contract.url and relays the response body.
 */
package cn.syvatec.estateplat.subsidy.web;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.subsidy.model.AddOrUpdateVo;
import cn.syvatec.estateplat.subsidy.service.ExistingHomeService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/existHome")
public class ExistingHomeController {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExistingHomeController.class);
    @Autowired
    private Repo repository;
    @Autowired
    private ExistingHomeService existingHomeService;

    @ResponseBody
    @RequestMapping("/page")
    public Page<Map<String, String>> homeData(Integer page, Integer size, String status, String btbh, String yshth, String qlrmc) {
        // The caller's page number starts at one and is converted to Spring's zero-based index, so
        // page=1, size=20 becomes page index 0. A missing page or size is null and fails on
        // unboxing with NullPointerException. A page below 1 or a size below 1 makes
        // PageRequest.of throw IllegalArgumentException.
        PageRequest request = PageRequest.of(page - 1, size);
        Map<String, Object> param = new HashMap<>();
        // Blank filter values are left out of the map entirely rather than passed as empty
        // strings.
        if (StringUtils.isNotBlank(btbh)) {
            param.put("btbh", btbh);
        }
        if (StringUtils.isNotBlank(yshth)) {
            param.put("yshth", yshth);
        }
        if (StringUtils.isNotBlank(qlrmc)) {
            param.put("qlrmc", qlrmc);
        }
        if (StringUtils.isNotBlank(status)) {
            param.put("status", status);
        }
        LOGGER.debug(JSON.toJSONString(param));
        return repository.selectPaging("homeDataByPage", param, request);
    }

    @ResponseBody
    @RequestMapping("/getContract")
    public String getContract(String htbh) {
        // The configured base URL gets the contract query path appended, and the token parameter
        // is sent empty.
        String url = AppConfig.getProperty("contract.url");
        url += "/estateplat-chpc/rest/v1/qbhtxx?token=";
        // Only htbh carries a caller-supplied value. Every other field in the JSON body is sent as
        // an empty string.
        JSONObject obj = new JSONObject();
        obj.put("bdcdyh", "");
        obj.put("htbh", htbh);
        obj.put("mfr", "");
        obj.put("mfzjh", "");
        obj.put("zl", "");
        obj.put("shzt", "");
        obj.put("yxs", "");
        obj.put("fwyt", "");
        RestTemplate client = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        // The regioncode, orgid, size and page headers are fixed values, not taken from the
        // incoming request.
        headers.add("regioncode", "2323");
        headers.add("orgid", "12313");
        headers.add("size", "10");
        headers.add("page", "0");
        HttpMethod method = HttpMethod.POST;
        // 以json的方式提交
        headers.setContentType(MediaType.APPLICATION_JSON);
        // 将请求头部和参数合成一个请求
        HttpEntity<JSONObject> requestEntity = new HttpEntity<JSONObject>(obj, headers);
        // 执行HTTP请求，以字符串形式返回结果
        ResponseEntity<String> response = client.exchange(url, method, requestEntity, String.class);
        // RestTemplate's default error handler throws on 4xx and 5xx responses. This check
        // therefore only turns other non-200 statuses, such as 201 or 204, into an empty string.
        if (null != response && 200 == response.getStatusCode().value()) {
            return response.getBody();
        }
        return "";
    }

    /**
     * Binds the JSON body into AddOrUpdateVo. This is the only mapping in this controller
     * restricted to POST.
     */
    @ResponseBody
    @RequestMapping(value = "/addOrUpdate", method = RequestMethod.POST)
    public void add(@RequestBody AddOrUpdateVo addOrUpdateVo) {
        existingHomeService.addOrUpdate(addOrUpdateVo);
    }

    @ResponseBody
    @RequestMapping("/updateStatus")
    public void updateStatus(String btid, String status, String shbh) {
        existingHomeService.updateStatus(btid, status, shbh);
    }

    /**
     * The mapping has no leading slash, but Spring still resolves it as /existHome/delete.
     */
    @ResponseBody
    @RequestMapping("delete")
    public void delete(String btid) {
        existingHomeService.delet(btid);
    }
}
