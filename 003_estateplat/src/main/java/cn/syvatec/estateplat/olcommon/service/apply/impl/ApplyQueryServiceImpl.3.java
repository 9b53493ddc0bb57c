package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {
    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);
    @Autowired
    OrganizeService organizeService;
    @Autowired
    OrganizeDzService organizeDzService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    ZdService zdService;
    @Autowired
    JkglModelService jkglModelService;

    @Override
    public List<ResponseYgxxDataEntity> getYgxxByMap(Map map) {
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        String orgId = CommonUtil.formatEmptyValue(map.get("orgId"));
        String ygzmh = CommonUtil.formatEmptyValue(map.get("ygzmh"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        String isCommon = CommonUtil.formatEmptyValue(map.get("isCommon"));
        String dyrmc = CommonUtil.formatEmptyValue(map.get("dyrmc"));
        String zl = "";
        String zlmh = "";
        String bdcdyh = "";
        String ygzmhmh = "";
        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<>();
        RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
        // Optional filters stay "" unless the map holds a non-blank value, so blank inputs are
        // never sent as conditions.
        if (map.containsKey("zl") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("zl")))) {
            zl = CommonUtil.formatEmptyValue(map.get("zl"));
        }
        if (map.containsKey("zlmh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("zlmh")))) {
            zlmh = CommonUtil.formatEmptyValue(map.get("zlmh"));
        }
        if (map.containsKey("bdcdyh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("bdcdyh")))) {
            bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        }
        if (map.containsKey("ygzmhmh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("ygzmhmh")))) {
            ygzmhmh = CommonUtil.formatEmptyValue(map.get("ygzmhmh"));
        }
        // Holds every name already queried, each followed by a comma, so that a former name is not
        // queried twice.
        StringBuffer gxrmcs = new StringBuffer();
        if (StringUtils.isNotBlank(orgId)) {
            //获取申请人信息
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgId(orgId);
            //判断当前申请人信息是否完整
            if (gxYyOrganize == null || !StringUtils.isNoneBlank(gxYyOrganize.getOrgId(), gxYyOrganize.getOrgName(), gxYyOrganize.getOrgTyxydm())) {
                // The whole query stops here when the organisation is missing or lacks an id, name
                // or tyxydm.
                throw new AppException("获取预告信息，无法根据userid获取用户姓名，证件号");
            }
            String gxrmc = gxYyOrganize.getOrgName().trim();
            gxrmcs.append(gxrmc).append(",");
            // With wether.dbdj set to "true", a single entry carrying bdcdyh, name, ygzmh and
            // tyxydm is sent, and former names are not queried.
            if (StringUtils.equals("true", AppConfig.getProperty("wether.dbdj"))) {
                requestYgxxHeadEntity.setBdcdyh(CommonUtil.formatEmptyValue(map.get("bdcdyh")));
                requestYgxxHeadEntity.setGxrmc(gxrmc);
                requestYgxxHeadEntity.setYgzmh(ygzmh);
                requestYgxxHeadEntity.setGxrzjh(gxYyOrganize.getOrgTyxydm());
                requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
            } else if (map.containsKey("bdcdyh") && null != map.get("bdcdyh") && StringUtils.isNotBlank(map.get("bdcdyh").toString())) {
                requestYgxxHeadEntity.setBdcdyh(CommonUtil.formatEmptyValue(map.get("bdcdyh")));
                requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
            } else {
                if (StringUtils.isNotBlank(ygzmh)) {
                    requestYgxxHeadEntity.setYgzmh(ygzmh);
                }
                if (StringUtils.isNotBlank(zl)) {
                    requestYgxxHeadEntity.setZl(zl);
                }
                if (StringUtils.isNotBlank(zlmh)) {
                    requestYgxxHeadEntity.setZlmh(zlmh);
                }
                // ygzmhjc is copied whenever the key holds a non-null value, even a blank one.
                if (map.containsKey("ygzmhjc") && null != map.get("ygzmhjc") && null != map.get("ygzmhjc").toString()) {
                    requestYgxxHeadEntity.setYgzmhjc(CommonUtil.formatEmptyValue(map.get("ygzmhjc")));
                }
                if (StringUtils.isNotBlank(ygzmhmh)) {
                    requestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
                }
                if (StringUtils.isNotBlank(dyrmc)) {
                    requestYgxxHeadEntity.setDyrmc(dyrmc);
                }
                //主申请人查询信息
                requestYgxxHeadEntity.setGxrmc(gxrmc);
                // The main applicant's entry always comes first; each new former name adds one
                // more entry after it.
                requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
                //判断申请人有没曾用名
                List<GxYyOrganizeDz> gxYyOrganizeDzs = organizeDzService.selectOrganizeDzList(gxYyOrganize.getOrgId());
                // Former names are skipped entirely when Constants.register_dwdm is "320800".
                if (!StringUtils.equals("320800", Constants.register_dwdm) && CollectionUtils.isNotEmpty(gxYyOrganizeDzs)) {
                    for (GxYyOrganizeDz gxYyOrganizeDz : gxYyOrganizeDzs) {
                        // This is a substring test on the joined list, so a former name contained
                        // in an earlier name is skipped too. For example, "AB," already contains
                        // "A". The untrimmed value is tested, but the trimmed one is stored.
                        if (StringUtils.isNotBlank(gxYyOrganizeDz.getOrgNameDz()) && !gxrmcs.toString().contains(gxYyOrganizeDz.getOrgNameDz())) {
                            gxrmcs.append(gxYyOrganizeDz.getOrgNameDz().trim()).append(",");
                            //按曾用名再次查询预告信息
                            RequestYgxxHeadEntity cymRequestYgxxHeadEntity = new RequestYgxxHeadEntity();
                            if (StringUtils.isNotBlank(ygzmh)) {
                                cymRequestYgxxHeadEntity.setYgzmh(ygzmh);
                            }
                            if (StringUtils.isNotBlank(zl)) {
                                cymRequestYgxxHeadEntity.setZl(zl);
                            }
                            if (StringUtils.isNotBlank(zlmh)) {
                                cymRequestYgxxHeadEntity.setZlmh(zlmh);
                            }
                            if (map.containsKey("ygzmhjc") && null != map.get("ygzmhjc") && null != map.get("ygzmhjc").toString()) {
                                cymRequestYgxxHeadEntity.setYgzmhjc(CommonUtil.formatEmptyValue(map.get("ygzmhjc")));
                            }
                            if (StringUtils.isNotBlank(ygzmhmh)) {
                                cymRequestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
                            }
                            if (StringUtils.isNotBlank(dyrmc)) {
                                cymRequestYgxxHeadEntity.setDyrmc(dyrmc);
                            }
                            cymRequestYgxxHeadEntity.setGxrmc(gxYyOrganizeDz.getOrgNameDz().trim());
                            requestYgxxHeadEntityList.add(cymRequestYgxxHeadEntity);
                        }
                    }
                }
            }
        } else if (StringUtils.isNotBlank(bdcdyh)) {
            // Used only when no orgId is given; zl narrows the bdcdyh query when present.
            requestYgxxHeadEntity.setBdcdyh(bdcdyh);
            if (StringUtils.isNotBlank(zl)) {
                requestYgxxHeadEntity.setZl(zl);
            }
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
        } else if (StringUtils.equals(CommonUtil.formatEmptyValue(map.get("cxmd")), "cqcx")) {
            requestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
            requestYgxxHeadEntity.setGxrmc(CommonUtil.formatEmptyValue(map.get("gxrmc")));
            requestYgxxHeadEntity.setGxrzjh(CommonUtil.formatEmptyValue(map.get("gxrzjh")));
            requestYgxxHeadEntity.setZl(zl);
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
        } else if (StringUtils.isNoneBlank(CommonUtil.formatEmptyValue(map.get("gxrmc")), ygzmhmh)) {
            requestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
            requestYgxxHeadEntity.setGxrmc(CommonUtil.formatEmptyValue(map.get("gxrmc")));
            requestYgxxHeadEntity.setZl(zl);
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
        } else if (StringUtils.equals("true", isCommon)) {
            requestYgxxHeadEntity.setYgzmh(ygzmh);
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
        }
        requestYgxxEntity.setHead(new AcceptanceHeadEntity());
        requestYgxxEntity.setData(requestYgxxHeadEntityList);
        log4j.info("查询条件：" + JSON.toJSONString(requestYgxxEntity));
        //预告信息查询
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.ygxx.url");
        String queryUrl = "";
        String accessToken = "";
        String result = "";
        if (jkglModel!=null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();

            // With whole.test.data set to "true", this fixed reply is parsed instead of calling
            // the interface.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":[{\"sfsd\":\"1\",\"zl\":\"示例小区1幢101室\",\"sfcf\":\"1\",\"bdcdybh\":\"62NG1653ONB3W413\",\"sfyy\":\"1\",\"ygxx\":[{\"zdqlxzmc\":\"出让\",\"zdqlxz\":\"102\",\"fj\":\"2022年02月23日\",\"qllxmc\":\"预告登记\",\"ghytmc\":\"住宅\",\"xmid\":\"62NG165331B3W64W\",\"zcs\":6,\"ghyt\":\"10\",\"zsdycs\":\"\",\"djsj\":\"2022-02-23 16:17:07\",\"qllx\":\"19\",\"ygdjzl\":\"1\",\"zdytmc\":\"城镇住宅用地\",\"bdcqzh\":\"某(2022)某市不动产证明第0000001号\",\"dbr\":\"王五\",\"qlr\":[{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"0000000\",\"qlrmc\":\"张三\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"共同共有\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010011\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"李四\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"共同共有\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010022\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"1\",\"qlrmc\":\"示例物产公司\",\"qlrlx\":\"ywr\",\"gyfsmc\":\"单独所有\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"91000000000000000X\",\"gyfs\":\"0\"}],\"tdqlr\":\"全体业主\",\"bdcdyh\":\"000000000000GB00000F00000000\",\"szc\":\"5\",\"zdyt\":\"071\",\"jzmj\":97.4,\"ygdjzlmc\":\"预售商品房买卖预告登记\",\"zdmj\":394.51},{\"fj\":\"担保范围详见合同\\n2022年02月23日\",\"dyfsmc\":\"一般抵押\",\"qllxmc\":\"预告登记\",\"ghyt\":\"10\",\"dyfs\":\"1\",\"zsdycs\":\"\",\"qllx\":\"19\",\"ygdjzl\":\"3\",\"zwlxjsqx\":\"2022-02-28 00:00:00\",\"tdqlr\":\"样例建设公司\",\"bdcdyh\":\"000000000000GB00000F00000000\",\"szc\":\"5\",\"jzmj\":97.4,\"ygdjzlmc\":\"预售商品房抵押权预告登记\",\"zdqlxzmc\":\"出让\",\"zdqlxz\":\"102\",\"qdjg\":10,\"ghytmc\":\"住宅\",\"xmid\":\"62NG1654RPB3W418\",\"zcs\":6,\"djsj\":\"2022-02-23 16:17:07\",\"zdytmc\":\"城镇住宅用地\",\"bdcqzh\":\"某(2022)某市不动产证明第0000002号\",\"dbr\":\"王五\",\"zwlxksqx\":\"2022-02-23 00:00:00\",\"qlr\":[{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"李四\",\"qlrlx\":\"ywr\",\"gyfsmc\":\"共同共有\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010022\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"0000000\",\"qlrmc\":\"张三\",\"qlrlx\":\"ywr\",\"gyfsmc\":\"共同共有\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010011\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"99\",\"qlrmc\":\"示范信贷机构\",\"qlrlx\":\"qlr\",\"qlrsfzjzlmc\":\"其它\",\"qlrzjh\":\"1\"}],\"zdyt\":\"071\",\"zdmj\":394.51}],\"bdcdyh\":\"000000000000GB00000F00000000\",\"mj\":\"97.4\",\"sfdy\":\"1\"}]}";
            } else {
                // The token is appended directly to the trimmed address, so the configured address
                // must end where the token belongs.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken,null,null);
            }
        }
        if (PublicUtil.isJson(result)) {
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
            // Success is accepted if either returncode or statusCode is "0000", because replies
            // may fill only one of them.
            boolean flag = responseYgxxEntity != null && responseYgxxEntity.getHead() != null &&
                    (StringUtils.equals("0000", responseYgxxEntity.getHead().getReturncode()) || StringUtils.equals("0000", responseYgxxEntity.getHead().getStatusCode()));
            if (flag && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())) {
                for (ResponseYgxxDataEntity responseYgxxDataEntity : responseYgxxEntity.getData()) {
                    responseYgxxDataEntity.setXzqydm(xzqydm);
                    responseYgxxDataEntity.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                    if (CollectionUtils.isNotEmpty(responseYgxxDataEntity.getYgxx())) {
                        // ygzmh is replaced by the bdcqzh of the first ygxx item of each entry.
                        // Entries without ygxx keep the previous value, so the cache key below
                        // uses the value left after the last entry.
                        ygzmh = responseYgxxDataEntity.getYgxx().get(0).getBdcqzh();
                    }
                    responseYgxxDataEntity.setYgzmh(ygzmh);
                    List<ResponseYgxxDetailEntity> ygxxDetailEntityList = responseYgxxDataEntity.getYgxx();
                    if (CollectionUtils.isNotEmpty(ygxxDetailEntityList)) {
                        for (ResponseYgxxDetailEntity ygxxDetailEntity : ygxxDetailEntityList) {
                            // qdjg is converted for every region. dywjz and zgzqe are converted
                            // only when the register.dwdm property is "320281", which is read from
                            // AppConfig and not from Constants.
                            ygxxDetailEntity.setQdjg(TransformUtil.jeTransYuan(ygxxDetailEntity.getQdjg()));
                            if (StringUtils.equals("320281", AppConfig.getProperty("register.dwdm"))) {
                                if (StringUtils.isNotBlank(ygxxDetailEntity.getDywjz())) {
                                    // A non-numeric dywjz throws NumberFormatException, and that
                                    // fails the whole query.
                                    ygxxDetailEntity.setDywjz(TransformUtil.jeTransYuan(Double.parseDouble(ygxxDetailEntity.getDywjz())));
                                }
                                if (ygxxDetailEntity.getZgzqe() != null) {
                                    // The converted string is parsed back into a Double, because
                                    // zgzqe is stored as a number.
                                    ygxxDetailEntity.setZgzqe(Double.parseDouble(TransformUtil.jeTransYuan(ygxxDetailEntity.getZgzqe())));
                                }
                            }
                        }
                    }
                }
                // The entries returned are the parsed reply objects, changed in place above.
                responseYgxxDataEntityList = responseYgxxEntity.getData();
                // session_expire is multiplied by 60 to give the cache lifetime; for example, 30
                // gives 1800.
                long time = Constants.session_expire * 60L;
                // The cached list is keyed by the final ygzmh, so results for different entries in
                // one reply share a single key.
                redisUtils.set("YGXX:" + ygzmh, JSON.toJSONString(responseYgxxDataEntityList), time);
            }
        }
        return responseYgxxDataEntityList;
    }
}
