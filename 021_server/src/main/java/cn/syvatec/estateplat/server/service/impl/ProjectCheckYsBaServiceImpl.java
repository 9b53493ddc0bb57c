/*
 * Runs pre-sale filing checks against an external ETL service whose base address is read from the
 * etl.url setting. Each check looks up house records by the project's bdcdyh, takes the first
 * record's fwbh and ycfwbm, sends them as URI template variables in a GET request, and returns the
 * JSON response as a map. The three checkIsYx methods send the region code and both house numbers
 * to different paths (cf, dy, yg). checkIsExistQs sends a single house number instead. Apart from
 * the bdcdyh used in the lookup, no values from the Project or the check list reach the request.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcFwHs;
import cn.syvatec.estateplat.model.server.core.BdcXtCheckinfo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.server.core.service.BdcHsService;
import cn.syvatec.estateplat.server.service.ProjectCheckYsBaService;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * @description 预售备案-接口
 */
@Service
public class ProjectCheckYsBaServiceImpl implements ProjectCheckYsBaService {
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcHsService bdcHsService;

    @Override
    public Map<String, Object> checkIsYxYcf(List<BdcXtCheckinfo> checkList, Project project) {
        // param supplies the URI template variables for RestTemplate, while map is the query
        // condition passed to bdcHsService.
        Map param = Maps.newHashMap();
        HashMap map = new HashMap();
        String scFwbh = "";
        String xzqdm = "";
        String ycFwbh = "";
        // Starts as an empty map, so a blank bdcdyh returns an empty map rather than null, and no
        // HTTP call is made.
        Map result = new HashMap();
        if(StringUtils.isNotBlank(project.getBdcdyh())) {
            // The region code is the first six characters of bdcdyh. A bdcdyh shorter than six
            // characters makes substring throw StringIndexOutOfBoundsException.
            xzqdm = project.getBdcdyh().substring(0, 6);
            map.put("bdcdyh", project.getBdcdyh());
            List<BdcFwHs> bdcFwHsList = bdcHsService.getBdcFwHsByBdcdyh(map);
            if (CollectionUtils.isNotEmpty(bdcFwHsList)) {
                // Only the first matching house record is used. With no records, both house
                // numbers stay "" and are still sent.
                BdcFwHs bdcFwHs = bdcFwHsList.get(0);
                if (StringUtils.isNotBlank(bdcFwHs.getFwbh())) {
                    scFwbh = bdcFwHs.getFwbh();
                }
                if (StringUtils.isNotBlank(bdcFwHs.getYcfwbm())) {
                    ycFwbh = bdcFwHs.getYcfwbm();
                }
            }
            param.put("xzqdm", xzqdm);
            param.put("scFwbh", scFwbh);
            param.put("ycFwbh", ycFwbh);
            String etlUrl = AppConfig.getProperty("etl.url");
            // The {xzqdm}, {ycFwbh} and {scFwbh} placeholders are filled from param by key and
            // URL-encoded by RestTemplate, so the keys must match these names exactly.
            String url = etlUrl + "/validate/fw/cf?xzqdm={xzqdm}&ycFwbh={ycFwbh}&scFwbh={scFwbh}";
            // The response body is converted to a Map and returned as is. Any HTTP or conversion
            // error propagates to the caller.
            result = restTemplate.getForObject(url, Map.class, param);
        }
        return result;
    }

