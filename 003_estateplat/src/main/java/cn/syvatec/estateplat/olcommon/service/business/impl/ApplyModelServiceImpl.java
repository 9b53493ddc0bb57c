package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.EvaluateDao;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.GxYySdqxxDao;
import cn.syvatec.estateplat.olcommon.dao.QlrDao;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyDjxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxmxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsjlService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.apply.jtcy.ApplyJtcyService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjxxTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDiyixxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySdqxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxBgService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxFyzxrService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxGdxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxSfxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxZjjgService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyYiyixxService;
import cn.syvatec.estateplat.olcommon.service.business.GzwxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.LdxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.EvaluateService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SpwxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlzsxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht.PushJyHtxxClfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsKfstyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfHfDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfHfQrsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfSpfMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.validate.HqValidateServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushLifeService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxPdfService;
import cn.syvatec.estateplat.olcommon.service.flwsxx.FlwsxxService;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.query.QueryAhDkXxcjService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyClfrwjsService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.query.QuerySwxtService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcQlrService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcXmService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.MyYcAppService;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.GxYyDjdcV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.GxYyDjdcdwxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxZjxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdLpxxCurrencyServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.push.impl.PushSdqGhxxServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

/**
 * Spring service that assembles application data for one slbh into SqxxModel objects. Every
 * collaborator is field-injected by the container, so an instance built with new has all of them
 * null.
 */
