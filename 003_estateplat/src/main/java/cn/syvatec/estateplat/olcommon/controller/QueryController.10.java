package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HttpUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryController {

    @Autowired
    UserService userService;

    /**
     * 根据zjh查询Lxdh
     *
     * @param requestMainEntity 请求
     * @return 响应
     */
    @RequestMapping(value = "/v2/queryModel/queryQlrLxdh")
    @ResponseBody
    @ApiOperation(value = "根据qlrzjh查询qlrlxdh", notes = "根据qlrzjh查询qlrlxdh",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryQlrLxdh(@ApiParam(name = "data里数据结构",
            value = "{\"qlrzjh\": \"\"}") String data,
                                     @RequestBody RequestMainEntity requestMainEntity) {
        Map dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String qlrzjh = MapUtils.getString(dataMap, "qlrzjh", "");
        if(StringUtils.isNotBlank(qlrzjh)){
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                qlrzjh = SM4Util.encryptData_ECB(qlrzjh);
            }else{
                qlrzjh = AESEncrypterUtil.EncryptNull(qlrzjh, Constants.AES_KEY);
            }
        }
        User user = userService.getUserByZjh(qlrzjh);
        String lxdh = "";
        if(user != null){
            lxdh = user.getLxDh();
        }
        return new ResponseMainEntity("0000", lxdh);
    }

    /**
     * 泰州用电客户信息
     *
     * @param requestMainEntity 请求
     * @return 响应
     */
    @RequestMapping(value = "/v2/queryModel/queryYdkhxx")
    @ResponseBody
    @ApiOperation(value = "泰州获取用电客户基本信息", notes = "泰州获取用电客户基本信息",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryYdkhxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        Map<String, Object> returnMap = Maps.newHashMap();
        Map dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String electricFeeNum = MapUtils.getString(dataMap, "electricFeeNum", "");
        String url = AppConfig.getProperty("tzydkhxx.url");
        String result = null;
        if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            // 测试模式下返回模拟数据
            result = "{\"code\":\"0000\",\"msg\":\"成功\",\"data\":{\"meter_period\":\"单月\",\"electricFeeAddr\":\"****示例新村一期1栋1号车库\",\"arrearage\":\"118\",\"electricFeeName\":\"王某**\",\"electricFeeNum\":\"1000000001\",\"this_ymd\":\"2013-01-04 08:14:35.0\",\"arrearageMessage\":\"获取欠费信息成功！\",\"contract_cap\":\"8\"}}";
        }else if(StringUtils.isNotBlank(electricFeeNum) && StringUtils.isNotBlank(url)){
            Map<String, String> sendmap = new HashMap<>();
            sendmap.put("electricFeeNum", electricFeeNum);
            sendmap.put("flag", "1");
            result = HttpUtils.sendPostJson(url, JSON.toJSONString(sendmap));
        }else {
            return new ResponseMainEntity(code, returnMap);
        }
        if(result != null && PublicUtil.isJson(result)){
            HashMap resultMap = JSON.parseObject(result, HashMap.class);
            String resultCode = CommonUtil.formatEmptyValue(resultMap.get("code"));
            if(StringUtils.isNotBlank(resultCode) && "0000".equals(resultCode)){
                code = "0000";
                returnMap.put("ydkhxx", resultMap.get("data"));
            }else{
                code = "0011";
            }
        }else{
            code = "0007";
        }
        return new ResponseMainEntity(code, returnMap);
    }
}
