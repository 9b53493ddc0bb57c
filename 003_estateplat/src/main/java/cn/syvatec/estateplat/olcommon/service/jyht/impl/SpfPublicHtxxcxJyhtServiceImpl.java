/*
 * Looks up a commercial-housing sales contract by contract number and returns it in a uniform
 * result map. getJyht builds a head/data JSON request, POSTs it to the interface address taken
 * from the JkglModel, and parses the reply into a ResponseSpfPublicHtxxcxEntity.
 * convertResponseSpfPublicHtxxcxEntity flattens that reply into one ResponseDwHtxxDataEntity. It
 * keeps the largest-area house, converts the price, date and attachment, and maps buyers and
 * sellers into parties. Every coded value is resolved through ZdService dictionaries whose keys
 * are the interface's dictionary prefix plus a category suffix, so getJyht must pass the same
 * jkzddz it read from jkgl.
 */
package cn.syvatec.estateplat.olcommon.service.jyht.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHtfjListDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.suzhou.ResponseSpfPublicHtxxcxCmrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.suzhou.ResponseSpfPublicHtxxcxEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.suzhou.ResponseSpfPublicHtxxcxFwxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.suzhou.ResponseSpfPublicHtxxcxHtxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.suzhou.ResponseSpfPublicHtxxcxMsrxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.jyht.JyhtService;
import cn.syvatec.estateplat.olcommon.util.AuthImage;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 苏州商品房交易合同信息查询
 */
