package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxClxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxClxxFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestFwzmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzxxJzqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxZfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.Bdcdjxx;
import cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.CfInfo;
import cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.DyInfo;
import cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.JzqInfo;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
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

@Service
public class QueryGnServiceImpl implements QueryGnService {

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    QueryService queryService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    QueryThirdService queryThirdService;

    @Autowired
    UserService userService;

    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    /**
     * Queries property-certificate attachments from the interface configured under this key.
     * Result code 9999 means there was no response or it was not JSON, 2001 means the JSON head
     * was missing or the return code was not 0000, and 0000 means success. msg is only filled in
     * for the 9999 case.
     */
    @Override
    public Map getFwcqFjxx(Map map) {
        Map resultMap = new HashMap();
        String code = "9999";
        String msg = "";
        Map requestParam = new HashMap();
        Map head = new HashMap();
        head.put("username", "");
        head.put("password", "");
        head.put("regioncode", "");
        head.put("orgid", "");
        int size = 0;
        int page = 0;
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("size")))) {
            // A non-numeric size or page makes parseInt throw NumberFormatException, which leaves
            // this method uncaught. A blank value keeps the default of 0.
            size = Integer.parseInt(CommonUtil.formatEmptyValue(map.get("size")));
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("page")))) {
            // Callers count pages from 1 and the remote end counts from 0, so page "2" is sent as
            // 1. A missing page is sent as 0, not -1.
            page = Integer.parseInt(CommonUtil.formatEmptyValue(map.get("page"))) - 1;
        }
        head.put("size", size);
        head.put("page", page);
        Map data = new HashMap();
        data.put("qlrmc", map.get("qlrmc"));
        data.put("qlrzjh", map.get("qlrzjh"));
        data.put("zl", map.get("zl"));
        requestParam.put("head", head);
        requestParam.put("data", data);
        String result = null;
        String xzqydm = Constants.register_dwdm;
        String jkgjz = "wwsq.query.getFwcqFjxx.url";
        // With no configuration for this region code and key, result stays null and the caller
        // gets code 9999.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
            // 开启测试数据时返回固定的示例结果
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"returncode\":\"0000\",\"msg\":\"成功\",\"total\":\"\",\"records\":\"2\",\"page\":\"1\",\"pageSize\":\"10\"},\"data\":[{\"bdcqzh\":\"苏(2016)示例市不动产权第0000001号\",\"clxx\":[{\"clsl\":1,\"clmc\":\"不动产登记申请书\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"https://gimg2.baidu.com/image_search/src=http%3A%2F%2F1812.img.pp.sohu.com.cn%2Fimages%2Fblog%2F2009%2F11%2F18%2F18%2F8%2F125b6560a6ag214.jpg&refer=http%3A%2F%2F1812.img.pp.sohu.com.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1624173791&t=37590f52fe90c62143428d47b389f3f8\",\"fjmc\":\"442-034-K-1-001.png\"}]},{\"clsl\":1,\"clmc\":\"询问笔录\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"http://203.0.113.10:8110/archive/og!get.action?preview=false&id=f16c60a24e6b8a8c84b86c6000550007\",\"fjmc\":\"442-034-K-1-002.pdf\"}]},{\"clsl\":1,\"clmc\":\"身份证明材料 委托公证书\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"http://203.0.113.10:8110/archive/og!get.action?preview=false&id=f16c60a2531c8a8c84b86c6000550009\",\"fjmc\":\"442-034-K-1-003.pdf\"}]},{\"clsl\":1,\"clmc\":\"原不动产权证（国有土地使用权证 房屋所有权证）\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"http://203.0.113.10:8110/archive/og!get.action?preview=false&id=f16c60a25b088a8c84b86c600055000b\",\"fjmc\":\"442-034-K-1-004.pdf\"}]},{\"clsl\":1,\"clmc\":\"其他材料\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"http://203.0.113.10:8110/archive/og!get.action?preview=false&id=f16c60a262588a8c84b86c600055000d\",\"fjmc\":\"442-034-K-1-005.pdf\"}]},{\"clsl\":1,\"clmc\":\"所有原文\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"http://203.0.113.10:8110/archive/og!get.action?preview=false&id=f16c60a243058a8c84b86c6000550003\",\"fjmc\":\"目录.pdf\"}]}],\"qlrmc\":\"张三、李四\",\"jzmj\":\"104.4\",\"zl\":\"示例市示例小区1幢101室\"}]}";
            } else if (StringUtils.isNotBlank(queryUrl)) {
                // The token is appended directly to the trimmed address with no separator, so the
                // stored address must already end where the token belongs.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, queryUrl.trim() + accessToken, jkgjz, null);
            }
        }
        if (StringUtils.isBlank(result) || !PublicUtil.isJson(result)) {
            msg = "获取房屋产权附件信息失败";
        }
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            // Every attachment found below is changed in place on these parsed entities. The same
            // entities are returned under fwcqFjxx.
            ResponseFwcqFjxxEntity responseFwcqFjxxEntity = JSON.parseObject(result, ResponseFwcqFjxxEntity.class);
            code = "2001";
            if (responseFwcqFjxxEntity != null && responseFwcqFjxxEntity.getHead() != null && responseFwcqFjxxEntity.getData() != null) {
                if (StringUtils.equals("0000", responseFwcqFjxxEntity.getHead().getReturncode())) {
                    // Paging values are copied through exactly as the remote head gives them, and
                    // may be blank.
                    resultMap.put("records", responseFwcqFjxxEntity.getHead().getRecords());
                    resultMap.put("total", responseFwcqFjxxEntity.getHead().getTotal());
                    resultMap.put("page", responseFwcqFjxxEntity.getHead().getPage());
                    resultMap.put("pageSize", responseFwcqFjxxEntity.getHead().getPageSize());
                    if (CollectionUtils.isNotEmpty(responseFwcqFjxxEntity.getData())) {
                        for (ResponseFwcqFjxxDataEntity fwcqFjxxDataEntity : responseFwcqFjxxEntity.getData()) {
                            if (CollectionUtils.isNotEmpty(fwcqFjxxDataEntity.getClxx())) {
                                for (ResponseFwcqFjxxClxxEntity fwcqFjxxClxxEntity : fwcqFjxxDataEntity.getClxx()) {
                                    if (CollectionUtils.isNotEmpty(fwcqFjxxClxxEntity.getFjxx())) {
                                        for (ResponseFwcqFjxxClxxFjxxEntity fwcqFjxxClxxFjxxEntity : fwcqFjxxClxxEntity.getFjxx()) {
//文件类型为空时，取文件名称的后缀作为文件类型
                                            if (StringUtils.isBlank(fwcqFjxxClxxFjxxEntity.getFjlx()) && StringUtils.isNotBlank(fwcqFjxxClxxFjxxEntity.getFjmc())) {
                                                // If the name has no dot, lastIndexOf gives -1 and
                                                // the whole name becomes the type. For example,
                                                // "a.pdf" gives "pdf" and "readme" gives "readme".
                                                String fjlx = fwcqFjxxClxxFjxxEntity.getFjmc().substring(fwcqFjxxClxxFjxxEntity.getFjmc().lastIndexOf(".") + 1);
                                                fwcqFjxxClxxFjxxEntity.setFjlx(fjlx);
                                            }
                                        }
                                    }
                                    // Every material entry gets a new cldm on each call, including
                                    // entries with no attachments. The value is not kept between
                                    // calls.
                                    fwcqFjxxClxxEntity.setCldm(PublicUtil.hex32());
                                }
                            }
                        }
                    }
                    resultMap.put("fwcqFjxx", responseFwcqFjxxEntity.getData());
                    code = "0000";
                }
            }
        }
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    @Override
    public Map getSdsjBdcxx(Map data) {
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        List<Bdcdjxx> bdcdjxxList = new ArrayList<>();
        String userGuid = CommonUtil.formatEmptyValue(data.get("userGuid"));
        String cxfs = CommonUtil.formatEmptyValue(data.get("cxfs"));
        String zl = CommonUtil.formatEmptyValue(data.get("zl"));
        String xm = "";
        String sfzh = "";
        // Both userGuid and cxfs are required.
        if (StringUtils.isAnyBlank(userGuid, cxfs)) {
            throw new WwException("0001");
        }
        User user = userService.selectUserInfoByPrimaryKey(userGuid);
        if (user != null) {
            xm = user.getRealName();
            sfzh = user.getUserZjid();
        }
        // An unknown user and a user without a real name or ID number both fail with the same
        // "0001".
        if (StringUtils.isAnyBlank(xm, sfzh)) {
            throw new WwException("0001");
        }
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        RequestFwzmxDataEntity requestFwzmxDataEntity = new RequestFwzmxDataEntity();
        requestFwzmxDataEntity.setQlrmc(xm);
        requestFwzmxDataEntity.setQlrzjh(sfzh);
        requestFwzmxDataEntity.setXzqydm(xzqydm);
        ResponseFwzmxxEntity responseFwzmxxEntity = queryService.getFwzmxx(requestFwzmxDataEntity);
        if (responseFwzmxxEntity != null && CollectionUtils.isNotEmpty(responseFwzmxxEntity.getZfxx())) {
            // xm and sfzh are written into the caller's own map before it is passed to the
            // conversion.
            data.put("xm", xm);
            data.put("sfzh", sfzh);
            List<ResponseFwzmxxZfxxEntity> zfxxListTemp = responseFwzmxxEntity.getZfxx();
            List<ResponseFwzmxxZfxxEntity> zfxxList = new ArrayList<>();
            List<String> zlList = new ArrayList<>();
            for (ResponseFwzmxxZfxxEntity zfxx : zfxxListTemp) {
                // A single matching mortgage entry is enough to drop the record, because the flag
                // is never set back to true.
                Boolean dyaqrFlag = true;
                List<ResponseDjbxxDyxxDataEntity> dyxxList = zfxx.getDyxx();
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    for (ResponseDjbxxDyxxDataEntity dyxx : dyxxList) {
                        //剔除抵押权人为当前用户且对应bdcdyh一致的信息
                        if (StringUtils.isNotBlank(dyxx.getDyqrzjh()) && StringUtils.equals(sfzh, dyxx.getDyqrzjh()) && StringUtils.equals(zfxx.getBdcdyh(), dyxx.getBdcdyh())) {
                            dyaqrFlag = false;
                        }
                    }
                }
                if (dyaqrFlag) {
                    //去重取zl的个数
                    if (StringUtils.isNotBlank(zfxx.getZl()) && !zlList.contains(zfxx.getZl())) {
                        zlList.add(zfxx.getZl());
                    }
                    zfxxList.add(zfxx);
                }
            }
            List<Bdcdjxx> bdcdjxxTempList = convertFromResponseFwzmxxZfxxEntityList(zfxxList, data);
            code = "0000";
            if (CollectionUtils.isNotEmpty(bdcdjxxTempList)) {
                // When zl is given, only records with exactly that location are kept, and only
                // those get xzqydm from the request. When zl is blank, every record is kept and
                // xzqydm is not set here.
                if (StringUtils.isNotBlank(zl)) {
                    for (Bdcdjxx bdcdjxx : bdcdjxxTempList) {
                        if (StringUtils.equals(bdcdjxx.getZl(), zl)) {
                            bdcdjxx.setXzqydm(xzqydm);
                            bdcdjxxList.add(bdcdjxx);
                        }
                    }
                }
                if (StringUtils.isBlank(zl)) {
                    bdcdjxxList.addAll(bdcdjxxTempList);
                }

            }
            if (CollectionUtils.isNotEmpty(bdcdjxxList)) {
                List<String> xzqydmList = new ArrayList<>();
                xzqydmList.add(xzqydm);
                String jkgjz = "wwsq.query.bdcdyh.xzql.url";
                List<Map> xzqlList = new ArrayList<>();
                for (Bdcdjxx bdcdjxx : bdcdjxxList) {
                    // A record with neither bdcdybh nor bdcdyh is left out of the restriction
                    // query but is still returned, with no restriction details.
                    if (StringUtils.isNotBlank(bdcdjxx.getBdcdybh()) || StringUtils.isNotBlank(bdcdjxx.getBdcdyh())) {
                        Map xzqlCs = new HashMap(3);
                        xzqlCs.put("bdcdyh", bdcdjxx.getBdcdyh());
                        xzqlCs.put("bdcdybh", bdcdjxx.getBdcdybh());
                        xzqlCs.put("xmid", bdcdjxx.getProid());
                        xzqlList.add(xzqlCs);
                    }
                }
                List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(xzqlList)) {
                    Map requestXzql = new HashMap(1);
                    requestXzql.put("xzqlList", xzqlList);
                    // All records are sent in one request, and the region list always holds just
                    // the request's xzqydm.
                    xzqlMainEntityList = this.queryThirdService.getResultListMultithread("xzql", requestXzql, jkgjz, xzqydmList, ResponseXzqlMainEntity.class);
                }
                if (CollectionUtils.isNotEmpty(xzqlMainEntityList)) {
                    Map<String, ResponseXzqlMainEntity> childs = new HashMap<>();
                    for (ResponseXzqlMainEntity xzqlMainEntity : xzqlMainEntityList) {
                        // Results are matched to records by yxmid against proid. If two results
                        // share a yxmid, the later one wins.
                        childs.put(xzqlMainEntity.getYxmid(), xzqlMainEntity);
                    }
                    for (Bdcdjxx bdcdjxx : bdcdjxxList) {
                        // zfts is set only when the restriction query returned something. With an
                        // empty result it is not set here.
                        bdcdjxx.setZfts(zlList.size());
                        ResponseXzqlMainEntity xzqlMainEntity = childs.get(bdcdjxx.getProid());
                        if (xzqlMainEntity != null && CollectionUtils.isNotEmpty(xzqlMainEntity.getDyxx())) {
                            List<DyInfo> dyInfo = new ArrayList<>();
                            for (ResponseDyxxEntity dyxx : xzqlMainEntity.getDyxx()) {
                                DyInfo dyInfo1 = new DyInfo();
                                dyInfo1.setBdczmh(dyxx.getBdcdjzmh());
                                dyInfo1.setDyqr(dyxx.getDyqr());
                                dyInfo1.setDyje(dyxx.getDyje());
                                // Start and end are joined as "start至end". A null date appears as
                                // the text null.
                                dyInfo1.setDyqx(dyxx.getDykssj() + "至" + dyxx.getDyjssj());
                                dyInfo1.setDydjrq(dyxx.getDykssj());
                                dyInfo.add(dyInfo1);
                            }
                            bdcdjxx.setDyInfo(dyInfo);
                        }
                        if (xzqlMainEntity != null && CollectionUtils.isNotEmpty(xzqlMainEntity.getCfxx())) {
                            List<CfInfo> cfInfo = new ArrayList<>();
                            for (ResponseCfxxEntity cfxx : xzqlMainEntity.getCfxx()) {
                                CfInfo cfInfo1 = new CfInfo();
                                cfInfo1.setXzr(cfxx.getCfjg());
                                cfInfo1.setXzlb(cfxx.getCflx());
                                cfInfo1.setXzwh(cfxx.getCfwh());
                                cfInfo1.setXzqx(cfxx.getCfjssj());
                                cfInfo1.setXzdjsj(cfxx.getCfkssj());
                                cfInfo.add(cfInfo1);
                            }
                            bdcdjxx.setCfInfo(cfInfo);
                        }
                        if (xzqlMainEntity != null && CollectionUtils.isNotEmpty(xzqlMainEntity.getJzqxx())) {
                            List<JzqInfo> jzqInfos = new ArrayList<>();
                            for (ResponseXzxxJzqxxEntity jzqxxEntity : xzqlMainEntity.getJzqxx()) {
                                JzqInfo jzqInfo = new JzqInfo();
                                jzqInfo.setJzqzlsh(jzqxxEntity.getBdczmh());
                                jzqInfo.setQlr(jzqxxEntity.getQlrmc());
                                if (StringUtils.isNotBlank(jzqxxEntity.getJzqqssj())) {
                                    try {
                                        // The start and end dates are rewritten in place from
                                        // yyyy-MM-dd to yyyy年MM月dd日 before cdzmqx is built, so
                                        // cdzmqx carries the long form. If parsing fails, the
                                        // error is logged and the original text is kept.
                                        Date jzqqssjFormat = new SimpleDateFormat("yyyy-MM-dd").parse(jzqxxEntity.getJzqqssj());
                                        String jzqqssjLongDate = new SimpleDateFormat("yyyy年MM月dd日").format(jzqqssjFormat);
                                        jzqxxEntity.setJzqqssj(jzqqssjLongDate);
                                    } catch (ParseException e) {
                                        logger.error("getSdsjBdcxx时间转换失败,jzqqssj:{}", jzqxxEntity.getJzqqssj());
                                    }
                                }
                                if (StringUtils.isNotBlank(jzqxxEntity.getJzqjssj())) {
                                    try {
                                        Date jzqjssjFormat = new SimpleDateFormat("yyyy-MM-dd").parse(jzqxxEntity.getJzqjssj());
                                        String jzqjssjLongDate = new SimpleDateFormat("yyyy年MM月dd日").format(jzqjssjFormat);
                                        jzqxxEntity.setJzqjssj(jzqjssjLongDate);
                                    } catch (ParseException e) {
                                        logger.error("getSdsjBdcxx时间转换失败,jzqjssj:{}", jzqxxEntity.getJzqjssj());
                                    }
                                }
                                String cdzmqx = jzqxxEntity.getJzqqssj();
                                // When sfzs is "1", the period reads "start至终身" and the end date
                                // is ignored.
                                if (StringUtils.equals(jzqxxEntity.getSfzs(), "1")) {
                                    cdzmqx = cdzmqx + "至终身";
                                } else {
                                    cdzmqx = cdzmqx + "至" + jzqxxEntity.getJzqjssj();
                                }
                                jzqInfo.setCdzmqx(cdzmqx);
                                jzqInfos.add(jzqInfo);
                            }
                            bdcdjxx.setJzqInfo(jzqInfos);
                        }
                        if (xzqlMainEntity != null && CollectionUtils.isNotEmpty(xzqlMainEntity.getDjxx())) {
                            List<String> cqdjdw = new ArrayList<>();
                            List<String> cqdjsj = new ArrayList<>();
                            for (ResponseDjbxxDjxxDataEntity djxxDataEntity : xzqlMainEntity.getDjxx()) {
                                cqdjdw.add(djxxDataEntity.getZsdjdw());
                                cqdjsj.add(djxxDataEntity.getZsdjsj());
                            }
                            // Both lists are built in the same order, so the n-th unit and the
                            // n-th time in the ";"-joined strings come from the same registration
                            // entry.
                            bdcdjxx.setCqdjdw(StringUtils.join(cqdjdw, ";"));
                            bdcdjxx.setCqdjsj(StringUtils.join(cqdjsj, ";"));
                        }
                    }
                }
            }
        }
        returnMap.put("code", code);
        returnMap.put("data", bdcdjxxList);
        return returnMap;
    }

}
