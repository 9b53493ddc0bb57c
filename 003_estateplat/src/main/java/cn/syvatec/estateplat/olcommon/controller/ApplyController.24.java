package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.MyBase64;
import cn.syvatec.estateplat.olcommon.util.RsaDecrypt;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxSqBdcdyh;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController{
    Logger logger = Logger.getLogger(ApplyController.class);

    @Autowired
    EntityMapper entityMapper;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    QlrService qlrService;
    @Autowired
    FjService fjService;

    @Autowired
    TaxationService taxationService;
    @Autowired
    SmsModelService smsModelService;
    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "生成税务缴款链接", notes = "生成税务缴款链接", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/scswjklj", method = RequestMethod.POST)
    public ResponseMainEntity scswjklj(@RequestBody RequestMainEntity requestMainEntity){
        logger.info("生成税务缴款链接入参："+JSON.toJSONString(requestMainEntity));
        Map<String,Object> resMap = new HashMap<>(2);
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));
        String qlrlx = CommonUtil.formatEmptyValue(params.get("qlrlx"));
        if(StringUtils.isBlank(slbh)){
            return new ResponseMainEntity("0004",null);
        }
        List<Sqxx> sqxxs = sqxxService.getSqxxBySlbh(slbh);
        if(CollectionUtils.isNotEmpty(sqxxs)) {
            for (Sqxx sqxx : sqxxs) {
                String sqid = sqxx.getSqid();
                sqxxService.updateSqxxKzSfxsjs(sqid);
            }
        }
        JkglModel fcjydjkxxhqJkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.pay.url");
        //判断调用接口还是查旧库生成链接
        if(null != fcjydjkxxhqJkglModel && StringUtils.isNotBlank(fcjydjkxxhqJkglModel.getJkdz()) && StringUtils.isNotBlank(fcjydjkxxhqJkglModel.getJksxlmc())){
            if(StringUtils.isBlank(qlrlx)){
                return new ResponseMainEntity("0004",null);
            }
            resMap = taxationService.getPayUrl(params);
            return new ResponseMainEntity("0000",resMap);
        }else{
            if(StringUtils.isNotBlank(slbh)) {
                Map param = new HashMap<>(2);
                param.put("slbh", slbh);
                List<TaxationEntity> taxationEntities = taxationService.selectTaxationList(param);
                if(CollectionUtils.isNotEmpty(taxationEntities)){
                    params.put("htbh", taxationEntities.get(0).getZsswjgDm() + slbh);
                }
                params.remove("slbh");
            }
            if(StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("htbh")))){
                return new ResponseMainEntity("0004",null);
            }

            String token = AppConfig.getProperty("swxt.jklj.token");
            String publicKey = AppConfig.getProperty("swxt.jklj.publicKey");
            if(StringUtils.isAnyBlank(token,publicKey)){
                return new ResponseMainEntity("0024", null);
            }
            params.put("token", token);
            byte [] data = JSON.toJSONString(params).getBytes();
            try {
                byte[] encodedData = RsaDecrypt.encryptByPublicKey(data, publicKey);
                String encode = MyBase64.encode(encodedData);
                String encodedDataStr = encode.replaceAll("\\+", "%2B");
                StringBuffer sb = new StringBuffer();
                StringBuffer url = sb.append("https://etax.jiangsu.chinatax.gov.cn/delta-pay-fcjy/fcjy/index.do?data=").append(encodedDataStr);
                resMap.put("url",url);
                logger.info("生成税务缴款链接url："+url);
                return new ResponseMainEntity("0000",resMap);
            } catch (Exception e) {
                logger.error("加密失败");
            }
        }
        return null;
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "生成税务缴款链接（App）", notes = "生成税务缴款链接（App）", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/scswjkljApp", method = RequestMethod.POST)
    public ResponseMainEntity scswjkljApp(@RequestBody RequestMainEntity requestMainEntity){
        logger.info("生成税务缴款链接（App）入参："+JSON.toJSONString(requestMainEntity));
        Map<String,Object> resMap = new HashMap<>(2);
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));
        if(StringUtils.isNotBlank(slbh)) {
            Map param = new HashMap<>(2);
            param.put("slbh", slbh);
            List<TaxationEntity> taxationEntities = taxationService.selectTaxationList(param);
            if(CollectionUtils.isNotEmpty(taxationEntities)){
                params.put("htbh", taxationEntities.get(0).getZsswjgDm() + slbh);
            }
            params.remove("slbh");
        }
        if(StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("htbh")))){
            return new ResponseMainEntity("0004",null);
        }

        String token = AppConfig.getProperty("swxt.jklj.token");
        String publicKey = AppConfig.getProperty("swxt.jklj.publicKey");
        if(StringUtils.isAnyBlank(token,publicKey)){
            return new ResponseMainEntity("0024", null);
        }
        params.put("token", token);
        byte [] data = JSON.toJSONString(params).getBytes();
        try {
            byte[] encodedData = RsaDecrypt.encryptByPublicKey(data, publicKey);
            String encode = MyBase64.encode(encodedData);
            String encodedDataStr = encode.replaceAll("\\+", "%2B");
            StringBuffer sb = new StringBuffer();
            StringBuffer url = sb.append("https://etax.jiangsu.chinatax.gov.cn/delta-pay-fcjy/fcjyapp/index.do?data=").append(encodedDataStr);
            resMap.put("url",url);
            logger.info("生成税务缴款链接（App）url："+url);
            return new ResponseMainEntity("0000",resMap);
        } catch (Exception e) {
            logger.error("加密失败");
        }
        return null;
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "完税验证C包", notes = "完税验证C包", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/wsyz", method = RequestMethod.POST)
    public ResponseMainEntity wsyz(@RequestBody RequestMainEntity requestMainEntity) {
        Map params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String fybh = CommonUtil.formatEmptyValue(params.get("fybh"));
        String fwmj = CommonUtil.formatEmptyValue(params.get("fwmj"));
        if (null == params.get("qlrxx")) {
            return new ResponseMainEntity("0004", null);
        }
        List<Map> qlrxx = PublicUtil.getBeanListByJsonArray(params.get("qlrxx"), Map.class);
        if (StringUtils.isAnyBlank(fybh, fwmj) || CollectionUtils.isEmpty(qlrxx)) {
            return new ResponseMainEntity("0004", null);
        }
        Map resMap = sqxxService.wsyz(params);
        return new ResponseMainEntity("0000", resMap);
    }

    /**
     * 更新附件信息
     * */
	@ResponseBody
	@RequestMapping("/v2/applyModel/updateFjData")
	public ResponseMainEntity updateFjData (@RequestBody RequestMainEntity requestData) {
		Map map = PublicUtil.getBeanByJsonObj(requestData.getData(),Map.class);
		String fjmc = CommonUtil.formatEmptyValue(map.get("fjmc"));
		String fjid = CommonUtil.formatEmptyValue(map.get("fjid"));
		if(StringUtils.isAnyBlank(fjmc,fjid)){
			logger.error("/v2/applyModel/updateFjData接口存在入参为空");
			return new ResponseMainEntity("0001",new HashMap());
		}
		Map resultMap = fjService.updateFjData(fjmc,fjid);
		return new ResponseMainEntity((String)resultMap.get("code"),new HashMap());
	}

	@RequestMapping("/v2/applyModel/applyVerify")
    @ResponseBody
    public ResponseMainEntity applyVerify(@RequestBody RequestMainEntity requestData) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqlx = CommonUtil.formatEmptyValue(map.get("sqlx"));
        Sqxx sqxx = null;
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
            sqxx = CollectionUtils.isNotEmpty(sqxxList) ? sqxxList.get(0) : null;
        } else if (StringUtils.isNoneBlank(bdcdyh,sqlx)){
            sqxx = sqxxService.getsqxxbyBdcdyhAndSqlx(bdcdyh,sqlx);
        }
        Example example = new Example(GxYySqxxSqBdcdyh.class);
        example.createCriteria().andEqualTo("bdcdyh",bdcdyh);
        List<GxYySqxxSqBdcdyh> gxYySqxxSqBdcdyhList = entityMapper.selectByExample(example);
        boolean isAllow = true;
        if(CollectionUtils.isNotEmpty(gxYySqxxSqBdcdyhList)){
            GxYySqxxSqBdcdyh gxYySqxxSqBdcdyh = gxYySqxxSqBdcdyhList.get(0);
            if(StringUtils.equals("1", gxYySqxxSqBdcdyh.getSfsq())){
                isAllow = false;
            }
        }
        String jyzt;
        if (sqxx == null && isAllow) {
            jyzt = "0";
        } else if(sqxx != null && StringUtils.equals(CommonUtil.formatEmptyValue(sqxx.getSlzt()), "16")){
            jyzt = "1";
        }else if(sqxx != null && StringUtils.equals(CommonUtil.formatEmptyValue(sqxx.getSlzt()), "18") && isAllow){
            jyzt = "2";
        } else if(isAllow == false){
            jyzt = "4";
        }else {
            jyzt = "3";
        }

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("jyzt", jyzt);
        resultMap.put("slbh", sqxx == null ? "" : sqxx.getSlbh());
        resultMap.put("slzt", sqxx == null ? null : sqxx.getSlzt());
        return new ResponseMainEntity("0000", resultMap);
    }

    @RequestMapping("/v2/applyModel/applyUpdateSlzt")
    @ResponseBody
    public ResponseMainEntity applyUpdateSlzt(@RequestBody RequestMainEntity requestData) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        logger.info("v2/applyModel/applyUpdateSlzt更新受理状态:"+JSON.toJSONString(map));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String slzt = CommonUtil.formatEmptyValue(map.get("slzt"));
        boolean isSms = MapUtils.getBoolean(map, "isSms", false);
        //校验已缴库、已缴费后再更新受理状态
        if (StringUtils.equals("true", AppConfig.getProperty("apply.slzt.yz.yjf.yjk"))) {
            Boolean yjkYz = false;
            Boolean yjfYz = false;
            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
            gxYySqxxJkxx.setSlbh(slbh);
            List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
            if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                String jkzt = gxYySqxxJkxxList.get(0).getJkzt();
                if (StringUtils.equals(jkzt, "1")) {
                    yjkYz = true;
                }
            }

            if (Boolean.TRUE.equals(yjkYz)) {
                List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.equals("1", sqxxList.get(0).getJfzt())) {
                    yjfYz = true;
                }
            }else{
                logger.info("v2/applyModel/applyUpdateSlzt更新受理状态,未缴库,slbh:"+slbh);
            }

            if (Boolean.FALSE.equals(yjkYz) || Boolean.FALSE.equals(yjfYz)) {
                logger.info("v2/applyModel/applyUpdateSlzt更新受理状态,未缴费,slbh:"+slbh);
                return new ResponseMainEntity("80113", new HashMap());
            }
        }
        //不动产单元号入库
        String bdcdyhStr = CommonUtil.formatEmptyValue(map.get("bdcdyhList"));
        JSONArray bdcdyhList = JSONObject.parseArray(bdcdyhStr);
        if(CollectionUtils.isNotEmpty(bdcdyhList)){
            for (int i = 0; i < bdcdyhList.size(); i++) {
                GxYySqxxSqBdcdyh gxYySqxxSqBdcdyh = PublicUtil.getBeanByJsonObj(
                        bdcdyhList.get(i),GxYySqxxSqBdcdyh.class);

                gxYySqxxSqBdcdyh.setId(PublicUtil.hex32());
                entityMapper.saveOrUpdate(gxYySqxxSqBdcdyh, gxYySqxxSqBdcdyh.getId());
            }
        }

        List phoneList = new ArrayList<>();
        //更新受理状态
        if(StringUtils.isNoneBlank(slbh,slzt)){
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                sqxxList.forEach(sqxx -> {
                    Sqxx sq = new Sqxx();
                    sq.setSlbh(slbh);
                    sq.setSqid(sqxx.getSqid());
                    sq.setSlzt(Integer.parseInt(slzt));
                    sqxxService.updateSqxx(sq);
                    if (isSms) {
                        List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                        qlrList.forEach(qlr -> {
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                phoneList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                            }
                        });
                    }
                });
            }
        }

        if (isSms && CollectionUtils.isNotEmpty(phoneList) && StringUtils.isNotBlank(AppConfig.getProperty("sms.updateslzt.notice"))){
            Sms sms = new Sms();
            sms.setPhones(phoneList);
            sms.setModel(AppConfig.getProperty("sms.updateslzt.notice"));
            sms.setMsg(new HashMap<>());
            smsModelService.sendSmsMsg(sms);
        }

        return new ResponseMainEntity("0000", new HashMap());
    }

    @RequestMapping("/v2/applyModel/selectMyVerify")
    @ResponseBody
    public ResponseMainEntity selectMyVerify(@RequestBody RequestMainEntity requestData) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String qlrzjh = CommonUtil.formatEmptyValue(map.get("qlrzjh"));
        String slzt = CommonUtil.formatEmptyValue(map.get("slzt"));
        String verifyQlrSqlxStr = CommonUtil.formatEmptyValue(map.get("verifyQlrSqlx"));
        String verifyYwrSqlxStr = CommonUtil.formatEmptyValue(map.get("verifyYwrSqlx"));
        List<String> verifyQlrSqlx = new ArrayList<>();
        List<String> verifyYwrSqlx = new ArrayList<>();
        if (StringUtils.isNotBlank(verifyQlrSqlxStr)) {
            verifyQlrSqlx = Arrays.stream(verifyQlrSqlxStr.split(",")).collect(Collectors.toList());
        }
        if (StringUtils.isNotBlank(verifyYwrSqlxStr)) {
            verifyYwrSqlx = Arrays.stream(verifyYwrSqlxStr.split(",")).collect(Collectors.toList());
        }
        map.put("verifyQlrSqlx", verifyQlrSqlx);
        map.put("verifyYwrSqlx", verifyYwrSqlx);
        if (StringUtils.isNoneBlank(qlrzjh,slzt)) {
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                qlrzjh = SM4Util.encryptData_ECB(qlrzjh);
            } else {
                qlrzjh = AESEncrypterUtil.EncryptNull(qlrzjh, Constants.AES_KEY);
            }
            map.put("qlrzjh", qlrzjh);
        }
        List<Map> sqxxList = new ArrayList<>();
        if (StringUtils.isNoneBlank(qlrzjh, slzt)) {
            sqxxList = sqxxService.selectMyVerify(map);
        }
        return new ResponseMainEntity("0000", sqxxList);
    }

}
