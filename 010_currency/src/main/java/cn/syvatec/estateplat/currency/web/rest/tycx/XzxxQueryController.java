/*
 * Serves REST endpoints under /rest that look up the restriction status (Qlzt) of property units
 * through QlztParamService. The batch endpoint builds one QlztParam per unit number and
 * initialises them all in one call. It then reads each unit's Qlzt back from those same objects,
 * pairing it with its unit number. The single-query endpoints run initParam first and then a query
 * on the prepared parameter. Each endpoint wraps its data in a ResponseEntity whose head holds
 * three empty strings. The Jiangyin variant returns that envelope already serialised to a JSON
 * string.
 */
package cn.syvatec.estateplat.currency.web.rest.tycx;

import cn.syvatec.estateplat.currency.core.log.QueryLog;
import cn.syvatec.estateplat.currency.core.model.Qlzt.JyQlzt;
import cn.syvatec.estateplat.currency.core.model.Qlzt.Qlzt;
import cn.syvatec.estateplat.currency.core.model.Qlzt.QlztParam;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseEntity;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseHeadEntity;
import cn.syvatec.estateplat.currency.service.qlzt.QlztParamService;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description  限制信息查询
 */
@Controller
@RequestMapping("/rest")
@Api(tags = "限制信息查询")
public class XzxxQueryController {
    /**
     * Read once when the class loads and defaults to true. When set, each unit number is also
     * queried as a gdid, so later changes to the setting need a restart.
     */
    private static boolean sfgdsj = AppConfig.getBooleanProperty("sfgdsj", true);
    @Autowired
    private QlztParamService qlztParamService;

    /**
     * @menu 查询相关权限限制状态
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/xzxx/bdcdyhxz")
    @ApiOperation(value = "不动产单元号查询限制状态",httpMethod ="POST")
    @QueryLog(name = "不动产单元号查询限制状态")
    public Object getXzxxByBdcdyh(@RequestBody ArrayList<String> bdcdyhList){
        // Stays empty when the request list is null or empty, so the response then carries an
        // empty data list.
        List<Map<String,Object>> bdcdyhQlztList= Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(bdcdyhList)){
            List<QlztParam> qlztParamList=Lists.newArrayList();
            for (String bdcdyhTemp:bdcdyhList){
                QlztParam qlztParam=new QlztParam();
                List<String> bdcdyhListTemp=Lists.newArrayList();
                bdcdyhListTemp.add(bdcdyhTemp);
                qlztParam.setBdcdyhList(bdcdyhListTemp);
                //sfgdsj开启时，单元号同时作为gdid查询
                if(sfgdsj){
                    // The same list instance backs both the bdcdyh and gdid lists, so a change
                    // made through either one shows in the other.
                    qlztParam.setGdidList(bdcdyhListTemp);
                }
                qlztParamList.add(qlztParam);
            }
            // The loop below reads each Qlzt from the same QlztParam objects passed here, so
            // results are taken from them only after this call.
            qlztParamService.threadInitParam(qlztParamList);
            //按单元号组装权利状态结果
            for (String bdcdyhTemp:bdcdyhList) {
                Map<String,Object> bdcdyhQlzts= Maps.newHashMap();
                bdcdyhQlzts.put("bdcdyh",bdcdyhTemp);
                Qlzt qlzt=null;
                // This is a linear search that takes the first parameter containing the unit
                // number. For input ["A","A"], both output entries get the first parameter's Qlzt.
                for (QlztParam qlztParam:qlztParamList ) {
                    if (qlztParam.getBdcdyhList().contains(bdcdyhTemp)){
                        qlzt=qlztParam.getQlzt();
                        break;
                    }
                }
                // The value may be null when the matched parameter carries no Qlzt; the entry is
                // still added with its bdcdyh.
                bdcdyhQlzts.put("qlzt",qlzt);
                bdcdyhQlztList.add(bdcdyhQlzts);
            }
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity=new ResponseHeadEntity("","","");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(bdcdyhQlztList);
        return responseEntity;
    }

    /**
     * @menu 查询相关权限限制状态
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/xzxx")
    @ApiOperation(value = "查询限制状态",httpMethod ="POST")
    @QueryLog(name = "查询限制状态")
    public Object getXzxx(@RequestBody QlztParam qlztParam){
        if (qlztParam!=null){
            // The reference is replaced by what initParam returns, so queryQlzt runs on the
            // prepared object rather than the raw request body.
            qlztParam=qlztParamService.initParam(qlztParam);
            qlztParamService.queryQlzt(qlztParam);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity=new ResponseHeadEntity("","","");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(qlztParam.getQlzt());
        return responseEntity;
    }

    /**
     * @menu 江阴查询相关权限限制状态
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/v1.0/jyxzxx")
    @ApiOperation(value = "江阴查询限制状态",httpMethod ="POST")
    @QueryLog(name = "江阴查询限制状态")
    public Object jyxzxx(@RequestBody QlztParam qlztParam){
        // This stays null when the body is null, so the envelope is then serialised with a null
        // data field.
        JyQlzt jyQlzt=null;
        if (qlztParam!=null){
            qlztParam=qlztParamService.initParam(qlztParam);
            jyQlzt=qlztParamService.queryJyQlzt(qlztParam);
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity=new ResponseHeadEntity("","","");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(jyQlzt);
        // The endpoint returns a String instead of the entity object. Null map values are kept,
        // null strings become "" and null lists become [].
        return JSONObject.toJSONString(responseEntity, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty,SerializerFeature.WriteNullListAsEmpty);
    }
}
