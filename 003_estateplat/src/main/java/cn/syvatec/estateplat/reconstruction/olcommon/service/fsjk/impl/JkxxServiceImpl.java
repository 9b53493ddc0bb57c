/*
 * Looks up payment records and invoice records for an slbh from remote HTTP endpoints, and lets an
 * invoice address be fetched again later by a token. Both query methods follow the same path. They
 * resolve a region code, look up the endpoint address in jkglModelService under a fixed key, post
 * the slbh as form field "bh", and parse the JSON reply. Rows become DTOs, masked when
 * requestDto.isSftm() is true. The invoice query also stores each invoice IMAGE address in Redis
 * under a fresh UUID, and downFsjkFpByRedisUuid reads that entry back, so it only works after that
 * query and before the entry expires.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.fsjk.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Response.ResponseFsjkFpxxBySlbhEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Response.ResponseFsjkFpxxBySlbhRowsEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Response.ResponseFsjkxxBySlbhEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Response.ResponseFsjkxxBySlbhRowsEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk.FsjkFpDownDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk.FsjkFpxxDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk.FsjkxxDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk.FsjkxxRequestDto;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.fsjk.JkxxService;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 缴款信息
 **/
@Service
public class JkxxServiceImpl implements JkxxService {
    private static final Logger logger = LoggerFactory.getLogger(JkxxServiceImpl.class);
    @Autowired
    private JkglModelService jkglModelService;
    @Autowired
    private PublicModelService publicModelService;
    @Autowired
    private RedisUtils redisUtils;

    /**
     * Redis key prefix used both when invoice addresses are stored and when they are read back;
     * changing it on one side only makes every download lookup miss.
     */
    private final String fpxxDown_="fpxxDown_";

    /**
     * Returns one FsjkxxDto per returned row, or an empty list when the reply has status "200" but
     * no rows; any missing configuration or bad reply throws instead of returning.
     */
    @Override
    public List<FsjkxxDto> getFsjkxxBySlbh(FsjkxxRequestDto requestDto) {
        List<FsjkxxDto> fsjkxxDtoList = Lists.newArrayList();
        //查询税费信息
        String jkgjz = "etl.djjf.querysfinfo.url";
        // A blank region code falls back to Constants.register_dwdm, so the endpoint lookup always
        // gets a non-blank region.
        String xzqydm =requestDto.getXzqydm();
        if (StringUtils.isBlank(xzqydm)){
            xzqydm= Constants.register_dwdm;
        }
        // The endpoint address comes from configuration keyed by region and jkgjz; a blank address
        // leads to the exception in the final else branch.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String url = jkglModel.getJkdz();
        String result="";
        if (StringUtils.isNotBlank(url)){
            Map<String,String> param = Maps.newHashMap();
            // The remote side expects the slbh under the form field name "bh".
            param.put("bh",requestDto.getSlbh());

            // When Constants.WHOLE_TEST_DATA is "true", a fixed JSON string is parsed in place of
            // the HTTP reply, and the same mapping code runs on it.
            if (StringUtils.equals(Constants.WHOLE_TEST_DATA,"true")){
                result="{\"page\":1,\"pageSize\":20,\"records\":0,\"rows\":[{\"BH\":\"2023038280000032\",\"UNIQUEMARK\":\"32058223000000141410\",\"ZL\":\"示例镇示例小区1幢101室\",\"JKR\":\"张三\",\"QRCODEURL\":\"http://pay.jscz.gov.cn/fntop/qrcode?billId=32058223000000141410\"},{\"BH\":\"2023038280000032\",\"UNIQUEMARK\":\"32058223000000141437\",\"ZL\":\"示例镇示例小区1幢101室\",\"JKR\":\"示例商贸企业\",\"QRCODEURL\":\"http://pay.jscz.gov.cn/fntop/qrcode?billId=32058223000000141437\"}],\"status\":200,\"total\":0}";
            }else {
                result=publicModelService.httpClientPost(url, "application/x-www-form-urlencoded", param, null, null);
            }
            // A reply that is not JSON, such as an HTML error page or an empty body, is treated as
            // a failure rather than an empty result.
            if(PublicUtil.isJson(result)){
                ResponseFsjkxxBySlbhEntity responseFsjkxxBySlbhEntity = JSONObject.parseObject(result, ResponseFsjkxxBySlbhEntity.class);
                // Both a null parse result and any status other than the string "200" throw. A
                // status-"200" reply with a null or empty rows list leaves the list empty.
                if (responseFsjkxxBySlbhEntity!=null && StringUtils.equals(responseFsjkxxBySlbhEntity.getStatus(),"200")){
                    if (CollectionUtils.isNotEmpty(responseFsjkxxBySlbhEntity.getRows())){
                        for (ResponseFsjkxxBySlbhRowsEntity row:responseFsjkxxBySlbhEntity.getRows()){
                            FsjkxxDto fsjkxxDto=new FsjkxxDto();
                            fsjkxxDto.setSlbh(row.getBH());
                            fsjkxxDto.setJkr(row.getJKR());
                            fsjkxxDto.setZl(row.getZL());
                            fsjkxxDto.setUrl(row.getQRCODEURL());
                            fsjkxxDto.setJkdh(row.getUNIQUEMARK());
                            // Masking runs after the raw values are copied and overwrites jkr, zl
                            // and jkdh in place; the QR code url is left unmasked.
                            if (requestDto.isSftm()){
                                fsjkxxDto.setJkr(DesensitizedUtils.chineseName(fsjkxxDto.getJkr()));
                                fsjkxxDto.setZl(DesensitizedUtils.address(fsjkxxDto.getZl()));
                                fsjkxxDto.setJkdh(DesensitizedUtils.idCardNumByBirthday(fsjkxxDto.getJkdh()));
                            }
                            fsjkxxDtoList.add(fsjkxxDto);
                        }
                    }
                }else {
                    throw new RuntimeException("缴款信息获取失败");
                }

            }else {
                throw new RuntimeException("缴款信息获取失败");
            }
        }else {
            // The missing key is logged before throwing, so the log names which configuration
            // entry to add.
            logger.info(jkgjz+"地址未配置");
            throw new RuntimeException(jkgjz+"地址未配置");
        }
        return fsjkxxDtoList;
    }

