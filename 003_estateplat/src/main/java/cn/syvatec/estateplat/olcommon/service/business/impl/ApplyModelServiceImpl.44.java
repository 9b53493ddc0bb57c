package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.SqxxModelNew;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdLpxxCurrencyServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.qiyuesuo.sdk.v2.SdkClient;
import com.qiyuesuo.sdk.v2.json.JSONUtils;
import com.qiyuesuo.sdk.v2.request.ContractPageRequest;
import com.qiyuesuo.sdk.v2.response.ContractPageResult;
import com.qiyuesuo.sdk.v2.response.SdkResponse;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    ZdService zdService;

    @Autowired
    ApplyCheckService applyCheckService;

    @Autowired
    OrganizeService organizeService;

    @Resource
    private WctJySfssxxDao wctJySfssxxDao;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    ApplyQueryThirdLpxxCurrencyServiceImpl applyQueryThirdLpxxCurrencyServiceImpl;

    @Autowired
    WctJyHsxxService wctJyHsxxService;

    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;

    /**
     * 获取合同页面地址
     *
     * @param map
     * @return
     */
    @Override
    public String qsym(Map map) {
        String pageUrl = "";
        String callBackPage = CommonUtil.formatEmptyValue(map.get("callBackPage"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String contractId = CommonUtil.formatEmptyValue(map.get("contractId"));
        String qlrlxdh = CommonUtil.formatEmptyValue(map.get("qlrlxdh"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        // When no contractId is passed, the qsrwid of the first GxYyFjYq record matching slbh and
        // sqid is used instead. If none is found, contractId stays blank.
        if (StringUtils.isBlank(contractId)) {
            Map yqReqMap = new HashMap<>(2);
            yqReqMap.put("slbh", slbh);
            yqReqMap.put("sqid", sqid);
            List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
            if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                contractId = gxYyFjYqList.get(0).getQsrwid();
            }
        }
        String wjtjhturl = AppConfig.getProperty("sys.qsym.url");
        String accessToken = AppConfig.getProperty("sys.rl.accesstoken");
        String secret = AppConfig.getProperty("sys.rl.secret");
        // 实例化签约管理网关类
        SdkClient sdkClient = new SdkClient(wjtjhturl, accessToken, secret);
        // 初始化请求对象
        ContractPageRequest request = new ContractPageRequest(Long.parseLong(contractId), new com.qiyuesuo.sdk.v2.bean.User(qlrlxdh, "MOBILE"), callBackPage);
        // 获取返回值
        String response = sdkClient.service(request);
        logger.info("===response:" + response);
        // 解析返回结果
        SdkResponse<ContractPageResult> responseObj = JSONUtils.toQysResponse(response, ContractPageResult.class);
        // Only code 0 counts as success. Any other code is logged and leaves pageUrl as "", which
        // is what callers receive on failure.
        if (responseObj.getCode() == 0) {
            ContractPageResult result = responseObj.getResult();
            pageUrl = result.getPageUrl();
            logger.info("合同页面地址为:{}", result.getPageUrl());
        } else {
            logger.info("请求失败，错误码:{}，错误信息:{}", responseObj.getCode(), responseObj.getMessage());
        }
        logger.info("===pageUrl:" + pageUrl);
        return pageUrl;
    }

    /**
     * 初始化接口sqxx
     *
     * @param requestTsbaxx
     * @return
     */
    @Override
    public Map initWwsqSqxxModel(Map requestTsbaxx) {
        // Returns a map with "code" ("0000" or "0040") and "sqxxModel". The model is not saved
        // here.
        logger.info("initWwsqSqxxModel requestTsbaxx{}", JSONObject.toJSONString(requestTsbaxx));
        Map resultMap = new HashMap();
        SqxxModel sqxxModel = new SqxxModel();
        String code = "0000";

        String sqlx = MapUtils.getString(requestTsbaxx, "sqlx", "");
        String ysfwbm = MapUtils.getString(requestTsbaxx, "ysfwbm", "");
        String zl = MapUtils.getString(requestTsbaxx, "zl", "");
        String bacjrq = MapUtils.getString(requestTsbaxx, "bacjrq", "");
        String bacjjg = MapUtils.getString(requestTsbaxx, "bacjjg", "");
        String bacjzj = MapUtils.getString(requestTsbaxx, "bacjzj", "");
        String bahth = MapUtils.getString(requestTsbaxx, "bahth", "");
        String fkfsdm = MapUtils.getString(requestTsbaxx, "fkfsdm", "");
        String fkfsmc = MapUtils.getString(requestTsbaxx, "fkfsmc", "");
        String kfqymc = MapUtils.getString(requestTsbaxx, "kfqymc", "");
        String kfqyzjzldm = MapUtils.getString(requestTsbaxx, "kfqyzjzldm", "");
        String kfqyzjzlmc = MapUtils.getString(requestTsbaxx, "kfqyzjzlmc", "");
        String kfqyzjh = MapUtils.getString(requestTsbaxx, "kfqyzjh", "");
        List<Map> qlrxx = (List) MapUtils.getObject(requestTsbaxx, "qlrxx", "");
        GxYyOrganize selectGxYyOrganize = null;
        //不为空时使用组织机构代码查询部门信息
        if (StringUtils.isNotBlank(kfqyzjh)) {
            selectGxYyOrganize = organizeService.selectOrganizeByOrgTyxydm(kfqyzjh);
        }
        if (null == selectGxYyOrganize && StringUtils.isNotBlank(kfqymc)) {
            selectGxYyOrganize = organizeService.selectOrganizeByOrgName(kfqymc);
        }
        if (null == selectGxYyOrganize) {
            logger.info("initWwsqSqxxModel 部门不存在");
            code = "0040";
            resultMap.put("code", code);
            resultMap.put("sqxxModel", sqxxModel);
            return resultMap;
        }

        if (StringUtils.isNotBlank(fkfsdm) && StringUtils.isBlank(fkfsmc)) {
            fkfsmc = zdService.getRedisUtilsDictMcByDm("FKFS", fkfsdm);
        }

        if (StringUtils.isNotBlank(kfqyzjzldm) && StringUtils.isBlank(kfqyzjzlmc)) {
            kfqyzjzlmc = zdService.getRedisUtilsDictMcByDm("ZJLX", kfqyzjzldm);
        }

        Sqxx sqxx = new Sqxx();
        if (StringUtils.isBlank(sqlx)) {
            sqlx = "70004020";
        }
        sqxx.setSqlx(sqlx);
        sqxx.setCreateDate(new Date());
        sqxx.setCreateOrgId(selectGxYyOrganize.getOrgId());//开发企业所属组织机构id
        String slbh = PublicUtil.getBusinessOrder();
        String sqid = PublicUtil.hex32();
        // When slbh.hf is "true", the locally generated slbh is replaced by the one from
        // sqxxService.hfslbh(). sqid is always generated here.
        if (null != AppConfig.getProperty("slbh.hf") && "true".equals(AppConfig.getProperty("slbh.hf"))) {
            slbh = sqxxService.hfslbh();
        }
        sqxx.setSlbh(slbh);
        sqxx.setSqid(sqid);
        sqxx.setBarq(bacjrq);
        sqxx.setBahth(bahth);
        // bacjzj must be numeric when present, or Double.parseDouble throws NumberFormatException.
        // When blank, jyjg stays unset.
        if (StringUtils.isNotBlank(bacjzj)) {
            sqxx.setJyjg(Double.parseDouble(bacjzj));
        }
        sqxx.setHtqdrq(bacjrq);

        sqxx.setZl(zl);
        sqxx.setFkfs(fkfsdm);
        sqxx.setFkfsMc(fkfsmc);

        sqxxModel.setSlbh(slbh);
        sqxxModel.setSqxx(sqxx);

        GxYyHtxx gxYyHtxx = new GxYyHtxx();
        gxYyHtxx.setBarq(bacjrq);
        // The Sqxx keeps bacjrq as the raw string, while the contract record also gets it parsed
        // as yyyy-MM-dd.
        if (StringUtils.isNotBlank(bacjrq)) {
            gxYyHtxx.setHtqdrq(cn.syvatec.estateplat.register.common.util.DateUtils.StringToDate(bacjrq, "yyyy-MM-dd"));
        }
        gxYyHtxx.setHtbh(bahth);
        gxYyHtxx.setFkfs(fkfsdm);
        gxYyHtxx.setFkfsMc(fkfsmc);
        sqxxModel.setGxYyHtxx(gxYyHtxx);

        List<Qlr> qlrList = new ArrayList<>();
        //义务人
        Qlr ywr = new Qlr();
        ywr.setQlrmc(kfqymc);
        ywr.setQlrsfzjzl(kfqyzjzldm);
        ywr.setQlrsfzjzlMc(kfqyzjzlmc);
        ywr.setQlrzjh(kfqyzjh);
        ywr.setQlrlx("2");
        ywr.setGyfs("0");
        // sfhqrz is set to 0 only for the default sqlx. For any other sqlx it is left unset.
        if (StringUtils.equals("70004020", sqlx)) {
            ywr.setSfhqrz(0);
        }
        qlrList.add(ywr);

        for (Map qlrMap : qlrxx) {
            String qlrmc = MapUtils.getString(qlrMap, "qlrmc", "");
            String qlrzjzldm = MapUtils.getString(qlrMap, "qlrzjzldm", "");
            String qlrzjzlmc = MapUtils.getString(qlrMap, "qlrzjzlmc", "");
            String qlrzjh = MapUtils.getString(qlrMap, "qlrzjh", "");
            String qlrlx = MapUtils.getString(qlrMap, "qlrlx", "");
            String gyrbj = MapUtils.getString(qlrMap, "gyrbj", "");
            String qlbl = MapUtils.getString(qlrMap, "qlbl", "");

            String lxdh = MapUtils.getString(qlrMap, "lxdh", "");
            Qlr qlr = new Qlr();
            String gyfs = "0";
            // qlbl maps to gyfs as follows: blank or "1" keeps "0", "0" gives "1", and any other
            // value such as "0.5" gives "2". Only in the "2" case is qlbl stored on the person.
            if (StringUtils.isNotBlank(qlbl) && StringUtils.equals("0", qlbl)) {
                gyfs = "1";
            }
            if (StringUtils.isNotBlank(qlbl) && !StringUtils.equals("0", qlbl) && !StringUtils.equals("1", qlbl)) {
                gyfs = "2";
                qlr.setQlbl(qlbl);
            }

            // qlrlx may arrive as "qlr" or "ywr", or as blank for a right holder. These become "1"
            // or "2", and any other value is stored unchanged.
            if (StringUtils.isBlank(qlrlx) || StringUtils.equals("qlr", qlrlx)) {
                qlrlx = "1";
            }

            if (StringUtils.equals("ywr", qlrlx)) {
                qlrlx = "2";
            }

            qlr.setQlrmc(qlrmc);
            qlr.setQlrsfzjzl(qlrzjzldm);
            qlr.setQlrsfzjzlMc(qlrzjzlmc);
            qlr.setQlrzjh(qlrzjh);
            qlr.setQlrlx(qlrlx);
            qlr.setGyfs(gyfs);
            qlr.setQlrlxdh(lxdh);
            qlrList.add(qlr);
        }
        logger.info("initWwsqSqxxModel qlrList{}", JSONObject.toJSONString(qlrList));
        sqxxModel.setQlrList(qlrList);

        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "wwsq.query.ychsxx.url");
        Map<String, String> requestHsxx = new HashMap<>();
        requestHsxx.put("bdcdybh", ysfwbm);
        requestHsxx.put("zl", zl);

        // Only the first result is used. With no result, bdcdyh, roomid, sfdy and sfcf stay unset
        // and no house or land info is attached, but the code is still "0000".
        List<SqxxModelNew> sqxxModelNewList = applyQueryThirdLpxxCurrencyServiceImpl.getNjgtYchsxx(requestHsxx, jkglModel);

        if (CollectionUtils.isNotEmpty(sqxxModelNewList)) {
            SqxxModelNew sqxxModelNew = sqxxModelNewList.get(0);
            // Only these four fields are copied onto the Sqxx built above. The slbh, sqid and
            // contract data set earlier are kept.
            if (sqxxModelNew.getSqxx() != null) {
                sqxx.setBdcdyh(sqxxModelNew.getSqxx().getBdcdyh());
                sqxx.setRoomid(sqxxModelNew.getSqxx().getRoomid());
                sqxx.setSfdy(sqxxModelNew.getSqxx().getSfdy());
                sqxx.setSfcf(sqxxModelNew.getSqxx().getSfcf());
            }
            sqxxModel.setSqxx(sqxx);

            GxYyFwXx fwXx = new GxYyFwXx();
            fwXx = sqxxModelNew.getFwxx();
            sqxxModel.setFwXx(fwXx);

            GxYyTdxx tdxx = new GxYyTdxx();
            tdxx = sqxxModelNew.getTdxx();
            sqxxModel.setGxYyTdxx(tdxx);
        }
        logger.info("initWwsqSqxxModel end sqxxModel{}", JSONObject.toJSONString(sqxxModel));
        resultMap.put("code", code);
        resultMap.put("sqxxModel", sqxxModel);
        return resultMap;
    }

    /**
     * 根据受理编号删除核税信息
     * @param slbh
     */
    @Override
    public void deleteJkxxResult(String slbh){
        // A blank slbh deletes nothing. Otherwise every WctJySfssxx row whose nwslbh matches is
        // cleared.
        if(StringUtils.isNotBlank(slbh)){
            Map searchSfssxxMap= Maps.newHashMap();
            searchSfssxxMap.put("nwslbh",slbh);
            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            logger.info("---- deleteJkxxResult wctJySfssxxList:{}",JSON.toJSONString(wctJySfssxxList));
            if(CollectionUtils.isNotEmpty(wctJySfssxxList)){
                for(WctJySfssxx wctJySfssxx : wctJySfssxxList){
                    List<WctJyHsxx> wctJyHsxxList=wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                    if(CollectionUtils.isNotEmpty(wctJyHsxxList)){
                        for(WctJyHsxx wctJyHsxx:wctJyHsxxList){
                            if(wctJyHsxx!=null&&StringUtils.isNotBlank(wctJyHsxx.getHsxxid())){
                                Map deleteMap= new HashMap();
                                deleteMap.put("hsxxid",wctJyHsxx.getHsxxid());
                                wctJyHsxxmxService.deleteHsxxmx(deleteMap);
                            }
                        }
                    }
                    // The detail rows are deleted first, keyed by hsxxid. Once the WctJyHsxx rows
                    // for this sfssxxid are gone, their hsxxids can no longer be found. The
                    // WctJySfssxx rows themselves are left in place.
                    Example ddexample = new Example(WctJyHsxx.class);
                    ddexample.createCriteria().andEqualTo("sfssxxid", wctJySfssxx.getSfssxxid());
                    entityMapper.deleteByExample(ddexample);
                }
            }
        }
    }

    /*
        通过传入的权利人id更新共有方式和权利比例
     */
    @Override
    public String updateQlr(SqxxModel sqxxModel) {
        String code = "0000";
        // An slbh with no Sqxx rows returns "2001" without checking or updating anyone.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(sqxxModel.getSlbh());
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // 共有方式检验
            if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
                // A non-"0000" result from the share check is returned as is, and no person is
                // updated.
                code = applyCheckService.checkacceptanceinitWwsqxxQlrQlbl(sqxxModel);
            }
            if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
                List<String> qlridList = new ArrayList<>();
                for (Qlr qlrGyfs : sqxxModel.getQlrList()) {
                    //组装权利人id
                    qlridList.add(qlrGyfs.getQlrid());
                }
                if (StringUtils.equals("0000", code)) {
                    //更新共有方式和权利比例
                    for (Qlr qlrGyfs : sqxxModel.getQlrList()) {
                        // Entries without a qlrid are skipped. Each update object carries only
                        // qlrid, qlbl and gyfs, so only those fields are written through
                        // updateQlrGyfsByPrimaryKey.
                        if (StringUtils.isNotBlank(qlrGyfs.getQlrid())) {
                            Qlr updateQlr = new Qlr();
                            updateQlr.setQlrid(qlrGyfs.getQlrid());
                            updateQlr.setQlbl(qlrGyfs.getQlbl());
                            updateQlr.setGyfs(qlrGyfs.getGyfs());
                            qlrService.updateQlrGyfsByPrimaryKey(updateQlr);
                        }
                    }
                }
            }
        } else {
            code = "2001";
        }
        return code;
    }

}
