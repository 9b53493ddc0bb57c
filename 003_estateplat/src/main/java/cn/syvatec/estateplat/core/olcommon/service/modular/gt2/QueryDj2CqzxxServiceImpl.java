/*
 * Queries certificate records for a flow. It validates query fields from the flow DTO, posts them
 * as JSON to the endpoint held in the module service data, and turns each returned record into an
 * application model stored on the same DTO. Status travels in the DTO's code field:
 * assembleQueryParams sets it to 0000 when the query is valid, and an error code overwrites it
 * when validation or response parsing fails. Results are written into lcgcDTO rather than
 * returned.
 */
package cn.syvatec.estateplat.core.olcommon.service.modular.gt2;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.QueryParamsDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.SqxxModelDto;
import cn.syvatec.estateplat.register.core.common.service.modular.query.QueryCqzxxService;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 登记2.0 - modu - 查询权证
 * @packagename: cn.syvatec.estateplat.core.olcommon.service.modular.gt2
 */
@Service
public class QueryDj2CqzxxServiceImpl implements QueryCqzxxService {

    /**
     * Supplies the raw HTTP response body that analysisResp parses.
     */
    @Autowired
    PublicModelService publicModelService;

    /**
     * Maps JSON objects onto entity classes using the XML mapping file named in each call.
     */
    @Autowired
    private DozerUtils dozerUtils;

    /**
     * 查询权证信息
     * @param lcgcDTO 流程参数
     * @param mkfwDto 服务接口数据
     * @return 查询参数不合法时返回流程参数，否则返回null
     */
    public LcgcDto queryCqzxx(LcgcDto lcgcDTO, MkfwDto mkfwDto){
        // On invalid input this returns null and sets the code to 0001, so the check below must
        // run before params is serialised and posted.
        Map params = assembleQueryParams(lcgcDTO);//组装查询参数
        if(!StringUtils.equals("0000", lcgcDTO.getCode())){//查询参数不合法，返回错误信息
            return lcgcDTO;
        }
        //查询申请信息
        String resp = publicModelService.httpClientPost(JSON.toJSONString(params), null, mkfwDto.getJkdz(), null, null);
        //解析返回的结果，组装成前端需要的参数
        analysisResp(resp, lcgcDTO);
        // Reaching here means the request was sent. The code is still 0000 on success because
        // analysisResp only overwrites it on failure, and the models are in sqxxModelDtoList.
        return null;
    }


    /**
     * Returns the code that identifies this QueryCqzxxService implementation.
     */
    public String getIntetfacaCode() {
        return "wwsq.query.cqzxx.cqzh.url";
    }

    /**
     * 组装查询参数
     *
     * @param lcgcDTO 流程参数
     * @return 接口查询参数
     */
    private Map assembleQueryParams(LcgcDto lcgcDTO) {
        // Precondition: the DTO carries a non-null QueryParamsDto.
        QueryParamsDto queryParamsDto = lcgcDTO.getQueryParamsDto();
        Map params = Maps.newHashMap();
        Map data = Maps.newHashMap();
        // Rejects only when cqzh or qlrmc is blank and xmid is also blank. With cqzh "A", qlrmc ""
        // and xmid "", the code becomes 0001. With blank cqzh and qlrmc but xmid "X", the query
        // passes, so xmid alone is enough.
        if (StringUtils.isAnyBlank(queryParamsDto.getCqzh(), queryParamsDto.getQlrmc()) && StringUtils.isBlank(queryParamsDto.getXmid())) {//判空
            lcgcDTO.setCode("0001");
            // The caller stops on code 0001, not on this null.
            return null;
        }
        data.put("cqzh", queryParamsDto.getCqzh());//产权证号
        data.put("dyr", queryParamsDto.getQlrmc());//权利人名称(当抵押人处理)
        // The remaining fields are copied as they are, even when blank or null, since HashMap
        // accepts null values.
        data.put("zl", queryParamsDto.getZl());//坐落
        data.put("dyrzjh", queryParamsDto.getQlrzjh());//权利人证件号
        data.put("xmid", queryParamsDto.getXmid());//项目ID
        data.put("cqzhjc", queryParamsDto.getCqzhjc());
        data.put("bdcdyh", queryParamsDto.getBdcdyh());//不动产单元号
        // The request body shape is {data: {...}}.
        params.put("data", data);
        // queryCqzxx compares against exactly this value to decide whether to send the request.
        lcgcDTO.setCode("0000");
        return params;
    }

