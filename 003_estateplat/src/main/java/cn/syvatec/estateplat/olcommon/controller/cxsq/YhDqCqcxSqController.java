/*
 * Serves bank pre-loan property-query authorization records through four token-checked POST
 * endpoints: insert, list the caller's own records, change the validity flag, and a general paged
 * search. Insert stamps createUserid from the logged-in user found via LoginModelServiceImpl.
 * queryMySqxx filters on the head's userGuid put under that same key. Both list endpoints call the
 * same paged service query and copy the Page fields into the response, but under different key
 * names. Paging comes from the data map in one and from pageInfo in the other. Exceptions in the
 * list endpoints become code 0005, and an empty data map gives 0001.
 */
package cn.syvatec.estateplat.olcommon.controller.cxsq;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.cxsq.YhDqCqcxSqService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Maps;

import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 银行查询授权相关
 */
@Controller
@RequestMapping(value = "/api")
public class YhDqCqcxSqController {
    private final Logger logger = LoggerFactory.getLogger(YhDqCqcxSqController.class);
    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;
    @Autowired
    YhDqCqcxSqService yhDqCqcxSqService;

    /**
     * 银行授权查询信息保存接口
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/yhwwsq/insert", method = RequestMethod.POST)
    @CheckAccessToken
    @ApiOperation(value="银行贷前产权查询授权信息保存接口V2版",notes="银行贷前产权查询授权信息保存接口V2版",httpMethod="POST",response=ResponseMainEntity.class)
    public ResponseMainEntity insertSqxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Insert always answers 0000; the service's result map is returned as is.
        String code = "0000";
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // The user is resolved from the head's userGuid and role. Its guid and name overwrite any
        // createUserid or createUser the client put in the data.
        UserAndOrganize loginUserInfo = loginModelServiceImpl.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),
                requestMainEntity.getHead().getRole());
        params.put("createUserid", loginUserInfo.getUser().getUserGuid());
        params.put("createUser", loginUserInfo.getUser().getUserName());
        Map resultMap = yhDqCqcxSqService.saveYhcxSqxx(params);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 银行授权查询信息查询接口，查询本人授权信息
     * 处理逻辑：根据传入的参数和创建人，查询本人授权的银行授权查询信息
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/yhwwsq/querymysqxx", method = RequestMethod.POST)
    @CheckAccessToken
    @ApiOperation(value="银行贷前产权查询授权信息查询本人授权记录接口V2版",notes="银行贷前产权查询授权信息查询本人授权记录接口V2版",httpMethod="POST",response=ResponseMainEntity.class)
    public ResponseMainEntity queryMySqxx(@RequestBody RequestMainEntity requestMainEntity) {
        Map resultMap = Maps.newHashMap();
        // Both branches of the try and the catch assign the code, so the empty string is never
        // returned.
        String code = "";
        try {
            Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            if (MapUtils.isEmpty(params)) {
                code = "0001";
            } else {
                //查询数据
                params.put("createUserid", requestMainEntity.getHead().getUserGuid());
                // Paging values are read from the same data map that carries the filters and the
                // createUserid just added.
                Pageable pageable = PublicUtil.getPageable(params);
                Page<Map> mapPage = yhDqCqcxSqService.queryGxYyCxcqsqByPage(params, pageable);
                resultMap.put("total", mapPage.getTotal());
                // The record count goes out as "totalNum" here but as "records" in sqcqxxcx, so
                // clients of the two endpoints read different keys.
                resultMap.put("totalNum", mapPage.getRecords());
                resultMap.put("sqxxList", mapPage.getRows());
                resultMap.put("pageSize", mapPage.getPageSize());
                resultMap.put("page", mapPage.getPage());
                resultMap.put("itemSize", mapPage.getItemSize());
                code = "0000";
            }
        } catch (Exception e) {
            // Any exception, including one from the page parsing, turns into code 0005 and returns
            // the result map as filled up to that point.
            logger.error("v2/yhwwsq/sqcqxxcx 查询异常 {}", e);
            code = "0005";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 更新银行授权查询信息是否有效
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/yhwwsq/sfyx", method = RequestMethod.POST)
    @CheckAccessToken
    @ApiOperation(value="银行贷前产权查询授权信息保存接口V2版",notes="银行贷前产权查询授权信息保存接口V2版",httpMethod="POST",response=ResponseMainEntity.class)
    public ResponseMainEntity updataSfyx(@RequestBody RequestMainEntity requestMainEntity) {
        String code;
        Map resultMap;
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // cqsqid is required; MapUtils gives null for an absent key or a null params map, which
        // leads to 0001.
        String cqsqid = MapUtils.getString(params,"cqsqid");
        if (StringUtils.isNotBlank(cqsqid)){
            // The whole params map is forwarded, not only cqsqid.
            resultMap = yhDqCqcxSqService.updateYhcxSqxxSfyx(params);
            // The code comes from the service's result under "code"; if that key is absent the
            // response code is null.
            code = MapUtils.getString(resultMap,"code");
        }else{
            code = "0001";
            resultMap = Maps.newHashMap();
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 银行授权查询信息查询接口
     * 处理逻辑：根据传入的参数和分页信息，查询对应的银行授权查询信息
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/yhwwsq/sqcqxxcx", method = RequestMethod.POST)
    @CheckAccessToken
    @ApiOperation(value="银行贷前产权查询授权信息查询接口V2版",notes="银行贷前产权查询授权信息查询接口V2版",httpMethod="POST",response=ResponseMainEntity.class)
    public ResponseMainEntity sqcqxxcx(@RequestBody RequestMainEntity requestMainEntity) {
        // The code starts at 0000, so the success path never sets it.
        String code = "0000";
        Map resultMap = Maps.newHashMap();
        try {
            Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            if (MapUtils.isEmpty(params)) {
                code = "0001";
            } else {
                //查询数据，pageNumber从0开始，转换为从1开始的page
                Map idnoMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getPageInfo(), HashMap.class);
                if (idnoMap != null && idnoMap.get("pageNumber") != null) {
                    // pageNumber is zero-based, so page = pageNumber + 1 (pageNumber 0 gives page
                    // 1), and pageSize is copied to "size". A non-numeric pageNumber makes
                    // parseInt throw, which gives 0005.
                    idnoMap.put("page", Integer.parseInt(String.valueOf(idnoMap.get("pageNumber"))) + 1);
                    idnoMap.put("size", idnoMap.get("pageSize"));
                }
                // Without pageInfo or a pageNumber, idnoMap reaches getPageable unchanged,
                // possibly null.
                Pageable pageable = PublicUtil.getPageable(idnoMap);
                // Unlike queryMySqxx, no createUserid is added, so the filter is only what the
                // client sent.
                Page<Map> mapPage = yhDqCqcxSqService.queryGxYyCxcqsqByPage(params, pageable);
                resultMap.put("total", mapPage.getTotal());
                resultMap.put("records", mapPage.getRecords());
                resultMap.put("sqxxList", mapPage.getRows());
                resultMap.put("pageSize", mapPage.getPageSize());
                resultMap.put("page", mapPage.getPage());
                resultMap.put("itemSize", mapPage.getItemSize());
                // The caller's userGuid from the head is echoed back alongside the page.
                resultMap.put("userid", requestMainEntity.getHead().getUserGuid());
            }
        } catch (Exception e) {
            logger.error("v2/yhwwsq/sqcqxxcx 查询异常 {}", e);
            code = "0005";
        }
        return new ResponseMainEntity(code, resultMap);
    }

}
