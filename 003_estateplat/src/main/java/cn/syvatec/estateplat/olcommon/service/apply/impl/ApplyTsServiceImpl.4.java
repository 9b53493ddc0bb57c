package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxAndFjEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxData;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxV2Entity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyTsServiceImpl implements ApplyTsService {
    private static final Logger logger= LoggerFactory.getLogger(ApplyTsServiceImpl.class);

    @Autowired
    SqlxService sqlxService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    QlrService qlrService;

    @Autowired
    ApplyFjModelService applyFjModelService;

    @Autowired
    BankDyTsService bankDyTsService;

    @Autowired
    FjService fjService;

    @Autowired
    QueryService queryService;

    @Resource
    private HtxxService htxxService;

    @Resource
    private JyDjxxService jyDjxxService;

    /**
     * Returns "0" by default, "1" when every check below passes, and "2" when the type needs no
     * such check or the tax state in swzt/jkfs/jfzt already settles it. The "1" from the
     * type-specific checks is always returned early; any path that falls through ends with "0".
     */
    @Override
    public String yzTransSqxxToSwOrDj(String slbh) {
        String yz="0";
        Sqxx sqxxZy=sqxxService.getSqxxZyBySlbh(slbh);
        // No main application for this slbh, or one without a sqid, gives "0" before any type
        // lookup.
        if(sqxxZy == null || StringUtils.isBlank(sqxxZy.getSqid())){
            return  yz;
        }
        String sqlxdm=sqxxZy.getSqlx();
        Sqlx sqlxZy=sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
        // The type is looked up by sqdjlx here, while sqlxdm below holds sqlx, so the two codes
        // may differ.
        if(StringUtils.equals("1", sqlxZy.getSfxyns())) {
            HashMap wrzmap=new HashMap();
            wrzmap.put("slbh",slbh);
            wrzmap.put("sfrz", "1");

            // Counts records for this slbh with sfrz "1". Any such record stops all further checks
            // unless yzsqlxFlag is set.
            int wrzcount =sqxxHqService.selectApplyHqCount(wrzmap);

            Boolean yzsqlxFlag=false;
            // register_dwdm holds one value, so at most one of yzsqlxFlag and yzsqlxBazt can be
            // true.
            if(StringUtils.equals(Constants.register_dwdm,"321283")) {
                if(StringUtils.equals("19",sqlxdm)||StringUtils.equals("20004041",sqlxdm)||StringUtils.equals("90004014",sqlxdm)||StringUtils.equals("2000420",sqlxdm)){
                    yzsqlxFlag = true;
                }
            }

            //这些申请类型需校验合同备案状态
            Boolean yzsqlxBazt = false;
            if(StringUtils.equals(Constants.register_dwdm,"321200")) {
                if(StringUtils.equals("20004004",sqlxdm)||StringUtils.equals("20004009",sqlxdm)||StringUtils.equals("20004002",sqlxdm)
                    ||StringUtils.equals("99904023",sqlxdm)
                    ||StringUtils.equals("99904066",sqlxdm)){
                    yzsqlxBazt = true;
                }
            }

            logger.info("yzTransSqxxToSwOrDj,slbh:{},wrzcount:{},yzsqlxFlag:{},yzsqlxBazt:{}",slbh,wrzcount,yzsqlxFlag,yzsqlxBazt);

            // With yzsqlxFlag set, the checks run even when wrzcount is above zero.
            if(wrzcount==0 || Boolean.TRUE.equals(yzsqlxFlag)) {
                String swzt = sqxxZy.getSwzt();
                String jkfs = "";
                String jfzt = sqxxZy.getJfzt();
                Map map = new HashMap(1);
                map.put("slbh", sqxxZy.getSlbh());
                List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(map);
                logger.info("yzTransSqxxToSwOrDj,slbh:{},wctJyDjxxList:{}",slbh,JSON.toJSONString(wctJyDjxxList));
                // Only the first record's jkfs is used. With no records jkfs stays "", so neither
                // swzt "3" branch can match.
                if(CollectionUtils.isNotEmpty(wctJyDjxxList)){
                    jkfs =  wctJyDjxxList.get(0).getJkfs();
                }
                // These three early returns come before any qlr check, so a matching
                // swzt/jkfs/jfzt gives "2" even when no qlr has sfjs "1".
                if (StringUtils.equals(swzt, "0")) {
                    return "2";
                } else if (StringUtils.equals(swzt, "3") && StringUtils.equals(jkfs, "51")) {
                    return "2";
                } else if (StringUtils.equals(swzt, "3") && StringUtils.equals(jkfs, "50") && StringUtils.equals(jfzt, "1")) {
                    return "2";
                }

                Map qlrMap = new HashMap(2);
                qlrMap.put("slbh", slbh);
                qlrMap.put("sfjs", "1");
                List<Qlr> qlrListYz = qlrService.selectQlrBySlbh(qlrMap);

                logger.info("yzTransSqxxToSwOrDj,slbh:{},qlrListYz:{}",slbh,JSON.toJSONString(qlrListYz));

                // With no qlr having sfjs "1", every path below is skipped and the result is "0".
                if(CollectionUtils.isNotEmpty(qlrListYz)){
                    if(Boolean.TRUE.equals(yzsqlxBazt)){
                        //校验合同信息备案状态 baztdm==1
                        GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqxxZy.getSqid());
                        String baztdm = "";
                        if( gxYyHtxx!= null && StringUtils.isNotBlank(gxYyHtxx.getBaztdm())){
                            baztdm = gxYyHtxx.getBaztdm();
                        }
                        if(StringUtils.equals(baztdm,"1")){
                            return "1";//返回已通过
                        }
                    }else{
                        // Types with neither flag pass on the qlr check alone. Only yzsqlxFlag
                        // types go on to the filing and count checks.
                        if(!Boolean.TRUE.equals(yzsqlxFlag)){
                            return "1";
                        }

                        //校验合同信息备案状态 baztdm==1
                        GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqxxZy.getSqid());
                        String baztdm = "";
                        if( gxYyHtxx!= null && StringUtils.isNotBlank(gxYyHtxx.getBaztdm())){
                            baztdm = gxYyHtxx.getBaztdm();
                        }
                        if(StringUtils.equals(baztdm,"1")){
                            Map qlrywrsqxxHqMap=new HashMap(2);//权利人义务人数量
                            qlrywrsqxxHqMap.put("slbh",sqxxZy.getSlbh());
                            qlrywrsqxxHqMap.put("sqid",sqxxZy.getSqid());
                            // Total record count for this slbh and sqid, with no sfrz or sfqz
                            // filter.
                            int qlrywrzs=sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                            logger.info("yzTransSqxxToSwOrDj,qlrywrsqxxHqMap:{},qlrywrzs:{}",JSON.toJSONString(qlrywrsqxxHqMap),qlrywrzs);
                            qlrywrsqxxHqMap.put("sfrz", "0");
                            int qlrywrrztgzs=sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                            logger.info("yzTransSqxxToSwOrDj,qlrywrrztgzs:{}",qlrywrrztgzs);

                            // sfrz is removed so this count filters on sfqz alone. If sfrz "0"
                            // stayed in the map, this would count only records matching both.
                            qlrywrsqxxHqMap.remove("sfrz");
                            qlrywrsqxxHqMap.put("sfqz", "1");
                            int qlrywrQzzs=sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                            logger.info("yzTransSqxxToSwOrDj,qlrywrQzzs:{}",qlrywrQzzs);

                            // All three counts must agree. For example, 3 records with 3 at sfrz
                            // "0" but only 2 at sfqz "1" does not pass, and the method returns
                            // "0".
                            if(qlrywrQzzs==qlrywrzs&&qlrywrrztgzs==qlrywrzs)
                                return "1";
                        }
                    }

                }
            }
        }
        else{
            logger.info("yzTransSqxxToSwOrDj,slbh:{},sqlxZy:{}",slbh,JSON.toJSONString(sqlxZy));
            yz="2";
        }
        return yz;
    }

    /**
     * Pushes the application for slbh and returns its code under "code". An empty application list
     * gives "2001" without calling any push.
     */
    @Override
    public Map transSqxxToDj(String slbh) {
        Map resultMap = new HashMap();
        String code = null;

        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);

        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // The setting must be exactly "true" after trimming. Only the first sqid is passed.
            if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.wxbl.pdf.up")) && StringUtils.equals(AppConfig.getProperty("sqxx.wxbl.pdf.up").trim(),"true")){
                fjService.updateFjxmBySqid(sqxxList.get(0).getSqid(), slbh);
            }

            String version = AppConfig.getProperty("acceptance.version");
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
            //需推送交易的合同类申请，先推送交易
            if(sqlx != null && StringUtils.equals("1",sqlx.getSftsjy())&&StringUtils.isNotBlank(sqlx.getJyhtlx()) && StringUtils.equals("1",sqlx.getSfzh()) && sqxxList.size() ==1){
                transSqxxHtxxToJy(slbh,sqxxList.get(0).getSqid());
            }
            // "public" is matched ignoring case but not trimmed, while "v2" and "v3" are trimmed
            // and case-sensitive. A missing or other value falls back to V1.
            if (StringUtils.equalsIgnoreCase("public", version)) {
                code = transToPubllicFileCenter(slbh);
            } else if (StringUtils.isNotBlank(version) && StringUtils.equals(version.trim(), "v2")) {
                code = transSqxxToDjV2(slbh);
            } else if (StringUtils.isNotBlank(version) && StringUtils.equals(version.trim(), "v3")) {
                // In v3, sfdy "0" is tested before sfzh "0". A null sqlx goes to V3.
                if(sqlx!= null && StringUtils.equals("0",sqlx.getSfdy())){
                    Map result = bankDyTsService.pushDyxx(slbh);
                    code = CommonUtil.formatEmptyValue(result.get("code"));
                }else if(sqlx != null && StringUtils.equals("0",sqlx.getSfzh())){
                    code = transSqxxZhToDj(slbh);
                }else{
                    code = transSqxxToDjV3(slbh);
                }
            } else {
                code = transSqxxToDjV1(slbh);
            }
        } else {
            //申请已推送或处于不可推送状态
            code = "2001";
            logger.info("申请已推送或处于不可推送状态:{}", slbh);
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Only a "0000" reply writes the returned htbh into mmhth of this sqid. Any other reply
     * changes nothing and is not reported to the caller.
     */
    public void transSqxxHtxxToJy(String slbh,String sqid){
        Map map = queryService.postTradeAndRegistry(slbh);
        //成功状态为0000
        if(StringUtils.equals("0000",CommonUtil.formatEmptyValue(map.get("code")))){
            //合同编号
            String htbh = CommonUtil.formatEmptyValue(map.get("htbh"));
            //更新申请信息存入编号。
            Sqxx updateSqxx = new Sqxx();
            updateSqxx.setSqid(sqid);
            updateSqxx.setMmhth(htbh);
            sqxxService.updateSqxx(updateSqxx);
        }
    }

    /**
     * Returns "2001" when no application is found. Otherwise it returns the code from
     * transPublicMethod, or "0001" when the reply is not JSON.
     */
    public String transSqxxToDjV1(String slbh) {
        String code = "0001";
        Boolean isTsSuccess = false;
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            RequestInitSqxxEntity requestInitSqxxEntity = new RequestInitSqxxEntity();
            requestInitSqxxEntity.setHead(PublicUtil.putAcceptanceHead());
            List<RequestInitSqxxDataEntity> requestInitSqxxDataEntityList = zhQequestInitSqxxDataEntity(sqxxList);
            requestInitSqxxEntity.setData(requestInitSqxxDataEntityList);

            String jsonStr = JSON.toJSONString(requestInitSqxxEntity);
            String result = transSqxxAndFjToAcceptance(jsonStr);
            if (PublicUtil.isJson(result)) {
                code = transPublicMethod(result,slbh);
                if (StringUtils.equals("0000", code)) {
                    isTsSuccess = true;
                }
            }
            // tsWdxx runs after every push attempt and gets the outcome, so failures are passed on
            // too.
            tsWdxx(slbh,isTsSuccess);
        }else{
            code = "2001";
        }
        return code;
    }

    /**
     * Like V1, but the attachment list is sent in the same request, and the outcome codes are the
     * same.
     */
    public String transSqxxToDjV3(String slbh) {
        String code = "0001";
        Boolean isTsSuccess = false;
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String ywbh =sqxxList.get(0).getSqlx();
            RequestInitSqxxAndFjEntity requestInitSqxxAndFjEntity = new RequestInitSqxxAndFjEntity();
            requestInitSqxxAndFjEntity.setHead(PublicUtil.putAcceptanceHead());
            RequestInitSqxxData requestInitSqxxData = new RequestInitSqxxData();
            List<RequestInitSqxxDataEntity> requestInitSqxxDataEntityList = zhQequestInitSqxxDataEntity(sqxxList);
            requestInitSqxxData.setSqxx(requestInitSqxxDataEntityList);

            List<RequestInitFjxxDataEntity> fjxx;
            // Setting "true" (trimmed) selects attachments laid out by directory. Otherwise the
            // list comes from zhInitSqxxDataEntity with a null second argument.
            if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(),"true")) {
                //附件按照单独目录传输文件
                fjxx = applyFjModelService.zhInitSqxxFjxxDataEntity(slbh);
            } else {
                fjxx =applyFjModelService.zhInitSqxxDataEntity(slbh,null);
            }
            requestInitSqxxData.setFjxx(fjxx);
            requestInitSqxxAndFjEntity.setData(requestInitSqxxData);

            String jsonStr = JSON.toJSONString(requestInitSqxxAndFjEntity);
            String result = "";
            // Type "641429" goes through transKfsSpfSqxxAndFjToDj3 instead of the general
            // acceptance endpoint. Both replies are read the same way.
            if(StringUtils.equals(ywbh,"641429")){
                result = transKfsSpfSqxxAndFjToDj3(jsonStr);
            }else {
                result = transSqxxAndFjToAcceptance(jsonStr);
            }
            if (PublicUtil.isJson(result)) {
                code = transPublicMethod(result,slbh);
                if (StringUtils.equals("0000", code)) {
                    isTsSuccess = true;
                }
            }
            tsWdxx(slbh,isTsSuccess);
        }else{
            code = "2001";
        }
        return code;
    }

    /**
     * Builds the same request as V1 and has the same codes: "2001" for no application, "0001" for
     * a non-JSON reply.
     */
    public String transSqxxToDjDb(String slbh) {
        String code = "0001";
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            RequestInitSqxxEntity requestInitSqxxEntity = new RequestInitSqxxEntity();
            requestInitSqxxEntity.setHead(PublicUtil.putAcceptanceHead());
            List<RequestInitSqxxDataEntity> requestInitSqxxDataEntityList = zhQequestInitSqxxDataEntity(sqxxList);
            requestInitSqxxEntity.setData(requestInitSqxxDataEntityList);

            String jsonStr = JSON.toJSONString(requestInitSqxxEntity);
            String result = transSqxxAndFjToAcceptance(jsonStr);
            Boolean isTsSuccess = false;
            if (PublicUtil.isJson(result)) {
                code = transPublicMethod(result,slbh);
                if (StringUtils.equals("0000", code)) {
                    isTsSuccess = true;
                }
            }
            tsWdxx(slbh,isTsSuccess);
        }else{
            code = "2001";
        }
        return code;
    }

    /**
     * A blank slbh returns "0001" without a lookup. The request body comes from assembleSqxxDataV2
     * rather than the per-application list.
     */
    @Override
    public String transSqxxToDjV2(String slbh) {
        String code = "0001";
        if (StringUtils.isNotBlank(slbh)){
            code = "0000";
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                RequestInitSqxxV2Entity requestInitSqxxV2Entity = new RequestInitSqxxV2Entity();
                requestInitSqxxV2Entity.setHead(PublicUtil.putAcceptanceHead());
                //业务申请数据封装
                RequestInitSqxxDataV2Entity requestInitSqxxDataV2Entity = assembleSqxxDataV2(sqxxList);
                requestInitSqxxV2Entity.setData(requestInitSqxxDataV2Entity);

                String jsonStr = JSON.toJSONString(requestInitSqxxV2Entity);
                String result = transSqxxAndFjToAcceptance(jsonStr);
                Boolean isTsSuccess = false;
                if (PublicUtil.isJson(result)) {
                    code = transPublicMethod(result,slbh);
                    if (StringUtils.equals("0000", code)) {
                        isTsSuccess = true;
                    }
                }
                tsWdxx(slbh,isTsSuccess);
            }
        }
        return code;
    }

    /**
     * Returns the "code" from tsSqxxZhToDj, normalised by formatEmptyValue.
     */
    @Override
    public String transSqxxZhToDj(String slbh) {
        Map resultMap = tsSqxxZhToDj(slbh);
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        return code;
    }

}