@Service
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    UserService userService;
    @Autowired
    ZdService zdService;
    @Autowired
    ApointModelService apointModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    EvaluateService evaluateService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    ExchangeModelService exchangeModelService;
    @Autowired
    SpwxService spwxService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    QueryService queryService;
    @Autowired
    BankDyTsService dyTsService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    LdxxService ldxxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    OrganizeDzService organizeDzService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    ApplyFjModelService applyFjModelService;
    @Autowired
    QlrDao qlrDao;
    @Autowired
    FjService fjService;
    @Autowired
    FjxxTsService fjxxTsService;
    @Autowired
    FlwsxxService flwsxxService;
    @Autowired
    Repo repository;
    @Autowired
    GxYyWdxxService wdxxService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    DozerUtils dozerUtils;
    @Autowired
    MyYcAppService myYcAppService;
    @Autowired
    GxYySqxxCfxxService sqxxCfxxService;
    @Autowired
    PushLifeService pushLifeService;
    @Autowired
    GxYySdqxxService gxYySdqxxService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;
    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    GxYySqxxFyzxrService sqxxFyzxrService;
    @Autowired
    GxYySqxxBgService gxYySqxxBgService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    ZdSqxxTkService zdSqxxTkService;
    @Autowired
    ApplyCheckService applyCheckService;
    @Autowired
    RoleService roleService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    OrganizeService organizeService;
    @Resource
    private FjxxDao fjxxDao;
    @Resource
    private WctJySfssxxDao wctJySfssxxDao;
    @Resource
    private WctJyHsxxDao wctJyHsxxDao;
    @Resource
    private WctJyHsxxmxDao wctJyHsxxmxDao;
    @Autowired
    TaskExecutor taskExecutor;
    @Autowired
    ApplyJtcyService applyJtcyService;
    @Autowired
    WctJyDjxxDao wctJyDjxxDao;
    @Autowired
    PushSdqGhxxServiceImpl pushSdqGhxxService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    WctJyDdxxDao wctJyDdxxDao;
    @Autowired
    PushPdfBdcdjsqsKfstyServiceImpl pushPdfBdcdjsqsKfstyService;
    @Autowired
    PushPdfDyMmhtsqsServiceImpl pushPdfDyMmhtsqsService;
    @Autowired
    PushPdfHfQrsServiceImpl pushPdfHfQrsService;
    @Autowired
    PushPdfSpfMmhtsqsServiceImpl pushPdfSpfMmhtsqsService;
    @Autowired
    PushPdfDyBdcdjsqsServiceImpl pushPdfDyBdcdjsqsService;
    @Autowired
    PushPdfHfDyBdcdjsqsServiceImpl pushPdfHfDyBdcdjsqsService;
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    PushInitParmsServiceImpl pushInitParmsService;
    @Autowired
    HqValidateServiceImpl hqValidateService;
    @Autowired
    PushJyHtxxClfServiceImpl pushJyHtxxClfService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    RoleDao roleDao;
    @Autowired
    GxYySdqxxDao gxYySdqxxDao;
    @Autowired
    GxYySqxxGhxxGdxxService gxYySqxxGhxxGdxxService;
    @Autowired
    SmsModelService smsModelService;
    @Autowired
    GxYySqxxGhxxService gxYySqxxGhxxService;
    private static final Logger log4j = LoggerFactory.getLogger(ApplyModelServiceImpl.class);
    @Autowired
    GxYySqxxZjjgService gxYySqxxZjjgService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    SqxxFsssService sqxxFsssService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    QuerySwxtService querySwxtService;
    @Autowired
    QueryAhDkXxcjService queryAhDkXxcjService;
    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;
    @Autowired
    QueryJsswFcjyClfrwjsService queryJsswFcjyClfrwjsService;
    @Autowired
    ApplyQueryService applyQueryService;
    @Autowired
    GxYySqxxZjxxService gxYySqxxZjxxService;
    @Autowired
    GxYyBdcXmService gxYyBdcXmService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;
    @Autowired
    GxYyBdcQlrService gxYyBdcQlrService;
    @Autowired
    GxYyJzqService gxYyJzqService;
    @Autowired
    QueryThirdService queryThirdService;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    GzwxxService gzwxxService;
    @Autowired
    GxYyDiyixxService gxYyDiyixxService;
    @Autowired
    GxYyYiyixxService gxYyYiyixxService;
    @Autowired
    EvaluateDao evaluateDao;
    @Autowired
    GxYySqxxSfxxService gxYySqxxSfxxService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    ApplyQueryThirdLpxxCurrencyServiceImpl applyQueryThirdLpxxCurrencyServiceImpl;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    FjxxPdfService fjxxPdfService;
    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;
    /**
     * Spring fills this list with every bean that implements SfxxTjCommonService, so adding an
     * implementation adds an entry without touching this class.
     */
    @Autowired
    private List<SfxxTjCommonService> sfxxTjCommonServiceList;
    @Autowired
    YkqService ykqService;
    @Autowired
    ApplyTsjlService applyTsjlService;
    @Autowired
    SqxxWlzsxxService sqxxWlzsxxService;
    @Autowired
    GxYyDjdcdwxxV3DaoImpl gxYyDjdcdwxxV3Dao;
    @Autowired
    GxYyDjdcV3DaoImpl gxYyDjdcV3Dao;

    /**
     * Returns one SqxxModel per Sqxx found for slbh, in the order getSqxxSlbh returns them, so the
     * result always has the same size as that list. Only the first five get the full set of
     * lookups; the rest carry the Sqxx alone. For example, seven rows give seven models: indexes 0
     * to 4 are populated, and indexes 5 and 6 hold just their Sqxx.
     */
    @Override
    public List<SqxxModel> getSqxxModelBySlbh(String slbh) {
        List<SqxxModel> sqxxModelList = new ArrayList<SqxxModel>();
        Map map = new HashMap<String,String>();
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        // A null or empty query result skips the loop, so the caller gets an empty list and never
        // null.
        if(CollectionUtils.isNotEmpty(sqxxList)){
            // Counts fully populated entries only. It is advanced at the end of the populated
            // branch and not in the early-exit branch, so once it reaches 5 it stays there and
            // every later entry takes the short path.
            int i = 0;
            for(Sqxx sqxx:sqxxList){
                SqxxModel sqxxModel = new SqxxModel();

                // only the first five entries are fully populated
                if(i>4){
                    // Later entries store the Sqxx without passing it through changeSqxxDmToMc,
                    // and their slbh, qydm, qlrList, gxYyTdxx, fwXx and dyxxList stay unset.
                    // Callers must not expect these fields beyond the fifth model.
                    sqxxModel.setSqxx(sqxx);
                    sqxxModelList.add(sqxxModel);
                    // Skipping the rest of the body also skips i++, which is what keeps the cap in
                    // force for all remaining entries.
                    continue;
                }else{
                    sqxxModel.setSqxx(changeSqxxDmToMc(sqxx));
                }

                // slbh and qydm are copied from the Sqxx as it came from the query, before any
                // conversion result, so they match the stored row.
                sqxxModel.setSlbh(sqxx.getSlbh());
                sqxxModel.setQydm(sqxx.getQydm());

                // Each populated entry costs four lookups by sqid: qlr, tdxx, fwxx and dyxx. With
                // the cap, one call makes at most 5 × 4 = 20 of them, however many rows share the
                // slbh.
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                // No empty default is substituted here, so whatever the qlr query returns is
                // stored as is.
                sqxxModel.setQlrList(qlrList);

                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                // Stored as returned, with no empty default, unlike fwXx and dyxxList.
                sqxxModel.setGxYyTdxx(gxYyTdxx);

                // The house lookup is filtered on both slbh and sqid, so it matches only this
                // application row and not others under the same slbh.
                HashMap fwMap = new HashMap();
                fwMap.put("slbh", sqxx.getSlbh());
                fwMap.put("sqid" , sqxx.getSqid());
                GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
                // When no house record exists, an empty GxYyFwXx is stored instead of null, so
                // readers of fwXx on a populated model always get an object.
                if(fwxx != null){
                    sqxxModel.setFwXx(fwxx);
                }else{
                    sqxxModel.setFwXx(new GxYyFwXx());
                }

                // The mortgage lookup uses the same slbh plus sqid pair as the house lookup.
                Map dyxxMap = new HashMap();
                dyxxMap.put("slbh",sqxx.getSlbh());
                dyxxMap.put("sqid",sqxx.getSqid());
                List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
                // Both null and empty results end up as a fresh empty list, so dyxxList on a
                // populated model is never null.
                if(dyxxList!= null&&CollectionUtils.isNotEmpty(dyxxList)){
                    sqxxModel.setDyxxList(dyxxList);
                }else{
                    sqxxModel.setDyxxList(new ArrayList<GxYySqxxDyxx>());
                }
                // The increment comes after all lookups for this entry, so the entry at index 4 is
                // still fully populated and the sixth one is the first to see i == 5.
                i++;
                sqxxModelList.add(sqxxModel);
            }
        }

        return sqxxModelList;
    }
}
