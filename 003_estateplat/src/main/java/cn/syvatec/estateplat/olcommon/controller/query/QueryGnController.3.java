package cn.syvatec.estateplat.olcommon.controller.query;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryGnController {

    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    UserService userService;

    /**
     * 缮证打证台账（蚌埠）
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/querySzdz/getSzDzQuery")
    @CheckAccessToken
    @ApiOperation(value = "缮证打证台账（蚌埠）", notes = "缮证打证台账（蚌埠）", response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getSzDzQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        StringBuilder qlr0 = new StringBuilder();
        StringBuilder bdcqzh = new StringBuilder();
        StringBuilder lzrzjh = new StringBuilder();
        StringBuilder qlqtzk = new StringBuilder();
        StringBuilder zhlsh = new StringBuilder();
        StringBuilder zsid = new StringBuilder();
        StringBuilder ewmnr = new StringBuilder();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        hashMap.put("zzjId", requestMainEntity.getHead().getUserGuid());
        List<Map> resultList = queryGnService.getSzDzQuery(hashMap);
        List<Map> resultList2 = new ArrayList<>();
        if (resultList.size()>1&&"true".equals(hashMap.get("isHb"))){
            for (Map r:resultList){
                qlr0.append(r.get("QLR")).append(",");
                lzrzjh.append(r.get("LZRZJH")).append(",");
                bdcqzh.append(r.get("BDCQZH")).append(",");
                qlqtzk.append(r.get("QLQTZK")).append(",");
                zhlsh.append(r.get("ZHLSH")).append(",");
                zsid.append(r.get("ZSID")).append(",");
                ewmnr.append(r.get("EWMNR")).append(",");
            }
            resultList.get(0).put("QLR",qlr0.length()>0 ? qlr0.substring(0,qlr0.length()-1) : null);
            resultList.get(0).put("LZRZJH",lzrzjh.length()>0 ? lzrzjh.substring(0,lzrzjh.length()-1) : null);
            resultList.get(0).put("BDCQZH",bdcqzh.length()>0 ? bdcqzh.substring(0,bdcqzh.length()-1) : null);
            resultList.get(0).put("QLQTZK",qlqtzk.length()>0 ? qlqtzk.substring(0,qlqtzk.length()-1) : null);
            resultList.get(0).put("ZHLSH",zhlsh.length()>0 ? zhlsh.substring(0,zhlsh.length()-1) : null);
            resultList.get(0).put("ZSID",zsid.length()>0 ? zsid.substring(0,zsid.length()-1) : null);
            resultList.get(0).put("EWMNR",ewmnr.length()>0 ? ewmnr.substring(0,ewmnr.length()-1) : null);
            resultList2.add(resultList.get(0));
        }else{
            resultList2.addAll(resultList);
        }
        return new ResponseMainEntity(code, resultList2);
    }

    /**
     * 林权专项查询
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryLqzx/getLqzxQuery")
    @CheckAccessToken
    @ApiOperation(value = "林权专项查询", notes = "林权专项查询", response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getLqzxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = queryGnService.getLqzxQuery(hashMap);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 缴费台账查询（安徽）
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryJftz/getJfQuery")
    @CheckAccessToken
    @ApiOperation(value = "缴费台账（安徽）", notes = "缴费台账（安徽", response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getJfQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = queryGnService.getJfQuery(hashMap);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @title 林地查询
     * @params [requestMainEntity]
     * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value="/v2/queryLqzx/getLdcxQuery")
    @CheckAccessToken
    @ApiOperation(value="林地查询",notes="林地查询",response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity getLdcxQuery (@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = queryGnService.getLdcxQuery(hashMap);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @title 在线缴费查询（黑河）
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value="/v2/queryZxjf/getZxjfQuery")
    @CheckAccessToken
    @ApiOperation(value="在线缴费查询（黑河）",notes="在线缴费查询（黑河）",response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity getZxjfQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<Map> resultMap = queryGnService.getZxjfQuery(hashMap);
        return new ResponseMainEntity(code, resultMap);
    }
    /**
     * @描述： 在线缴费（黑河）
     * @params [requestMainEntity]
     * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value="/v2/queryZxjf/onlinePay")
    @CheckAccessToken
    @ApiOperation(value="在线缴费（黑河）",notes="在线缴费（黑河）",response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity onlinePay(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<Map> result = queryGnService.getZxjfQuery(hashMap);
        Map resultMap = new HashMap<>();
        //获取订单信息
        for (Map rmap : result){
            //根据交款人名称匹配
            if (rmap.get("jkrmc").equals(hashMap.get("jkrmc"))){
               resultMap = queryGnService.onlinePay(rmap);
            }

        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @描述： 缴费回调方法（黑河）
     * @params [pay_data]
     * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value="/v2/queryZxjf/getPayInfo")
    @ApiOperation(value="缴费回调接口（黑河）",notes="缴费回调接口（黑河）",response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity getPayInfo(String pay_data) {
        String mapstr = "";
        String reqBillId = "";
        Map resultMap = new HashMap<>();
        Map paramMap = new HashMap<>();
        try {
            mapstr = URLDecoder.decode(pay_data,"UTF-8");
            if (PublicUtil.isJson(mapstr)){
                //解析json字符串,转换成map
                resultMap = JSON.parseObject(mapstr,Map.class);
                //成功为200
                if (StringUtils.equals(CommonUtil.formatEmptyValue(resultMap.get("result")),"200")) {
                    reqBillId = CommonUtil.formatEmptyValue(resultMap.get("reqBillId"));
                    paramMap.put("jfztdm","1");
                    paramMap.put("proid",reqBillId.substring(3));
                    //失败为500
                }else if (StringUtils.equals(CommonUtil.formatEmptyValue(resultMap.get("result")),"500")){
                    reqBillId = CommonUtil.formatEmptyValue(resultMap.get("reqBillId"));
                    paramMap.put("jfztdm","5");
                    paramMap.put("proid",reqBillId.substring(3));
                }
                //缴费更新缴费状态代码
                queryGnService.pushJfResult(paramMap);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new ResponseMainEntity("code", resultMap);
    }
    /**
     * @title 回写印制号（蚌埠）
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/querySzdz/Hxyzh")
    @CheckAccessToken
    @ApiOperation(value = "回写印制号（蚌埠）", notes = "回写印制号（蚌埠）", response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity Hxyzh(@RequestBody RequestMainEntity requestMainEntity) {
        Map resultMap =new HashMap<>();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String userId = requestMainEntity.getHead().getUserGuid();
        User user = userService.selectByPrimaryKey(userId);
        hashMap.put("zzjId",userId);
        if (user != null && !StringUtils.isBlank(user.getUserGuid())) {
            List<Map> resultList = queryGnService.getSzDzQuery(hashMap);
            String[] qzxlhs = hashMap.get("qzxlh").toString().split(",");
            String[] qlrmcs = hashMap.get("qlrmc").toString().split(",");
            for (Map map:resultList) {
                //权利人名称解码
                for (int j=0;j<qlrmcs.length;j++){
                    String mc = qlrmcs[j];
                    try {
                        if (StringUtils.equals(URLDecoder.decode(mc,"utf-8"),CommonUtil.formatEmptyValue(map.get("QLR")))){
                            //组装回写参数
                            map.put("transtionId",hashMap.get("transtionId"));
                            map.put("fzrq",hashMap.get("fzrq"));
                            map.put("qzxlh",qzxlhs[j]);
                            map.put("zzjUsername",user.getRealName());
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                //回写印制号
                resultMap = queryGnService.Hxyzh(map);
            }
        }else{
            throw new WwException("1010", "未获取到用户信息");
        }
        return new ResponseMainEntity("0000", resultMap);
    }


    /**
     * @Description 缴费信息统计
     * @params [requestMainEntity]
     * @return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryJf/getJfxx")
    @CheckAccessToken
    @ApiOperation(value = "缴费信息统计", notes = "缴费信息统计", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getJfxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map map = jyJfxxService.getWctJyJfxxByMapTj(hashMap);
        return new ResponseMainEntity(code, map);
    }


}
