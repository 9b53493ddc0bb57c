/*
 * Turns the sublists of one register-book record (mortgage, seizure, objection, advance-notice,
 * lock and residence-right entries) into flat per-entry response entities, and also builds fixed
 * query responses as JSON text. The class has no fields, so its methods share no state and need no
 * call order. Each conversion method reads one sublist of the record it is given, copies fields
 * entry by entry into a new output entity, and returns a new list that is empty when the sublist
 * is null or empty. The response builders take no input and assemble literal values, which they
 * serialize with fastjson or return as string literals.
 */
package cn.syvatec.estateplat.olcommon.service.assemble;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxCfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxJzqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxJzqxxJzqrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxSdxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxYyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistStatusEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseYdyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseYyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponeYgxxQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.lpb.Fwhsxx;
import cn.syvatec.estateplat.olcommon.entity.lpb.Fwtdxx;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseCfDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDyDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseJzqDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseSdDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseYgDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseYyDataEntity;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Has no fields, and every method builds new lists and entities on each call, so no result object
 * is shared between calls.
 */
@Service
public class QueryServiceAssemble1Impl {
    /**
     * 转换不动产登记簿信息中的抵押信息
     */
    public List<ResponseDyDataEntity> saveDyxxRedisUtils(ResponseDjbxxDataEntity responseDjbxxDataEntity) {
        // A new list is returned on every call, and it is empty rather than null when the record
        // has no mortgage entries.
        List<ResponseDyDataEntity> responseDyDataEntityList = new ArrayList<>();
        // Only a null sublist is skipped here, and an empty one simply gives no iterations, so
        // both cases return an empty list. The record itself is used without a check and must not
        // be null.
        if (responseDjbxxDataEntity.getDyxx() != null) {
            for (ResponseDjbxxDyxxDataEntity responseDjbxxDyxxDataEntity : responseDjbxxDataEntity.getDyxx()) {
                // One new output entity is made per source entry, so no two output entities alias
                // each other.
                ResponseDyDataEntity responseDyDataEntity = new ResponseDyDataEntity();
                // The certificate number comes from getCqzh on the entry. Both setDyzmh below and
                // setBdcdjzmh further down receive the same getBdcdjzmh value.
                responseDyDataEntity.setBdcqzh(responseDjbxxDyxxDataEntity.getCqzh());
                responseDyDataEntity.setDyzmh(responseDjbxxDyxxDataEntity.getBdcdjzmh());
                responseDyDataEntity.setDyqr(responseDjbxxDyxxDataEntity.getDyqr());
                responseDyDataEntity.setDyr(responseDjbxxDyxxDataEntity.getDyr());
                // The amount is first passed through CommonUtil.formatEmptyValue and is converted
                // by TransformUtil.jeTransYuan only when that result is not blank. For a blank
                // amount the setter is skipped and the output field keeps its initial value.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responseDjbxxDyxxDataEntity.getDyje()))) {
                    responseDyDataEntity.setDyje(TransformUtil.jeTransYuan(responseDjbxxDyxxDataEntity.getDyje()));
                }
                // The second amount is checked on its own, so an entry with a dyje but a blank
                // zgzqe converts only dyje.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responseDjbxxDyxxDataEntity.getZgzqe()))) {
                    responseDyDataEntity.setZgzqe(TransformUtil.jeTransYuan(responseDjbxxDyxxDataEntity.getZgzqe()));
                }
                responseDyDataEntity.setDyfs(responseDjbxxDyxxDataEntity.getDyfs());
                // kssj and dykssj below both take getDykssj, and jssj and dyjssj both take
                // getDyjssj, so each date appears under two field names in the output.
                responseDyDataEntity.setKssj(responseDjbxxDyxxDataEntity.getDykssj());
                responseDyDataEntity.setJssj(responseDjbxxDyxxDataEntity.getDyjssj());
                responseDyDataEntity.setBdcdyh(responseDjbxxDyxxDataEntity.getBdcdyh());
                // The location comes from the parent record, not from the entry, so every entry
                // converted from one record carries the same zl.
                responseDyDataEntity.setZl(responseDjbxxDataEntity.getZl());
                responseDyDataEntity.setDjsj(responseDjbxxDyxxDataEntity.getDjsj());
                responseDyDataEntity.setDbfw(responseDjbxxDyxxDataEntity.getDbfw());
                responseDyDataEntity.setBdcdjzmh(responseDjbxxDyxxDataEntity.getBdcdjzmh());
                responseDyDataEntity.setDymj(responseDjbxxDyxxDataEntity.getDymj());
                responseDyDataEntity.setSqlxmc(responseDjbxxDyxxDataEntity.getSqlxmc());
                responseDyDataEntity.setDykssj(responseDjbxxDyxxDataEntity.getDykssj());
                responseDyDataEntity.setDyjssj(responseDjbxxDyxxDataEntity.getDyjssj());
                responseDyDataEntity.setZgzqse(responseDjbxxDyxxDataEntity.getZgzqse());
                responseDyDataEntity.setDkfsdm(responseDjbxxDyxxDataEntity.getDkfsdm());
                responseDyDataEntity.setDkfsmc(responseDjbxxDyxxDataEntity.getDkfsmc());
                responseDyDataEntity.setFj(responseDjbxxDyxxDataEntity.getFj());
                responseDyDataEntity.setQszt(responseDjbxxDyxxDataEntity.getQszt());
                // Both flags below are copied only when they are non-blank, so a blank source
                // value leaves the output field at its initial value instead of writing the blank
                // string.
                if (StringUtils.isNotBlank(responseDjbxxDyxxDataEntity.getSfjzzr())) {
                    responseDyDataEntity.setSfjzzr(responseDjbxxDyxxDataEntity.getSfjzzr());
                }

                if(StringUtils.isNotBlank(responseDjbxxDyxxDataEntity.getSfczjzhzxzzrdybdcdyd())){
                    responseDyDataEntity.setSfczjzhzxzzrdybdcdyd(responseDjbxxDyxxDataEntity.getSfczjzhzxzzrdybdcdyd());
                }

                // Entries are appended in source order with no filtering or deduplication, so a
                // duplicated input entry appears twice in the output.
                responseDyDataEntityList.add(responseDyDataEntity);
            }
        }
        return responseDyDataEntityList;
    }

    /**
     * 转换不动产登记簿信息中的查封信息
     */
    public List<ResponseCfDataEntity> saveCfxxRedisUtils(ResponseDjbxxDataEntity responseDjbxxDataEntity) {
        // Same shape as the mortgage conversion: a fresh list that is empty when the seizure
        // sublist is null or empty.
        List<ResponseCfDataEntity> responseCfDataEntityList = new ArrayList<>();
        if (responseDjbxxDataEntity.getCfxx() != null) {
            for (ResponseDjbxxCfxxDataEntity responseDjbxxCfxxDataEntity : responseDjbxxDataEntity.getCfxx()) {
                ResponseCfDataEntity responseCfDataEntity = new ResponseCfDataEntity();
                responseCfDataEntity.setBdcqzh(responseDjbxxCfxxDataEntity.getCqzh());
                responseCfDataEntity.setCfjg(responseDjbxxCfxxDataEntity.getCfjg());
                responseCfDataEntity.setCfwh(responseDjbxxCfxxDataEntity.getCfwh());
                responseCfDataEntity.setCflx(responseDjbxxCfxxDataEntity.getCflx());
                // The start time fills both cfqssj and cfkssj from the same getCfkssj value.
                responseCfDataEntity.setCfqssj(responseDjbxxCfxxDataEntity.getCfkssj());
                responseCfDataEntity.setCfkssj(responseDjbxxCfxxDataEntity.getCfkssj());
                responseCfDataEntity.setCfjssj(responseDjbxxCfxxDataEntity.getCfjssj());
                responseCfDataEntity.setBdcdyh(responseDjbxxCfxxDataEntity.getBdcdyh());
                // zl is taken from the parent record and is the same for all seizure entries of
                // that record.
                responseCfDataEntity.setZl(responseDjbxxDataEntity.getZl());
                responseCfDataEntity.setDjsj(responseDjbxxCfxxDataEntity.getDjsj());
                responseCfDataEntity.setQszt(responseDjbxxCfxxDataEntity.getQszt());
                // This call replaces the raw status copied just above with a label. A blank status
                // gives an empty string, exactly "2" gives 解封, and any other value, such as "1" or
                // "0", gives 查封.
                responseCfDataEntity.setQszt(StringUtils.isBlank(responseDjbxxCfxxDataEntity.getQszt()) ? "" : "2".equals(responseDjbxxCfxxDataEntity.getQszt()) ? "解封" : "查封");
                responseCfDataEntity.setFj(responseDjbxxCfxxDataEntity.getFj());
                responseCfDataEntity.setCflxdm(responseDjbxxCfxxDataEntity.getCflxdm());
                responseCfDataEntity.setCflxmc(responseDjbxxCfxxDataEntity.getCflxmc());
                responseCfDataEntityList.add(responseCfDataEntity);
            }
        }
        return responseCfDataEntityList;
    }

    /**
     * 转换不动产登记簿信息中的异议信息
     */
    public List<ResponseYyDataEntity> saveYyxxRedisUtils(ResponseDjbxxDataEntity responseDjbxxDataEntity) {
        // Objection entries are copied field by field. Unlike the mortgage and seizure
        // conversions, no location is set, and the status is passed through without translation.
        List<ResponseYyDataEntity> responseYyDataEntityArrayList = new ArrayList<>();
        if (responseDjbxxDataEntity.getYyxx() != null) {
            for (ResponseDjbxxYyxxDataEntity responseDjbxxYyxxDataEntity : responseDjbxxDataEntity.getYyxx()) {
                ResponseYyDataEntity responseYyDataEntity = new ResponseYyDataEntity();
                // bdcdybh and bdcdyh are copied as separate fields, and neither is derived from
                // the other.
                responseYyDataEntity.setBdcdybh(responseDjbxxYyxxDataEntity.getBdcdybh());
                responseYyDataEntity.setBdcdyh(responseDjbxxYyxxDataEntity.getBdcdyh());
                responseYyDataEntity.setYysx(responseDjbxxYyxxDataEntity.getYysx());
                responseYyDataEntity.setDjsj(responseDjbxxYyxxDataEntity.getDjsj());
                responseYyDataEntity.setQszt(responseDjbxxYyxxDataEntity.getQszt());
                responseYyDataEntity.setFj(responseDjbxxYyxxDataEntity.getFj());
                responseYyDataEntity.setYysqr(responseDjbxxYyxxDataEntity.getYysqr());
                responseYyDataEntity.setYysqrzjhm(responseDjbxxYyxxDataEntity.getYysqrzjhm());
                responseYyDataEntityArrayList.add(responseYyDataEntity);
            }
        }
        return responseYyDataEntityArrayList;
    }

    /**
     * 转换不动产登记簿信息中的预告信息
     */
    public List<ResponseYgDataEntity> saveYgxxRedisUtils(ResponseDjbxxDataEntity responseDjbxxDataEntity) {
        // Only three fields are carried over per advance-notice entry: the certificate number, the
        // type code and the type name.
        List<ResponseYgDataEntity> responseYgDataEntityArrayList = new ArrayList<>();
        if (responseDjbxxDataEntity.getYgxx() != null) {
            for (ResponseDjbxxYgxxDataEntity responseDjbxxYgxxDataEntity : responseDjbxxDataEntity.getYgxx()) {
                ResponseYgDataEntity responseYgDataEntity = new ResponseYgDataEntity();
                responseYgDataEntity.setYgdjzmh(responseDjbxxYgxxDataEntity.getYgdjzmh());
                responseYgDataEntity.setYgdjlx(responseDjbxxYgxxDataEntity.getYgdjlx());
                responseYgDataEntity.setYgdjlxmc(responseDjbxxYgxxDataEntity.getYgdjlxmc());
                responseYgDataEntityArrayList.add(responseYgDataEntity);
            }
        }
        return responseYgDataEntityArrayList;
    }

    /**
     * 转换不动产登记簿信息中的锁定信息
     */
    public List<ResponseSdDataEntity> saveSdxxRedisUtils(ResponseDjbxxDataEntity responseDjbxxDataEntity) {
        List<ResponseSdDataEntity> responseSdDataEntityArrayList = new ArrayList<>();
        if (responseDjbxxDataEntity.getSdxx() != null) {
            // Each lock entry becomes one output entity in source order, and a null sdxx list
            // returns an empty list.
            for (ResponseDjbxxSdxxDataEntity responseDjbxxSdxxDataEntity : responseDjbxxDataEntity.getSdxx()) {
                ResponseSdDataEntity responseSdDataEntity = new ResponseSdDataEntity();
                responseSdDataEntity.setSdr(responseDjbxxSdxxDataEntity.getSdr());
                // Both times are formatted to text with DateUtils.formatTime and
                // DateUtils.DATE_FORMAT, so the output holds strings in that pattern rather than
                // the source values.
                responseSdDataEntity.setSdsj(DateUtils.formatTime(responseDjbxxSdxxDataEntity.getSdsj(), DateUtils.DATE_FORMAT));
                responseSdDataEntity.setJssj(DateUtils.formatTime(responseDjbxxSdxxDataEntity.getJssj(), DateUtils.DATE_FORMAT));
                responseSdDataEntity.setSdyy(responseDjbxxSdxxDataEntity.getSdyy());
                responseSdDataEntityArrayList.add(responseSdDataEntity);
            }
        }
        return responseSdDataEntityArrayList;
    }

    /**
     * 转换不动产登记簿信息中的居住权信息
     */
    public List<ResponseJzqDataEntity> saveJzqxxRedisUtils(ResponseDjbxxDataEntity responseDjbxxDataEntity) {
        // Configuration chooses between two output shapes. When the property same.dwdm.enum.ah is
        // non-blank and contains Constants.register_dwdm, each residence-right entry becomes one
        // entity with all holder names joined. Otherwise each holder becomes its own entity.
        List<ResponseJzqDataEntity> responseJzqDataEntityArrayList = new ArrayList<>();
        // Unlike the null check in the mortgage conversion, CollectionUtils.isNotEmpty treats null
        // and empty alike.
        if (CollectionUtils.isNotEmpty(responseDjbxxDataEntity.getJzqxx())) {
            for (ResponseDjbxxJzqxxDataEntity responseDjbxxJzqxxDataEntity : responseDjbxxDataEntity.getJzqxx()) {
                // This entity is added to the result only in the merged mode. In per-holder mode
                // it is filled but never added.
                ResponseJzqDataEntity responseJzqDataEntity = new ResponseJzqDataEntity();
                responseJzqDataEntity.setJzfw(responseDjbxxJzqxxDataEntity.getJzfw());
                responseJzqDataEntity.setJzhtbh(responseDjbxxJzqxxDataEntity.getJzhtbh());
                responseJzqDataEntity.setJzqksqx(responseDjbxxJzqxxDataEntity.getJzqksqx());
                responseJzqDataEntity.setJzqjsqx(responseDjbxxJzqxxDataEntity.getJzqjsqx());
                responseJzqDataEntity.setBdczmh(responseDjbxxJzqxxDataEntity.getBdczmh());
                responseJzqDataEntity.setDjsj(responseDjbxxJzqxxDataEntity.getDjsj());
                responseJzqDataEntity.setFj(responseDjbxxJzqxxDataEntity.getFj());
                // Collects holder names in source order for the merged mode, and stays empty in
                // per-holder mode.
                List<String> jzqrmc=new ArrayList<>();
                if(CollectionUtils.isNotEmpty(responseDjbxxJzqxxDataEntity.getJzqrxx())){
                    for (ResponseDjbxxJzqxxJzqrxxDataEntity jzqrxx : responseDjbxxJzqxxDataEntity.getJzqrxx()) {
                        // The property is read again for every holder. When it matches, only the
                        // name is collected and no per-holder entity is built.
                        if(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)){
                            jzqrmc.add(jzqrxx.getJzqrmc());
                            continue;
                        }
                        // In per-holder mode the entry's shared fields are repeated on each holder
                        // entity. For example, an entry with three holders yields three output
                        // entities with identical jzfw, jzhtbh, terms, bdczmh, djsj and fj.
                        ResponseJzqDataEntity jzqrDataEntity = new ResponseJzqDataEntity();
                        jzqrDataEntity.setJzfw(responseDjbxxJzqxxDataEntity.getJzfw());
                        jzqrDataEntity.setJzhtbh(responseDjbxxJzqxxDataEntity.getJzhtbh());
                        jzqrDataEntity.setJzqksqx(responseDjbxxJzqxxDataEntity.getJzqksqx());
                        jzqrDataEntity.setJzqjsqx(responseDjbxxJzqxxDataEntity.getJzqjsqx());
                        jzqrDataEntity.setBdczmh(responseDjbxxJzqxxDataEntity.getBdczmh());
                        jzqrDataEntity.setDjsj(responseDjbxxJzqxxDataEntity.getDjsj());
                        jzqrDataEntity.setFj(responseDjbxxJzqxxDataEntity.getFj());
                        jzqrDataEntity.setJzqrmc(jzqrxx.getJzqrmc());
                        jzqrDataEntity.setJzqrzjh(jzqrxx.getJzqrzjh());
                        jzqrDataEntity.setJzqrzjzlmc(jzqrxx.getJzqrzjzlmc());
                        jzqrDataEntity.setJzqrzjzldm(jzqrxx.getJzqrzjzldm());
                        // In per-holder mode, an entry whose holder list is null or empty adds
                        // nothing to the result.
                        responseJzqDataEntityArrayList.add(jzqrDataEntity);
                    }
                }
                // 配置的单位代码下，多个居住权人名称合并为一条
                if(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)){
                    // Holders named A and B give the single value "A,B". With no holders, joining
                    // the empty list gives an empty string, and the entity is still added.
                    responseJzqDataEntity.setJzqrmc(StringUtils.join(jzqrmc,","));
                    responseJzqDataEntityArrayList.add(responseJzqDataEntity);
                }
            }
        }
        return responseJzqDataEntityArrayList;
    }

    /**
     *  限制权利查询查封，抵押，异议等数据
     */
    public String getXzqlResponseData() {
        // Builds a fixed restricted-rights response from literal values only, without reading any
        // input.
        ResponseXzqlMainEntity responseXzqlMainEntity = new ResponseXzqlMainEntity();
        ResponseDyxxEntity responseDyxxEntity = new ResponseDyxxEntity();
        ResponseDyxxEntity ybdyresponseDyxxEntity = new ResponseDyxxEntity();
        ResponseCfxxEntity responseCfxxEntity = new ResponseCfxxEntity();
        ResponseYyxxEntity responseYyxxEntity = new ResponseYyxxEntity();
        ResponseYdyxxEntity responseYdyxxEntity = new ResponseYdyxxEntity();
        // The lists receive the entities built below: two mortgage entries, one seizure, one
        // objection and one pre-mortgage entry.
        List<ResponseDyxxEntity> dyxxList = new ArrayList<>();
        List<ResponseCfxxEntity> cfxxList = new ArrayList<>();
        List<ResponseYyxxEntity> yyxxList = new ArrayList<>();
        List<ResponseYdyxxEntity> ydyxxList = new ArrayList<>();
        //抵押
        responseDyxxEntity.setBdcdybh("979087");
        // The two mortgage entries share the unit identifiers and dates and differ in bdcdjzmh,
        // dyqr, dyje, dyfs and zgzqe.
        responseDyxxEntity.setBdcdyh("320684101203GB00019F00030001");
        responseDyxxEntity.setBdcdjzmh("苏(2022)盐城市不动产证明第0000717号");
        responseDyxxEntity.setDyqr("测试");
        responseDyxxEntity.setDyje("");
        responseDyxxEntity.setDykssj("2019-03-26");
        responseDyxxEntity.setDyjssj("2019-03-28");
        responseDyxxEntity.setDjsj("");
        responseDyxxEntity.setQszt("1");
        responseDyxxEntity.setFj("");
        responseDyxxEntity.setCqzh("");
        responseDyxxEntity.setDyfs("2");
        responseDyxxEntity.setDbfw("1");
        responseDyxxEntity.setDyr("");
        responseDyxxEntity.setBdcjz("23");
        // zgzqe is set as a number here, while dyje is a string. The pre-mortgage entity below
        // takes zgzqe as a string, so this field has different JSON types in the two lists.
        responseDyxxEntity.setZgzqe(469.0);
        dyxxList.add(responseDyxxEntity);
        //抵押
        ybdyresponseDyxxEntity.setBdcdybh("979087");
        ybdyresponseDyxxEntity.setBdcdyh("320684101203GB00019F00030001");
        ybdyresponseDyxxEntity.setBdcdjzmh("苏(2022)盐城市不动产证明第0000720号");
        ybdyresponseDyxxEntity.setDyqr("测试2");
        ybdyresponseDyxxEntity.setDyje("178.98");
        ybdyresponseDyxxEntity.setDykssj("2019-03-26");
        ybdyresponseDyxxEntity.setDyjssj("2019-03-28");
        ybdyresponseDyxxEntity.setDjsj("");
        ybdyresponseDyxxEntity.setQszt("1");
        ybdyresponseDyxxEntity.setFj("");
        ybdyresponseDyxxEntity.setCqzh("");
        ybdyresponseDyxxEntity.setDyfs("1");
        ybdyresponseDyxxEntity.setDbfw("1");
        ybdyresponseDyxxEntity.setDyr("");
        ybdyresponseDyxxEntity.setBdcjz("23");
        ybdyresponseDyxxEntity.setZgzqe(449.0);
        dyxxList.add(ybdyresponseDyxxEntity);
        //查封
        responseCfxxEntity.setBdcdybh("979087");
        // The seizure entry uses the same unit identifiers as the mortgage entries, so every list
        // refers to the same unit.
        responseCfxxEntity.setBdcdyh("320684101203GB00019F00030001");
        responseCfxxEntity.setCfjg("人民法院");
        responseCfxxEntity.setCfwh("苏执字第2343号");
        responseCfxxEntity.setCfkssj("2019-03-21");
        responseCfxxEntity.setCfjssj("2024-03-20");
        responseCfxxEntity.setDjsj("");
        responseCfxxEntity.setQszt("1");
        responseCfxxEntity.setFj("");
        responseCfxxEntity.setCqzh("苏(2019)海门市不动产证明第0000061号");
        responseCfxxEntity.setCfwj("协助执行通知书");
        cfxxList.add(responseCfxxEntity);
        //异议
        responseYyxxEntity.setBdcdybh("979087");
        responseYyxxEntity.setBdcdyh("320684101203GB00019F00030001");
        responseYyxxEntity.setYysx("测试异议事项");
        // The registration time is the current moment, so the serialized output differs between
        // calls even though every other value is fixed.
        responseYyxxEntity.setDjsj(new Date());
        responseYyxxEntity.setQszt("0");
        responseYyxxEntity.setFj("");
        responseYyxxEntity.setYysqr("");
        responseYyxxEntity.setYysqrzjhm("");
        yyxxList.add(responseYyxxEntity);
        //预抵押
        responseYdyxxEntity.setBdcdybh("979087");
        // The pre-mortgage entity sets both amounts as strings and, unlike the mortgage entities
        // above, sets no cqzh, dbfw or bdcjz.
        responseYdyxxEntity.setBdcdyh("320684101203GB00019F00030001");
        responseYdyxxEntity.setBdcdjzmh("苏(2022)盐城市不动产证明第0000722号");
        responseYdyxxEntity.setDyqr("测试3");
        responseYdyxxEntity.setDyje("155");
        responseYdyxxEntity.setDykssj("2019-03-26");
        responseYdyxxEntity.setDyjssj("2019-03-28");
        responseYdyxxEntity.setDjsj("");
        responseYdyxxEntity.setQszt("1");
        responseYdyxxEntity.setFj("");
        responseYdyxxEntity.setDyfs("1");
        responseYdyxxEntity.setDyr("");
        responseYdyxxEntity.setZgzqe("300");
        ydyxxList.add(responseYdyxxEntity);
        // The four lists are attached to the main entity, and fastjson then writes them under that
        // entity's property names.
        responseXzqlMainEntity.setCfxx(cfxxList);
        responseXzqlMainEntity.setDyxx(dyxxList);
        responseXzqlMainEntity.setYyxx(yyxxList);
        responseXzqlMainEntity.setYdyxx(ydyxxList);

        // An initial capacity of 2 covers the single key. The result is a JSON object whose only
        // member, xzxx, holds the main entity.
        Map<String, Object> resMap = new HashMap<>(2);
        resMap.put("xzxx", responseXzqlMainEntity);
        return JSON.toJSONString(resMap);

    }
    /**
     *  限制权利查询不动产权信息
     */
    public String getCqxxResponseData() {
        // Returns constant JSON text holding unit, certificate, area and usage fields plus a qlr
        // array of two holder objects. Nothing is parsed or serialized, so any edit must keep the
        // string valid JSON with escaped quotes.
        String model = "{\"bdcdyh\":\"320826103007GB00012F00110030\",\"bdclx\":\"2\",\"jyjg\":\"500\",\"cqzh\":\"苏(2022)涟水县不动产证明第0010555号\",\"dzwmj\":\"111.86\",\"dzwyt\":\"11\",\"fwytmc\":\"成套住宅\",\"proid\":\"68V84354ICL336ES\",\"qlr\":[{\"cqzh\":\"苏(2022)涟水县不动产证明第0010555号\",\"gyfs\":\"1\",\"qlbl\":\"\",\"qlrmc\":\"张三\",\"qlrzjh\":\"110101199001010011\",\"qlrzjzl\":\"1\"},{\"cqzh\":\"苏(2022)涟水县不动产证明第0010555号\",\"gyfs\":\"1\",\"qlbl\":\"\",\"qlrmc\":\"李四\",\"qlrzjh\":\"110101199001010022\",\"qlrzjzl\":\"1\"}],\"qxdm\":\"320826\",\"tdsyqmj\":\"0\",\"zdzhmj\":\"60775.95\",\"zl\":\"示例县示例大道示例小区1幢101室\"}";

        return model;

    }
    /**
     *  不动产户室列表
     */
    public String getHslistReaponseData() {
        // Builds one fixed house entry from literals. Info, status and a one-element holder list
        // are attached to a single main entity, which is wrapped in a list under the key data.
        ResponseHslistInfoEntity info = new ResponseHslistInfoEntity();
        ResponseHslistStatusEntity status = new ResponseHslistStatusEntity();
        List<ResponeYgxxQlrEntity> qlrList = new ArrayList<>();
        ResponeYgxxQlrEntity qlr = new ResponeYgxxQlrEntity();
        ResponseHslistMainEntity responseHslistMainEntity = new ResponseHslistMainEntity();
        List<ResponseHslistMainEntity> hslistMainEntityList = new ArrayList<>();
        //info
        info.setFwhsindex("fc71e8b6-d634-4963-ba55-d6389310cf26");
        info.setBdcdyh("340111303005GB00069F00020000");
        info.setFwbm("230522100028GB00114F02");
        // wlcs and sxh take numbers while dycs and fjh take strings, as the info entity's setter
        // types require.
        info.setWlcs(3);
        info.setDycs("3");
        info.setFjh("302");
        info.setSxh(2);
        info.setZl("示例镇示例路示例综合楼302号");
        info.setDyh("1单元");
        info.setScjzmj(183.52);
        info.setYcjzmj(183.52);
        info.setGhyt("商业服务");
        info.setFwlx("车库");
        info.setHouseId("440964");
        info.setZdytmc("住宅用地");
        info.setZdytdm("2");
        info.setTdsyjssj("2099-01-01");
        //fwtdxx
        Fwtdxx fwtdxx = new Fwtdxx();
        //fwhsxx
        Fwhsxx fwhsxx = new Fwhsxx();
        // The land and room sub-objects are attached as freshly constructed objects with no values
        // set.
        info.setFwhsxx(fwhsxx);
        info.setFwtdxx(fwtdxx);
        responseHslistMainEntity.setInfo(info);
        //status
        status.setYy(0);
        // Each of the fourteen flags assigned in this block is 0.
        status.setCf(0);
        status.setDj(0);
        status.setKs(0);
        status.setYdya(0);
        status.setDya(0);
        status.setYg(0);
        status.setCq(0);
        status.setSd(0);
        status.setZjgcdy(0);
        status.setDyi(0);
        status.setYs(0);
        status.setYcf(0);
        status.setZx(0);
        responseHslistMainEntity.setStatus(status);
        //qlrlist
        qlr.setQlrmc("XX开发商");
        // Each code is set next to its display name (qlrsfzjzl with qlrsfzjzlmc, gyfs with
        // gyfsmc), so the two values of a pair must be edited together.
        qlr.setQlrsfzjzl("1");
        qlr.setQlrsfzjzlmc("身份证");
        qlr.setQlrzjh("110101199001010033");
        qlr.setQlrlxdh("13800000000");
        qlr.setGyfs("0");
        qlr.setGyfsmc("单独所有");
        qlr.setGybl("");
        qlr.setQlrlx("ywr");
        qlrList.add(qlr);
        responseHslistMainEntity.setQlrList(qlrList);
        hslistMainEntityList.add(responseHslistMainEntity);
        // The map has a single key, data, so the serialized form is an object whose data member is
        // an array of one entry.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("data", hslistMainEntityList);

        return JSON.toJSONString(resultMap);
    }

    /**
     * Static, unlike the other methods, so it can be called without the Spring bean. It returns
     * constant JSON text with code "0000" and a data object holding a cqxx array of one record and
     * an empty xzzt string. Any edit must keep the concatenated pieces valid JSON, including
     * commas, newlines and closing braces.
     */
    public static String testData(){
        return "{\n" +
                "\"code\":\"0000\",\n" +
                "\"data\":{\n" +
                "\"cqxx\":[\n" +
                "{\n" +
                "\"fczh\":\"皖(2022)宣城市不动产权第0066202号\",\n" +
                "\"djlxmc\":\"首次登记\",\n" +
                "\"sfyy\":\"1\",\n" +
                "\"djyy\":\"首次登记\",\n" +
                "\"tdsyjsqx\":\"2058-09-05\",\n" +
                "\"ghyt\":\"31\",\n" +
                "\"sfyg\":\"1\",\n" +
                "\"bdcdybh\":\"341802800002GX00008F00010001\",\n" +
                "\"bdcdyh\":\"341802800002GX00008F00010001\",\n" +
                "\"ftjzmj\":\"\",\n" +
                "\"mj\":\"79.67\",\n" +
                "\"sfdy\":\"1\",\n" +
                "\"dytdmj\":\"22.0\",\n" +
                "\"fwxz\":\"0\",\n" +
                "\"tdsyqlx\":\"102\",\n" +
                "\"qdjg\":\"\",\n" +
                "\"fjh\":\"1\",\n" +
                "\"zyjzmj\":\"79.29\",\n" +
                "\"tdzh\":\"\",\n" +
                "\"fwlx\":\"2\",\n" +
                "\"zzdmj\":\"\",\n" +
                "\"zl\":\"示例路示例小区地下室1室\",\n" +
                "\"qlslqk\":\"\",\n" +
                "\"qlr\":[\n" +
                "{\n" +
                "\"qlbl\":\"\",\n" +
                "\"cqzh\":\"皖(2022)宣城市不动产权第0066202号\",\n" +
                "\"qlrzjzl\":\"统一社会信用代码\",\n" +
                "\"qlrmc\":\"示例房地产有限公司\",\n" +
                "\"qlrzjh\":\"910000000000000000\",\n" +
                "\"gyfs\":\"单独所有\"\n" +
                "}\n" +
                "],\n" +
                "\"tdsyqlxmc\":\"出让\",\n" +
                "\"jznf\":\"\",\n" +
                "\"tdsyqmj\":\"\",\n" +
                "\"qjzl\":\"示例路示例小区地下室1室\",\n" +
                "\"zsly\":\"5\",\n" +
                "\"xzqhszdm\":\"\",\n" +
                "\"sfcf\":\"1\",\n" +
                "\"fj\":\"地下空间建设用地使用权，该不动产规划用途为商业服务网点。\",\n" +
                "\"qxdm\":\"\",\n" +
                "\"qsxzdm\":\"4\",\n" +
                "\"sfsd\":\"1\",\n" +
                "\"tdsyqx\":\"\",\n" +
                "\"qsxzmc\":\"国有建设用地使用权/房屋所有权\",\n" +
                "\"szc\":\"-1\",\n" +
                "\"zrzh\":\"1\",\n" +
                "\"zdqlxzmc\":\"出让\",\n" +
                "\"zdqlxz\":\"102\",\n" +
                "\"jgsj\":\"2022/11/28\",\n" +
                "\"ghytmc\":\"商业服务\",\n" +
                "\"xmid\":\"6CJG12307TOTJ5U3\",\n" +
                "\"qszt\":\"1\",\n" +
                "\"slbh\":\"20221219161229110\",\n" +
                "\"xzjddm\":\"\",\n" +
                "\"zcs\":\"1\",\n" +
                "\"roomid\":\"\",\n" +
                "\"djsj\":\"2022-12-21 14:56:07\",\n" +
                "\"zdytmc\":\"批发零售用地\",\n" +
                "\"tdsyksqx\":\"\",\n" +
                "\"fttdmj\":\"0.0\",\n" +
                "\"xzjdmc\":\"\",\n" +
                "\"zdyt\":\"051\",\n" +
                "\"fwjg\":\"3\",\n" +
                "\"zdmj\":\"32382.14\"\n" +
                "}\n" +
                "],\n" +
                "\"xzzt\":\"\"\n" +
                "}\n" +
                "}";
    }

}