    /**
     * 解析返回结果，组装成前端需要的数据结构
     * @param resp 返回结果
     * @param lcgcDTO 流程参数
     */
    private void analysisResp(String resp, LcgcDto lcgcDTO) {
        // 2001 marks an empty or whitespace-only response.
        if (StringUtils.isBlank(resp)) {//如果没有返回结果
            lcgcDTO.setCode("2001");
            return;
        }
        // 200213 is used both for a non-JSON body and for a data field that is not an array.
        if (!PublicUtil.isJson(resp)) {//如果返回的不是个json
            lcgcDTO.setCode("200213");
            return;
        }
        Map result = PublicUtil.getBeanByJsonObj(resp, Map.class);//将返回结果转成map
        // The same formatEmptyValue conversion feeds both this check and the parse below, so they
        // see the same string.
        if (!PublicUtil.isJsonArray(CommonUtil.formatEmptyValue(result.get("data")))) {//如果返回的data不是个json数组
            lcgcDTO.setCode("200213");
            return;
        }
        List<SqxxModelDto> sqxxModelDtoList = new ArrayList<>();
        JSONArray jsonArray = JSONArray.parseArray(CommonUtil.formatEmptyValue(result.get("data")));//将返回结果转换为json数组
        // An empty data array passes the check but produces no models, leaving the DTO's existing
        // model list untouched and the code at 0000.
        if (CollectionUtils.isNotEmpty(jsonArray)) {
            for (int i = 0; i < jsonArray.size(); i++) {//遍历每一个权证信息
                //将接口解析的数据直转为前端需要的组装形式
                SqxxModelDto sqxxModelDto = new SqxxModelDto();
                JSONObject jsonObject = jsonArray.getJSONObject(i);//获取单个权证信息
                //将权证复制成实体
                GxYyFwXx gxYyFwxx = dozerUtils.CopyClassAToClassBByXml(jsonObject, GxYyFwXx.class, "ntds/cqxx_gxYyFwxx.xml");
                sqxxModelDto.setFwxx(gxYyFwxx);//将实体设置到申请模型中
                // A missing or empty qlr array yields an empty list, and the model's owner list
                // then stays unset.
                List<Qlr> gxYyQlrList = getGxYyQlrList(jsonObject.getJSONArray("qlr"));//将权利人信息jsonArray转成权利人实体列表
                if (CollectionUtils.isNotEmpty(gxYyQlrList)) {
                    sqxxModelDto.setQlrList(gxYyQlrList);//将权利人实体列表设置到申申请模型中
                }
                List<GxYyTdxx> sqxxTdxxList = getGxYyTdxxList(jsonObject.getJSONArray("gltdzxx"));//将关联土地证信息jsonArray转成关联土地证实体列表
                if (CollectionUtils.isNotEmpty(sqxxTdxxList)) {
                    // Only the first linked land certificate is kept; for example, three gltdzxx
                    // entries map three entities but store just index 0.
                    sqxxModelDto.setTdxx(sqxxTdxxList.get(0));//将实体设置到申请模型中
                }
                sqxxModelDtoList.add(sqxxModelDto);
            }
        }
        if (CollectionUtils.isNotEmpty(sqxxModelDtoList)) {
            lcgcDTO.setSqxxModelDtoList(sqxxModelDtoList);//设置申请模型列表
        }

    }

    /**
     * 将关联土地证信息jsonArray转成关联土地证实体列表
     *
     * @param gltdzxxArray 关联土地证信息jsonArray
     * @return 关联土地证实体列表
     */
    private List<GxYyTdxx> getGxYyTdxxList(JSONArray gltdzxxArray) {
        // Never returns null: a null or empty array gives an empty list, so the caller's
        // isNotEmpty test is enough.
        List<GxYyTdxx> gxYySqxxTdxxList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(gltdzxxArray)) {
            for (int i = 0; i < gltdzxxArray.size(); i++) {
                JSONObject tdxxJsonObject = gltdzxxArray.getJSONObject(i);
                GxYyTdxx gxYyTdxx = dozerUtils.CopyClassAToClassBByXml(tdxxJsonObject, GxYyTdxx.class, "ntds/cqxx_gxYySqxxTdxx.xml");
                gxYySqxxTdxxList.add(gxYyTdxx);
            }
        }
        return gxYySqxxTdxxList;
    }

    /**
     * 将权利人信息jsonArray转成权利人实体列表
     *
     * @param qlrArray 权利人信息jsonArray
     * @return 权利人实体列表
     */
    private List<Qlr> getGxYyQlrList(JSONArray qlrArray) {
        // Same pattern as getGxYyTdxxList but with the owner mapping file; the output order
        // follows the JSON array.
        List<Qlr> gxYyQlrList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qlrArray)) {
            for (int i = 0; i < qlrArray.size(); i++) {
                JSONObject qlrJsonObject = qlrArray.getJSONObject(i);
                Qlr gxYyQlr = dozerUtils.CopyClassAToClassBByXml(qlrJsonObject, Qlr.class, "ntds/cqxx_gxYyQlr.xml");
                gxYyQlrList.add(gxYyQlr);
            }
        }
        return gxYyQlrList;
    }

}