    /**
     * Works like getFsjkxxBySlbh, but only rows with an invoice address are returned, and each
     * returned row gets a download token.
     */
    @Override
    public List<FsjkFpxxDto> getFsjkFpxxBySlbh(FsjkxxRequestDto requestDto) {
        List<FsjkFpxxDto> fsjkFpxxDtoList = Lists.newArrayList();
        //查询发票信息
        String jkgjz = "etl.djjf.downloadinvoice.url";
        String xzqydm =requestDto.getXzqydm();
        if (StringUtils.isBlank(xzqydm)){
            xzqydm= Constants.register_dwdm;
        }
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String url = jkglModel.getJkdz();
        String result="";
        if (StringUtils.isNotBlank(url)){
            Map<String,String> param = Maps.newHashMap();
            param.put("bh",requestDto.getSlbh());
            if (StringUtils.equals(Constants.WHOLE_TEST_DATA,"true")){
                result="{\"querySfInformation\":{\"page\":1,\"pageSize\":20,\"records\":0,\"rows\":[{\"BH\":\"2023038280016976\",\"YHSQYWH\":\"2023320582400396000083\",\"UNIQUEMARK\":\"32058223000004299725\",\"ZL\":\"测试镇测试小区2幢202\",\"IMAGE\":\"http://einvoice.jsczt.cn/d/4713a5f6b9810e01985\",\"BILLNO\":\"0021447904\",\"JKR\":\"王五、赵六\",\"QRCODEURL\":\"http://pay.jscz.gov.cn/fntop/qrcode?billId=32058223000004299725\"},{\"BH\":\"2023038280016976\",\"YHSQYWH\":\"2023320582400396000083\",\"UNIQUEMARK\":\"32058223000004299768\",\"ZL\":\"测试镇测试小区2幢202\",\"IMAGE\":\"http://einvoice.jsczt.cn/d/4713a5f6b9810d83921\",\"BILLNO\":\"0021447896\",\"JKR\":\"示例金融机构\",\"QRCODEURL\":\"http://pay.jscz.gov.cn/fntop/qrcode?billId=32058223000004299768\"}],\"status\":200,\"total\":0}}";
            }else {
                result=publicModelService.httpClientPost(url, "application/x-www-form-urlencoded", param, null, null);
            }
            if(PublicUtil.isJson(result)){
                ResponseFsjkFpxxBySlbhEntity responseFsjkFpxxBySlbhEntity = JSONObject.parseObject(result, ResponseFsjkFpxxBySlbhEntity.class);
                // The rows sit one level deeper here, under querySfInformation. A missing wrapper
                // counts as a failure, just like a wrong status.
                if (responseFsjkFpxxBySlbhEntity!=null &&responseFsjkFpxxBySlbhEntity.getQuerySfInformation()!=null&& StringUtils.equals(responseFsjkFpxxBySlbhEntity.getQuerySfInformation().getStatus(),"200")){
                    if (CollectionUtils.isNotEmpty(responseFsjkFpxxBySlbhEntity.getQuerySfInformation().getRows())){
                        for (ResponseFsjkFpxxBySlbhRowsEntity row:responseFsjkFpxxBySlbhEntity.getQuerySfInformation().getRows()){
                            // Rows with a blank IMAGE are dropped before a token is made, so the
                            // result can be shorter than rows. For example, three rows with one
                            // blank IMAGE give two DTOs and two Redis entries.
                            if (StringUtils.isBlank(row.getIMAGE())){//跳过发票地址为空的记录
                                continue;
                            }
                            // Each kept row gets its own UUID, and its IMAGE address is stored
                            // under fpxxDown_ plus that UUID with the expiry value 600 passed to
                            // RedisUtils. The UUID in the DTO is the token that
                            // downFsjkFpByRedisUuid takes.
                            String uuid= UUIDGenerator.generate();
                            redisUtils.set(fpxxDown_+uuid,row.getIMAGE(),600L);
                            FsjkFpxxDto fsjkFpxxDto=new FsjkFpxxDto();
                            fsjkFpxxDto.setSlbh(row.getBH());
                            fsjkFpxxDto.setJkr(row.getJKR());
                            fsjkFpxxDto.setZl(row.getZL());
                            fsjkFpxxDto.setUuid(uuid);
                            fsjkFpxxDto.setUrl(row.getIMAGE());
                            logger.info("getFsjkFpxxBySlbh uuid "+uuid+" url "+row.getIMAGE());
                            fsjkFpxxDto.setJkdh(row.getUNIQUEMARK());
                            // Masking changes only the returned DTO. The address already stored in
                            // Redis and the DTO url stay unmasked.
                            if (requestDto.isSftm()){
                                fsjkFpxxDto.setJkr(DesensitizedUtils.chineseName(fsjkFpxxDto.getJkr()));
                                fsjkFpxxDto.setZl(DesensitizedUtils.address(fsjkFpxxDto.getZl()));
                                fsjkFpxxDto.setJkdh(DesensitizedUtils.idCardNumByBirthday(fsjkFpxxDto.getJkdh()));
                            }
                            fsjkFpxxDtoList.add(fsjkFpxxDto);
                        }
                    }
                }else {
                    throw new RuntimeException("发票信息获取失败");
                }

            }else {
                throw new RuntimeException("发票信息获取失败");
            }
        }else {
            logger.info(jkgjz+"地址未配置");
            throw new RuntimeException(jkgjz+"地址未配置");
        }
        return fsjkFpxxDtoList;
    }

    /**
     * Returns null when no entry exists for the uuid, when it has expired, or when the stored
     * value is blank, so callers must handle a null result. Otherwise it returns a DTO that
     * carries only the stored address.
     */
    @Override
    public FsjkFpDownDto downFsjkFpByRedisUuid(String uuid) {
        FsjkFpDownDto fsjkFpDownDto=null;
        String url = (String)redisUtils.get(fpxxDown_+uuid);
        logger.info("downFsjkFpByRedisUuid url "+url);
        if (StringUtils.isNotBlank(url)){
            fsjkFpDownDto=new FsjkFpDownDto();
            fsjkFpDownDto.setUrl(url);
        }
        logger.info("downFsjkFpByRedisUuid fsjkFpDownDto "+JSONObject.toJSONString(fsjkFpDownDto));
        return fsjkFpDownDto;
    }
}