@Service
public class SpfPublicHtxxcxJyhtServiceImpl implements JyhtService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SpfPublicHtxxcxJyhtServiceImpl.class);
    /**
     * Read once when the class loads, so changing the property later has no effect until restart;
     * only the exact lowercase string "true" switches getJyht to the fixed reply below.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    FjModelService fjModelService;

    /**
     * Returns a map whose "code" is "0000" unless the reply is not JSON, in which case it is
     * "60002". "resultList" holds at most one converted contract and is added only when the reply
     * has at least one house entry, so a JSON reply without houses yields "0000" with no list.
     */
    @Override
    public Map getJyht(Map map, JkglModel jkgl) {
        // Values of the htbh key are run through formatEmptyValue before use as the contract
        // number; the property-certificate field below is always sent empty, so the lookup is by
        // contract number alone.
        String htbh = CommonUtil.formatEmptyValue(map.get("htbh"));
        String jkzddz = "";
        String queryUrl = "";
        String code = "0000";
        // A null jkgl leaves the address blank, so no request is sent and result stays null.
        if (jkgl != null) {
            queryUrl = jkgl.getJkdz();
            jkzddz = jkgl.getJkzddz();
        }
        Map resultMap = new HashMap();
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList = new ArrayList<>();
        Map requestMap = new HashMap(2);
        // The remote side expects a head block; paging, credentials and routing fields are all
        // sent as zero or empty strings.
        Map headMap = new HashMap(8);
        headMap.put("page", 0);
        headMap.put("size", 0);
        headMap.put("returns", "");
        headMap.put("username", "");
        headMap.put("password", "");
        headMap.put("regioncode", "");
        headMap.put("token", "");
        headMap.put("orgid", "");
        Map dataMap = new HashMap(2);
        dataMap.put("cqzh", "");
        dataMap.put("htbh", htbh);
        // Serialized shape is {"head":{...},"data":{"cqzh":"","htbh":...}}.
        requestMap.put("head", headMap);
        requestMap.put("data", dataMap);
        String result = null;
        if (StringUtils.isNotBlank(queryUrl)) {
            // When the property is "true", a fixed JSON literal is parsed in place of the POST
            // response, and the address only has to be non-blank.
            if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                result = "{\"fwxx\":[{\"CQZHJC\":\"\",\"XZ\":\"\",\"CQZH\":\"\",\"CG\":\"4.8\",\"DXCS\":\"1\",\"FJH\":\"-107\",\"XQMC\":\"\",\"zzrq\":\"2091-05-10 00:00:00\",\"TDMJ\":\"\",\"FTMJ\":\"0\",\"ZH\":\"9\",\"BDCDYH\":\"320500000000GB00000F00000001\",\"FWJG\":\"3\",\"JZMJ\":\"49.98\",\"ZL\":\"示例街道示例小区1号-107\",\"ISFSSS\":\"1\",\"qsrq\":\"2021-05-11 00:00:00\",\"scmj\":39800.26,\"FWLX\":\"\",\"SZC\":\"-1\",\"GHYT\":\"113\",\"FWBM\":\"202100000001\",\"tdyt\":\"0701\",\"DSCS\":\"6\"},{\"CQZHJC\":\"\",\"XZ\":\"\",\"CQZH\":\"\",\"CG\":\"2.9\",\"DXCS\":\"1\",\"FJH\":\"107\",\"XQMC\":\"\",\"zzrq\":\"2091-05-10 00:00:00\",\"TDMJ\":\"\",\"FTMJ\":\"18\",\"ZH\":\"9\",\"BDCDYH\":\"320500000000GB00000F00000002\",\"FWJG\":\"3\",\"JZMJ\":\"151.8\",\"ZL\":\"示例街道示例小区1号107\",\"ISFSSS\":\"\",\"qsrq\":\"2021-05-11 00:00:00\",\"scmj\":39800.26,\"FWLX\":\"\",\"SZC\":\"1-2\",\"GHYT\":\"11\",\"FWBM\":\"202100000002\",\"tdyt\":\"0701\",\"DSCS\":\"6\"}],\"msrxx\":[{\"MSRZJH\":\"110101199001011234\",\"MSRLXDH\":\"13800000000\",\"MSRMC\":\"王五\",\"MSRZJLX\":\"1\"},{\"MSRZJH\":\"11010119900101567X\",\"MSRLXDH\":\"13800000001\",\"MSRMC\":\"李四\",\"MSRZJLX\":\"1\"}],\"htxx\":{\"HTFJ\":\"\",\"XZ\":\"\",\"HTBH\":\"Y2022000001\",\"JYSJ\":\"2022-12-06 16:53:42\",\"XQMC\":\"\",\"BAZT\":\"已备案\",\"SPFZJK\":\"360.5\",\"SPFZJKDX\":\"叁佰陆拾万伍仟元\",\"FWLX\":\"\"},\"cmrxx\":[{\"CMRZJLX\":\"7\",\"CMRLXDH\":\"000-00000000\",\"CMRWTDLRLXDH\":\"无\",\"CMRZJH\":\"91000000000000000X\",\"CMRWTDLR\":\"无\",\"CMRMC\":\"示例置业集团\",\"CMRWTDLJGLXDH\":\"无\",\"CMRWTDLJG\":\"无\"}]}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(requestMap), null, queryUrl, null, null);
            }
        }
        // Any non-JSON reply becomes code "60002" without parsing.
        if(PublicUtil.isJson(result)) {
            ResponseSpfPublicHtxxcxEntity responseSpfPublicHtxxcxEntity = JSON.parseObject(result, ResponseSpfPublicHtxxcxEntity.class);
            // The house list is the gate for conversion: a reply carrying only contract or party
            // data is treated as found-nothing.
            if (responseSpfPublicHtxxcxEntity != null && CollectionUtils.isNotEmpty(responseSpfPublicHtxxcxEntity.getFwxx())) {
                ResponseDwHtxxDataEntity responseDwHtxxDataEntity = convertResponseSpfPublicHtxxcxEntity(responseSpfPublicHtxxcxEntity, jkzddz);
                responseDwHtxxDataEntityList.add(responseDwHtxxDataEntity);
                code = "0000";
            }
        }else{
            code = "60002";
        }
        resultMap.put("code", code);
        if (CollectionUtils.isNotEmpty(responseDwHtxxDataEntityList)) {
            resultMap.put("resultList", responseDwHtxxDataEntityList);
        }
        return resultMap;
    }

    /**
     * 转换对象
     * @param responseSpfPublicHtxxcxEntity 返回结果实体类
     * @param jkzddz 接口字典地址前缀
     * @return 统一返回实体类
     */
    private ResponseDwHtxxDataEntity convertResponseSpfPublicHtxxcxEntity(ResponseSpfPublicHtxxcxEntity responseSpfPublicHtxxcxEntity,String jkzddz){
        // Builds one record from the whole reply. Nulls from dictionary lookups leave the matching
        // fields unset rather than failing, while a malformed house area string throws
        // NumberFormatException out of this method because that parse is not caught.
        ResponseDwHtxxDataEntity responseDwHtxxDataEntity = new ResponseDwHtxxDataEntity();
        /** 房屋信息 */
        if (CollectionUtils.isNotEmpty(responseSpfPublicHtxxcxEntity.getFwxx())) {
            // Running maximum starts at zero, so entries whose area is zero or negative are never
            // selected.
            BigDecimal jzmjYz = BigDecimal.valueOf(0);
            for (ResponseSpfPublicHtxxcxFwxxEntity fwxx:responseSpfPublicHtxxcxEntity.getFwxx()) {
                // Blank areas are skipped entirely. With areas 49.98 then 151.8, the first
                // replaces 0 and the second replaces 49.98, so the 151.8 entry's unit number, area
                // and location end up on the result.
                if(StringUtils.isNotBlank(fwxx.getJzmj())){
                    BigDecimal jzmj = BigDecimal.valueOf(Double.parseDouble(fwxx.getJzmj()));
                    // Strictly-greater test: on equal areas the earlier entry is kept.
                    int flag = jzmjYz.compareTo(jzmj);
                    //jzmjYz是否小于jzmj 如果jzmjYz小于jzmj则 flag为-1
                    if( flag==-1){
                        // 筛选建筑面积最大的赋予对象
                        jzmjYz = jzmj;
                        // Each new maximum overwrites the fields set here. If a dictionary lookup
                        // for the new winner returns null, that field keeps the value from an
                        // earlier, smaller entry.
                        responseDwHtxxDataEntity.setBdcdyh(fwxx.getBdcdyh());
                        responseDwHtxxDataEntity.setJzmj(fwxx.getJzmj());
                        responseDwHtxxDataEntity.setZl(fwxx.getZl());
                        // Dictionary key is the interface prefix plus "FWJG"; the raw structure
                        // code is looked up and both its code and name are copied.
                        GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWJG",fwxx.getFwjg(), "");
                        if (fwjgGxYyZdDz != null){
                            responseDwHtxxDataEntity.setFwjg(fwjgGxYyZdDz.getDm());
                            responseDwHtxxDataEntity.setFwjgmc(fwjgGxYyZdDz.getMc());
                        }
                        // The house-type code is written to both fwlx and fwlxdm.
                        GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWLX",fwxx.getFwlx(), "");
                        if (fwlxGxYyZdDz != null){
                            responseDwHtxxDataEntity.setFwlx(fwlxGxYyZdDz.getDm());
                            responseDwHtxxDataEntity.setFwlxdm(fwlxGxYyZdDz.getDm());
                            responseDwHtxxDataEntity.setFwlxmc(fwlxGxYyZdDz.getMc());
                        }
                        // Planned-use codes go to yt and fwytmc.
                        GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "GHYT", fwxx.getGhyt(), "");
                        if (ghytGxYyZdDz != null) {
                            responseDwHtxxDataEntity.setYt(ghytGxYyZdDz.getDm());
                            responseDwHtxxDataEntity.setFwytmc(ghytGxYyZdDz.getMc());
                        }
                        // Land-use codes are resolved the same way under the "TDYT" suffix.
                        GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "TDYT", fwxx.getTdyt(), "");
                        if (tdytGxYyZdDz != null) {
                            responseDwHtxxDataEntity.setTdytdm(tdytGxYyZdDz.getDm());
                            responseDwHtxxDataEntity.setTdytmc(tdytGxYyZdDz.getMc());
                        }
                    }
                }
            }
        }
        /** 合同信息 */
        if (responseSpfPublicHtxxcxEntity.getHtxx()!=null) {
            ResponseSpfPublicHtxxcxHtxxEntity htxx = responseSpfPublicHtxxcxEntity.getHtxx();
            /** 交易价格，接口返回是万元单位 */
            if(StringUtils.isNotBlank(htxx.getSpfzjk())){
                String jyjg = null;
                try {
                    jyjg = TransformUtil.double2ToStr(Double.parseDouble(htxx.getSpfzjk()) * 10000);
                } catch (NumberFormatException e) {
                    LOGGER.error("convertResponseSpfPublicHtxxcxEntity,金额转换异常:{},{}", htxx.getSpfzjk(), e.getMessage());
                }
                responseDwHtxxDataEntity.setJyjg(jyjg);
            }
            /** 备案合同号 */
            responseDwHtxxDataEntity.setBahth(htxx.getHtbh());
            /** 备案日期*/
            if(StringUtils.isNotBlank(htxx.getJysj())){
                try {
                    // Parses the full trade timestamp in "yyyy-MM-dd HH:mm:ss" form and keeps only
                    // the "yyyy-MM-dd" part as the filing date. A timestamp lacking the time part
                    // fails to parse, so barq is left unset and only logged.
                    Date barqFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(htxx.getJysj());
                    String barq = new SimpleDateFormat("yyyy-MM-dd").format(barqFormat);
                    responseDwHtxxDataEntity.setBarq(barq);
                } catch (ParseException e) {
                    LOGGER.error("convertResponseSpfPublicHtxxcxEntity转换日期异常：{}", htxx.getJysj());
                }
            }
            /** 合同附件 */
            if (StringUtils.isNotBlank(htxx.getHtfj())) {
                // The attachment content in htfj is saved to disk and exposed through a URL
                // instead of being returned inline.
                String spfUrl = AppConfig.getProperty("olcommon.url");
                List<ResponseHtfjListDataEntity> htfjList = new ArrayList();
                // Current millis plus today's date make a per-call directory, so two calls for the
                // same contract number do not overwrite each other's file.
                String time = String.valueOf(System.currentTimeMillis());
                String date = DateUtils.getNowDate();
                String filepath = "fileCenter/lsImage/" + date + "/" + time;
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                File parentPath;
                // Files go under the configured upload root, or under the servlet container home
                // when that property is blank.
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                if(!parentPath.exists()){
                    // The mkdirs outcome is only logged; a failure here surfaces, if at all,
                    // inside savePic.
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}",mkdirs);
                }
                // File type is derived from the attachment content, with "pdf" used when none is
                // detected.
                String imgType = AuthImage.getImgType(htxx.getHtfj());
                if(StringUtils.isBlank(imgType)){
                    imgType = "pdf";
                }
                // File name is the contract number plus that extension.
                String fileName = htxx.getHtbh() +"."+imgType;
                ResponseHtfjListDataEntity responseHtfjListDataEntity = new ResponseHtfjListDataEntity();
                responseHtfjListDataEntity.setFjmc(fileName);
                responseHtfjListDataEntity.setFilemc(fileName);
                // Size is left empty because it is not computed here.
                responseHtfjListDataEntity.setFjsize("");
                responseHtfjListDataEntity.setFilehz(imgType);
                // Writes the attachment into the per-call directory built above.
                fjModelService.savePic(parentPath + "/"+ fileName, htxx.getHtfj(), "");
                // The URL carries the same date, time and file name that formed the save path,
                // which lets the showPic endpoint address this exact file.
                String img = spfUrl + "//api/v2/applyFjQueryModel/showPic?lsImg=lsImage&date=" + date + "&time=" + time + "&fileName=" + fileName;
                responseHtfjListDataEntity.setFjurl(img);
                // The attachment type code comes from configuration, not from the reply.
                String fjlxdm = AppConfig.getProperty("htfjxx.fjdm");
                responseHtfjListDataEntity.setFjlxdm(fjlxdm);
                // The contract number also serves as the attachment id, and the list always holds
                // just this one attachment.
                responseHtfjListDataEntity.setFjid(htxx.getHtbh());
                htfjList.add(responseHtfjListDataEntity);
                responseDwHtxxDataEntity.setHtfjList(htfjList);
            }
        }
        // Both lists collect the same people in the same order, buyers first and sellers after.
        // They are set on the result even when empty.
        List<RequestInitSqxxGxrxxEntity> gxrxxList = new ArrayList<>();
        List<ResponseQlrDataEntity> qlrList = new ArrayList<>();
        /** 买方信息 */
        if (CollectionUtils.isNotEmpty(responseSpfPublicHtxxcxEntity.getMsrxx())) {
            List<ResponseSpfPublicHtxxcxMsrxxEntity> msrxx = responseSpfPublicHtxxcxEntity.getMsrxx();
            msrxx.stream().forEach(msr -> {
                // One ZJLX dictionary lookup per buyer feeds both of that buyer's entries; on
                // null, the ID-type fields stay unset.
                GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZJLX", msr.getMsrzjlx(),"");
                ResponseQlrDataEntity responseQlrDataEntity = new ResponseQlrDataEntity();
                // Buyers are tagged "qlr" in both lists.
                responseQlrDataEntity.setQlrlx("qlr");
                responseQlrDataEntity.setQlrmc(msr.getMsrmc());
                responseQlrDataEntity.setQlrzjh(msr.getMsrzjh());
                responseQlrDataEntity.setQlrlxdh(msr.getMsrlxdh());
                if(zjlxGxYyZdDz!=null){
                    responseQlrDataEntity.setQlrzjzl(zjlxGxYyZdDz.getDm());
                }
                qlrList.add(responseQlrDataEntity);
                RequestInitSqxxGxrxxEntity requestInitSqxxGxrxxEntity = new RequestInitSqxxGxrxxEntity();
                requestInitSqxxGxrxxEntity.setGxrlx("qlr");
                requestInitSqxxGxrxxEntity.setGxrmc(msr.getMsrmc());
                requestInitSqxxGxrxxEntity.setGxrzjh(msr.getMsrzjh());
                requestInitSqxxGxrxxEntity.setGxrlxdh(msr.getMsrlxdh());
                if (zjlxGxYyZdDz!=null) {
                    requestInitSqxxGxrxxEntity.setGxrsfzjzl(zjlxGxYyZdDz.getDm());
                    requestInitSqxxGxrxxEntity.setGxrsfzjzlmc(zjlxGxYyZdDz.getMc());
                }
                gxrxxList.add(requestInitSqxxGxrxxEntity);
            });
        }
        /** 卖方信息 */
        if (CollectionUtils.isNotEmpty(responseSpfPublicHtxxcxEntity.getCmrxx())) {
            List<ResponseSpfPublicHtxxcxCmrxxEntity> cmrxx = responseSpfPublicHtxxcxEntity.getCmrxx();
            // Sellers follow the same pattern as buyers but are tagged "ywr".
            cmrxx.stream().forEach(cmr -> {
                // The seller's ID type is resolved through the same "ZJLX" dictionary as buyers,
                // so a company ID type code maps the same way.
                GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZJLX", cmr.getCmrzjlx(),"");
                ResponseQlrDataEntity responseQlrDataEntity = new ResponseQlrDataEntity();
                responseQlrDataEntity.setQlrlx("ywr");
                responseQlrDataEntity.setQlrmc(cmr.getCmrmc());
                responseQlrDataEntity.setQlrzjh(cmr.getCmrzjh());
                responseQlrDataEntity.setQlrlxdh(cmr.getCmrlxdh());
                if(zjlxGxYyZdDz!=null){
                    responseQlrDataEntity.setQlrzjzl(zjlxGxYyZdDz.getDm());
                }
                // The seller goes into the shared party list after all buyers have been added.
                qlrList.add(responseQlrDataEntity);
                RequestInitSqxxGxrxxEntity requestInitSqxxGxrxxEntity = new RequestInitSqxxGxrxxEntity();
                requestInitSqxxGxrxxEntity.setGxrlx("ywr");
                requestInitSqxxGxrxxEntity.setGxrmc(cmr.getCmrmc());
                requestInitSqxxGxrxxEntity.setGxrzjh(cmr.getCmrzjh());
                requestInitSqxxGxrxxEntity.setGxrlxdh(cmr.getCmrlxdh());
                if (zjlxGxYyZdDz!=null) {
                    requestInitSqxxGxrxxEntity.setGxrsfzjzl(zjlxGxYyZdDz.getDm());
                    requestInitSqxxGxrxxEntity.setGxrsfzjzlmc(zjlxGxYyZdDz.getMc());
                }
                gxrxxList.add(requestInitSqxxGxrxxEntity);
            });
        }
        // Party lists are attached last, once buyers and sellers have both been added.
        responseDwHtxxDataEntity.setQlr(qlrList);
        responseDwHtxxDataEntity.setGxrxx(gxrxxList);
        return responseDwHtxxDataEntity;
    }

}