    @Override
    public Map<String, Object> checkIsYxZjDy(List<BdcXtCheckinfo> checkList, Project project) {
        Map param = Maps.newHashMap();
        HashMap map = new HashMap();
        String scFwbh = "";
        String xzqdm = "";
        String ycFwbh = "";
        if(StringUtils.isNotBlank(project.getBdcdyh())) {
            xzqdm = project.getBdcdyh().substring(0, 6);
            map.put("bdcdyh", project.getBdcdyh());
            List<BdcFwHs> bdcFwHsList = bdcHsService.getBdcFwHsByBdcdyh(map);
            if (CollectionUtils.isNotEmpty(bdcFwHsList)) {
                BdcFwHs bdcFwHs = bdcFwHsList.get(0);
                if (StringUtils.isNotBlank(bdcFwHs.getFwbh())) {
                    scFwbh = bdcFwHs.getFwbh();
                }
                if (StringUtils.isNotBlank(bdcFwHs.getYcfwbm())) {
                    ycFwbh = bdcFwHs.getYcfwbm();
                }
            }
        }
        // Unlike checkIsYxYcf, the request is sent even when bdcdyh is blank, with all three
        // values as empty strings.
        param.put("xzqdm", xzqdm);
        param.put("scFwbh", scFwbh);
        param.put("ycFwbh", ycFwbh);
        String etlUrl = AppConfig.getProperty("etl.url");
        String url = etlUrl + "/validate/fw/dy?xzqdm={xzqdm}&ycFwbh={ycFwbh}&scFwbh={scFwbh}";
        // Same request shape as the other checks, against the /validate/fw/dy path.
        Map result = restTemplate.getForObject(url, Map.class, param);
        return result;
    }

    @Override
    public Map<String, Object> checkIsYxYg(List<BdcXtCheckinfo> checkList, Project project) {
        Map param = Maps.newHashMap();
        HashMap map = new HashMap();
        String scFwbh = "";
        String xzqdm = "";
        String ycFwbh = "";
        if(StringUtils.isNotBlank(project.getBdcdyh())) {
            xzqdm = project.getBdcdyh().substring(0, 6);
            map.put("bdcdyh", project.getBdcdyh());
            List<BdcFwHs> bdcFwHsList = bdcHsService.getBdcFwHsByBdcdyh(map);
            if (CollectionUtils.isNotEmpty(bdcFwHsList)) {
                BdcFwHs bdcFwHs = bdcFwHsList.get(0);
                if (StringUtils.isNotBlank(bdcFwHs.getFwbh())) {
                    scFwbh = bdcFwHs.getFwbh();
                }
                if (StringUtils.isNotBlank(bdcFwHs.getYcfwbm())) {
                    ycFwbh = bdcFwHs.getYcfwbm();
                }
            }
        }
        // Like checkIsYxZjDy, the call is always made, so a blank bdcdyh sends three empty values
        // to the yg path.
        param.put("xzqdm", xzqdm);
        param.put("scFwbh", scFwbh);
        param.put("ycFwbh", ycFwbh);
        String etlUrl = AppConfig.getProperty("etl.url");
        String url = etlUrl + "/validate/fw/yg?xzqdm={xzqdm}&ycFwbh={ycFwbh}&scFwbh={scFwbh}";
        // The /validate/fw/yg path receives the same three parameters.
        Map result = restTemplate.getForObject(url, Map.class, param);
        return result;
    }

    @Override
    public Map<String, Object> checkIsExistQs(List<BdcXtCheckinfo> checkinfoList, Project project) {
        Map param = Maps.newHashMap();
        HashMap map = new HashMap();
        String houseno = "";
        if(StringUtils.isNotBlank(project.getBdcdyh())) {
            map.put("bdcdyh", project.getBdcdyh());
            List<BdcFwHs> bdcFwHsList = bdcHsService.getBdcFwHsByBdcdyh(map);
            if (CollectionUtils.isNotEmpty(bdcFwHsList)) {
                // Only one house number is sent. fwbh is preferred, and ycfwbm is used only when
                // fwbh is blank.
                BdcFwHs bdcFwHs = bdcFwHsList.get(0);
                if (StringUtils.isNotBlank(bdcFwHs.getFwbh())) {
                    houseno = bdcFwHs.getFwbh();
                } else if (StringUtils.isNotBlank(bdcFwHs.getYcfwbm())) {
                    houseno = bdcFwHs.getYcfwbm();
                }
            }
        }
        param.put("houseno", houseno);
        String etlUrl = AppConfig.getProperty("etl.url");
        // The query parameter is named houseid, but its value comes from the "houseno" key in
        // param.
        String url = etlUrl + "/validate/fw/isQs?houseid={houseno}";
        Map result = restTemplate.getForObject(url, Map.class, param);
        return result;
    }
}
