package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyZxCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxZfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxZfxxQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.Bdcdjxx;
import cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.Gyrxx;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.impl.QueryThirdDaxxCurrencyServiceImpl;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryGnServiceImpl implements QueryGnService {

    @Autowired
    QueryService queryService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    BankDyService bankDyService;
    @Autowired
    QueryThirdDaxxCurrencyServiceImpl queryThirdDaxxCurrencyService;
    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    @Override
    public Map getLoanDjbcxx(Map data) {
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        List<ResponseDjbxxDataEntity> djbxxDataEntityList = null;
        String zsid = CommonUtil.formatEmptyValue(data.get("zsid"));
        String dyzsid = CommonUtil.formatEmptyValue(data.get("dyzsid"));
        // Only zsid is required; dyzsid is passed on even when empty.
        if (StringUtils.isBlank(zsid)) {
            throw new WwException("0001");
        }
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        String jkgjz = "wwsq.query.daxx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        Map<String, String> requestOneDaxx = new HashMap<>();
        requestOneDaxx.put("zsid", zsid);
        requestOneDaxx.put("dyzsid", dyzsid);
        djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx, jkglModel);
        // Unlike getPreLoanDjbxx, the code stays "0000" even when no records come back.
        returnMap.put("code", code);
        returnMap.put("data", djbxxDataEntityList);
        return returnMap;
    }

    @Override
    public Map postloanListQuery(Map data){
        String userGuid = CommonUtil.formatEmptyValue(data.get("userGuid"));
        String bdcdjzmhjc = CommonUtil.formatEmptyValue(data.get("dyzmh"));

        if (StringUtils.isBlank(bdcdjzmhjc)) {
            throw new WwException("0001");
        }
        //根据一级机构查出所有二级机构
        String parenOrgid ="";
        GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(userGuid);
        if (organize != null){
            parenOrgid = organize.getParentOrgId();
        }
        GxYyOrganize firstOrg;
        // A blank parent id means the user's organisation is already the top level. In that case
        // it is used directly rather than looked up again.
        if (StringUtils.isNotBlank(parenOrgid)){
            firstOrg = organizeService.getFirstParentOrg(parenOrgid);
        }else{
            firstOrg = organize;
        }
        List<String> orgNameList = new ArrayList<>();
        // Outside 320400 the query covers every organisation under the top-level one plus the
        // top-level one itself. In 320400 it covers only the user's own organisation. With no
        // organisation found for the user, the list stays empty in both cases.
        if (firstOrg != null && !StringUtils.equals("320400", Constants.register_dwdm)){
            //非320400时，默认查一级机构下的
            orgNameList = organizeService.getOwnOrgList(firstOrg.getOrgId());
            orgNameList.add(firstOrg.getOrgName());
        }else if(StringUtils.equals("320400", Constants.register_dwdm) && organize != null){
            //320400时，默认只查自己所在机构
            orgNameList.add(organize.getOrgName());
        }
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        String jkgjz = "wwsq.query.dyxxfy.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        RequestScDyZxCxCqzEntity requestScDyZxCxCqzEntity = new RequestScDyZxCxCqzEntity();
        // The filter relies on the mortgagee names in the list, not on an organisation id.
        requestScDyZxCxCqzEntity.setOrgId(null);
        requestScDyZxCxCqzEntity.setBdcdjzmhjc(bdcdjzmhjc);
        requestScDyZxCxCqzEntity.setDyqrmcList(orgNameList);
        return bankDyService.bdczmcxFy(requestScDyZxCxCqzEntity, data, jkglModel);
    }

    @Override
    public Map getPreLoanDjbxx(Map data) {
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        String xmid = CommonUtil.formatEmptyValue(data.get("xmid"));
        String zsid = CommonUtil.formatEmptyValue(data.get("zsid"));
        // Rejects the call only when zsid is blank and either xzqydm or xmid is blank. So zsid
        // alone, or xzqydm with xmid, is enough.
        if (StringUtils.isAnyBlank(xzqydm, xmid) && StringUtils.isBlank(zsid)) {
            throw new WwException("0001");
        }
        Map<String, String> requestOneDaxx = new HashMap<>();
        String jkgjz = "wwsq.query.daxx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        requestOneDaxx.put("xmid", xmid);
        requestOneDaxx.put("zsid", zsid);
        List<ResponseDjbxxDataEntity> djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx, jkglModel);
        // An empty or null result is reported as "2001", but the data entry is still written with
        // that result. Callers must check the code rather than the presence of data.
        if(CollectionUtils.isEmpty(djbxxDataEntityList)){
            code = "2001";
        }
        returnMap.put("code", code);
        returnMap.put("data", djbxxDataEntityList);
        return returnMap;
    }

    @Override
    public Map getBankPushinfo(Map map, User user) {
        Map returnMap = Maps.newHashMap();
        String queryType = CommonUtil.formatEmptyValue(MapUtils.getString(map, "queryType", ""));
        String xzqydm = CommonUtil.formatEmptyValue(MapUtils.getString(map, "xzqydm", ""));
        if (StringUtils.isBlank(queryType)) {
            throw new WwException("0001");
        }
        String orgName = "";
        // Without a user the mortgagee name sent downstream is an empty string rather than being
        // omitted.
        if (user != null) {
            String parenOrgid = "";
            GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
            orgName = organize.getOrgName();
        }
        List<Map<String, String>> dyqrList = new ArrayList<>();
        Map<String, String> dyqrMap = new HashMap<>();
        dyqrMap.put("dyqrmc", orgName);
        dyqrList.add(dyqrMap);
        // This writes into the caller's map, so the caller sees dyqrlist added after the call.
        map.put("dyqrlist",dyqrList);
        // Each query type reads its own interface address for the region. A queryType matching
        // none of these branches returns the empty map.
        if (StringUtils.equals("dydq", queryType)) {
            String jkgjz = "wwsq.query.dydqtx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            returnMap = queryService.getDydqxx(map, jkglModel);
        }
        if (StringUtils.equals("cfdj", queryType)) {
            String jkgjz = "wwsq.query.cfdjxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            returnMap = queryService.getCfdjxx(map, jkglModel);
        }
        if (StringUtils.equals("yydj", queryType)) {
            String jkgjz = "wwsq.query.yydjxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            returnMap = queryService.getYydjxx(map, jkglModel);
        }
        if (StringUtils.equals("thdy", queryType)) {
            String jkgjz = "wwsq.query.thdyxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            returnMap = queryService.getThdyxx(map, jkglModel);
        }
        if (StringUtils.equals("cqdj", queryType)) {
            String jkgjz = "wwsq.query.cqdjxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            returnMap = queryService.getCqdjxx(map, jkglModel);
        }
        if (StringUtils.equals("jzqdj", queryType)) {
            String jkgjz = "wwsq.query.jzqdjxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            returnMap = queryService.getJzqdjxx(map, jkglModel);
        }
        return returnMap;
    }

    private List<Bdcdjxx> convertFromResponseFwzmxxZfxxEntityList(List<ResponseFwzmxxZfxxEntity> fwzmxxZfxxEntityList, Map queryMap) {
        List<Bdcdjxx> bdcdjxxList = Lists.newArrayList();
        // Produces one Bdcdjxx per entry, in input order, with the same query values applied to
        // each.
        for (ResponseFwzmxxZfxxEntity fwzmxxZfxxEntity : fwzmxxZfxxEntityList) {
            bdcdjxxList.add(convertFromResponseFwzmxxZfxxEntity(fwzmxxZfxxEntity, queryMap));
        }
        return bdcdjxxList;
    }

    private Bdcdjxx convertFromResponseFwzmxxZfxxEntity(ResponseFwzmxxZfxxEntity fwzmxxZfxxEntity, Map queryMap) {
        String userGuid = CommonUtil.formatEmptyValue(queryMap.get("userGuid"));
        String xm = CommonUtil.formatEmptyValue(queryMap.get("xm"));
        String sfzh = CommonUtil.formatEmptyValue(queryMap.get("sfzh"));
        String xzqydm = CommonUtil.formatEmptyValue(queryMap.get("xzqydm"));
        List<String> gyr = new ArrayList<>();
        List<String> gyrzh = new ArrayList<>();
        List<Gyrxx> gyrList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fwzmxxZfxxEntity.getQlr())) {
            for (ResponseFwzmxxZfxxQlrEntity fwzmxxZfxxQlrEntity : fwzmxxZfxxEntity.getQlr()) {
                // The person being queried, matched by id number, is left out so that only
                // co-owners remain.
                if (!StringUtils.equals(sfzh, fwzmxxZfxxQlrEntity.getQlrzjh())) {
                    gyr.add(fwzmxxZfxxQlrEntity.getQlrmc());
                    gyrzh.add(fwzmxxZfxxQlrEntity.getCqzh());
                    Gyrxx gyrxx = new Gyrxx();
                    gyrxx.setGyr(fwzmxxZfxxQlrEntity.getQlrmc());
                    // A co-owner without a certificate number takes the property's number. This
                    // also changes the source owner entity.
                    if (StringUtils.isBlank(fwzmxxZfxxQlrEntity.getCqzh())) {
                        fwzmxxZfxxQlrEntity.setCqzh(fwzmxxZfxxEntity.getCqzh());
                    }
                    gyrxx.setGyrzh(fwzmxxZfxxQlrEntity.getCqzh());
                    gyrList.add(gyrxx);
                }
            }
        }
        // Shortens "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd" in place. It must run before djsj is set
        // below, which reads the shortened value. A value without the time part fails to parse,
        // gets logged, and is kept unchanged.
        if(StringUtils.isNotBlank(fwzmxxZfxxEntity.getFczfzsj())){
            try {
                Date fczfzsjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(fwzmxxZfxxEntity.getFczfzsj());
                String fczfzsjLongDate = new SimpleDateFormat("yyyy-MM-dd").format(fczfzsjFormat);
                fwzmxxZfxxEntity.setFczfzsj(fczfzsjLongDate);
            }catch (ParseException e){
                logger.error("convertFromResponseFwzmxxZfxxEntity时间转换失败,fczfzsj:{}",fwzmxxZfxxEntity.getFczfzsj());
            }
        }
        Bdcdjxx bdcdjxx = new Bdcdjxx();
        bdcdjxx.setXzqydm(xzqydm);
        bdcdjxx.setBdcdybh(fwzmxxZfxxEntity.getBdcdyh());
        bdcdjxx.setProid(fwzmxxZfxxEntity.getProid());
        bdcdjxx.setOwnerId(userGuid);
        bdcdjxx.setXm(xm);
        bdcdjxx.setSfzh(sfzh);
        bdcdjxx.setXzq(fwzmxxZfxxEntity.getXzqhszdm());
        bdcdjxx.setZl(fwzmxxZfxxEntity.getZl());
        bdcdjxx.setQlr(fwzmxxZfxxEntity.getQlrmc());
        // gyr and gyrzh are filled together, so their comma-joined entries line up by position.
        // With no co-owners both are empty strings.
        bdcdjxx.setGyr(StringUtils.join(gyr,","));
        bdcdjxx.setGyqk(fwzmxxZfxxEntity.getGyfs());
        bdcdjxx.setBdcqzh(fwzmxxZfxxEntity.getCqzh());
        bdcdjxx.setFwxz(fwzmxxZfxxEntity.getFwxz());
        bdcdjxx.setFwjg(fwzmxxZfxxEntity.getFwjg());
        bdcdjxx.setJzmj(fwzmxxZfxxEntity.getJzmj());
        bdcdjxx.setTnjzmj(fwzmxxZfxxEntity.getTnmj());
        bdcdjxx.setZcs(fwzmxxZfxxEntity.getZcs());
        bdcdjxx.setSzc(fwzmxxZfxxEntity.getSzc());
        bdcdjxx.setGhyt(fwzmxxZfxxEntity.getFwytmc());
        // The certificate number feeds both bdcqzh and fwsyqzh.
        bdcdjxx.setFwsyqzh(fwzmxxZfxxEntity.getCqzh());
        bdcdjxx.setZdmj(fwzmxxZfxxEntity.getZdzhmj());
        bdcdjxx.setDytdmj("");
        bdcdjxx.setFttdmj("");
        bdcdjxx.setTdqlxz(fwzmxxZfxxEntity.getZdzhqlxz());
        bdcdjxx.setTdsyqzh(fwzmxxZfxxEntity.getTdsyqzh());
        bdcdjxx.setDjsj(fwzmxxZfxxEntity.getFczfzsj());
        bdcdjxx.setBz(fwzmxxZfxxEntity.getBz());
        bdcdjxx.setBdcdyh(fwzmxxZfxxEntity.getBdcdyh());
        bdcdjxx.setQdfs(fwzmxxZfxxEntity.getQdfsmc());
        bdcdjxx.setCqdjdw("");
        bdcdjxx.setCqdjsj(fwzmxxZfxxEntity.getDjsj());
        bdcdjxx.setYanzheng("");
        bdcdjxx.setCode("");
        bdcdjxx.setTdyt(fwzmxxZfxxEntity.getTdytmc());
        bdcdjxx.setGyrzh(StringUtils.join(gyrzh, ","));
        bdcdjxx.setGyrList(gyrList);
        // Seizure, mortgage and advance-notice lists start empty rather than null.
        bdcdjxx.setCfInfo(Lists.newArrayList());
        bdcdjxx.setDyInfo(Lists.newArrayList());
        bdcdjxx.setJzqInfo(Lists.newArrayList());
        return bdcdjxx;
    }
}
