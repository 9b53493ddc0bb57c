/*
 * Spring service for one application (sqxx) operation: replacing the stored application identified
 * by its slbh. It does this by deleting the existing records and then saving the submitted model,
 * both inside one transaction. Most of the class is injected collaborators. Only fjModelService
 * and applyModelService take part in the one method shown, which hands its result straight back to
 * the caller.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.EvaluateDao;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.QlrDao;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyDjxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxmxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.apply.jtcy.ApplyJtcyService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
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
import cn.syvatec.estateplat.olcommon.service.business.YcApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.EvaluateService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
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
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht.PushJyHtxxClfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsKfstyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfHfDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfHfQrsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.validate.HqValidateServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushLifeService;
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
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxZjxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.push.impl.PushSdqGhxxServiceImpl;

import java.util.HashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as a Spring bean, so callers get a proxy. That proxy is what applies the transaction
 * on deleteAndsaveSqxx when the method is called through the bean.
 */
@Service
public class YcApplyModelServiceImpl implements YcApplyModelService {
    /**
     * Both loggers use this class as their category, so entries from either appear under the same
     * name.
     */
    private static final Logger logger = LoggerFactory.getLogger(YcApplyModelServiceImpl.class);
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
    /**
     * Injected as the concrete LoginModelServiceImpl type rather than through LoginModelService,
     * so a bean of that exact class must be available.
     */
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


    /**
     * Spring's TaskExecutor interface, whose implementation decides how submitted tasks run.
     */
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
    PushPdfBdcdjsqsKfstyServiceImpl pushPdfBdcdjsqsKfstyService;

    @Autowired
    PushPdfDyMmhtsqsServiceImpl pushPdfDyMmhtsqsService;
    @Autowired
    PushPdfHfQrsServiceImpl pushPdfHfQrsService;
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
    GxYySqxxGhxxGdxxService gxYySqxxGhxxGdxxService;
    @Autowired
    SmsModelService smsModelService;
    @Autowired
    GxYySqxxGhxxService gxYySqxxGhxxService;

    /**
     * A second slf4j logger with the same category as the logger declared above.
     */
    private static final Logger log4j = LoggerFactory.getLogger(YcApplyModelServiceImpl.class);
    @Autowired
    GxYySqxxZjjgService gxYySqxxZjjgService;
    @Autowired
    JyDjxxService jyDjxxService;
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


    /**
     * rollbackFor = Exception.class makes checked exceptions roll back as well, whereas Spring's
     * default rolls back only on unchecked exceptions and errors. If saveSqxx throws, the
     * preceding deletion is undone and the old records stay in place.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public HashMap deleteAndsaveSqxx(SqxxModel sqxxModel) {
        // The deletion keyed by slbh must run before the save in the same transaction, so the
        // saved model replaces the earlier records for that slbh instead of sitting alongside
        // them.
        fjModelService.delSqxxAndFjxxBySlbh(sqxxModel.getSlbh());
        // The map produced by applyModelService.saveSqxx is returned unchanged. Any status or data
        // it carries comes from that service, not from this method.
        return applyModelService.saveSqxx(sqxxModel);
    }

}
