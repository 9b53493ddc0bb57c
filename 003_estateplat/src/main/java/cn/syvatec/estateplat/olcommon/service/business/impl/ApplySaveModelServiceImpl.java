package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxZjjg;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplySaveModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySdqxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxBgService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxFyzxrService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxZjjgService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxYlqhService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.impl.TaxationServiceImpl;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.CqxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.HlwSqxxTyModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwQlrModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwSqxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.sftg.SftgService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFyzxr;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxYlqh;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdZxrxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJhr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxBg;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no state besides the injected collaborators and the logger. Every method works on
 * caller-supplied models and changes them in place, so after a call the passed objects carry the
 * generated ids, codes and defaults.
 */
@Service
public class ApplySaveModelServiceImpl implements ApplySaveModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplySaveModelServiceImpl.class);
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ApplyCheckService applyCheckService;
    @Autowired
    UserService userService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    OrganizeDzService organizeDzService;
    @Autowired
    ApplyFjModelService applyFjModelService;
    /**
     * Injected as the concrete TaxationServiceImpl. It batch-inserts tax rows and, in
     * updatSqxxSwzt, lists the tax rows stored under a slbh.
     */
    @Autowired
    TaxationServiceImpl taxationService;
    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    GxYySqxxCfxxService sqxxCfxxService;
    @Autowired
    GxYySqxxFyzxrService sqxxFyzxrService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    GxYySqxxBgService gxYySqxxBgService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;
    /**
     * Used only to check that a login user is present before a fpxx row is tied to the party
     * matching the user in UserAndOrganize.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    RoleService roleService;
    /**
     * saveZhApply and updatyeZhApply write ghxx rows through this service; updatyeZhApply first
     * removes the stored ones through gxYySdqxxService.
     */
    @Resource
    private GxYySqxxGhxxService ghxxService;
    @Autowired
    GxYySdqxxService gxYySdqxxService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    GxYySqxxYlqhService gxYySqxxYlqhService;
    @Autowired
    SqxxFsssService sqxxFsssService;
    @Autowired
    GxYySqxxZjjgService gxYySqxxZjjgService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    SftgService sftgService;
    @Autowired
    ApplyTsService applyTsService;
    /**
     * Used only by saveSqxxModelList to batch-insert the extension rows built by changeSqxxKz.
     */
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    FjModelService fjModelService;
    /**
     * Supplies the configured default for sqxx.sffbcz in setSqxxId.
     */
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    GxYyJzqService gxYyJzqService;

    /**
     * 组合登记
     *
     * @param sqxxModelList
     * @param userAndOrg
     * @param xzqydm
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String saveZhApply(List<SqxxModel> sqxxModelList, UserAndOrganize userAndOrg, String xzqydm) {
        // "0000" means every check so far passed. Each later step runs only while code still holds
        // it, and the first failing code is what the caller gets back, unless the htfj step at the
        // end replaces it.
        String code = "0000";
        // The list must be non-empty with a non-null first Sqxx. The first model's sqlx type is
        // the fallback type for every model that has no sqdjlx of its own.
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModelList.get(0).getSqxx().getSqlx());
        if (sqlx == null) {
            code = "20022";
        }
        // Collects the ghxx list of a model whose sqdjlx equals its sqlx and whose type has sfdy
        // "1". If several models qualify, the last one's list wins, even when it is empty. These
        // rows are saved once after all chunks, instead of the first model's single ghxx row.
        List<GxYySqxxGhxx> ghxxZyList = new ArrayList<>();
        // First pass: every model is checked and completed in place. Nothing is written to the
        // database until all of them have passed.
        for (SqxxModel sqxxModel : sqxxModelList) {
            Sqxx sqxx = sqxxModel.getSqxx();
            // A failure found while handling one model is noticed at the top of the next
            // iteration, so the rest of the list is skipped.
            if (!"0000".equals(code)) {
                break;
            }
            if (sqxx != null && StringUtils.isNotBlank(sqxx.getSqdjlx())) {
                // A model-level sqdjlx replaces the type looked up so far. An unknown code fails
                // the whole request with 20022.
                sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                if (sqlx == null) {
                    code = "20022";
                }
                if (sqlx != null && StringUtils.equals(sqxx.getSqdjlx(), sqxx.getSqlx()) && StringUtils.equals("1", sqlx.getSfdy())) {
                    ghxxZyList = sqxxModel.getGhxxList();
                }
            }
            if ("0000".equals(code)) {
                // The party and share checks run only while code is still "0000". The returned
                // code replaces "0000" when a check fails.
                code = applyCheckService.checkacceptanceinitWwsqxxQlrQlbl(sqxxModel);
            }
            if (StringUtils.equals("0000", code) && sqxxModel.getSqxx() != null) {
                if (StringUtils.isBlank(sqxxModel.getSqxx().getSlbh())) {
                    // slbh and qydm are filled only when blank, so values sent by the client are
                    // kept; qydm falls back to the xzqydm argument.
                    sqxxModel.getSqxx().setSlbh(sqxxModel.getSlbh());
                }
                if (StringUtils.isBlank(sqxxModel.getSqxx().getQydm())) {
                    sqxxModel.getSqxx().setQydm(xzqydm);
                }
                // && binds tighter than ||. The flag is therefore true whenever ysbm.fjgly.check
                // is "true", or when register_dwdm is 230100 and the model carries a createOrgId.
                boolean flag = "true".equals(AppConfig.getProperty("ysbm.fjgly.check")) || StringUtils.equals("230100", Constants.register_dwdm) && StringUtils.isNotBlank(sqxxModel.getSqxx().getCreateOrgId());
                if (flag) {
                    // The client's createOrgId must be read here, before the next line replaces it
                    // with the logged-in user's org id. Swapping the steps would copy the user's
                    // org into shOrgId.
                    sqxxModel.getSqxx().setShOrgId(sqxxModel.getSqxx().getCreateOrgId());
                }
                sqxxModel.getSqxx().setCreateOrgId(userAndOrg.getOrgId());
                sqxxModel.getSqxx().setCreateUser(userAndOrg.getUserName());
                sqxxModel.getSqxx().setCreateUserid(userAndOrg.getUserGuid());
                sqxxModel.getSqxx().setCreateDate(new Date());
                // Must run after the creator fields are set. It assigns the sqid that the zjjg row
                // below and every dependent row in the save pass link to.
                setSqxxId(sqxxModel);
            }
            // Runs for every model, even after a failure, in which case sqid may still be blank.
            // Nothing reaches the database then, because the save pass is skipped.
            GxYySqxxZjjg gxYySqxxZjjg = sqxxModel.getGxYySqxxZjjg();
            if (gxYySqxxZjjg != null) {
                gxYySqxxZjjg.setSqid(sqxxModel.getSqxx().getSqid());
                gxYySqxxZjjg.setSlbh(sqxxModel.getSlbh());
                gxYySqxxZjjg.setCreateUser(sqxxModel.getSqxx().getCreateUserid());
                gxYySqxxZjjg.setUpdateUser(sqxxModel.getSqxx().getCreateUserid());
            }
        }
        // Second pass: reached only when every model passed the first one.
        if (StringUtils.equals(code, "0000")) {
            // 把对象集合切分，每50个执行一次保存
            Double len = 50.0;
            // Number of 50-model chunks, rounded up. For 120 models, 120 / 50.0 = 2.4 and ceil
            // gives 3 chunks covering indexes 0-49, 50-99 and 100-119.
            double pc = Math.ceil(Double.parseDouble(String.valueOf(sqxxModelList.size())) / len);
            // Rows already stored under the first model's slbh are removed through
            // ApplyModelService.deleteSqxx before inserting, so resubmitting the same acceptance
            // number replaces the earlier data. Only the first model's slbh is checked.
            if(CollectionUtils.isNotEmpty(sqxxDao.getSqxxByslbh(sqxxModelList.get(0).getSlbh()))){
                // deleteSqxx reads the list of acceptance numbers from the "slbhs" key.
                HashMap map = new HashMap();
                List<String> slbhArrayList = new ArrayList<>();
                slbhArrayList.add(sqxxModelList.get(0).getSlbh());
                map.put("slbhs",slbhArrayList);
                if(map.containsKey("slbhs")){
                    applyModelService.deleteSqxx(map);
                }
            }
            for (int i = 0; i < pc; i++) {
                // subList returns a view of the caller's list, so the models are still changed in
                // place while the chunk's rows are built.
                List<SqxxModel> modelList = sqxxModelList.subList(i * 50, Math.min((i + 1) * 50, sqxxModelList.size()));

                // Fresh lists per chunk, so each batch-save call below sees only the rows of the
                // current chunk.
                List<Sqxx> sqxxList = new ArrayList<>();
                List<GxYySqxxKz> sqxxKzList = new ArrayList<>();
                List<Qlr> qlrList = new ArrayList<>();
                List<QlrJtcy> qlrJtcyList = new ArrayList<>();
                List<QlrJhr> qlrJhrList = new ArrayList<>();
                List<SqxxZjxx> sqxxZjxxList = new ArrayList<>();
                List<SqxxHq> hqList = new ArrayList<>();
                List<TaxationEntity> taxationList = new ArrayList<>();
                List<GxYyFwXx> fwXxList = new ArrayList<>();
                List<GxYyTdxx> tdxxList = new ArrayList<>();
                List<GxYyHtxx> yyHtxxList = new ArrayList<>();
                List<GxYySqxxDyxx> dyxxList = new ArrayList<>();
                List<SqxxWlxx> wlxxList = new ArrayList<>();
                List<GxYySqxxFpxx> fpxxList = new ArrayList<>();
                List<WctJyDjxx> sfxxList = new ArrayList<>();
                List<GxYySqxxFsss> gxYySqxxFsssList = new ArrayList<>();
                List<GxYySqxxZjjg> gxYySqxxZjjgList = new ArrayList<>();
                List<GxYyJzq> gxYyJzqList = new ArrayList<>();
                for (SqxxModel model : modelList) {
                    Sqxx sqxx = model.getSqxx();
                    if (sqxx != null && StringUtils.isBlank(sqxx.getSqxxlx())) {
                        // A blank sqxxlx defaults to "sq".
                        sqxx.setSqxxlx("sq");
                    }
                    // The attached SqxxZjxx is saved only when sfczzjxx is "0", and the model must
                    // then carry a non-null SqxxZjxx. Any other value, including blank, is
                    // normalised to "1".
                    if (StringUtils.equals("0", model.getSqxx().getSfczzjxx())) {
                        model.getSqxxZjxx().setId(PublicUtil.hex32());
                        model.getSqxxZjxx().setSqid(model.getSqxx().getSqid());
                        model.getSqxxZjxx().setSlbh(model.getSqxx().getSlbh());
                        model.getSqxxZjxx().setCreateUser(userAndOrg.getUserGuid());
                        model.getSqxxZjxx().setCreateTime(new Date());
                        model.getSqxxZjxx().setUpdateTime(new Date());
                        model.getSqxx().setSfczzjxx("0");
                        // Queued after passing through DesensitizedUtils.getBeanByJsonObj with the
                        // "dataTm" option, as are the application, party and guardian rows.
                        sqxxZjxxList.add(DesensitizedUtils.getBeanByJsonObj(model.getSqxxZjxx(), SqxxZjxx.class, "dataTm"));
                    } else {
                        model.getSqxx().setSfczzjxx("1");
                    }
                    // Queued after sfczzjxx was normalised above, so the stored flag agrees with
                    // whether a SqxxZjxx row is written.
                    sqxxList.add(DesensitizedUtils.getBeanByJsonObj(sqxx, Sqxx.class, "dataTm"));
                    // The extension row uses the model's own sqdjlx type, otherwise the first
                    // model's sqlx type. Both codes resolved in the first pass, so the lookup is
                    // expected to find the type again here.
                    Sqlx kzSqlx = StringUtils.isNotBlank(sqxx.getSqdjlx()) ? sqlxService.getSqlxByDm(sqxx.getSqdjlx()) : sqlxService.getSqlxByDm(sqxxModelList.get(0).getSqxx().getSqlx());
                    sqxxKzList.add(setSqxxKz(sqxx, kzSqlx));
                    // 设置qlr流水号
                    Integer qlrsxh = 0;
                    // Sequence numbers restart for every model and count qlrlx "1" and "2"
                    // separately. For types 1, 2, 1, 3 the sxh values become "1", "1", "2" and
                    // unchanged.
                    Integer ywrsxh = 0;
                    for (Qlr qlr : model.getQlrList()) {
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlr.setSxh(++qlrsxh + "");
                        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                            qlr.setSxh(++ywrsxh + "");
                        }
                        // Parties take sqid and slbh from their own application before
                        // assemblingQlr, which reads sqid when filling jtcy rows.
                        qlr.setSqid(model.getSqxx().getSqid());
                        qlr.setSlbh(model.getSqxx().getSlbh());
                        // assemblingQlr sets the new qlrid on qlr before converting it, so the
                        // guardian rows below, which read qlr.getQlrid(), get that id; q, the
                        // returned object, is what is saved.
                        Qlr q = assemblingQlr(qlr);
                        qlrList.add(q);
                        // Only jtcy entries with both jtcymc and jtcyzjh are saved. A blank qlrid
                        // or sqid takes the party's, and a blank jtcyzjzl defaults to "1".
                        if (CollectionUtils.isNotEmpty(q.getQlrJtcies())) {
                            for (QlrJtcy jtcy : q.getQlrJtcies()) {
                                if (StringUtils.isNoneBlank(jtcy.getJtcymc(), jtcy.getJtcyzjh())) {
                                    if (StringUtils.isBlank(jtcy.getQlrid())) {
                                        jtcy.setQlrid(q.getQlrid());
                                    }
                                    if (StringUtils.isBlank(jtcy.getSqid())) {
                                        jtcy.setSqid(q.getSqid());
                                    }
                                    if (StringUtils.isBlank(jtcy.getJtcyzjzl())) {
                                        jtcy.setJtcyzjzl("1");
                                    }
                                    qlrJtcyList.add(jtcy);
                                }
                            }
                        }
                        // Falls back to the model-level slbh, which the countersign row built next
                        // copies from the application.
                        if (StringUtils.isBlank(model.getSqxx().getSlbh())) {
                            model.getSqxx().setSlbh(model.getSlbh());
                        }
                        // When dsf.qm.lx holds the value compared here, both signing flags are set
                        // to "1" on qlr. assemblingHq is then given q, the object returned by
                        // assemblingQlr.
                        String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                        if (StringUtils.equals("ahca", dsfQmLx)) {
                            qlr.setSfqz("1");
                            qlr.setDlrsfqz("1");
                        }
                        // 新增会签
                        assemblingHq(hqList, q, model.getSqxx(), userAndOrg);
                        // assemblingHq, called just above, appends the party's countersign row,
                        // plus an agent row first when dlrmc and dlrzjh are set. Guardians here
                        // keep a client jhrid or get a new one, and are linked to the party's
                        // qlrid and sqid.
                        if (CollectionUtils.isNotEmpty(qlr.getJhrList())) {
                            for (QlrJhr qlrJhr : qlr.getJhrList()) {
                                if (StringUtils.isBlank(qlrJhr.getJhrid())) {
                                    qlrJhr.setJhrid(PublicUtil.hex32());
                                }
                                qlrJhr.setQlrid(qlr.getQlrid());
                                qlrJhr.setSqid(qlr.getSqid());
                                qlrJhr = DesensitizedUtils.getBeanByJsonObj(qlrJhr, QlrJhr.class, "dataTm");
                                qlrJhrList.add(qlrJhr);
                                // 新增监护人会签
                                if (StringUtils.equals("0", qlr.getJhrsfqz())) {
                                    // A guardian countersign row is added only when the party's
                                    // jhrsfqz is "0", the value assemblingHq sets when the
                                    // guardian configuration takes over signing. The row starts
                                    // with sfrz 0 and sfqz "0" and points at the guardian through
                                    // jhrid.
                                    SqxxHq sqxxHq = new SqxxHq();
                                    sqxxHq.setQlrid(qlr.getQlrid());
                                    sqxxHq.setSlbh(sqxx.getSlbh());
                                    sqxxHq.setSmsSendStatus(1);
                                    sqxxHq.setCreateTime(new Date());
                                    sqxxHq.setRzTime(new Date());
                                    //关联监护人
                                    sqxxHq.setJhrid(qlrJhr.getJhrid());
                                    sqxxHq.setSfrz(0);
                                    sqxxHq.setSfqz("0");
                                    hqList.add(sqxxHq);
                                }
                            }
                        }
                    }
                    // Each tax row gets a new guid, the application's slbh and sqid, and the
                    // logged-in user and org as creator.
                    if (CollectionUtils.isNotEmpty(model.getSwList())) {
                        for (TaxationEntity t : model.getSwList()) {
                            t.setSlbh(model.getSqxx().getSlbh());
                            t.setSqid(model.getSqxx().getSqid());
                            t.setCjsj(new Date());
                            t.setGuid(PublicUtil.hex32());
                            t.setCjrUser(userAndOrg.getUserGuid());
                            t.setCjrOrgid(userAndOrg.getOrgId());
                            taxationList.add(t);
                        }
                    }
                    if (model.getFwXx() != null) {
                        // Reassigns the method-wide sqlx to the model's sqdjlx type. fwxx is saved
                        // for a type with sfdy "1", and for sfdy "0" only when register_dwdm is
                        // 320583 or 321200; at most one of the two branches applies.
                        sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                        if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                            model.getFwXx().setSlbh(model.getSlbh());
                            model.getFwXx().setSqid(model.getSqxx().getSqid());
                            fwXxList.add(model.getFwXx());
                        }
                        boolean saveDyFwxx = sqlx != null && StringUtils.equals("0", sqlx.getSfdy()) && (StringUtils.equals(Constants.register_dwdm, "320583") || StringUtils.equals(Constants.register_dwdm, "321200"));
                        if (Boolean.TRUE.equals(saveDyFwxx)) {
                            model.getFwXx().setSlbh(model.getSlbh());
                            model.getFwXx().setSqid(model.getSqxx().getSqid());
                            fwXxList.add(model.getFwXx());
                        }
                    }
                    if (model.getGxYyTdxx() != null) {
                        // zdh is the first 19 characters of bdcdyh; StringUtils.left returns a
                        // shorter bdcdyh whole.
                        model.getGxYyTdxx().setSlbh(model.getSlbh());
                        model.getGxYyTdxx().setSqid(model.getSqxx().getSqid());
                        model.getGxYyTdxx().setBdcdyh(model.getSqxx().getBdcdyh());
                        if (StringUtils.isNotBlank(model.getSqxx().getBdcdyh())) {
                            model.getGxYyTdxx().setZdh(StringUtils.left(model.getSqxx().getBdcdyh(), 19));
                        }
                        tdxxList.add(model.getGxYyTdxx());
                    }
                    if (model.getGxYyHtxx() != null) {
                        model.getGxYyHtxx().setSlbh(model.getSlbh());
                        model.getGxYyHtxx().setSqid(model.getSqxx().getSqid());
                        yyHtxxList.add(model.getGxYyHtxx());
                    }
                    // Each dyxx row gets a new dyid. A blank dyts is stored as null, and a missing
                    // dyfsdm is looked up from dyfsmc in the DYFS dictionary.
                    if (model.getDyxxList() != null && CollectionUtils.isNotEmpty(model.getDyxxList())) {
                        for (GxYySqxxDyxx dyxx : model.getDyxxList()) {
                            dyxx.setSlbh(model.getSlbh());
                            dyxx.setSqid(model.getSqxx().getSqid());
                            dyxx.setDyid(PublicUtil.hex32());
                            if (StringUtils.isBlank(dyxx.getDyts())) {
                                dyxx.setDyts(null);
                            }
                            // 抵押方式为字符串 根据redisdict转为代码
                            if (StringUtils.isBlank(dyxx.getDyfsdm()) && StringUtils.isNotBlank(dyxx.getDyfsmc())) {
                                String dyfsdm = zdService.getRedisUtilsDictDmByMc("DYFS", dyxx.getDyfsmc());
                                dyxx.setDyfsdm(dyfsdm);
                            }
                            dyxxList.add(dyxx);
                        }
                    }
                    // Each wlxx row gets a new wlid. Missing display names are filled from their
                    // codes through the LZFS and ZJLX dictionaries, and a blank sqid takes the
                    // application's.
                    if (model.getWlxxList() != null && CollectionUtils.isNotEmpty(model.getWlxxList())) {
                        for (SqxxWlxx sqxxWlxx : model.getWlxxList()) {
                            sqxxWlxx.setSlbh(model.getSlbh());
                            sqxxWlxx.setWlid(PublicUtil.hex32());
                            if (StringUtils.isNotBlank(sqxxWlxx.getLzfsdm()) && StringUtils.isBlank(sqxxWlxx.getLzfsmc())) {
                                String lzfsmc = zdService.getRedisUtilsDictMcByDm("LZFS", sqxxWlxx.getLzfsdm());
                                sqxxWlxx.setLzfsmc(lzfsmc);
                            }
                            if (StringUtils.isNotBlank(sqxxWlxx.getLzrzjzl()) && StringUtils.isBlank(sqxxWlxx.getLzrzjzlMc())) {
                                String lzrzjzlMc = zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxWlxx.getLzrzjzl());
                                sqxxWlxx.setLzrzjzlMc(lzrzjzlMc);
                            }
                            //设置申请id
                            if (StringUtils.isBlank(sqxxWlxx.getSqid())) {
                                sqxxWlxx.setSqid(model.getSqxx().getSqid());
                            }
                            sqxxWlxx.setSqid(sqxxWlxx.getSqid());
                            wlxxList.add(sqxxWlxx);
                        }
                    }

                    // createQlrid stays empty unless the model has fpxx or tax rows and a login
                    // user exists. It then becomes the qlrid of the first party queued so far in
                    // the chunk, across all its models, whose name and id number equal the user's
                    // real name and userZjId.
                    String createQlrid = "";
                    if (CollectionUtils.isNotEmpty(qlrList) && (CollectionUtils.isNotEmpty(model.getFpList()) || CollectionUtils.isNotEmpty(model.getSwList()))) {
                        UserAndOrganize Org = loginModelService.getLoginUserInfo();
                        if (Org != null) {
                            for (Qlr createQlr : qlrList) {
                                if (StringUtils.equals(createQlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(createQlr.getQlrzjh(), userAndOrg.getUserZjId())) {
                                    createQlrid = createQlr.getQlrid();
                                    break;
                                }
                            }
                        }
                    }

                    // Each fpxx row gets a new id and is tied to createQlrid, which is an empty
                    // string when no party matched.
                    if (model.getFpList() != null && CollectionUtils.isNotEmpty(model.getFpList())) {

                        for (GxYySqxxFpxx fpxx : model.getFpList()) {
                            fpxx.setSlbh(model.getSlbh());
                            fpxx.setQlrid(createQlrid);
                            fpxx.setSqid(model.getSqxx().getSqid());
                            fpxx.setId(PublicUtil.hex32());
                            fpxxList.add(fpxx);
                        }
                    }
                    // sfxx rows are queued as sent, without new ids or links.
                    if (CollectionUtils.isNotEmpty(model.getSfxxList())) {
                        List<WctJyDjxx> sfxxs = model.getSfxxList();
                        sfxxList.addAll(sfxxs);
                    }

                    // Each fsss row gets a new id. Rows from fsssList default a blank fssslx to
                    // "1" and rows from fsssHtList to "2"; both end up in one batch.
                    if (CollectionUtils.isNotEmpty(model.getFsssList())) {

                        for (GxYySqxxFsss gxYySqxxFsss : model.getFsssList()) {
                            gxYySqxxFsss.setSlbh(model.getSlbh());
                            gxYySqxxFsss.setSqid(model.getSqxx().getSqid());
                            gxYySqxxFsss.setId(PublicUtil.hex32());
                            if (StringUtils.isBlank(gxYySqxxFsss.getFssslx())) {
                                gxYySqxxFsss.setFssslx("1");
                            }
                            gxYySqxxFsssList.add(gxYySqxxFsss);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(model.getFsssHtList())) {
                        for (GxYySqxxFsss gxYySqxxFsss : model.getFsssHtList()) {
                            gxYySqxxFsss.setSlbh(model.getSlbh());
                            gxYySqxxFsss.setSqid(model.getSqxx().getSqid());
                            gxYySqxxFsss.setId(PublicUtil.hex32());
                            if (StringUtils.isBlank(gxYySqxxFsss.getFssslx())) {
                                gxYySqxxFsss.setFssslx("2");
                            }
                            gxYySqxxFsssList.add(gxYySqxxFsss);
                        }
                    }
                    // The zjjg row's sqid, slbh and users were set in the first pass; it is saved
                    // one row at a time below.
                    GxYySqxxZjjg gxYySqxxZjjg = model.getGxYySqxxZjjg();
                    if (gxYySqxxZjjg != null) {
                        gxYySqxxZjjgList.add(gxYySqxxZjjg);
                    }
                    // The optional jzq row is linked to its application before the chunk insert.
                    GxYyJzq gxYyJzq = model.getGxYyJzq();
                    if (gxYyJzq != null) {
                        gxYyJzq.setSlbh(model.getSlbh());
                        gxYyJzq.setSqid(model.getSqxx().getSqid());
                        gxYyJzqList.add(gxYyJzq);
                    }


                }
                // Application rows go first and their extension rows right after. The remaining
                // inserts follow in a fixed order and run only for non-empty lists, except
                // parties, which are always passed to saveQlrBatch.
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    sqxxService.saveSqxxBatch(sqxxList);
                    logger.info("sqxxKzListsqxxKzListsqxxKzList===" + JSON.toJSONString(sqxxKzList));
                    sqxxService.saveSqxxKzBatch(sqxxKzList);
                }
                qlrService.saveQlrBatch(qlrList);
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    qlrService.saveQlrJtcyBatch(qlrJtcyList);
                }
                if (CollectionUtils.isNotEmpty(qlrJhrList)) {
                    qlrService.saveGxYyQlrJhrBatch(qlrJhrList);
                }
                if (CollectionUtils.isNotEmpty(hqList)) {
                    sqxxHqService.saveSqxxHqBatch(hqList);
                }
                if (CollectionUtils.isNotEmpty(sqxxZjxxList)) {
                    sqxxService.saveSqxxZjxxBatch(sqxxZjxxList);
                }
                if (CollectionUtils.isNotEmpty(taxationList)) {
                    taxationService.saveTaxationBatch(taxationList);
                }
                if (CollectionUtils.isNotEmpty(fwXxList)) {
                    gxYyFwXxService.saveFwxxBatch(fwXxList);
                }
                if (CollectionUtils.isNotEmpty(tdxxList)) {
                    tdxxService.saveTdxxBatch(tdxxList);
                }
                if (CollectionUtils.isNotEmpty(yyHtxxList)) {
                    htxxService.saveHtxxBatch(yyHtxxList);
                }
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    sqxxDyxxService.saveSqxxDyxxBatch(dyxxList);
                }
                if (CollectionUtils.isNotEmpty(wlxxList)) {
                    sqxxWlxxService.saveSqxxWlxxBatch(wlxxList);
                }
                if (CollectionUtils.isNotEmpty(fpxxList)) {
                    gxYySqxxFpxxService.saveGxYySqxxFpxxBatch(fpxxList);
                }
                if (CollectionUtils.isNotEmpty(sfxxList)) {
                    sqxxService.saveSqxxJfxx(sfxxList);
                }
                // ghxx comes from the first model only. In the first chunk its first entry gets a
                // new id and the request slbh, and only when no ghxxZyList was collected in the
                // first pass.
                List<GxYySqxxGhxx> ghxxList = sqxxModelList.get(0).getGhxxList();
                if (i == 0 && CollectionUtils.isNotEmpty(ghxxList) && CollectionUtils.isEmpty(ghxxZyList)) {
                    GxYySqxxGhxx gxYySqxxGhxx = ghxxList.get(0);
                    gxYySqxxGhxx.setId(PublicUtil.hex32());
                    gxYySqxxGhxx.setSlbh(sqxxModelList.get(0).getSlbh());
                    ghxxService.saveSqxxGhxx(gxYySqxxGhxx);
                }
                if (CollectionUtils.isNotEmpty(gxYySqxxFsssList)) {
                    sqxxFsssService.saveSqxxFsssBatch(gxYySqxxFsssList);
                }
                // zjjg rows are saved one at a time rather than as a batch.
                if (CollectionUtils.isNotEmpty(gxYySqxxZjjgList)) {
                    for (GxYySqxxZjjg gxYySqxxZjjg : gxYySqxxZjjgList) {
                        gxYySqxxZjjgService.saveGxYySqxxZjjg(gxYySqxxZjjg);
                    }
                }
                if (CollectionUtils.isNotEmpty(gxYyJzqList)) {
                    gxYyJzqService.insertBatch(gxYyJzqList);
                }
            }
            // After all chunks, every collected ghxx row gets a new id and the first model's slbh.
            if (CollectionUtils.isNotEmpty(ghxxZyList)) {
                for (GxYySqxxGhxx gxYySqxxGhxx : ghxxZyList) {
                    gxYySqxxGhxx.setId(PublicUtil.hex32());
                    gxYySqxxGhxx.setSlbh(sqxxModelList.get(0).getSlbh());
                    ghxxService.saveSqxxGhxx(gxYySqxxGhxx);
                }
            }
        }
        // The first model's htfj list is processed unless register_dwdm is 320583 or 321000. A new
        // Fjxm and Fjxx share a generated xmid and the first application's sqid.
        if (StringUtils.equals(code, "0000") && sqxxModelList != null && CollectionUtils.isNotEmpty(sqxxModelList.get(0).getHtfjList()) && !StringUtils.equals("320583", Constants.register_dwdm) && !StringUtils.equals("321000", Constants.register_dwdm)) {
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setSqid(sqxxModelList.get(0).getSqxx().getSqid());
            // The attachment type comes from htfjxx.fjdm and defaults to "0" when unset.
            String fjlxdm = AppConfig.getProperty("htfjxx.fjdm");
            if (StringUtils.isBlank(fjlxdm)) {
                fjlxdm = "0";
            }
            fjxm.setFjlx(fjlxdm);
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(sqxxModelList.get(0).getSqxx().getCreateUser());
            // The code from HtfjList becomes the return value. A non-"0000" result is returned
            // normally, so only a thrown exception rolls back the rows inserted above.
            code = applyFjModelService.HtfjList(sqxxModelList.get(0).getHtfjList(), fjxm, fjxx);
        }
        // Returns "0000", the first failing check's code such as "20022" for an unknown type, or
        // the HtfjList result.
        return code;
    }

    /**
     * 组合更新登记
     *
     * @param sqxxModelList
     * @param userAndOrg
     * @param xzqydm
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String updatyeZhApply(List<SqxxModel> sqxxModelList, UserAndOrganize userAndOrg, String xzqydm) {
        // Same two-pass shape as saveZhApply, but stored rows are updated, or deleted and
        // re-inserted, instead of only inserted.
        String code = "0000";
        Sqlx sqlx = new Sqlx();
        // The list must be non-empty with a non-null first Sqxx.
        sqlx = sqlxService.getSqlxByDm(sqxxModelList.get(0).getSqxx().getSqlx());
        if (sqlx == null) {
            code = "20022";
        }
        // This loop never breaks. Once code has failed, every later model with a sqdjlx also sets
        // 20022, and the party check is skipped for all of them.
        for (SqxxModel sqxxModel : sqxxModelList) {
            Sqxx sqxx = sqxxModel.getSqxx();
            if (sqxx != null && StringUtils.isNotBlank(sqxx.getSqdjlx())) {
                // The method-wide sqlx ends up holding the last type looked up in this pass, which
                // setSqxxKz uses in the save pass.
                sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                if (!"0000".equals(code) || sqlx == null) {
                    code = "20022";
                }
            }
            if ("0000".equals(code)) {
                code = applyCheckService.checkacceptanceinitWwsqxxQlrQlbl(sqxxModel);
            }
            if (StringUtils.equals("0000", code) && sqxxModel.getSqxx() != null) {
                if (StringUtils.isBlank(sqxxModel.getSqxx().getSlbh())) {
                    sqxxModel.getSqxx().setSlbh(sqxxModel.getSlbh());
                }
                if (StringUtils.isBlank(sqxxModel.getSqxx().getQydm())) {
                    sqxxModel.getSqxx().setQydm(xzqydm);
                }
                // The creator org is overwritten before the flag below is evaluated, so here
                // shOrgId receives the logged-in user's org id, whereas saveZhApply copies the org
                // id the client sent.
                sqxxModel.getSqxx().setCreateOrgId(userAndOrg.getOrgId());
                sqxxModel.getSqxx().setCreateUser(userAndOrg.getUserName());
                sqxxModel.getSqxx().setCreateUserid(userAndOrg.getUserGuid());
                sqxxModel.getSqxx().setCreateOrgId(userAndOrg.getOrgId());
                sqxxModel.getSqxx().setCreateDate(new Date());
                boolean flag = "true".equals(AppConfig.getProperty("ysbm.fjgly.check")) || StringUtils.equals("230100", Constants.register_dwdm) && StringUtils.isNotBlank(sqxxModel.getSqxx().getCreateOrgId());
                if (flag) {
                    sqxxModel.getSqxx().setShOrgId(sqxxModel.getSqxx().getCreateOrgId());
                }
                // A sqid sent by the client is kept, so the updated rows keep pointing at the
                // existing application.
                setSqxxId(sqxxModel);
            }
            GxYySqxxZjjg gxYySqxxZjjg = sqxxModel.getGxYySqxxZjjg();
            if (gxYySqxxZjjg != null) {
                gxYySqxxZjjg.setSqid(sqxxModel.getSqxx().getSqid());
                gxYySqxxZjjg.setSlbh(sqxxModel.getSlbh());
                gxYySqxxZjjg.setCreateUser(sqxxModel.getSqxx().getCreateUserid());
                gxYySqxxZjjg.setUpdateUser(sqxxModel.getSqxx().getCreateUserid());
            }
        }
        if (StringUtils.equals(code, "0000")) {
            // 把对象集合切分，每50个执行一次保存
            Double len = 50.0;
            // Chunks of 50, rounded up, as in saveZhApply.
            double pc = Math.ceil(Double.parseDouble(String.valueOf(sqxxModelList.size())) / len);
            for (int i = 0; i < pc; i++) {
                // A view of the caller's list; i * 50 is the first index of the chunk.
                List<SqxxModel> modelList = sqxxModelList.subList(i * 50, Math.min((i + 1) * 50, sqxxModelList.size()));
                List<Sqxx> sqxxList = new ArrayList<>();
                List<GxYySqxxKz> sqxxKzList = new ArrayList<>();
                List<Qlr> qlrList = new ArrayList<>();
                List<QlrJtcy> qlrJtcyList = new ArrayList<>();
                List<QlrJhr> qlrJhrList = new ArrayList<>();
                List<SqxxZjxx> sqxxZjxxList = new ArrayList<>();
                List<SqxxHq> hqList = new ArrayList<>();
                List<TaxationEntity> taxationList = new ArrayList<>();
                List<GxYyFwXx> fwXxList = new ArrayList<>();
                List<GxYyTdxx> tdxxList = new ArrayList<>();
                List<GxYyHtxx> yyHtxxList = new ArrayList<>();
                List<GxYySqxxDyxx> dyxxList = new ArrayList<>();
                List<SqxxWlxx> wlxxList = new ArrayList<>();
                List<GxYySqxxFpxx> fpxxList = new ArrayList<>();
                List<WctJyDjxx> sfxxList = new ArrayList<>();
                List<GxYySqxxFsss> gxYySqxxFsssList = new ArrayList<>();
                List<GxYySqxxZjjg> gxYySqxxZjjgList = new ArrayList<>();
                for (SqxxModel model : modelList) {
                    Sqxx sqxx = model.getSqxx();
                    if (sqxx != null && StringUtils.isBlank(sqxx.getSqxxlx())) {
                        sqxx.setSqxxlx("sq");
                    }
                    // Same sfczzjxx rule as saveZhApply; the SqxxZjxx built here is later passed
                    // to updateSqxxZjxx instead of being inserted.
                    if (StringUtils.equals("0", model.getSqxx().getSfczzjxx())) {
                        model.getSqxxZjxx().setId(PublicUtil.hex32());
                        model.getSqxxZjxx().setSqid(model.getSqxx().getSqid());
                        model.getSqxxZjxx().setSlbh(model.getSqxx().getSlbh());
                        model.getSqxxZjxx().setCreateUser(userAndOrg.getUserGuid());
                        model.getSqxxZjxx().setCreateTime(new Date());
                        model.getSqxxZjxx().setUpdateTime(new Date());
                        model.getSqxx().setSfczzjxx("0");
                        sqxxZjxxList.add(DesensitizedUtils.getBeanByJsonObj(model.getSqxxZjxx(), SqxxZjxx.class, "dataTm"));
                    } else {
                        model.getSqxx().setSfczzjxx("1");
                    }
                    sqxxList.add(DesensitizedUtils.getBeanByJsonObj(sqxx, Sqxx.class, "dataTm"));
                    // Uses the method-wide sqlx, which is the type from the first pass or, once a
                    // model with fwxx has been reached, that model's sqdjlx type.
                    sqxxKzList.add(setSqxxKz(sqxx, sqlx));
                    // 设置qlr流水号
                    Integer qlrsxh = 0;
                    Integer ywrsxh = 0;
                    // Numbering and party assembly follow saveZhApply. Each party still gets a new
                    // qlrid, and the stored parties are deleted by slbh below before the
                    // re-insert.
                    for (Qlr qlr : model.getQlrList()) {
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlr.setSxh(++qlrsxh + "");
                        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                            qlr.setSxh(++ywrsxh + "");
                        }
                        qlr.setSqid(model.getSqxx().getSqid());
                        qlr.setSlbh(model.getSqxx().getSlbh());
                        Qlr q = assemblingQlr(qlr);
                        qlrList.add(q);
                        if (CollectionUtils.isNotEmpty(q.getQlrJtcies())) {
                            for (QlrJtcy jtcy : q.getQlrJtcies()) {
                                // assemblingQlr already filled a blank qlrid, sqid and jtcyzjzl on
                                // these entries, so they are queued without further defaults.
                                if (StringUtils.isNoneBlank(jtcy.getJtcymc(), jtcy.getJtcyzjh())) {
                                    qlrJtcyList.add(jtcy);
                                }
                            }
                        }
                        if (StringUtils.isBlank(model.getSqxx().getSlbh())) {
                            model.getSqxx().setSlbh(model.getSlbh());
                        }
                        String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                        if (StringUtils.equals("ahca", dsfQmLx)) {
                            qlr.setSfqz("1");
                            qlr.setDlrsfqz("1");
                        }
                        // 新增会签
                        assemblingHq(hqList, q, model.getSqxx(), userAndOrg);
                        if (CollectionUtils.isNotEmpty(qlr.getJhrList())) {
                            for (QlrJhr qlrJhr : qlr.getJhrList()) {
                                if (StringUtils.isBlank(qlrJhr.getJhrid())) {
                                    qlrJhr.setJhrid(PublicUtil.hex32());
                                }
                                qlrJhr.setQlrid(qlr.getQlrid());
                                qlrJhr.setSqid(qlr.getSqid());
                                qlrJhr = DesensitizedUtils.getBeanByJsonObj(qlrJhr, QlrJhr.class, "dataTm");
                                qlrJhrList.add(qlrJhr);
                                // 新增监护人会签
                                if (StringUtils.equals("0", qlr.getJhrsfqz())) {
                                    SqxxHq sqxxHq = new SqxxHq();
                                    sqxxHq.setQlrid(qlr.getQlrid());
                                    sqxxHq.setSlbh(sqxx.getSlbh());
                                    sqxxHq.setSmsSendStatus(1);
                                    sqxxHq.setCreateTime(new Date());
                                    sqxxHq.setRzTime(new Date());
                                    //关联监护人
                                    sqxxHq.setJhrid(qlrJhr.getJhrid());
                                    sqxxHq.setSfrz(0);
                                    sqxxHq.setSfqz("0");
                                    hqList.add(sqxxHq);
                                }
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(model.getSwList())) {
                        for (TaxationEntity t : model.getSwList()) {
                            t.setSlbh(model.getSqxx().getSlbh());
                            t.setSqid(model.getSqxx().getSqid());
                            t.setCjsj(new Date());
                            t.setGuid(PublicUtil.hex32());
                            t.setCjrUser(userAndOrg.getUserGuid());
                            t.setCjrOrgid(userAndOrg.getOrgId());
                            taxationList.add(t);
                        }
                    }
                    if (model.getFwXx() != null) {
                        // fwxx is updated for types with sfdy "1", and for any other resolved type
                        // only when register_dwdm is 321200.
                        sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                        if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                            model.getFwXx().setSlbh(model.getSlbh());
                            model.getFwXx().setSqid(model.getSqxx().getSqid());
                            fwXxList.add(model.getFwXx());
                        }
                        if (sqlx != null && !StringUtils.equals("1", sqlx.getSfdy()) && StringUtils.equals(Constants.register_dwdm, "321200")) {
                            model.getFwXx().setSlbh(model.getSlbh());
                            model.getFwXx().setSqid(model.getSqxx().getSqid());
                            fwXxList.add(model.getFwXx());
                        }

                    }
                    if (model.getGxYyTdxx() != null) {
                        model.getGxYyTdxx().setSlbh(model.getSlbh());
                        model.getGxYyTdxx().setSqid(model.getSqxx().getSqid());
                        model.getGxYyTdxx().setBdcdyh(model.getSqxx().getBdcdyh());
                        if (StringUtils.isNotBlank(model.getSqxx().getBdcdyh())) {
                            model.getGxYyTdxx().setZdh(StringUtils.left(model.getSqxx().getBdcdyh(), 19));
                        }
                        tdxxList.add(model.getGxYyTdxx());
                    }
                    if (model.getGxYyHtxx() != null) {
                        model.getGxYyHtxx().setSlbh(model.getSlbh());
                        model.getGxYyHtxx().setSqid(model.getSqxx().getSqid());
                        yyHtxxList.add(model.getGxYyHtxx());
                    }
                    if (model.getDyxxList() != null && CollectionUtils.isNotEmpty(model.getDyxxList())) {
                        for (GxYySqxxDyxx dyxx : model.getDyxxList()) {
                            dyxx.setSlbh(model.getSlbh());
                            dyxx.setSqid(model.getSqxx().getSqid());
                            dyxx.setDyid(PublicUtil.hex32());
                            if (StringUtils.isBlank(dyxx.getDyts())) {
                                dyxx.setDyts(null);
                            }
                            // 抵押方式为字符串 根据redisdict转为代码
                            if (StringUtils.isBlank(dyxx.getDyfsdm()) && StringUtils.isNotBlank(dyxx.getDyfsmc())) {
                                String dyfsdm = zdService.getRedisUtilsDictDmByMc("DYFS", dyxx.getDyfsmc());
                                dyxx.setDyfsdm(dyfsdm);
                            }
                            dyxxList.add(dyxx);
                        }
                    }
                    if (model.getWlxxList() != null && CollectionUtils.isNotEmpty(model.getWlxxList())) {
                        for (SqxxWlxx sqxxWlxx : model.getWlxxList()) {
                            sqxxWlxx.setSlbh(model.getSlbh());
                            // No new wlid is assigned, since each wlxx row is updated through
                            // updateSqWlxx rather than inserted.
                            if (StringUtils.isNotBlank(sqxxWlxx.getLzfsdm()) && StringUtils.isBlank(sqxxWlxx.getLzfsmc())) {
                                String lzfsmc = zdService.getRedisUtilsDictMcByDm("LZFS", sqxxWlxx.getLzfsdm());
                                sqxxWlxx.setLzfsmc(lzfsmc);
                            }
                            if (StringUtils.isNotBlank(sqxxWlxx.getLzrzjzl()) && StringUtils.isBlank(sqxxWlxx.getLzrzjzlMc())) {
                                String lzrzjzlMc = zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxWlxx.getLzrzjzl());
                                sqxxWlxx.setLzrzjzlMc(lzrzjzlMc);
                            }
                            sqxxWlxx.setSqid(sqxxWlxx.getSqid());
                            // A blank sqid takes the application's sqid.
                            if (StringUtils.isBlank(sqxxWlxx.getSqid())) {
                                sqxxWlxx.setSqid(model.getSqxx().getSqid());
                            }
                            wlxxList.add(sqxxWlxx);
                        }
                    }

                    String createQlrid = "";
                    // Same ownership rule as saveZhApply: the first party in the chunk whose name
                    // and id number match the user.
                    if (CollectionUtils.isNotEmpty(qlrList) && (CollectionUtils.isNotEmpty(model.getFpList()) || CollectionUtils.isNotEmpty(model.getSwList()))) {
                        UserAndOrganize Org = loginModelService.getLoginUserInfo();
                        if (Org != null) {
                            for (Qlr createQlr : qlrList) {
                                if (StringUtils.equals(createQlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(createQlr.getQlrzjh(), userAndOrg.getUserZjId())) {
                                    createQlrid = createQlr.getQlrid();
                                    break;
                                }
                            }
                        }
                    }

                    if (model.getFpList() != null && CollectionUtils.isNotEmpty(model.getFpList())) {

                        for (GxYySqxxFpxx fpxx : model.getFpList()) {
                            fpxx.setSlbh(model.getSlbh());
                            fpxx.setQlrid(createQlrid);
                            fpxx.setSqid(model.getSqxx().getSqid());
                            fpxx.setId(PublicUtil.hex32());
                            fpxxList.add(fpxx);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(model.getSfxxList())) {
                        List<WctJyDjxx> sfxxs = model.getSfxxList();
                        sfxxList.addAll(sfxxs);
                    }
                    if (CollectionUtils.isNotEmpty(model.getFsssList())) {

                        for (GxYySqxxFsss gxYySqxxFsss : model.getFsssList()) {
                            gxYySqxxFsss.setSlbh(model.getSlbh());
                            gxYySqxxFsss.setSqid(model.getSqxx().getSqid());
                            gxYySqxxFsss.setId(PublicUtil.hex32());
                            if (StringUtils.isBlank(gxYySqxxFsss.getFssslx())) {
                                gxYySqxxFsss.setFssslx("1");
                            }
                            gxYySqxxFsssList.add(gxYySqxxFsss);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(model.getFsssHtList())) {
                        for (GxYySqxxFsss gxYySqxxFsss : model.getFsssHtList()) {
                            gxYySqxxFsss.setSlbh(model.getSlbh());
                            gxYySqxxFsss.setSqid(model.getSqxx().getSqid());
                            gxYySqxxFsss.setId(PublicUtil.hex32());
                            if (StringUtils.isBlank(gxYySqxxFsss.getFssslx())) {
                                gxYySqxxFsss.setFssslx("2");
                            }
                            gxYySqxxFsssList.add(gxYySqxxFsss);
                        }
                    }
                    GxYySqxxZjjg gxYySqxxZjjg = model.getGxYySqxxZjjg();
                    if (gxYySqxxZjjg != null) {
                        gxYySqxxZjjgList.add(gxYySqxxZjjg);
                    }

                }
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    // Applications are updated row by row; their extension rows are updated as one
                    // batch.
                    for (Sqxx sq : sqxxList) {
                        sqxxService.updateSqxx(sq);
                    }
                    logger.info("sqxxKzListsqxxKzListsqxxKzList===" + JSON.toJSONString(sqxxKzList));
                    sqxxService.updateSqxxKzBatch(sqxxKzList);
                }
                // In the first chunk every party stored under the first model's slbh is deleted
                // before the insert, so later chunks only add rows.
                if (i == 0) {
                    qlrService.deleteQlrBySlbh(modelList.get(0).getSlbh());
                }
                qlrService.saveQlrBatch(qlrList);
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    // Stored jtcy rows for each listed qlrid are removed right before the batch
                    // insert.
                    for (QlrJtcy qlrJtcy : qlrJtcyList) {
                        qlrService.removeQlrJtcyByQlrId(qlrJtcy.getQlrid());
                    }
                    qlrService.saveQlrJtcyBatch(qlrJtcyList);
                }
                if (CollectionUtils.isNotEmpty(qlrJhrList)) {
                    // Stored guardian rows for each listed qlrid are removed before the batch
                    // insert.
                    for (QlrJhr qlrjhr : qlrJhrList) {
                        qlrService.removeQlrJhrByQlrId(qlrjhr.getQlrid());
                    }
                    qlrService.saveGxYyQlrJhrBatch(qlrJhrList);
                }
                if (CollectionUtils.isNotEmpty(hqList)) {
                    // Countersign rows are deleted by the first model's slbh once, in the first
                    // chunk, and only when that chunk produced countersign rows.
                    if (i == 0) {
                        sqxxService.deleteSqxxHqBySlbh(modelList.get(0).getSlbh());
                    }
                    sqxxHqService.saveSqxxHqBatch(hqList);
                }
                if (CollectionUtils.isNotEmpty(sqxxZjxxList)) {
                    // Each SqxxZjxx row is updated on its own.
                    for (SqxxZjxx sqxxZjxx : sqxxZjxxList) {
                        sqxxService.updateSqxxZjxx(sqxxZjxx);
                    }
                }
                if (CollectionUtils.isNotEmpty(taxationList)) {
                    // Tax rows under the slbh are cleared in the first chunk; each chunk then
                    // inserts its own.
                    if (i == 0) {
                        sqxxDao.deleteSqxxSwBySlbh(modelList.get(0).getSlbh());
                    }
                    taxationService.saveTaxationBatch(taxationList);
                }
                if (CollectionUtils.isNotEmpty(fwXxList)) {
                    // fwxx, tdxx and htxx rows are updated one at a time through their services.
                    for (GxYyFwXx fwxx : fwXxList) {
                        gxYyFwXxService.updatetGxYyFwXx(fwxx);
                    }
                }
                if (CollectionUtils.isNotEmpty(tdxxList)) {
                    for (GxYyTdxx tdxx : tdxxList) {
                        tdxxService.updateTdxx(tdxx);
                    }
                }
                if (CollectionUtils.isNotEmpty(yyHtxxList)) {
                    for (GxYyHtxx htxx : yyHtxxList) {
                        htxxService.updateHtxx(htxx);
                    }
                }
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    // dyxx rows are cleared by slbh in the first chunk and re-inserted per chunk.
                    if (i == 0) {
                        sqxxDao.deleteSqxxDyxxBySlbh(modelList.get(0).getSlbh());
                    }
                    sqxxDyxxService.saveSqxxDyxxBatch(dyxxList);
                }
                if (CollectionUtils.isNotEmpty(wlxxList)) {
                    for (SqxxWlxx wlxx : wlxxList) {
                        sqxxWlxxService.updateSqWlxx(wlxx);
                    }
                }
                if (CollectionUtils.isNotEmpty(fpxxList)) {
                    // fpxx rows stored under the chunk's first slbh are deleted, then the chunk's
                    // fpxx rows are inserted.
                    sqxxDao.deleteSqxxFpxxBySlbh(modelList.get(0).getSlbh());
                    gxYySqxxFpxxService.saveGxYySqxxFpxxBatch(fpxxList);
                }
                if (CollectionUtils.isNotEmpty(sfxxList)) {
                    sqxxService.saveSqxxJfxx(sfxxList);
                }
                List<GxYySqxxGhxx> ghxxList = sqxxModelList.get(0).getGhxxList();
                // The first model's first ghxx row replaces those stored under the chunk's first
                // slbh; this runs in every chunk.
                if (CollectionUtils.isNotEmpty(ghxxList)) {
                    gxYySdqxxService.deleteGhxxBySlbh(modelList.get(0).getSlbh());
                    GxYySqxxGhxx gxYySqxxGhxx = ghxxList.get(0);
                    gxYySqxxGhxx.setId(PublicUtil.hex32());
                    gxYySqxxGhxx.setSlbh(sqxxModelList.get(0).getSlbh());
                    ghxxService.saveSqxxGhxx(gxYySqxxGhxx);
                }
                if (CollectionUtils.isNotEmpty(gxYySqxxFsssList)) {
                    // fsss rows are deleted by the chunk's first slbh and then re-inserted.
                    sqxxDao.deleteSqxxFsxxBySlbh(modelList.get(0).getSlbh());
                    sqxxFsssService.saveSqxxFsssBatch(gxYySqxxFsssList);
                }
                if (CollectionUtils.isNotEmpty(gxYySqxxZjjgList)) {
                    // zjjg rows are updated one at a time.
                    for (GxYySqxxZjjg gxYySqxxZjjg : gxYySqxxZjjgList) {
                        gxYySqxxZjjgService.updateGxYySqxxZjjg(gxYySqxxZjjg);
                    }
                }
            }
        }
        // htfj attachments follow the same rule and defaults as in saveZhApply, and the HtfjList
        // result replaces code.
        if (StringUtils.equals(code, "0000") && sqxxModelList != null && CollectionUtils.isNotEmpty(sqxxModelList.get(0).getHtfjList()) && !StringUtils.equals("320583", Constants.register_dwdm) && !StringUtils.equals("321000", Constants.register_dwdm)) {
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setSqid(sqxxModelList.get(0).getSqxx().getSqid());
            String fjlxdm = AppConfig.getProperty("htfjxx.fjdm");
            if (StringUtils.isBlank(fjlxdm)) {
                fjlxdm = "0";
            }
            fjxm.setFjlx(fjlxdm);
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(sqxxModelList.get(0).getSqxx().getCreateUser());
            code = applyFjModelService.HtfjList(sqxxModelList.get(0).getHtfjList(), fjxm, fjxx);
        }
        return code;
    }

    /**
     * sqxxkz信息
     *
     * @param sqxx
     * @param sqlx
     * @return
     */
    private GxYySqxxKz setSqxxKz(Sqxx sqxx, Sqlx sqlx) {
        // Builds the extension row from the application's fields plus sfsxythlc from the type, so
        // sqlx must be non-null. A null djsy is stored as an empty string, and the whole row then
        // passes through BeanHelper.nullToEmpty.
        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
        gxYySqxxKz.setSqid(sqxx.getSqid());
        gxYySqxxKz.setJkfs(sqxx.getJkfs());
        gxYySqxxKz.setSjly(sqxx.getSjly());
        gxYySqxxKz.setSfsftg(sqxx.getSfsftg());
        gxYySqxxKz.setDjsy(sqxx.getDjsy() == null ? "" : sqxx.getDjsy());
        gxYySqxxKz.setDjzsxsdm(sqxx.getDjzsxsdm());
        gxYySqxxKz.setSfsxythlc(sqlx.getSfsxythlc());
        BeanHelper.nullToEmpty(gxYySqxxKz);
        return gxYySqxxKz;
    }

    /**
     * 批量登记
     *
     * @param sqxxModelList
     * @param userAndOrg
     * @param xzqydm
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String savePlApply(List<SqxxModel> sqxxModelList, UserAndOrganize userAndOrg, String xzqydm) {
        // Same two-pass shape as saveZhApply, with cfxx, fyzxr, zxrxx and sqxxBg rows added to the
        // save pass and no extension rows.
        String code = "0000";
        // An existing application under the first model's slbh rejects the whole request with
        // 200212 before any other step.
        if (CollectionUtils.isNotEmpty(sqxxService.getSqxxBySlbh(sqxxModelList.get(0).getSlbh()))) {
            // 受理编号已存在
            code = "200212";
        } else {
            Sqlx sqlx = null;
            // Only the first model's sqlx decides the type for every model; there is no per-model
            // sqdjlx lookup here.
            sqlx = sqlxService.getSqlxByDm(sqxxModelList.get(0).getSqxx().getSqlx());
            if (sqlx == null) {
                code = "20022";
            }
            // Resolves a table prefix through the token key named by wwsq.ts.sqxx.token.key;
            // prefixed to "BDCLX" it selects the mapping used for bdclx below.
            String table_dz = tokenModelService.getTableDzByTokenKey(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.sqxx.token.key")));
            for (SqxxModel sqxxModel : sqxxModelList) {
                // Once any earlier model has failed, or the type did not resolve, code becomes
                // 20022 here, replacing a failure code returned by an earlier party check.
                if (!"0000".equals(code) || sqlx == null) {
                    code = "20022";
                }
                if ("0000".equals(code)) {
                    code = applyCheckService.checkacceptanceinitWwsqxxQlrQlbl(sqxxModel);
                }
                if (StringUtils.equals(code, "0000") && sqxxModel.getSqxx() != null) {
                    if (StringUtils.isBlank(sqxxModel.getSqxx().getQydm())) {
                        sqxxModel.getSqxx().setQydm(xzqydm);
                    }
                    // When the flag holds, the client's createOrgId moves to shOrgId and is
                    // cleared. The lines below set the creator org to the logged-in user's org
                    // either way.
                    boolean flag = "true".equals(AppConfig.getProperty("ysbm.fjgly.check")) || StringUtils.equals("230100", Constants.register_dwdm) && StringUtils.isNotBlank(sqxxModel.getSqxx().getCreateOrgId());
                    if (flag) {
                        sqxxModel.getSqxx().setShOrgId(sqxxModel.getSqxx().getCreateOrgId());
                        sqxxModel.getSqxx().setCreateOrgId(null);
                    }
                    sqxxModel.getSqxx().setCreateUser(userAndOrg.getUserName());
                    sqxxModel.getSqxx().setCreateUserid(userAndOrg.getUserGuid());
                    sqxxModel.getSqxx().setCreateOrgId(userAndOrg.getOrgId());
                    sqxxModel.getSqxx().setCreateDate(new Date());
                    // bdclx is replaced by the code mapped from its name in the prefixed BDCLX
                    // table; when no mapping is found the client value stays.
                    GxYyZdDz bdclx = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "BDCLX", sqxxModel.getSqxx().getBdclx(), "");
                    if (bdclx != null) {
                        sqxxModel.getSqxx().setBdclx(bdclx.getDm());
                    }
                    // Assigns sqid and the summary fields before the save pass links rows to the
                    // application.
                    setSqxxId(sqxxModel);
                }
            }
            if (StringUtils.equals(code, "0000")) {
                // 把对象集合切分，每50个执行一次保存
                Double len = 50.0;
                // Chunks of 50, rounded up; 51 models give one chunk of 50 and one of 1.
                double pc = Math.ceil(Double.parseDouble(String.valueOf(sqxxModelList.size())) / len);
                for (int i = 0; i < pc; i++) {
                    List<SqxxModel> modelList = sqxxModelList.subList(i * 50, Math.min((i + 1) * 50, sqxxModelList.size()));
                    List<Sqxx> sqxxList = new ArrayList<>();
                    List<Qlr> qlrList = new ArrayList<>();
                    List<QlrJtcy> qlrJtcyList = new ArrayList<>();
                    List<QlrJhr> qlrJhrList = new ArrayList<>();
                    List<SqxxZjxx> sqxxZjxxList = new ArrayList<>();
                    List<SqxxHq> hqList = new ArrayList<>();
                    List<TaxationEntity> taxationList = new ArrayList<>();
                    List<GxYyFwXx> fwXxList = new ArrayList<>();
                    List<GxYyTdxx> tdxxList = new ArrayList<>();
                    List<GxYyHtxx> yyHtxxList = new ArrayList<>();
                    List<GxYySqxxCfxx> cfxxList = new ArrayList<>();
                    List<GxYySqxxFyzxr> fyzxrList = new ArrayList<>();
                    List<SqxxBg> sqxxBgList = new ArrayList<>();
                    List<GxYySqxxDyxx> sqxxDyxxList = new ArrayList<>();
                    for (SqxxModel model : modelList) {
                        Sqxx sqxx = model.getSqxx();
                        if (sqxx != null && StringUtils.isBlank(sqxx.getSqxxlx())) {
                            sqxx.setSqxxlx("sq");
                        }
                        // Queued before the SqxxZjxx handling, and sfczzjxx is not normalised in
                        // this path.
                        sqxxList.add(DesensitizedUtils.getBeanByJsonObj(sqxx, Sqxx.class, "dataTm"));
                        // A SqxxZjxx row is saved only when sfczzjxx is "0". It gets a new id,
                        // links and creator, but no update time.
                        if (StringUtils.equals("0", model.getSqxx().getSfczzjxx())) {
                            model.getSqxxZjxx().setId(PublicUtil.hex32());
                            model.getSqxxZjxx().setSqid(model.getSqxx().getSqid());
                            model.getSqxxZjxx().setSlbh(model.getSqxx().getSlbh());
                            model.getSqxxZjxx().setCreateUser(userAndOrg.getUserGuid());
                            model.getSqxxZjxx().setCreateTime(new Date());
                            sqxxZjxxList.add(DesensitizedUtils.getBeanByJsonObj(model.getSqxxZjxx(), SqxxZjxx.class, "dataTm"));
                        }
                        // 设置qlr流水号
                        Integer qlrsxh = 0;
                        Integer ywrsxh = 0;
                        for (Qlr qlr : model.getQlrList()) {
                            // Parties are linked before numbering, and each type counter restarts
                            // per model.
                            qlr.setSqid(model.getSqxx().getSqid());
                            qlr.setSlbh(model.getSqxx().getSlbh());
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlr.setSxh(++qlrsxh + "");
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                qlr.setSxh(++ywrsxh + "");
                            }
                            // Each party gets a new qlrid, as in the other save paths.
                            Qlr q = assemblingQlr(qlr);
                            qlrList.add(q);
                            if (CollectionUtils.isNotEmpty(q.getQlrJtcies())) {
                                for (QlrJtcy jtcy : q.getQlrJtcies()) {
                                    if (StringUtils.isNoneBlank(jtcy.getJtcymc(), jtcy.getJtcyzjh())) {
                                        if (StringUtils.isBlank(jtcy.getQlrid())) {
                                            jtcy.setQlrid(q.getQlrid());
                                        }
                                        if (StringUtils.isBlank(jtcy.getSqid())) {
                                            jtcy.setSqid(q.getSqid());
                                        }
                                        if (StringUtils.isBlank(jtcy.getJtcyzjzl())) {
                                            jtcy.setJtcyzjzl("1");
                                        }
                                        qlrJtcyList.add(jtcy);
                                    }
                                }
                            }
                            // Guardians are saved, but this path builds no guardian countersign
                            // rows.
                            if (CollectionUtils.isNotEmpty(qlr.getJhrList())) {
                                for (QlrJhr qlrJhr : qlr.getJhrList()) {
                                    if (StringUtils.isBlank(qlrJhr.getJhrid())) {
                                        qlrJhr.setJhrid(PublicUtil.hex32());
                                    }
                                    qlrJhr.setQlrid(qlr.getQlrid());
                                    qlrJhr.setSqid(qlr.getSqid());
                                    qlrJhr = DesensitizedUtils.getBeanByJsonObj(qlrJhr, QlrJhr.class, "dataTm");
                                    qlrJhrList.add(qlrJhr);
                                }
                            }
                            if (StringUtils.isBlank(model.getSqxx().getSlbh())) {
                                model.getSqxx().setSlbh(model.getSlbh());
                            }
                            // assemblingHqPl reads the type from the application's sqlx and never
                            // builds agent rows.
                            assemblingHqPl(hqList, q, model.getSqxx(), userAndOrg);
                            // Each party's fyzxr entries take the model slbh and the saved party's
                            // qlrid.
                            if (CollectionUtils.isNotEmpty(qlr.getFyzxrList())) {
                                for (GxYySqxxFyzxr fyzxr : qlr.getFyzxrList()) {
                                    fyzxr.setSlbh(model.getSlbh());
                                    fyzxr.setQlrid(q.getQlrid());
                                    fyzxrList.add(fyzxr);
                                }
                            }
                        }
                        // Tax rows get new guids and creator data, as in saveZhApply.
                        if (CollectionUtils.isNotEmpty(model.getSwList())) {
                            for (TaxationEntity t : model.getSwList()) {
                                t.setSlbh(model.getSqxx().getSlbh());
                                t.setSqid(model.getSqxx().getSqid());
                                t.setCjsj(new Date());
                                t.setGuid(PublicUtil.hex32());
                                t.setCjrUser(userAndOrg.getUserGuid());
                                t.setCjrOrgid(userAndOrg.getOrgId());
                                taxationList.add(t);
                            }
                        }
                        // fwxx is saved for every model that carries one, with no type check.
                        if (model.getFwXx() != null) {
                            model.getFwXx().setSlbh(model.getSlbh());
                            model.getFwXx().setSqid(model.getSqxx().getSqid());
                            fwXxList.add(model.getFwXx());
                        }
                        // zdh is the first 19 characters of bdcdyh.
                        if (model.getGxYyTdxx() != null) {
                            model.getGxYyTdxx().setSlbh(model.getSlbh());
                            model.getGxYyTdxx().setSqid(model.getSqxx().getSqid());
                            model.getGxYyTdxx().setBdcdyh(model.getSqxx().getBdcdyh());
                            if (StringUtils.isNotBlank(model.getSqxx().getBdcdyh())) {
                                model.getGxYyTdxx().setZdh(StringUtils.left(model.getSqxx().getBdcdyh(), 19));
                            }
                            tdxxList.add(model.getGxYyTdxx());
                        }
                        if (model.getGxYyHtxx() != null) {
                            model.getGxYyHtxx().setSlbh(model.getSlbh());
                            model.getGxYyHtxx().setSqid(model.getSqxx().getSqid());
                            yyHtxxList.add(model.getGxYyHtxx());
                        }
                        if (model.getCfxx() != null) {
                            // A blank slbh or sqid on the cfxx row is filled from the model and
                            // its application; values already present are kept.
                            if (StringUtils.isBlank(model.getCfxx().getSlbh())) {
                                model.getCfxx().setSlbh(model.getSlbh());
                            }
                            if (StringUtils.isBlank(model.getCfxx().getSqid())) {
                                model.getCfxx().setSqid(model.getSqxx().getSqid());
                            }
                            StringBuffer fysdr = new StringBuffer();
                            StringBuffer fysdrlxdh = new StringBuffer();
                            StringBuffer jfsdr = new StringBuffer();
                            StringBuffer jfsdrlxdh = new StringBuffer();
                            // Each pair is merged only when both halves are non-blank: "A" and "B"
                            // become "A,B" in the first field. With either half blank the first
                            // field is left as sent.
                            if (StringUtils.isNotBlank(model.getCfxx().getFycfsdr()) && StringUtils.isNotBlank(model.getCfxx().getFycfsdr2())) {
                                fysdr = fysdr.append(model.getCfxx().getFycfsdr()).append(",").append(model.getCfxx().getFycfsdr2());
                                model.getCfxx().setFycfsdr(fysdr.toString());
                            }
                            if (StringUtils.isNotBlank(model.getCfxx().getFysdrlxdh()) && StringUtils.isNotBlank(model.getCfxx().getFysdrlxdh2())) {
                                fysdrlxdh = fysdrlxdh.append(model.getCfxx().getFysdrlxdh()).append(",").append(model.getCfxx().getFysdrlxdh2());
                                model.getCfxx().setFysdrlxdh(fysdrlxdh.toString());
                            }
                            if (StringUtils.isNotBlank(model.getCfxx().getFyjfsdr()) && StringUtils.isNotBlank(model.getCfxx().getFyjfsdr2())) {
                                jfsdr = jfsdr.append(model.getCfxx().getFyjfsdr()).append(",").append(model.getCfxx().getFyjfsdr2());
                                model.getCfxx().setFyjfsdr(jfsdr.toString());
                            }
                            if (StringUtils.isNotBlank(model.getCfxx().getFyjfsdrlxdh()) && StringUtils.isNotBlank(model.getCfxx().getFyjfsdrlxdh2())) {
                                jfsdrlxdh = jfsdrlxdh.append(model.getCfxx().getFyjfsdrlxdh()).append(",").append(model.getCfxx().getFyjfsdrlxdh2());
                                model.getCfxx().setFyjfsdrlxdh(jfsdrlxdh.toString());
                            }
                            cfxxList.add(model.getCfxx());
                        }
                        // A blank slbh or sqid on the sqxxBg row is filled the same way as for
                        // cfxx.
                        if (model.getSqxxBg() != null) {
                            if (StringUtils.isBlank(model.getSqxxBg().getSlbh())) {
                                model.getSqxxBg().setSlbh(model.getSlbh());
                            }
                            if (StringUtils.isBlank(model.getSqxxBg().getSqid())) {
                                model.getSqxxBg().setSqid(model.getSqxx().getSqid());
                            }
                            sqxxBgList.add(model.getSqxxBg());
                        }
                        if (model.getDyxxList() != null && CollectionUtils.isNotEmpty(model.getDyxxList())) {
                            // Each dyxx row gets a new dyid; dyts and dyfsdm are left as sent in
                            // this path.
                            for (GxYySqxxDyxx dyxx : model.getDyxxList()) {
                                dyxx.setSlbh(model.getSlbh());
                                dyxx.setSqid(model.getSqxx().getSqid());
                                dyxx.setDyid(PublicUtil.hex32());
                                sqxxDyxxList.add(dyxx);
                            }
                        }
                    }
                    // Inserts follow a fixed order. Applications and parties are always passed;
                    // the other lists only when non-empty.
                    sqxxService.saveSqxxBatch(sqxxList);
                    qlrService.saveQlrBatch(qlrList);
                    if (CollectionUtils.isNotEmpty(qlrJhrList)) {
                        qlrService.saveGxYyQlrJhrBatch(qlrJhrList);
                    }
                    if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                        qlrService.saveQlrJtcyBatch(qlrJtcyList);
                    }
                    if (CollectionUtils.isNotEmpty(hqList)) {
                        sqxxHqService.saveSqxxHqBatch(hqList);
                    }
                    if (CollectionUtils.isNotEmpty(sqxxZjxxList)) {
                        sqxxService.saveSqxxZjxxBatch(sqxxZjxxList);
                    }
                    if (CollectionUtils.isNotEmpty(taxationList)) {
                        taxationService.saveTaxationBatch(taxationList);
                    }
                    if (CollectionUtils.isNotEmpty(fwXxList)) {
                        gxYyFwXxService.saveFwxxBatch(fwXxList);
                    }
                    if (CollectionUtils.isNotEmpty(tdxxList)) {
                        tdxxService.saveTdxxBatch(tdxxList);
                    }
                    if (CollectionUtils.isNotEmpty(yyHtxxList)) {
                        htxxService.saveHtxxBatch(yyHtxxList);
                    }
                    if (CollectionUtils.isNotEmpty(cfxxList)) {
                        sqxxCfxxService.saveCfxxBatch(cfxxList);
                    }
                    if (CollectionUtils.isNotEmpty(fyzxrList)) {
                        sqxxFyzxrService.saveSqxxFyzxrBatch(fyzxrList);
                    }
                    //保存执行人信息
                    if (StringUtils.contains(Constants.same_dwdm_enum_nmg, Constants.register_dwdm)) {
                        // Runs when Constants.same_dwdm_enum_nmg contains register_dwdm as a
                        // substring.
                        List<GxYyZdZxrxx> gxYyZdZxrxxList = new ArrayList<>();
                        // A zxrxx row is built for each fyzxr whose zxrmc has no stored entry. The
                        // lookups all happen before the save, so two entries with the same name in
                        // one chunk both produce a row.
                        for (GxYySqxxFyzxr gxYySqxxFyzxr : fyzxrList) {
                            List<Map> gxYyZdZxrxxByZxrmc = zdService.getGxYyZdZxrxxByZxrmc(gxYySqxxFyzxr.getZxrmc());
                            if (CollectionUtils.isEmpty(gxYyZdZxrxxByZxrmc)) {
                                GxYyZdZxrxx gxYyZdZxrxx = new GxYyZdZxrxx();
                                gxYyZdZxrxx.setZxrmc(gxYySqxxFyzxr.getZxrmc());
                                gxYyZdZxrxx.setZxrzjh(gxYySqxxFyzxr.getZxrzjh());
                                gxYyZdZxrxx.setZxrzjzl(gxYySqxxFyzxr.getZxrzjzl());
                                gxYyZdZxrxx.setZxrlxdh(gxYySqxxFyzxr.getZxrlxdh());
                                gxYyZdZxrxx.setZxrzjzle(gxYySqxxFyzxr.getZxrzjzle());
                                gxYyZdZxrxx.setZxrzjhe(gxYySqxxFyzxr.getZxrzjhe());
                                gxYyZdZxrxxList.add(gxYyZdZxrxx);
                            }
                        }
                        if (CollectionUtils.isNotEmpty(gxYyZdZxrxxList)) {
                            zdService.saveGxYyZdZxrxx(gxYyZdZxrxxList);
                        }
                    }
                    // sqxxBg and dyxx rows are inserted last for the chunk.
                    if (CollectionUtils.isNotEmpty(sqxxBgList)) {
                        gxYySqxxBgService.saveGxYySqxxBgBatch(sqxxBgList);
                    }
                    if (CollectionUtils.isNotEmpty(sqxxDyxxList)) {
                        sqxxDyxxService.saveSqxxDyxxBatch(sqxxDyxxList);
                    }
                }
            }
        }
        return code;
    }

    /**
     * 会签信息
     *
     * @param hqList
     * @param qlr
     * @param sqxx
     * @param userAndOrg
     */
    private void assemblingHqPl(List<SqxxHq> hqList, Qlr qlr, Sqxx sqxx, UserAndOrganize userAndOrg) {
        // Builds one countersign row for the party. Nothing is added when the application's sqlx
        // does not resolve to a type.
        SqxxHq hq = new SqxxHq();
        hq.setQlrid(qlr.getQlrid());
        hq.setSlbh(sqxx.getSlbh());
        hq.setSmsSendStatus(1);
        hq.setCreateTime(new Date());
        // fddbrhfzrid is copied only when fddbrhfzrid, fddbrhfzr and fddbrhfzrzjh are all
        // non-blank.
        if (StringUtils.isNoneBlank(qlr.getFddbrhfzrid(), qlr.getFddbrhfzr(), qlr.getFddbrhfzrzjh())) {
            hq.setFddbrhfzrid(qlr.getFddbrhfzrid());
        }
        // Looks up sqlx, whereas assemblingHq looks up sqdjlx.
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
        if (sqlx != null) {
            // A sfqz already present is kept. Otherwise qlrlx "5" under register_dwdm 321283 gets
            // "0", and qlrlx "1" or "2" takes qlrsfxyyq or ywrsfxyyq when that flag is "0" or "1";
            // any other case leaves sfqz blank.
            if (StringUtils.isNotBlank(qlr.getSfqz())) {
                qlr.setSfqz(qlr.getSfqz());
            } else if (StringUtils.equals("5", qlr.getQlrlx()) && StringUtils.equals(Constants.register_dwdm, "321283")) {
                qlr.setSfqz("0");
            } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrsfxyyq())) {
                qlr.setSfqz("0");
            } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getQlrsfxyyq())) {
                qlr.setSfqz("1");
            } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrsfxyyq())) {
                qlr.setSfqz("0");
            } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getYwrsfxyyq())) {
                qlr.setSfqz("1");
            }
            // 存在监护人时按监护人配置调整签字状态
            if (StringUtils.equals(qlr.getSfqz(), "0") && CollectionUtils.isNotEmpty(qlr.getJhrList())) {
                // With sfqz "0" and guardians present, a "0" in the matching guardian flag moves
                // signing to the guardian. For example qlrlx "1", sfqz "0" and qlrjhrsfxyyq "0"
                // give sfqz "1" and jhrsfqz "0".
                if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrjhrsfxyyq())) {
                    qlr.setSfqz("1");
                    qlr.setJhrsfqz("0");
                } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrjhrsfxyyq())) {
                    qlr.setSfqz("1");
                    qlr.setJhrsfqz("0");
                }
            }
            // Sets sfrz from the type's hqfs and the logged-in user; checkHqxxSfrz may also write
            // hqfs onto sqxx.
            checkHqxxSfrz(hq, qlr, sqlx, userAndOrg, sqxx);
            hq.setSfqz(qlr.getSfqz());
            // qzTime is stamped only when the signing flag ends as "1".
            if (StringUtils.equals(qlr.getSfqz(), "1")) {
                hq.setQzTime(new Date());
            }

            // qlrlx "4" with a signing flag keeps it and gets sfrz 0 and rzTime. Any other type
            // besides "1" and "2", including "4" without a flag, gets sfrz 0 and sfqz "1" with
            // both timestamps.
            if (StringUtils.equals("4", qlr.getQlrlx()) && StringUtils.isNotBlank(qlr.getSfqz())) {
                hq.setSfrz(0);
                hq.setRzTime(new Date());
                hq.setSfqz(qlr.getSfqz());
            } else if (!StringUtils.equals("1", qlr.getQlrlx()) && !StringUtils.equals("2", qlr.getQlrlx())) {
                hq.setSfrz(0);
                hq.setRzTime(new Date());
                hq.setSfqz("1");
                hq.setQzTime(new Date());
            }
            hqList.add(hq);
        }
    }

    /**
     * 会签信息
     *
     * @param hqList
     * @param qlr
     * @param sqxx
     * @param userAndOrg
     */
    private void assemblingHq(List<SqxxHq> hqList, Qlr qlr, Sqxx sqxx, UserAndOrganize userAndOrg) {
        // Builds the party's countersign row and, when dlrmc and dlrzjh are set, an agent row
        // ahead of it. Nothing is added when the sqdjlx type does not resolve.
        SqxxHq hq = new SqxxHq();
        hq.setQlrid(qlr.getQlrid());
        hq.setSlbh(sqxx.getSlbh());
        hq.setSmsSendStatus(1);
        hq.setCreateTime(new Date());
        // Rules come from the sqdjlx type; checkHqxxSfrz below may still switch to the sqlx or
        // sqdjlx type according to hqfs and sfzh.
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
        if (sqlx != null) {
            // Same sfqz precedence as assemblingHqPl: an existing value first, then the qlrlx "5"
            // case, then the type's flags.
            if (StringUtils.isNotBlank(qlr.getSfqz())) {
                qlr.setSfqz(qlr.getSfqz());
            } else if (StringUtils.equals("5", qlr.getQlrlx()) && StringUtils.equals("321283", Constants.register_dwdm)) {
                qlr.setSfqz("0");
            } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrsfxyyq())) {
                qlr.setSfqz("0");
            } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getQlrsfxyyq())) {
                qlr.setSfqz("1");
            } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrsfxyyq())) {
                qlr.setSfqz("0");
            } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getYwrsfxyyq())) {
                qlr.setSfqz("1");
            }
            // 存在监护人时按监护人配置调整签字状态
            if (StringUtils.equals(qlr.getSfqz(), "0") && CollectionUtils.isNotEmpty(qlr.getJhrList())) {
                // Same guardian override as assemblingHqPl.
                if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrjhrsfxyyq())) {
                    qlr.setSfqz("1");
                    qlr.setJhrsfqz("0");
                } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrjhrsfxyyq())) {
                    qlr.setSfqz("1");
                    qlr.setJhrsfqz("0");
                }
            }

            //设置代理人是否签字
            if (StringUtils.isNoneBlank(qlr.getDlrmc(), qlr.getDlrzjh())) {
                // dlrsfqz keeps an existing value; otherwise it follows qlrdlrsfxyyq for qlrlx "1"
                // or ywrdlrsfxyyq for "2" when that flag is "0" or "1".
                if (StringUtils.isNotBlank(qlr.getDlrsfqz())) {
                    qlr.setDlrsfqz(qlr.getDlrsfqz());
                } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrdlrsfxyyq())) {
                    qlr.setDlrsfqz("0");
                } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getQlrdlrsfxyyq())) {
                    qlr.setDlrsfqz("1");
                } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrdlrsfxyyq())) {
                    qlr.setDlrsfqz("0");
                } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getYwrdlrsfxyyq())) {
                    qlr.setDlrsfqz("1");
                }
                // 按配置由代理人代替签字
                if (StringUtils.isBlank(qlr.getSfqz()) || StringUtils.equals(qlr.getSfqz(), "0")) {
                    // While the party is not yet signing, the list read from yq.dlr.th.jkr.qz
                    // (qlrlx "4"), yq.dlr.th.qlr.qz ("1") or yq.dlr.th.ywr.qz ("2") is checked
                    // against the type code through ApplyTsService.yzSqlx. A match makes the party
                    // "1" and the agent "0", so the agent signs in the party's place.
                    boolean dlrYz;
                    if (StringUtils.equals("4", qlr.getQlrlx())) {
                        dlrYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.jkr.qz"), sqlx.getDm());
                        if (Boolean.TRUE.equals(dlrYz)) {
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                qlr.setSfqz("1");
                                qlr.setDlrsfqz("0");
                            } else {
                                qlr.setSfqz("0");
                            }
                        }
                    }
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        dlrYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.qlr.qz"), sqlx.getDm());
                        if (Boolean.TRUE.equals(dlrYz)) {
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                qlr.setSfqz("1");
                                qlr.setDlrsfqz("0");
                            } else {
                                qlr.setSfqz("0");
                            }
                        }
                    }
                    if (StringUtils.equals("2", qlr.getQlrlx())) {
                        dlrYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.ywr.qz"), sqlx.getDm());
                        if (Boolean.TRUE.equals(dlrYz)) {
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                qlr.setSfqz("1");
                                qlr.setDlrsfqz("0");
                            } else {
                                qlr.setSfqz("0");
                            }
                        }
                    }
                }

                // A new dlrid is generated on every call and written both to the party and to the
                // agent row, so any agent id sent by the client is replaced.
                qlr.setDlrid(PublicUtil.hex32());
                SqxxHq sqxxHqDlr = new SqxxHq();
                // slbh comes from the party, which every caller sets before calling.
                sqxxHqDlr.setSlbh(qlr.getSlbh());
                //设置代理人
                sqxxHqDlr.setDlrid(qlr.getDlrid());
                sqxxHqDlr.setSfrz(0);
                sqxxHqDlr.setCreateTime(new Date());
                sqxxHqDlr.setRzTime(new Date());
                sqxxHqDlr.setSfqz(qlr.getDlrsfqz());
                // 非权利人、义务人的代理人默认签字
                if (!StringUtils.equals("1", qlr.getQlrlx()) && !StringUtils.equals("2", qlr.getQlrlx())) {
                    // Agents of types other than "1" and "2" default to signing.
                    sqxxHqDlr.setSfqz("1");
                }
                // Runs after the default above, so for qlrlx "4" with its own dlrsfqz that value
                // wins. For example dlrsfqz "0" first becomes "1", then is set back to "0".
                if (StringUtils.equals("4", qlr.getQlrlx()) && StringUtils.isNotBlank(qlr.getDlrsfqz())) {
                    sqxxHqDlr.setSfqz(qlr.getDlrsfqz());
                }
                // qzTime is stamped only when the agent row ends as signing.
                if (StringUtils.equals(sqxxHqDlr.getSfqz(), "1")) {
                    sqxxHqDlr.setQzTime(new Date());
                }
                // The agent row is added to the list before the party row.
                hqList.add(sqxxHqDlr);
            }
            // Copies the party's final sfqz after any agent substitution above.
            hq.setSfqz(qlr.getSfqz());
            if (StringUtils.equals(qlr.getSfqz(), "1")) {
                hq.setQzTime(new Date());
            }

            // For users whose getRole is 2 or 3, the chain below decides sfrz; other roles go
            // through checkHqxxSfrz.
            if (3 == userAndOrg.getRole() || 2 == userAndOrg.getRole()) {
                if (StringUtils.equals("0", sqlx.getSfdy()) && StringUtils.equals("1", qlr.getQlrlx())) {
                    hq.setSfrz(1);
                }
                String zjId;
                // The user's id number is encrypted with SM4 when SECRET_KEY is set, otherwise
                // with AES under AES_KEY, and compared with the stored qlrzjh, so the match is
                // made on encrypted values.
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    zjId = SM4Util.encryptData_ECB(userAndOrg.getUserZjId());
                } else {
                    zjId = AESEncrypterUtil.Encrypt(userAndOrg.getUserZjId(), Constants.AES_KEY);
                }
                // First match wins. The user themself gives 0, qlrlx "2" with ywrsfhq "0" or qlrlx
                // "1" with qlrsfhq "0" gives 0, sqlx 703 runs the org role check, and anything
                // else gives 1.
                if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), zjId)) {
                    hq.setSfrz(0);
                } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrsfhq())) {
                    hq.setSfrz(0);
                } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrsfhq())) {
                    hq.setSfrz(0);
                } else if (StringUtils.equals(sqxx.getSqlx(), "703")) {
                    // Looks up the org role by the party's name. sfrz becomes null only when the
                    // role is neither 4 nor 5 and register_dwdm is not 320800; it is 1 in every
                    // other case.
                    Integer orgRole = organizeService.queryOrgRoleByOrgName(qlr.getQlrmc());
                    boolean flag = !(orgRole != null && (orgRole == 4 || orgRole == 5));
                    if (flag) {
                        if ("320800".equals(Constants.register_dwdm)) {
                            hq.setSfrz(1);
                        } else {
                            hq.setSfrz(null);
                        }
                    } else {
                        hq.setSfrz(1);
                    }
                } else {
                    hq.setSfrz(1);
                }
                // Reads register.dwdm from AppConfig rather than Constants. Under 320900, types
                // other than "1" and "2" get sfrz 0 and rzTime.
                if (StringUtils.equals("320900", AppConfig.getProperty("register.dwdm"))) {
                    if (!StringUtils.equals("1", qlr.getQlrlx()) && !StringUtils.equals("2", qlr.getQlrlx())) {
                        hq.setSfrz(0);
                        hq.setRzTime(new Date());
                    }
                }
                // sfxyhy has the last word in this branch: "1" gives 0, "0" gives 1, and any other
                // value keeps the result above.
                if (StringUtils.equals("1", qlr.getSfxyhy())) {
                    hq.setSfrz(0);
                } else if (StringUtils.equals("0", qlr.getSfxyhy())) {
                    hq.setSfrz(1);
                }
            } else {
                checkHqxxSfrz(hq, qlr, sqlx, userAndOrg, sqxx);
            }
            // qlrlx "4" with a signing flag copies it onto the row. Other types besides "1" and
            // "2" are forced to sfrz 0 and sfqz "1" with both timestamps.
            if (StringUtils.equals("4", qlr.getQlrlx()) && StringUtils.isNotBlank(qlr.getSfqz())) {
                hq.setSfqz(qlr.getSfqz());
            } else if (!StringUtils.equals("1", qlr.getQlrlx()) && !StringUtils.equals("2", qlr.getQlrlx())) {
                hq.setSfrz(0);
                hq.setRzTime(new Date());
                hq.setSfqz("1");
                hq.setQzTime(new Date());
            }
            // Under 320600, a row whose sfrz is 0 gets rzTime.
            if (StringUtils.equals("320600", AppConfig.getProperty("register.dwdm"))) {
                if (Integer.valueOf(0).equals(hq.getSfrz())) {
                    hq.setRzTime(new Date());
                }
            }
            // Under 320583, a non-null sfhqrz sets sfrz 3. For qlrlx "4" the next step then
            // overrides it with SQXX_HQ_SFRZ_YRZ and stamps rzTime.
            if (StringUtils.equals("320583", AppConfig.getProperty("register.dwdm"))) {
                if (null != qlr.getSfhqrz()) {
                    hq.setSfrz(3);
                }
                //委托代理申请不需要认证只需要签字
                if (StringUtils.equals("4", qlr.getQlrlx())) {
                    hq.setRzTime(new Date());
                    hq.setSfrz(Constants.SQXX_HQ_SFRZ_YRZ);
                }
            }
            logger.info("保存会签信息 assemblingHq hq：" + JSON.toJSONString(hq));
            hqList.add(hq);
        }
    }

    /**
     * 补全申请信息
     *
     * @param sqxxModel
     */
    public void setSqxxId(SqxxModel sqxxModel) {
        // Completes one application in place: ids, defaults, dictionary codes and comma-joined
        // summaries of its parties. The callers shown run it after setting the creator fields, and
        // before any row that needs sqid is built.
        Sqxx sqxx = sqxxModel.getSqxx();
        // slbhReverse is slbh reversed, so "AB12" becomes "21BA"; an existing value is kept.
        if (StringUtils.isBlank(sqxx.getSlbhReverse())) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(sqxx.getSlbh());
            sqxx.setSlbhReverse(buffer.reverse().toString());
        }
        // 缴费状态默认值
        if (StringUtils.isBlank(sqxx.getJfzt()) && StringUtils.equals("641451", sqxx.getSqlx())) {
            // Applies only to sqlx 641451, and only while jfzt is blank.
            sqxx.setJfzt("1");
        }
        // A client sqid is kept; otherwise PublicUtil.hex32 supplies one.
        if (StringUtils.isBlank(sqxx.getSqid())) {
            sqxx.setSqid(PublicUtil.hex32());
        }
        // createUser is looked up from the user table only when just the user id is known.
        if (StringUtils.isBlank(sqxx.getCreateUser()) && StringUtils.isNotBlank(sqxx.getCreateUserid())) {
            User user = userService.selectByPrimaryKey(sqxx.getCreateUserid());
            if (user != null) {
                sqxx.setCreateUser(user.getUserName());
            }
        }
        // Dictionary conversion runs before the defaults below, which only fill fields still blank
        // after it.
        sqxx = changeMcToDm(sqxx);
        // dczt and yzzt are always reset to 0.
        sqxx.setDczt(0);
        sqxx.setYzzt(0);
        // String.valueOf of a null Integer is "null", so slzt is set to 0 only when it is null.
        if ("null".equals(String.valueOf(sqxx.getSlzt()))) {
            sqxx.setSlzt(0);
        }
        sqxx.setCreateDate(new Date());
        if (StringUtils.isBlank(sqxx.getMjdw())) {
            sqxx.setMjdw("1");
        }
        // A blank sffbcz takes the sqxx.sffbcz setting, defaulting to "1". It becomes "0" when the
        // first party whose qlrlx is not "1" has czfs "1"; parties of types 1, 2, 2, where the
        // first type-2 party has czfs "1", give "0".
        if (StringUtils.isBlank(sqxx.getSffbcz())) {
            List<Qlr> qlrList = sqxxModel.getQlrList();
            String sffbcz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("sqxx.sffbcz");
            if (StringUtils.isBlank(sffbcz)) {
                sffbcz = "1";
            }
            if (CollectionUtils.isNotEmpty(qlrList)) {
                List<Qlr> qlrxxList = qlrList.stream().filter(qlr1 -> !StringUtils.equals("1", qlr1.getQlrlx())).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(qlrxxList) && StringUtils.equals(CommonUtil.formatEmptyValue(qlrxxList.get(0).getCzfs()), "1")) {
                    // 首个非权利人的持证方式为1时，设置为不分别持证
                    sffbcz = "0";
                }
            }
            sqxx.setSffbcz(sffbcz);
        }

        // A blank sszsbs defaults to "0".
        if (StringUtils.isBlank(sqxx.getSszsbs())) {
            sqxx.setSszsbs("0");
        }
        // 设置共有方式
        if (StringUtils.isBlank(sqxx.getGyfs())) {
            // Counts every party regardless of type: exactly one gives gyfs "0"; zero or several
            // give "1".
            if (sqxxModel.getQlrList().size() == 1) {
                sqxx.setGyfs("0");
            } else {
                sqxx.setGyfs("1");
            }
        }

        // Each entry is appended with a leading comma that replaceFirst removes at the end: "A"
        // then "B" give ",A,B" and then "A,B".
        StringBuffer qlrmc = new StringBuffer();
        StringBuffer qlrzjh = new StringBuffer();
        StringBuffer ywrmc = new StringBuffer();
        StringBuffer ywrzjh = new StringBuffer();
        // The application's own fczh comes first, followed by each distinct non-blank fczh of the
        // parties.
        ArrayList<String> fczhList = new ArrayList<>();
        if (StringUtils.isNotBlank(sqxx.getFczh())) {
            fczhList.add(sqxx.getFczh());
        }
        for (Qlr qlr : sqxxModel.getQlrList()) {
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                // With SECRET_KEY set, names and id numbers are both SM4-encrypted. Otherwise
                // names stay plain and id numbers are AES-encrypted with AES_KEY.
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    qlrmc.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrmc()));
                    qlrzjh.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
                } else {
                    qlrmc.append(",").append(qlr.getQlrmc());
                    qlrzjh.append(",").append(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                }
            } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    ywrmc.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrmc()));
                    ywrzjh.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
                } else {
                    ywrmc.append(",").append(qlr.getQlrmc());
                    ywrzjh.append(",").append(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                }
            }
            if (StringUtils.isNotBlank(qlr.getFczh()) && !fczhList.contains(qlr.getFczh())) {
                fczhList.add(qlr.getFczh());
            }
        }
        // Parties with other qlrlx values contribute only their fczh.
        sqxxModel.getSqxx().setFczhList(StringUtils.join(fczhList, ","));
        sqxxModel.getSqxx().setQlrmc(qlrmc.toString().replaceFirst(",", ""));
        sqxxModel.getSqxx().setQlrzjh(qlrzjh.toString().replaceFirst(",", ""));
        sqxxModel.getSqxx().setYwrmc(ywrmc.toString().replaceFirst(",", ""));
        sqxxModel.getSqxx().setYwrzjh(ywrzjh.toString().replaceFirst(",", ""));
    }

    /**
     * 将申请信息中的中文名称转换为字典代码
     *
     * @param sqxx
     * @return
     */
    public Sqxx changeMcToDm(Sqxx sqxx) {
        // Each field is converted only when it is non-blank and PublicUtil.isChinese accepts it,
        // so values already in code form pass unchanged. The same object is returned.
        if (StringUtils.isNotBlank(sqxx.getDjlx()) && PublicUtil.isChinese(sqxx.getDjlx())) {

            sqxx.setDjlx(zdService.getRedisUtilsDictDmByMc("SQLX", sqxx.getDjlx()));
        }
        // The condition tests sqlx, but the name looked up in gx_yy_zd_sqlx is sqdjlx when
        // present.
        if (StringUtils.isNotBlank(sqxx.getSqlx()) && PublicUtil.isChinese(sqxx.getSqlx())) {
            // 优先按申请登记类型名称查询申请类型代码
            sqxx.setSqlx(zdService.getZdDmByMc("gx_yy_zd_sqlx", StringUtils.isNotBlank(sqxx.getSqdjlx())?sqxx.getSqdjlx():sqxx.getSqlx()));
        }
        if (StringUtils.isNotBlank(sqxx.getQllx()) && PublicUtil.isChinese(sqxx.getQllx())) {
            sqxx.setQllx(zdService.getRedisUtilsDictDmByMc("QLLX", sqxx.getQllx()));
        }
        if (StringUtils.isNotBlank(sqxx.getGyfs()) && PublicUtil.isChinese(sqxx.getGyfs())) {
            sqxx.setGyfs(zdService.getRedisUtilsDictDmByMc("GYFS", sqxx.getGyfs()));
        }
        if (StringUtils.isNotBlank(sqxx.getSffbcz()) && PublicUtil.isChinese(sqxx.getSffbcz())) {
            // "是" maps to "1"; any other Chinese text maps to "0".
            if (StringUtils.equals(sqxx.getSffbcz(), "是")) {
                sqxx.setSffbcz("1");
            } else {
                sqxx.setSffbcz("0");
            }
        }
        if (StringUtils.isNotBlank(sqxx.getSszsbs()) && PublicUtil.isChinese(sqxx.getSszsbs())) {
            // "集成版" maps to "1"; any other Chinese text maps to "0".
            if (StringUtils.equals(sqxx.getSszsbs(), "集成版")) {
                sqxx.setSszsbs("1");
            } else {
                sqxx.setSszsbs("0");
            }
        }

        if (StringUtils.isNotBlank(sqxx.getBdclx()) && PublicUtil.isChinese(sqxx.getBdclx())) {
            sqxx.setBdclx(zdService.getRedisUtilsDictDmByMc("BDCLX", sqxx.getBdclx()));
        }
        if (StringUtils.isNotBlank(sqxx.getMjdw()) && PublicUtil.isChinese(sqxx.getMjdw())) {
            sqxx.setMjdw(zdService.getRedisUtilsDictDmByMc("MJDW", sqxx.getMjdw()));
        }
        if (StringUtils.isNotBlank(sqxx.getYt()) && PublicUtil.isChinese(sqxx.getYt())) {
            // 用途字典为中文，故转码方式为逆value
            sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
        }
        if (StringUtils.isNotBlank(sqxx.getZdzhqlxz()) && PublicUtil.isChinese(sqxx.getZdzhqlxz())) {
            sqxx.setZdzhqlxz(zdService.getRedisUtilsDictDmByMc("ZDZHQLXZ", sqxx.getZdzhqlxz()));
        }
        if (StringUtils.isNotBlank(sqxx.getGzwlx()) && PublicUtil.isChinese(sqxx.getGzwlx())) {
            sqxx.setGzwlx(zdService.getRedisUtilsDictDmByMc("GZWLX", sqxx.getGzwlx()));
        }
        if (StringUtils.isNotBlank(sqxx.getDyfs()) && PublicUtil.isChinese(sqxx.getDyfs())) {
            sqxx.setDyfs(zdService.getRedisUtilsDictDmByMc("DYFS", sqxx.getDyfs()));
        }
        if (StringUtils.isNotBlank(sqxx.getDkfs()) && PublicUtil.isChinese(sqxx.getDkfs())) {
            sqxx.setDkfs(zdService.getRedisUtilsDictDmByMc("DKFS", sqxx.getDkfs()));
        }
        // "否" maps to "1" and any other Chinese text to "0", the reverse of the sffbcz mapping.
        if (StringUtils.isNotBlank(sqxx.getSfdy()) && PublicUtil.isChinese(sqxx.getSfdy())) {
            if (StringUtils.equals(sqxx.getSfdy(), "否")) {
                sqxx.setSfdy("1");
            } else {
                sqxx.setSfdy("0");
            }
        }
        // Applied to any non-blank value, not only Chinese: "是" or "0" give "0", and everything
        // else, including "1", gives "1".
        if (StringUtils.isNotBlank(sqxx.getSfyj())) {
            if (StringUtils.equals(sqxx.getSfyj(), "是") || StringUtils.equals(sqxx.getSfyj(), "0")) {
                sqxx.setSfyj("0");
            } else {
                sqxx.setSfyj("1");
            }
        }
        return sqxx;
    }

    /**
     * 组装权利人信息
     *
     * @param qlr
     * @return
     */
    private Qlr assemblingQlr(Qlr qlr) {
        // Always replaces qlrid with a new UUID on the passed object, so an id from the client is
        // discarded and callers can read the new id from their own reference.
        qlr.setQlrid(UUIDGenerator.generate());
        if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
            // A blank certificate type becomes "1" when the trimmed number has 15 or 18
            // characters, otherwise "7"; an explicit type is kept. The number is then upper-cased
            // without trimming.
            boolean flag = StringUtils.isBlank(qlr.getQlrsfzjzl()) && (18 == qlr.getQlrzjh().trim().length() || 15 == qlr.getQlrzjh().trim().length());
            if (flag) {
                qlr.setQlrsfzjzl("1");
            } else if (StringUtils.isBlank(qlr.getQlrsfzjzl())) {
                qlr.setQlrsfzjzl("7");
            }
            qlr.setQlrzjh(qlr.getQlrzjh().toUpperCase());
        }
        // A Chinese certificate type name is replaced by its ZJLX code.
        if (PublicUtil.isChinese(qlr.getQlrsfzjzl())) {
            qlr.setQlrsfzjzl(zdService.getRedisUtilsDictDmByMc("ZJLX", qlr.getQlrsfzjzl()));
        }
        // From here on the method works on the bean returned by DesensitizedUtils, and that bean
        // is what it returns.
        qlr = DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class, "dataTm");
        // The email address is AES-encrypted through EncryptNull.
        qlr.setQlrEmail(AESEncrypterUtil.EncryptNull(qlr.getQlrEmail(), Constants.AES_KEY));
        // sfczjtcy starts at "1" and switches to "0" once any jtcy entry has both jtcymc and
        // jtcyzjh; those entries also get blank qlrid, sqid and jtcyzjzl filled.
        qlr.setSfczjtcy("1");
        if (qlr.getQlrJtcies() != null) {
            for (QlrJtcy qlrJtcy : qlr.getQlrJtcies()) {
                if (!StringUtils.isAnyBlank(qlrJtcy.getJtcymc(), qlrJtcy.getJtcyzjh())) {
                    if (StringUtils.isBlank(qlrJtcy.getQlrid())) {
                        qlrJtcy.setQlrid(qlr.getQlrid());
                    }
                    if (StringUtils.isBlank(qlrJtcy.getSqid())) {
                        qlrJtcy.setSqid(qlr.getSqid());
                    }
                    if (StringUtils.isBlank(qlrJtcy.getJtcyzjzl())) {
                        qlrJtcy.setJtcyzjzl("1");
                    }
                    qlrJtcy.setJtcyzjh(qlrJtcy.getJtcyzjh());
                    qlrJtcy = DesensitizedUtils.getBeanByJsonObj(qlrJtcy, QlrJtcy.class, "dataTm");
                    qlr.setSfczjtcy("0");
                }
            }
        }
        // A fddbrhfzrid is generated only when fddbrhfzr and fddbrhfzrzjh are set and no id exists
        // yet.
        if (StringUtils.isNotBlank(qlr.getFddbrhfzr()) && StringUtils.isNotBlank(qlr.getFddbrhfzrzjh()) && StringUtils.isBlank(qlr.getFddbrhfzrid())) {
            qlr.setFddbrhfzrid(UUIDGenerator.generate());
        }
        // gxrzldm is derived only when blank. An id number whose DecryptNull result has 15 or 18
        // characters, with a type other than 6, 7 or 8, gives "1"; otherwise the BM_ROLE that
        // RoleService finds for that number is used, or "2" when there is none.
        boolean flag = StringUtils.isBlank(qlr.getGxrzldm()) && (StringUtils.isNotBlank(qlr.getQlrsfzjzl()) || StringUtils.isNotBlank(qlr.getQlrzjh()));
        if (flag) {
            String zjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
            boolean flag1 = (zjh.length() == 15 || zjh.length() == 18) && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
            if (flag1) {
                qlr.setGxrzldm("1");
            } else {
                Map result = roleService.queryBmByTyxydm(zjh);
                if (null != result && null != result.get("BM_ROLE")) {
                    qlr.setGxrzldm(result.get("BM_ROLE").toString());
                } else {
                    qlr.setGxrzldm("2");
                }
            }
        }
        return qlr;
    }

    /**
     * Sets hq.sfrz, and in one case qlr.sfhqrz, from the countersign mode hqfs and from whether
     * the party is the logged-in user or their organisation. 0 means the party needs no
     * authentication.
     */
    private void checkHqxxSfrz(SqxxHq hq, Qlr qlr, Sqlx sqlx, UserAndOrganize userAndOrg, Sqxx sqxx) {//判断会签信息是否认证签字
        // When the application's sqlx type defines hqfs, it overrides sqxx.hqfs on the passed
        // object.
        Sqlx sqlxDl = sqlxService.getSqlxByDm(sqxx.getSqlx());
        if (sqlxDl != null && StringUtils.isNotBlank(sqlxDl.getHqfs())) {
            sqxx.setHqfs(sqlxDl.getHqfs());
        }
        if (StringUtils.equals("0", sqxx.getHqfs()) || StringUtils.equals("2", sqxx.getHqfs())) {
            // For a type with sfzh "0" the rules are read from the sqdjlx type instead.
            if (StringUtils.equals("0", sqlx.getSfzh())) {
                sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
            }
            // Modes "0" and "2" start at 1. Mode "0" gives 4 for qlrlx "1" when the type's sfdy is
            // "0" and its code is not one of the two excluded; mode "2" gives 3, or 1 for qlrlx
            // "1" with sfdy "0".
            hq.setSfrz(1);
            if (StringUtils.equals("0", sqlx.getSfdy()) && !StringUtils.equals("9990400602", sqlx.getDm()) && !StringUtils.equals("9990400601", sqlx.getDm()) && StringUtils.equals("1", qlr.getQlrlx())) {
                hq.setSfrz(4);
            }
            if (StringUtils.equals("2", sqxx.getHqfs())) {
                hq.setSfrz(3);
                if (StringUtils.equals("0", sqlx.getSfdy()) && StringUtils.equals("1", qlr.getQlrlx())) {
                    hq.setSfrz(1);
                }
            }
            // 添加组织、人认证条件
            if (2 == userAndOrg.getBelongRole()) {
                // 申请登记申请人和代申请人信息一致不需要认证
                if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), AESEncrypterUtil.EncryptNull(userAndOrg.getUserZjId(), Constants.AES_KEY))) {
                    // For belongRole 2, only a party with the user's real name and AES-encrypted
                    // id number is cleared to 0.
                    hq.setSfrz(0);
                }
            } else {
                // 委托代理申请人和代申请人信息一致不需要认证
                if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getOrganizeName())) {
                    // For other roles, a party named like the user's org, like a child org of the
                    // user's org, or like any alias of that org is cleared to 0.
                    hq.setSfrz(0);
                } else {
                    Map org1 = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrg.getOrgId(), qlr.getQlrmc());
                    if (org1 != null && org1.size() > 0) {
                        hq.setSfrz(0);
                    } else {
                        // The user's org is found by its trimmed name, and its aliases are
                        // compared with the party name after trimming both sides.
                        GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgName(userAndOrg.getOrganizeName().trim());
                        if (gxYyOrganize != null && StringUtils.isNotBlank(gxYyOrganize.getOrgId())) {
                            List<GxYyOrganizeDz> gxYyOrganizeDzs = organizeDzService.selectOrganizeDzList(gxYyOrganize.getOrgId());
                            if (CollectionUtils.isNotEmpty(gxYyOrganizeDzs)) {
                                for (GxYyOrganizeDz gxYyOrganizeDz : gxYyOrganizeDzs) {
                                    // 当前登录用户所属组织别称与权利人名称相同则无需认证
                                    if (StringUtils.equals(qlr.getQlrmc().trim(), gxYyOrganizeDz.getOrgNameDz().trim())) {
                                        hq.setSfrz(0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (StringUtils.equals("1", sqxx.getHqfs())) {
            if (StringUtils.equals("0", sqlx.getSfzh())) {
                sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
            }
            // Mode "1" starts at 1 and gives 0 for qlrlx "1" when the type's sfdy is "0"; the same
            // identity checks as above can then lower it to 0.
            hq.setSfrz(1);
            if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy()) && StringUtils.equals("1", qlr.getQlrlx())) {
                hq.setSfrz(0);
            }
            if (2 == userAndOrg.getBelongRole()) {
                if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), AESEncrypterUtil.EncryptNull(userAndOrg.getUserZjId(), Constants.AES_KEY))) {
                    hq.setSfrz(0);
                }
            } else {
                // 委托代理申请人和代申请人信息一致不需要认证
                if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getOrganizeName())) {
                    hq.setSfrz(0);
                } else {
                    Map org1 = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrg.getOrgId(), qlr.getQlrmc());
                    if (org1 != null && org1.size() > 0) {
                        hq.setSfrz(0);
                    } else {
                        GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgName(userAndOrg.getOrganizeName().trim());
                        if (gxYyOrganize != null && StringUtils.isNotBlank(gxYyOrganize.getOrgId())) {
                            List<GxYyOrganizeDz> gxYyOrganizeDzs = organizeDzService.selectOrganizeDzList(gxYyOrganize.getOrgId());
                            if (CollectionUtils.isNotEmpty(gxYyOrganizeDzs)) {
                                for (GxYyOrganizeDz gxYyOrganizeDz : gxYyOrganizeDzs) {
                                    // 当前登录用户所属组织别称与权利人名称相同则无需认证
                                    if (StringUtils.equals(qlr.getQlrmc().trim(), gxYyOrganizeDz.getOrgNameDz().trim())) {
                                        hq.setSfrz(0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (StringUtils.equals("1", qlr.getQlrlx())) {
            // Without a recognised mode, qlrlx "1" needs no authentication when qlrsfhq is "0".
            // Otherwise the user or their org gives 0 and anyone else 1, with no alias lookup.
            if (StringUtils.equals("0", sqlx.getQlrsfhq())) {
                hq.setSfrz(0);
            } else {
                if (2 == userAndOrg.getBelongRole()) {
                    if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), AESEncrypterUtil.EncryptNull(userAndOrg.getUserZjId(), Constants.AES_KEY))) {
                        hq.setSfrz(0);
                    } else {
                        hq.setSfrz(1);
                    }
                } else {
                    // 委托代理申请人和代申请人信息一致不需要认证
                    if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getOrganizeName())) {
                        hq.setSfrz(0);
                    } else {
                        Map org1 = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrg.getOrgId(), qlr.getQlrmc());
                        if (org1 != null && org1.size() > 0) {
                            hq.setSfrz(0);
                        } else {
                            hq.setSfrz(1);
                        }
                    }
                }
            }

        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
            // qlrlx "2" follows the same pattern, using ywrsfhq.
            if (StringUtils.equals("0", sqlx.getYwrsfhq())) {
                hq.setSfrz(0);
            } else {
                if (2 == userAndOrg.getBelongRole()) {
                    if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), AESEncrypterUtil.EncryptNull(userAndOrg.getUserZjId(), Constants.AES_KEY))) {
                        hq.setSfrz(0);
                    } else {
                        hq.setSfrz(1);
                    }
                } else {
                    // 委托代理申请人和代申请人信息一致不需要认证
                    if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getOrganizeName())) {
                        hq.setSfrz(0);
                    } else {
                        Map org1 = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrg.getOrgId(), qlr.getQlrmc());
                        if (org1 != null && org1.size() > 0) {
                            hq.setSfrz(0);
                        } else {
                            hq.setSfrz(1);
                        }
                    }
                }
            }

        } else {
            // Other types are decided by identity alone: the user or their org gives 0, anyone
            // else 1.
            if (2 == userAndOrg.getBelongRole()) {
                if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), AESEncrypterUtil.EncryptNull(userAndOrg.getUserZjId(), Constants.AES_KEY))) {
                    hq.setSfrz(0);
                } else {
                    hq.setSfrz(1);
                }
            } else {
                // 委托代理申请人和代申请人信息一致不需要认证
                if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getOrganizeName())) {
                    hq.setSfrz(0);
                } else {
                    Map org1 = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrg.getOrgId(), qlr.getQlrmc());
                    if (org1 != null && org1.size() > 0) {
                        hq.setSfrz(0);
                    } else {
                        hq.setSfrz(1);
                    }
                }
            }
        }
        // Under register.dwdm 320900, types other than "1" and "2" get sfhqrz 0 and sfrz 0 with
        // rzTime.
        if (StringUtils.equals("320900", AppConfig.getProperty("register.dwdm"))) {
            if (!StringUtils.equals("1", qlr.getQlrlx()) && !StringUtils.equals("2", qlr.getQlrlx())) {
                qlr.setSfhqrz(0);
                hq.setSfrz(0);
                hq.setRzTime(new Date());
            }
        }
        // sfxyhy overrides everything above: "1" gives 0, "0" gives 1.
        if (StringUtils.equals("1", qlr.getSfxyhy())) {
            hq.setSfrz(0);
        } else if (StringUtils.equals("0", qlr.getSfxyhy())) {
            hq.setSfrz(1);
        }
    }

    /**
     * Delegates with no type, so the stored application's sqlx is used.
     */
    @Override
    public void updatSqxxSwzt(String slbh) {
        updatSqxxSwzt(slbh, null);
    }

    @Override
    public void updatSqxxSwzt(String slbh, String sqlx) {
        // Tax rows stored under slbh set swzt "3", except under register_dwdm 321200. Otherwise
        // swzt becomes "1" when the type's sfxyns is "1", and is left unchanged when it is not.
        try {
            Map<String, String> tMap = new HashMap<>();
            tMap.put("slbh", slbh);
            List<TaxationEntity> tList = taxationService.selectTaxationList(tMap);
            Sqxx sqxx = new Sqxx();
            sqxx.setSlbh(slbh);
            if (CollectionUtils.isNotEmpty(tList) && !StringUtils.equals("321200", Constants.register_dwdm)) {
                sqxx.setSwzt("3");
                sqxxService.updatSqxxSwzt(sqxx);
            } else {
                // Without a given type, the first stored application under slbh supplies it; with
                // none stored, nothing is updated.
                if (StringUtils.isBlank(sqlx)) {
                    List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        sqlx = sqxxList.get(0).getSqlx();
                    }
                }
                if (StringUtils.isNotBlank(sqlx)) {
                    Sqlx sqlxEnty = sqlxService.getSqlxByDm(sqlx);
                    if (sqlxEnty != null && StringUtils.equals("1", sqlxEnty.getSfxyns())) {
                        sqxx.setSwzt("1");
                        sqxxService.updatSqxxSwzt(sqxx);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends here and is only logged at info level; the caller is never told
            // that the status was not updated.
            logger.info("更新税务状态失败，slbh：" + slbh + ",swzt:3");
        }

    }

    /**
     * Builds a new acceptance number. It uses PublicUtil.getBusinessOrder when apply_slbh_old is
     * "true", otherwise sqxxService.czslbh, and prepends apply_slbh_prefix when set, so prefix "P"
     * and number "N" give "PN".
     */
    public String getSlbh() {
        // 受理编号前缀
        String prefix = AppConfig.getProperty("apply_slbh_prefix");
        // 是否使用旧版本生成规则
        String slbhOld = AppConfig.getProperty("apply_slbh_old");
        String slbh = "";
        if (StringUtils.equals("true", slbhOld)) {
            slbh = PublicUtil.getBusinessOrder();
        } else {
            slbh = sqxxService.czslbh();
        }
        if (StringUtils.isNotBlank(prefix)) {
            slbh = prefix + slbh;
        }
        return slbh;
    }

    /**
     * Returns 0 when the party is the logged-in user (for belongRole 2: the same real name and
     * AES-encrypted id number). For other roles it returns 0 when the party is the user's org, a
     * child org with that name or an alias of the org, and 1 otherwise.
     */
    public Integer getSqxxHqSfrz(UserAndOrganize userAndOrg, String qlrmc, String qlrzjh) {
        Integer sfrz = 1;
        if (2 == userAndOrg.getBelongRole()) {
            if (StringUtils.equals(qlrmc, userAndOrg.getRealName()) && StringUtils.equals(qlrzjh, AESEncrypterUtil.EncryptNull(userAndOrg.getUserZjId(), Constants.AES_KEY))) {
                sfrz = 0;
            }
        } else {
            // 委托代理申请人和代申请人信息一致不需要认证
            if (StringUtils.equals(qlrmc, userAndOrg.getOrganizeName())) {
                sfrz = 0;
            } else {
                Map org1 = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrg.getOrgId(), qlrmc);
                if (org1 != null && org1.size() > 0) {
                    sfrz = 0;
                } else {
                    GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgName(userAndOrg.getOrganizeName().trim());
                    if (gxYyOrganize != null && StringUtils.isNotBlank(gxYyOrganize.getOrgId())) {
                        List<GxYyOrganizeDz> gxYyOrganizeDzs = organizeDzService.selectOrganizeDzList(gxYyOrganize.getOrgId());
                        if (CollectionUtils.isNotEmpty(gxYyOrganizeDzs)) {
                            for (GxYyOrganizeDz gxYyOrganizeDz : gxYyOrganizeDzs) {
                                // 当前登录用户所属组织别称与权利人名称相同则无需认证
                                if (StringUtils.equals(qlrmc.trim(), gxYyOrganizeDz.getOrgNameDz().trim())) {
                                    sfrz = 0;
                                }
                            }
                        }
                    }
                }
            }
        }
        return sfrz;
    }

    /**
     * Creates one tj application copied from the applications stored under yslbh, with a new slbh
     * and sqid, copied parties and new countersign rows. It returns a map with code and, on
     * success, slbh and sqid.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Map saveTjApply(HashMap<String, String> sqxxMap, UserAndOrganize userAndOrg, String xzqydm) {
        Map result = new HashMap<>();
        String code = "0000";
        String yslbh = sqxxMap.get("yslbh");
        String sqlxdm = sqxxMap.get("sqlx");
        String tjyy = sqxxMap.get("tjyy");
        String yywxtslbh = sqxxMap.get("yywxtslbh");
        String msg = "";
        // Checks run in order, but later failures overwrite earlier codes. With yywxtslbh missing,
        // the stored list is never read, so the code becomes 200211, or a later code if the
        // existing-record or type checks also fail.
        if (StringUtils.isBlank(yywxtslbh)) {
            code = "200233";
        }
        if (StringUtils.equals("0000", code) && StringUtils.isBlank(yslbh)) {
            code = "20021";
        }
        // sqlxdm 这里是申请登记类型代码
        if (StringUtils.equals("0000", code) && StringUtils.isBlank(sqlxdm)) {
            code = "20022";
        }

        List<Sqxx> ySqxxList = new ArrayList<>();
        if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(yslbh)) {
            ySqxxList = sqxxService.getSqxxSlbh(yslbh);
        }
        if (CollectionUtils.isEmpty(ySqxxList)) {
            code = "200211";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sqh", yslbh);
        // Applications already stored with sqh equal to yslbh give code 9999 with a message saying
        // such a record exists.
        List<Sqxx> ywhYzsqxxList = sqxxService.checkSqxxByMap(map);
        if (CollectionUtils.isNotEmpty(ywhYzsqxxList)) {
            code = "9999";
            msg = "请您检查退件:退件信息已经存在";
        }
        // sqlxdm must resolve to a type with a non-blank dm, otherwise 200227.
        Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
        if (sqlx == null || StringUtils.isBlank(sqlx.getDm())) {
            code = "200227";
        }
        // On any failure only msg and code are returned, and nothing is saved.
        if (!StringUtils.equals("0000", code)) {
            result.put("msg", msg);
            result.put("code", code);
            return result;
        }

        // One new slbh and one new sqid serve the whole request.
        String slbh = getSlbh();
        String sqid = PublicUtil.hex32();
        List<Sqxx> sqxxList = new ArrayList<>();
        List<Qlr> qlrList = new ArrayList<>();
        List<SqxxHq> hqList = new ArrayList<>();
        Sqxx sqxx = new Sqxx();
        // A single Sqxx is rewritten for every stored row, so zl, djyy, zsly and xmid end up from
        // the last stored row, and exactly one application is saved.
        for (Sqxx ysqxx : ySqxxList) {
            sqxx.setSlbh(slbh);
            sqxx.setSqid(sqid);
            sqxx.setTjyy(tjyy);
            sqxx.setYwh(yslbh);
            sqxx.setSqh(yslbh);
            if (StringUtils.isBlank(sqxx.getQydm())) {
                sqxx.setQydm(xzqydm);
            }
            sqxx.setSqlx(sqlxdm);
            sqxx.setSqdjlx(sqlxdm);
            sqxx.setSlzt(Integer.valueOf("0"));
            if (StringUtils.isBlank(sqxx.getSqxxlx())) {
                sqxx.setSqxxlx("sq");
            }
            sqxx.setSfczzjxx("1");
            sqxx.setYwxtslbh(yywxtslbh);
            sqxx.setZl(ysqxx.getZl());
            sqxx.setDjyy(ysqxx.getDjyy());
            sqxx.setCreateOrgId(userAndOrg.getOrgId());
            sqxx.setCreateUser(userAndOrg.getUserName());
            sqxx.setCreateUserid(userAndOrg.getUserGuid());
            sqxx.setCreateOrgId(userAndOrg.getOrgId());
            sqxx.setCreateDate(new Date());
            sqxx.setZsly(ysqxx.getZsly());
            sqxx.setXmid(ysqxx.getXmid());
            // Computed from the new slbh.
            if (StringUtils.isBlank(sqxx.getSlbhReverse())) {
                sqxx.setSlbhReverse(new StringBuffer(sqxx.getSlbh()).reverse().toString());
            }
            Qlr queryQlr = new Qlr();
            queryQlr.setSqid(ysqxx.getSqid());
            // The parties of each stored application are copied with a new qlrid and the new sqid
            // and slbh.
            List<Qlr> qlrxxList = qlrService.selectQlrList(queryQlr);
            for (Qlr qlr : qlrxxList) {
                qlr.setQlrid(PublicUtil.hex32());
                qlr.setSqid(sqxx.getSqid());
                qlr.setSlbh(sqxx.getSlbh());
                qlrList.add(qlr);
                SqxxHq hq = new SqxxHq();
                hq.setQlrid(qlr.getQlrid());
                hq.setSlbh(sqxx.getSlbh());
                hq.setSmsSendStatus(1);
                hq.setCreateTime(new Date());
                // sfrz is 0 when the party is the user or their org and 1 otherwise; types other
                // than "1" and "2" are forced to 0 with rzTime.
                hq.setSfrz(getSqxxHqSfrz(userAndOrg, qlr.getQlrmc(), qlr.getQlrzjh()));

                if (!StringUtils.equals("1", qlr.getQlrlx()) && !StringUtils.equals("2", qlr.getQlrlx())) {
                    hq.setSfrz(0);
                    hq.setRzTime(new Date());
                }
                hqList.add(hq);
            }
        }
        // Always true here, because the earlier checks guarantee at least one stored row and the
        // loop set the sqid.
        if (StringUtils.isNotBlank(sqxx.getSqid())) {
            sqxxList.add(sqxx);
        }

        if (CollectionUtils.isNotEmpty(sqxxList)) {
            sqxxService.saveSqxxBatch(sqxxList);
        }
        if (CollectionUtils.isNotEmpty(qlrList)) {
            qlrService.saveQlrBatch(qlrList);
        }
        if (CollectionUtils.isNotEmpty(hqList)) {
            sqxxHqService.saveSqxxHqBatch(hqList);
        }

        result.put("slbh", slbh);
        result.put("sqid", sqid);
        result.put("code", code);
        return result;
    }

    /**
     * For each ylqh item, allocates its own slbh and sqid, asks the service at ylqh.url for a djh
     * and stores the result. All items are then saved in one batch, whatever each request
     * returned.
     */
    @Override
    public Map saveYlqhApply(List<GxYySqxxYlqh> gxYySqxxYlqhList, UserAndOrganize userAndOrg, String xzqydm) {
        Map result = new HashMap<>();
        String code = "0000";
        String msg = "";
        List<Map> djhs = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(gxYySqxxYlqhList)) {
            for (GxYySqxxYlqh gxYySqxxYlqh : gxYySqxxYlqhList) {
                // getSqxxSlbh follows the same rules as getSlbh, so every item gets a different
                // number.
                String slbh = getSqxxSlbh();
                gxYySqxxYlqh.setSlbh(slbh);
                String sqid = PublicUtil.hex32();
                gxYySqxxYlqh.setSqid(sqid);
                gxYySqxxYlqh.setCreateUser(userAndOrg.getUserGuid());
                gxYySqxxYlqh.setCreateTime(new Date());
                gxYySqxxYlqh.setUpdateUser(userAndOrg.getUserGuid());
                gxYySqxxYlqh.setUpdateTime(new Date());
                // The query string joins the item's x, y, tzm1, tzm2 and sqrmc as their string
                // values.
                String jsonStr = "x=" + gxYySqxxYlqh.getX() + "&y=" + gxYySqxxYlqh.getY() + "&tzm1=" + gxYySqxxYlqh.getTzm1() + "&tzm2=" + gxYySqxxYlqh.getTzm2() + "&sqrmc=" + gxYySqxxYlqh.getSqrmc();
                String djh = "";
                String djhh = "";
                try {
                    // With ylqh.url unset no request is made, djhh stays blank, and the item is
                    // reported as failed.
                    String url = AppConfig.getProperty("ylqh.url");
                    if (StringUtils.isNotBlank(url)) {
                        //调用地籍号
                        djh = publicModelService.httpClientGet(jsonStr, url, "ylqh.url", sqid);
                        // The raw response is logged and then cut down to the text after the
                        // opening string tag and before the last 9 characters, the length of
                        // "</string>". A response "<string ...>ABC</string>" gives "ABC".
                        logger.error("djh====" + djh);
                        //去掉地籍号外层的xml标签
                        djhh = djh.substring(djh.indexOf("<string xmlns=\"http://tempuri.org/\">") + "<string xmlns=\"http://tempuri.org/\">".length(), djh.length() - 9);
                        logger.error("djhh====" + djhh);
                        gxYySqxxYlqh.setDjh(djhh);
                    }
                } catch (Exception e) {
                    // Request and parsing errors are only logged; the item is then handled like an
                    // empty result.
                    logger.error("saveYlqhApply:ylqh.url：{}", e);
                }
                // Any item without a djh sets code 9999 and msg for the whole result, but later
                // items are still processed and every item is saved.
                if (StringUtils.isBlank(djhh)) {
                    code = "9999";
                    msg = "获取地籍号失败";
                }
                // One entry per item with its slbh, sqid and djh, which is empty on failure.
                Map resultDjh = new HashMap<>();
                resultDjh.put("slbh", slbh);
                resultDjh.put("sqid", sqid);
                resultDjh.put("djh", djhh);
                djhs.add(resultDjh);
            }
            gxYySqxxYlqhService.saveGxYySqxxYlqhBatch(gxYySqxxYlqhList);
        }
        result.put("djhs", djhs);
        result.put("msg", msg);
        result.put("code", code);
        return result;
    }

    /**
     * Same steps as getSlbh: the old generator when apply_slbh_old is "true", otherwise czslbh,
     * then the optional prefix.
     */
    public String getSqxxSlbh() {
        // 受理编号前缀
        String prefix = AppConfig.getProperty("apply_slbh_prefix");
        // 是否使用旧版本生成规则
        String slbhOld = AppConfig.getProperty("apply_slbh_old");
        String slbh = "";
        if (StringUtils.equals("true", slbhOld)) {
            slbh = PublicUtil.getBusinessOrder();
        } else {
            slbh = sqxxService.czslbh();
        }
        if (StringUtils.isNotBlank(prefix)) {
            slbh = prefix + slbh;
        }
        return slbh;
    }

    /**
     * Saves the given applications as sent, after stamping creator data and defaults. There is no
     * check or chunking, and a save failure is reported as 2334 instead of thrown.
     */
    @Override
    public String saveLzsqApply(List<Sqxx> zlsqList, UserAndOrganize userAndOrg, String xzqydm) {
        String code = "0000";
        for (Sqxx sqxx : zlsqList) {
            sqxx.setCreateUserid(userAndOrg.getUserGuid());
            sqxx.setCreateUserName(userAndOrg.getUserName());
            sqxx.setCreateOrgId(userAndOrg.getOrgId());
            // slbhReverse is always recomputed from a non-blank slbh, replacing any value already
            // present.
            if(StringUtils.isNotBlank(sqxx.getSlbh())){
                StringBuffer buffer = new StringBuffer();
                buffer.append(sqxx.getSlbh());
                sqxx.setSlbhReverse(buffer.reverse().toString());
            }
            if (StringUtils.isBlank(sqxx.getQydm())) {
                sqxx.setQydm(xzqydm);
            }
            // sqdjlx defaults to sqlx when only sqlx is given.
            if (StringUtils.isNotBlank(sqxx.getSqlx()) && StringUtils.isBlank(sqxx.getSqdjlx())) {
                sqxx.setSqdjlx(sqxx.getSqlx());
            }
            if (StringUtils.isBlank(sqxx.getSqid())) {
                sqxx.setSqid(PublicUtil.hex32());
            }
            // slzt is always set to 1 in this path.
            sqxx.setSlzt(Integer.parseInt("1"));
            sqxx.setCreateDate(new Date());
        }
        try {
            // Exceptions from the batch save are logged together with the input list and turned
            // into code 2334.
            sqxxService.saveSqxxBatch(zlsqList);
        } catch (Exception e) {
            logger.error("保存宗落申请申请失败，入参={}，异常信息={}", zlsqList, e);
            code = "2334";
        }

        return code;
    }

    /**
     * Saves applications sent as HlwSqxxTyModel. The first model's slzt and slbh apply to the
     * whole request; each model is checked and completed in a first loop, then chunks of 100 are
     * saved through saveSqxxModelList. Returns code, msg and slbh.
     */
    @Override
    public Map saveTyymPlApply(CqxxModel cqxxModel, UserAndOrganize userAndOrg) {
        Map result = new HashMap<>();
        String code = "0000";
        String msg = "";
        List<HlwSqxxTyModel> hlwSqxxTyModelList = cqxxModel.getSqxxModel();
        // The list must be non-empty with a non-null first sqxx.
        Integer slzt = hlwSqxxTyModelList.get(0).getSqxx().getSlzt();
        String slbh = hlwSqxxTyModelList.get(0).getSqxx().getSlbh();
        List<Sqxx> sqxxList = new ArrayList<>();
        List<GxYySqxxKz> sqxxKzList = new ArrayList<>();
        List<Qlr> qlrList = new ArrayList<>();
        List<SqxxHq> hqList = new ArrayList<>();
        List<GxYyFwXx> fwXxList = new ArrayList<>();
        List<GxYyHtxx> htxxList = new ArrayList<>();
        List<GxYyTdxx> tdxxList = new ArrayList<>();

        for (HlwSqxxTyModel hlwSqxxTyModel : hlwSqxxTyModelList) {
            // Only the party list, converted to Qlr, is checked. Once a check fails, the remaining
            // models are not checked.
            if ("0000".equals(code)) {
                SqxxModel sqxxModel = new SqxxModel();
                sqxxModel.setQlrList(PublicUtil.getBeanListByJsonArray(hlwSqxxTyModel.getQlrList(), Qlr.class));
                code = applyCheckService.checkacceptanceinitWwsqxxQlrQlbl(sqxxModel);
            }
            String sqid = "";
            if (StringUtils.equals(code, "0000") && hlwSqxxTyModel.getSqxx() != null) {
                hlwSqxxTyModel.getSqxx().setCreateUser(userAndOrg.getUserName());
                hlwSqxxTyModel.getSqxx().setCreateUserid(userAndOrg.getUserGuid());
                // qydm always comes from the model's xzqydm; createOrgId is filled only when
                // blank.
                hlwSqxxTyModel.getSqxx().setQydm(hlwSqxxTyModel.getXzqydm());
                if (StringUtils.isBlank(hlwSqxxTyModel.getSqxx().getCreateOrgId())) {
                    hlwSqxxTyModel.getSqxx().setCreateOrgId(userAndOrg.getOrgId());
                }
                if (StringUtils.isNotBlank(hlwSqxxTyModel.getSqxx().getSqlx()) && StringUtils.isBlank(hlwSqxxTyModel.getSqxx().getSqdjlx())) {
                    hlwSqxxTyModel.getSqxx().setSqdjlx(hlwSqxxTyModel.getSqxx().getSqlx());
                }
                hlwSqxxTyModel.getSqxx().setCreateDate(new Date());
                // Completes sqid and the summary fields before the type check, so sqid is
                // available to the parties below.
                changeSqxxBySqxxModel(hlwSqxxTyModel);
                sqid = hlwSqxxTyModel.getSqxx().getSqid();
                // An unknown sqdjlx fails the request with 20022.
                if (sqlxService.getSqlxByDm(hlwSqxxTyModel.getSqxx().getSqdjlx()) == null) {
                    code = "20022";
                }
            }
            if (StringUtils.equals(code, "0000") && hlwSqxxTyModel.getSqxx() != null) {
                Integer qlrsxh = 0;
                Integer ywrsxh = 0;
                // Every party gets the request-wide slbh taken from the first model, not its own
                // application's.
                for (HlwQlrModel qlr : hlwSqxxTyModel.getQlrList()) {
                    qlr.setSqid(sqid);
                    qlr.setSlbh(slbh);
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        qlr.setSxh(++qlrsxh + "");
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        qlr.setSxh(++ywrsxh + "");
                    }
                    // Assigns the new qlrid that the countersign rows in the save pass reference.
                    assemblingHlwQlrModel(qlr);
                    qlr.setSfczjtcy("1");
                }

            }
            // fwxx and tdxx are linked even when the model failed, in which case sqid is an empty
            // string; nothing is saved then.
            if (hlwSqxxTyModel.getFwxx() != null) {
                hlwSqxxTyModel.getFwxx().setSlbh(slbh);
                hlwSqxxTyModel.getFwxx().setSqid(sqid);
            }
            if (hlwSqxxTyModel.getTdxx() != null) {
                hlwSqxxTyModel.getTdxx().setSlbh(slbh);
                hlwSqxxTyModel.getTdxx().setSqid(sqid);
                hlwSqxxTyModel.getTdxx().setBdcdyh(hlwSqxxTyModel.getSqxx().getBdcdyh());
                if (StringUtils.isNotBlank(hlwSqxxTyModel.getSqxx().getBdcdyh())) {
                    // zdh is the first 19 characters of bdcdyh.
                    hlwSqxxTyModel.getTdxx().setZdh(StringUtils.left(hlwSqxxTyModel.getSqxx().getBdcdyh(), 19));
                }
            }

        }
        if (StringUtils.equals(code, "0000")) {
            // 把对象集合切分，每100个执行一次保存
            Double len = 100.0;
            // Chunks of 100, rounded up; 250 models give chunks of 100, 100 and 50.
            double pc = Math.ceil(Double.parseDouble(String.valueOf(hlwSqxxTyModelList.size())) / len);
            for (int i = 0; i < pc; i++) {
                List<HlwSqxxTyModel> modelList = hlwSqxxTyModelList.subList(i * 100, Math.min((i + 1) * 100, hlwSqxxTyModelList.size()));
                // The lists are reset per chunk, so each saveSqxxModelList call gets only its
                // chunk.
                sqxxList = new ArrayList<>();
                sqxxKzList = new ArrayList<>();
                qlrList = new ArrayList<>();
                List<QlrJtcy> qlrJtcyList = new ArrayList<>();
                hqList = new ArrayList<>();
                fwXxList = new ArrayList<>();
                htxxList = new ArrayList<>();
                tdxxList = new ArrayList<>();
                for (HlwSqxxTyModel model : modelList) {
                    // The application is turned into a Sqxx through two JSON conversions, then
                    // passed through DesensitizedUtils before it is queued.
                    Sqxx sqxx = PublicUtil.getBeanByJsonObj(PublicUtil.getBeanByJsonObj(model.getSqxx(), Object.class), Sqxx.class);
                    sqxxList.add(DesensitizedUtils.getBeanByJsonObj(sqxx, Sqxx.class, "dataTm"));
                    sqxxKzList.add(changeSqxxKz(model.getSqxx()));
                    Sqlx sqlx = sqlxService.getSqlxByDm(model.getSqxx().getSqdjlx());
                    // Parties are converted to Qlr the same way and passed through
                    // DesensitizedUtils as a list.
                    List<Qlr> qlrs =PublicUtil.getBeanListByJsonArray( PublicUtil.getBeanListByJsonArray(model.getQlrList(), Object.class),Qlr.class);
                    qlrs = DesensitizedUtils.getBeanListByJsonArray(qlrs, Qlr.class, "dataTm");
                    qlrList.addAll(qlrs);
                    for (HlwQlrModel qlr : model.getQlrList()) {
                        SqxxHq hq = new SqxxHq();
                        hq.setQlrid(qlr.getQlrid());
                        hq.setSlbh(qlr.getSlbh());
                        hq.setSmsSendStatus(1);
                        // sfrz starts from the type's qlrsfhq or ywrsfhq for qlrlx "1" or "2";
                        // otherwise it stays unset at this point.
                        if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrsfhq())) {
                            hq.setSfrz(0);
                        } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getQlrsfhq())) {
                            hq.setSfrz(1);
                        } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrsfhq())) {
                            hq.setSfrz(0);
                        } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getYwrsfhq())) {
                            hq.setSfrz(1);
                        }
                        // 添加组织、人认证条件
                        if (Integer.valueOf(1).equals(hq.getSfrz())) {
                            // Only a row still at 1 is checked against the user's identity, and
                            // this path does no alias lookup.
                            if (2 == userAndOrg.getBelongRole()) {
                                // 申请登记申请人和代申请人信息一致不需要认证
                                if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), AESEncrypterUtil.EncryptNull(userAndOrg.getUserZjId(), Constants.AES_KEY))) {
                                    hq.setSfrz(0);
                                }
                            } else {
                                // 委托代理申请人和代申请人信息一致不需要认证
                                if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getOrganizeName())) {
                                    hq.setSfrz(0);
                                } else {
                                    Map org1 = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrg.getOrgId(), qlr.getQlrmc());
                                    if (org1 != null && org1.size() > 0) {
                                        hq.setSfrz(0);
                                    }
                                }
                            }
                        }
                        // Types other than "1" and "2" need no authentication, and their model's
                        // sfhqrz is set to 0.
                        if (!StringUtils.equals("1", qlr.getQlrlx()) && !StringUtils.equals("2", qlr.getQlrlx())) {
                            qlr.setSfhqrz(0);
                            hq.setSfrz(0);
                            hq.setRzTime(new Date());
                        }
                        // sfxyhy then overrides sfrz: "1" gives 0, "0" gives 1.
                        if (StringUtils.equals("1", qlr.getSfxyhy())) {
                            hq.setSfrz(0);
                        } else if (StringUtils.equals("0", qlr.getSfxyhy())) {
                            hq.setSfrz(1);
                        }
                        // sfqz follows the same precedence as assemblingHq, without any guardian
                        // or agent handling.
                        if (StringUtils.isNotBlank(qlr.getSfqz())) {
                            qlr.setSfqz(qlr.getSfqz());
                        } else if (StringUtils.equals("5", qlr.getQlrlx()) && StringUtils.equals(Constants.register_dwdm, "321283")) {
                            qlr.setSfqz("0");
                        } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrsfxyyq())) {
                            qlr.setSfqz("0");
                        } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getQlrsfxyyq())) {
                            qlr.setSfqz("1");
                        } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrsfxyyq())) {
                            qlr.setSfqz("0");
                        } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getYwrsfxyyq())) {
                            qlr.setSfqz("1");
                        }
                        hq.setSfqz(qlr.getSfqz());
                        if (StringUtils.equals(qlr.getSfqz(), "1")) {
                            hq.setQzTime(new Date());
                        }

                        if (!StringUtils.equals("1", qlr.getQlrlx()) && !StringUtils.equals("2", qlr.getQlrlx())) {
                            hq.setSfrz(0);
                            hq.setRzTime(new Date());
                            hq.setSfqz("1");
                            hq.setQzTime(new Date());
                        }
                        // createTime is stamped last for every row.
                        hq.setCreateTime(new Date());
                        hqList.add(hq);
                    }

                    // fwxx and tdxx are converted and added for every model; htxx rows only when
                    // present.
                    fwXxList.add(PublicUtil.getBeanByJsonObj(model.getFwxx(), GxYyFwXx.class));
                    tdxxList.add(PublicUtil.getBeanByJsonObj(model.getTdxx(), GxYyTdxx.class));
                    if (model.getHtxx() != null) {
                        htxxList.add(model.getHtxx());
                    }
                }

                try {
                    // Called directly on this instance, so its @Transactional annotation is not
                    // applied through the Spring proxy for this call. A failure is logged with the
                    // chunk and recorded as msg and code 2334, and later chunks still run.
                    saveSqxxModelList(sqxxList, sqxxKzList, qlrList, new ArrayList<>(), hqList, fwXxList, tdxxList, htxxList);
                } catch (Exception e) {
                    msg = e.getMessage();
                    logger.error("保存申请信息相关表，入参={}，异常信息={}", JSON.toJSONString(modelList), e);
                    code = "2334";
                }
            }
            // When the first model's slzt is 16, both follow-up calls are skipped. Otherwise a
            // successful save updates slzt by slbh and calls SftgService.gxjkxxslbh.
            boolean slztYz = slzt != null && StringUtils.equals("16", String.valueOf(slzt));
            if ("0000".equals(code) && Boolean.FALSE.equals(slztYz)) {
                applyModelService.updateSlztBySlbh(slbh);
                sftgService.gxjkxxslbh(slbh);
            }
        }
        result.put("slbh", slbh);
        result.put("code", code);
        result.put("msg", msg);
        return result;
    }

    /**
     * Prepares an HlwQlrModel the way assemblingQlr prepares a Qlr: a new qlrid from
     * PublicUtil.hex32, certificate type "1" for 15 or 18 characters, else "7", an upper-cased
     * number, an AES-encrypted email and a generated fddbrhfzrid. It does no dictionary lookup of
     * the type name and no jtcy handling.
     */
    private void assemblingHlwQlrModel(HlwQlrModel qlr) {
        qlr.setQlrid(PublicUtil.hex32());
        if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
            boolean flag = StringUtils.isBlank(qlr.getQlrsfzjzl()) && (18 == qlr.getQlrzjh().trim().length() || 15 == qlr.getQlrzjh().trim().length());
            if (flag) {
                qlr.setQlrsfzjzl("1");
            } else if (StringUtils.isBlank(qlr.getQlrsfzjzl())) {
                qlr.setQlrsfzjzl("7");
            }
            qlr.setQlrzjh(qlr.getQlrzjh().toUpperCase());
        }

        qlr.setQlrEmail(AESEncrypterUtil.EncryptNull(qlr.getQlrEmail(), Constants.AES_KEY));
        qlr.setSfczjtcy("1");
        if (StringUtils.isNotBlank(qlr.getFddbrhfzr()) && StringUtils.isNotBlank(qlr.getFddbrhfzrzjh()) && StringUtils.isBlank(qlr.getFddbrhfzrid())) {
            qlr.setFddbrhfzrid(UUIDGenerator.generate());
        }
        // gxrzldm uses the same rule as assemblingQlr: a decrypted length of 15 or 18 with a type
        // other than 6, 7 or 8 gives "1"; otherwise BM_ROLE or "2".
        boolean flag = StringUtils.isBlank(qlr.getGxrzldm()) && (StringUtils.isNotBlank(qlr.getQlrsfzjzl()) || StringUtils.isNotBlank(qlr.getQlrzjh()));
        if (flag) {
            String zjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
            boolean flag1 = (zjh.length() == 15 || zjh.length() == 18) && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
            if (flag1) {
                qlr.setGxrzldm("1");
            } else {
                Map result = roleService.queryBmByTyxydm(zjh);
                if (null != result && null != result.get("BM_ROLE")) {
                    qlr.setGxrzldm(result.get("BM_ROLE").toString());
                } else {
                    qlr.setGxrzldm("2");
                }
            }
        }
    }

    /**
     * Copies gzdjlxdm, gzzt, gzyj, gznr, sfwqkf, zxzh, djsy and sqid into a new extension row;
     * proid, emstszt and jcyy are set to empty strings.
     */
    private GxYySqxxKz changeSqxxKz(HlwSqxxModel sqxx) {
        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
        gxYySqxxKz.setGzdjlxdm(sqxx.getGzdjlxdm());
        gxYySqxxKz.setGzzt(sqxx.getGzzt());
        gxYySqxxKz.setGzyj(sqxx.getGzyj());
        gxYySqxxKz.setGznr(sqxx.getGznr());
        gxYySqxxKz.setSfwqkf(sqxx.getSfwqkf());
        gxYySqxxKz.setZxzh(sqxx.getZxzh());
        gxYySqxxKz.setDjsy(sqxx.getDjsy());
        gxYySqxxKz.setSqid(sqxx.getSqid());
        gxYySqxxKz.setProid("");
        gxYySqxxKz.setEmstszt("");
        gxYySqxxKz.setJcyy("");

        return gxYySqxxKz;
    }

    /**
     * 补全HlwSqxxModel中的申请信息及权利人汇总字段
     *
     * @param hlwSqxxTyModel
     */
    private void changeSqxxBySqxxModel(HlwSqxxTyModel hlwSqxxTyModel) {
        // Completes the HlwSqxxModel in place much like setSqxxId, but without dictionary
        // conversion, jfzt or gyfs; sffbcz simply defaults to "1".
        HlwSqxxModel sqxx = hlwSqxxTyModel.getSqxx();
        if (StringUtils.isBlank(sqxx.getSlbhReverse())) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(sqxx.getSlbh());
            sqxx.setSlbhReverse(buffer.reverse().toString());
        }
        if (StringUtils.isBlank(sqxx.getSqid())) {
            sqxx.setSqid(PublicUtil.hex32());
        }
        if (StringUtils.isBlank(sqxx.getCreateUser()) && StringUtils.isNotBlank(sqxx.getCreateUserid())) {
            User user = userService.selectByPrimaryKey(sqxx.getCreateUserid());
            if (user != null) {
                sqxx.setCreateUser(user.getUserName());
            }
        }
        // dczt and yzzt are always reset to 0; slzt becomes 0 only when it is null.
        sqxx.setDczt(0);
        sqxx.setYzzt(0);
        if ("null".equals(String.valueOf(sqxx.getSlzt()))) {
            sqxx.setSlzt(0);
        }
        sqxx.setCreateDate(new Date());

        if (StringUtils.isBlank(sqxx.getMjdw())) {
            sqxx.setMjdw("1");
        }
        if (StringUtils.isBlank(sqxx.getSffbcz())) {
            sqxx.setSffbcz("1");
        }
        if (StringUtils.isBlank(sqxx.getSszsbs())) {
            sqxx.setSszsbs("0");
        }
        ArrayList<String> fczhList = new ArrayList<>();
        if (StringUtils.isNotBlank(sqxx.getFczh())) {
            fczhList.add(sqxx.getFczh());
        }
        List<String> qlrmcList = new ArrayList<>();
        List<String> ywrmcList = new ArrayList<>();
        List<String> qlrzjhList = new ArrayList<>();
        List<String> ywrzjhList = new ArrayList<>();
        // Names are collected as plain text and id numbers AES-encrypted, and each group is joined
        // with StringUtils.join, so names "A" and "B" give "A,B".
        for (HlwQlrModel qlr : hlwSqxxTyModel.getQlrList()) {
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                qlrmcList.add(qlr.getQlrmc());
                qlrzjhList.add(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
            } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                ywrmcList.add(qlr.getQlrmc());
                ywrzjhList.add(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
            }
            // The application's own fczh comes first, then each distinct non-blank fczh of its
            // parties.
            if (StringUtils.isNotBlank(qlr.getFczh()) && !fczhList.contains(qlr.getFczh())) {
                fczhList.add(qlr.getFczh());
            }
        }
        hlwSqxxTyModel.getSqxx().setFczhList(StringUtils.join(fczhList, ","));
        hlwSqxxTyModel.getSqxx().setQlrmc(StringUtils.join(qlrmcList, ","));
        hlwSqxxTyModel.getSqxx().setQlrzjh(StringUtils.join(qlrzjhList, ","));
        hlwSqxxTyModel.getSqxx().setYwrmc(StringUtils.join(ywrmcList, ","));
        hlwSqxxTyModel.getSqxx().setYwrzjh(StringUtils.join(ywrzjhList, ","));
    }

    /**
     * 批量保存申请信息
     *
     * @param sqxxList
     * @param sqxxKzList
     * @param qlrList
     * @param qlrJtcyList
     * @param sqxxHqList
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public String saveSqxxModelList(List<Sqxx> sqxxList, List<GxYySqxxKz> sqxxKzList, List<Qlr> qlrList, List<QlrJtcy> qlrJtcyList, List<SqxxHq> sqxxHqList, List<GxYyFwXx> fwXxList, List<GxYyTdxx> tdxxList, List<GxYyHtxx> htxxList) {
        // Inserts one chunk in a fixed order: applications, extension rows through
        // EntityMapper.batchSaveSelective, parties and countersign rows, then fwxx, tdxx and htxx
        // rows when their lists are non-empty. It always returns "0000", so a failure reaches the
        // caller only as an exception.
        String code = "0000";
        sqxxService.saveSqxxBatch(sqxxList);
        entityMapper.batchSaveSelective(sqxxKzList);
        qlrService.saveQlrBatch(qlrList);
        sqxxHqService.saveSqxxHqBatch(sqxxHqList);
        if (CollectionUtils.isNotEmpty(fwXxList)) {
            gxYyFwXxService.saveFwxxBatch(fwXxList);
        }
        if (CollectionUtils.isNotEmpty(tdxxList)) {
            tdxxService.saveTdxxBatch(tdxxList);
        }
        if (CollectionUtils.isNotEmpty(htxxList)) {
            htxxService.saveHtxxBatch(htxxList);
        }
        return code;
    }
}
