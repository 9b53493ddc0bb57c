package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxQlr;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.RequestEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxFyDataDetailEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3CqzxxDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {
    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    Repo repository;
    @Autowired
    JkglModelService jkglModelService;

    /**
     * Fields the source lacks are set to "" rather than left null, and qlrlist is always an empty
     * list. A null input returns null.
     */
    private ResponseBdcdyxxFyDataEntity changeBdcdyxxFyByCqzxxFy(ResponseCqzxxFyDataDetailEntity cqzxxFyDataDetailEntity) {
        if (cqzxxFyDataDetailEntity == null) {
            return null;
        }
        ResponseBdcdyxxFyDataEntity bdcdyxxFyDataEntity = new ResponseBdcdyxxFyDataEntity();
        bdcdyxxFyDataEntity.setCqzh(cqzxxFyDataDetailEntity.getFczh());
        bdcdyxxFyDataEntity.setXmid(cqzxxFyDataDetailEntity.getXmid());
        bdcdyxxFyDataEntity.setQllx("");
        bdcdyxxFyDataEntity.setBdcdyh(cqzxxFyDataDetailEntity.getBdcdyh());
        bdcdyxxFyDataEntity.setZl(cqzxxFyDataDetailEntity.getZl());
        bdcdyxxFyDataEntity.setMj(cqzxxFyDataDetailEntity.getMj());
        bdcdyxxFyDataEntity.setSfdy(cqzxxFyDataDetailEntity.getSfdy());
        bdcdyxxFyDataEntity.setBdcdybh(cqzxxFyDataDetailEntity.getBdcdybh());
        bdcdyxxFyDataEntity.setSfcf(cqzxxFyDataDetailEntity.getSfcf());
        bdcdyxxFyDataEntity.setZdzhmj("");
        bdcdyxxFyDataEntity.setZdyt("");
        bdcdyxxFyDataEntity.setZdytmc("");
        bdcdyxxFyDataEntity.setZdqlxz("");
        bdcdyxxFyDataEntity.setZdqlxzmc("");
        bdcdyxxFyDataEntity.setFwjg("");
        bdcdyxxFyDataEntity.setFwjgmc("");
        bdcdyxxFyDataEntity.setZcs("");
        bdcdyxxFyDataEntity.setSzc("");
        bdcdyxxFyDataEntity.setFwxz("");
        bdcdyxxFyDataEntity.setFwxzmc("");
        bdcdyxxFyDataEntity.setFwlx("");
        bdcdyxxFyDataEntity.setFwlxmc("");
        bdcdyxxFyDataEntity.setGhyt("");
        bdcdyxxFyDataEntity.setGhytmc("");
        bdcdyxxFyDataEntity.setZsly(cqzxxFyDataDetailEntity.getZsly());
        bdcdyxxFyDataEntity.setBdclx(cqzxxFyDataDetailEntity.getBdclx());
        bdcdyxxFyDataEntity.setBdclxmc("");
        bdcdyxxFyDataEntity.setQlrlist(Lists.<ResponseBdcdyxxQlr>newArrayList());
        return bdcdyxxFyDataEntity;
    }

    /**
     * Each code field takes the source's *dm value and its name field takes the plain value, as
     * with qlrsfzjzl and gyfs below. qlrlist is never null; it stays empty when the source has no
     * owners.
     */
    private ResponseBdcdyxxFyDataEntity changeBdcdyxxFyByDj3Cqzxx(ResponseDj3CqzxxDataEntity dj3CqzxxDataEntity) {
        if (dj3CqzxxDataEntity == null) {
            return null;
        }
        ResponseBdcdyxxFyDataEntity bdcdyxxFyDataEntity = new ResponseBdcdyxxFyDataEntity();
        bdcdyxxFyDataEntity.setCqzh(dj3CqzxxDataEntity.getFczh());
        bdcdyxxFyDataEntity.setXmid(dj3CqzxxDataEntity.getXmid());
        bdcdyxxFyDataEntity.setQllx(dj3CqzxxDataEntity.getQllx());
        bdcdyxxFyDataEntity.setBdcdyh(dj3CqzxxDataEntity.getBdcdyh());
        bdcdyxxFyDataEntity.setZl(dj3CqzxxDataEntity.getZl());
        bdcdyxxFyDataEntity.setMj(dj3CqzxxDataEntity.getMj());
        bdcdyxxFyDataEntity.setSfdy(dj3CqzxxDataEntity.getSfdy());
        bdcdyxxFyDataEntity.setBdcdybh(dj3CqzxxDataEntity.getBdcdybh());
        bdcdyxxFyDataEntity.setSfcf(dj3CqzxxDataEntity.getSfcf());
        // zdzhmj is filled from the source's zdmj.
        bdcdyxxFyDataEntity.setZdzhmj(dj3CqzxxDataEntity.getZdmj());
        bdcdyxxFyDataEntity.setZdyt(dj3CqzxxDataEntity.getZdyt());
        bdcdyxxFyDataEntity.setZdytmc(dj3CqzxxDataEntity.getZdytmc());
        bdcdyxxFyDataEntity.setZdyt2(dj3CqzxxDataEntity.getZdyt2());
        bdcdyxxFyDataEntity.setZdytmc2(dj3CqzxxDataEntity.getZdytmc2());
        bdcdyxxFyDataEntity.setZdyt3(dj3CqzxxDataEntity.getZdyt3());
        bdcdyxxFyDataEntity.setZdytmc3(dj3CqzxxDataEntity.getZdytmc3());
        bdcdyxxFyDataEntity.setZdqlxz(dj3CqzxxDataEntity.getZdqlxz());
        bdcdyxxFyDataEntity.setZdqlxzmc(dj3CqzxxDataEntity.getZdqlxzmc());
        bdcdyxxFyDataEntity.setFwjg(dj3CqzxxDataEntity.getFwjg());
        bdcdyxxFyDataEntity.setFwjgmc(dj3CqzxxDataEntity.getFwjgmc());
        bdcdyxxFyDataEntity.setZcs(dj3CqzxxDataEntity.getZcs());
        bdcdyxxFyDataEntity.setSzc(dj3CqzxxDataEntity.getSzc());
        bdcdyxxFyDataEntity.setFwxz(dj3CqzxxDataEntity.getFwxz());
        bdcdyxxFyDataEntity.setFwxzmc(dj3CqzxxDataEntity.getFwxzmc());
        bdcdyxxFyDataEntity.setFwlx(dj3CqzxxDataEntity.getFwlx());
        bdcdyxxFyDataEntity.setFwlxmc(dj3CqzxxDataEntity.getFwlxmc());
        bdcdyxxFyDataEntity.setGhyt(dj3CqzxxDataEntity.getGhyt());
        bdcdyxxFyDataEntity.setGhytmc(dj3CqzxxDataEntity.getGhytmc());
        bdcdyxxFyDataEntity.setZsly(dj3CqzxxDataEntity.getZsly());
        bdcdyxxFyDataEntity.setBdclx("");
        bdcdyxxFyDataEntity.setBdclxmc("");
        bdcdyxxFyDataEntity.setTdsyqx(dj3CqzxxDataEntity.getTdsyqx());
        bdcdyxxFyDataEntity.setTdsyksqx(dj3CqzxxDataEntity.getTdsyksqx());
        bdcdyxxFyDataEntity.setTdsyjsqx(dj3CqzxxDataEntity.getTdsyjsqx());
        bdcdyxxFyDataEntity.setTdsyksqx2(dj3CqzxxDataEntity.getTdsyksqx2());
        bdcdyxxFyDataEntity.setTdsyjsqx2(dj3CqzxxDataEntity.getTdsyjsqx2());
        bdcdyxxFyDataEntity.setTdsyksqx3(dj3CqzxxDataEntity.getTdsyksqx3());
        bdcdyxxFyDataEntity.setTdsyjsqx3(dj3CqzxxDataEntity.getTdsyjsqx3());
        bdcdyxxFyDataEntity.setZrzh(dj3CqzxxDataEntity.getZrzh());
        bdcdyxxFyDataEntity.setFjh(dj3CqzxxDataEntity.getFjh());
        List<ResponseBdcdyxxQlr> qlrlist = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(dj3CqzxxDataEntity.getQlr())) {
            for (ResponseDj3CqzxxDataEntity.CqzxxQlr cqzxxQlr : dj3CqzxxDataEntity.getQlr()) {
                ResponseBdcdyxxQlr bdcdyxxQlr = new ResponseBdcdyxxQlr();
                bdcdyxxQlr.setQlrfddbr("");
                bdcdyxxQlr.setQlrfddbrlxdh("");
                bdcdyxxQlr.setQlrfddbrzjzl("");
                bdcdyxxQlr.setQlrfddbrzjzlmc("");
                bdcdyxxQlr.setQlrfddbrzjh("");
                bdcdyxxQlr.setQlrmc(cqzxxQlr.getQlrmc());
                bdcdyxxQlr.setQlrsfzjzl(cqzxxQlr.getQlrzjzldm());
                bdcdyxxQlr.setQlrsfzjzlmc(cqzxxQlr.getQlrzjzl());
                bdcdyxxQlr.setQlrlxdh("");
                bdcdyxxQlr.setGyfs(cqzxxQlr.getGyfsdm());
                bdcdyxxQlr.setGyfsmc(cqzxxQlr.getGyfs());
                bdcdyxxQlr.setQlbl(cqzxxQlr.getQlbl());
                bdcdyxxQlr.setQlrlx("");
                bdcdyxxQlr.setQlrzjh(cqzxxQlr.getQlrzjh());
                qlrlist.add(bdcdyxxQlr);
            }
        }
        bdcdyxxFyDataEntity.setQlrlist(qlrlist);
        return bdcdyxxFyDataEntity;
    }

    private List<ResponseYgxxDataEntity> getygxxByDyBdcdyh(List<Map> params,String xzqydm) {
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        String queryUrl= "";
        String accessToken= "";
        // For this unit code both the address and the token come from interface management; every
        // other code reads them from configuration.
        if (StringUtils.equals(Constants.register_dwdm,"320400")){//通过接口管理获取查询地址和token
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,"wwsq.query.ygxx.url");
            queryUrl=jkglModel.getJkdz();
            accessToken=jkglModel.getJktoken();
        }else{
            queryUrl=AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getWwsqYgxx.url"));
            // Only the address is overridden for this unit code; the token is still fetched
            // through the configured key below.
            if(StringUtils.equals("320700",Constants.register_dwdm)){
                log4j.info("连云港分区县222xzqydm："+xzqydm);
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,"wwsq.query.ygxx.url");
                queryUrl=jkglModel.getJkdz();
                log4j.info("连云港分区县222queryUrl："+queryUrl);
            }
            accessToken=tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getWwsqYgxx.token.key")));
        }
        // The token is appended straight after the trimmed URL with no separator, so the
        // configured address must already end where the token belongs.
        String result=publicModelService.httpClientPost(JSON.toJSONString(new RequestEntity(params)),null,queryUrl.trim()+accessToken,null,null);
        if(PublicUtil.isJson(result)){
            ResponseYgxxEntity responseYgxxEntity=JSON.parseObject(result,ResponseYgxxEntity.class);
            // Either returncode or statusCode equal to "0000" counts as success. Any other code, a
            // missing head, or a non-JSON reply yields an empty list rather than an error.
            boolean flag = responseYgxxEntity!=null&&responseYgxxEntity.getHead()!=null
                    &&(StringUtils.equals("0000",responseYgxxEntity.getHead().getReturncode())||
                    StringUtils.equals("0000",responseYgxxEntity.getHead().getStatusCode()));
            if(flag&&CollectionUtils.isNotEmpty(responseYgxxEntity.getData())){
                for(ResponseYgxxDataEntity responseYgxxDataEntity:responseYgxxEntity.getData()){
                    // Every returned entry must carry at least two ygxx records; the first entry
                    // with none or only one aborts the whole query with code 2001, so no partial
                    // list is returned.
                    if(CollectionUtils.isEmpty(responseYgxxDataEntity.getYgxx())||responseYgxxDataEntity.getYgxx().size()<2){
                        throw new WwException("2001");
                    }else{
                        // The whole data list is assigned, not accumulated, so the result is
                        // returned only once every entry has passed the check above.
                        responseYgxxDataEntityList=responseYgxxEntity.getData();
                    }
                }
            }
        }
        return responseYgxxDataEntityList;
    }

    @Override
    public Map selectSqlxSqxxList(Map map) {
        Map resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        // PageRequest pages are zero-based, so this is the first page of 10 rows.
        if (pageable == null) {// pageable为空 默认第一页 ，每页10条数据
            pageable = new PageRequest(0, 10);
        }
        String sqlxPz = AppConfig.getProperty("wdck.sqlx");
        if(StringUtils.isNotBlank(sqlxPz)){
            // Entries are split on commas without trimming, so spaces in the config value stay
            // part of each type.
            List<String> sqlxList = Arrays.asList(sqlxPz.split(","));
            map.put("sqlxList",sqlxList);
        }
        String sqyxq = AppConfig.getProperty("wdck.sqyxq");
        if(StringUtils.isNotBlank(sqyxq)){
            // A non-numeric config value throws NumberFormatException here. A blank value falls
            // back to 720.
            map.put("sqyxq",Integer.parseInt(sqyxq));
        }else{
            map.put("sqyxq",720);
        }
        log4j.info("/v2/applyQueryModel/selectSqlxSqxxList 入参:{}", PublicUtil.getBeanByJsonObj(map, Object.class));
        // The AES key is added only after the log line above, so it never appears in the logged
        // input; keep this order if more logging is added.
        map.put("aesKey", Constants.AES_KEY);
        Page<Map> listPage = repository.selectPaging("selectSqlxSqxxListByPage", map, pageable);
        resultMap.put("sqxxList", listPage.getRows());
        resultMap.put("totalNum", listPage.getRecords());
        return resultMap;
    }

    @Override
    public Map queryBankApplyList(HashMap map) {
        log4j.info("service开始时间："+new Date());
        Map resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {// pageable为空 默认第一页 ，每页10条数据
            pageable = new PageRequest(0, 10);
        }
        //先按产权证号查询，查不到时改按抵押证明号查询
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("ybdcqzszm")))) {
            String ybdcqzszm = CommonUtil.formatEmptyValue(map.get("ybdcqzszm"));
            map.remove("ybdcqzszm");
            map.put("fczh", ybdcqzszm);
            Page<Map> list = repository.selectPaging("queryBankApplyListByPage", map, pageable);
            if(list == null || CollectionUtils.isEmpty(list.getRows())){
                map.remove("fczh");
                map.put("dyzmh", ybdcqzszm);
            }
        }
        log4j.info("service.queryBankApplyListByPage开始时间："+new Date());
        List<Map> sqxxList= Lists.newArrayList();
        Page<Map> list = repository.selectPaging("queryBankApplySqidListByPage", map, pageable);
        log4j.info("service.queryBankApplyListByPage结束时间1："+new Date());
        if (list != null) {
            if (CollectionUtils.isNotEmpty(list.getRows())) {
                StringBuilder slbhBuilder = new StringBuilder();
                for (Object str : list.getRows()) {
                    slbhBuilder.append(",").append(CommonUtil.formatEmptyValue(str));
                }
                // Rows are joined with a leading comma, which is then dropped. For example, rows A
                // and B give ",A,B", which becomes "A,B".
                map.put("slbhListString", slbhBuilder.toString().replaceFirst(",", ""));

                //按受理编号列表查询申请信息
                sqxxList=sqxxService.queryBankApplyListBySlbhList(map);
            }
            // totalNum is the record count of the id query, not the size of sqxxList. It is left
            // out of the result when that query returns null.
            resultMap.put("totalNum", list.getRecords());
        }
        log4j.info("service.queryBankApplyListByPage结束时间2："+new Date());
        resultMap.put("sqxxList", sqxxList);
        log4j.info("service结束时间："+new Date());
        return resultMap;
    }
}
