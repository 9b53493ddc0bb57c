package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrJtcyEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.DateUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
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
    ZdService zdService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    SqlxService sqlxService;

    /**
     * 获取抵押证明信息
     *
     * @param gxrzjhAndDyzmh
     * @param dyzmh
     * @param sqxxModel
     * @param code
     */
    public String getAcceptanceCqzDyxxRedisUtils(String gxrzjhAndDyzmh, String dyzmh, SqxxModel sqxxModel, String code) {
        List<ResponseCqzDyxxDataEntity> responseCqzDyxxDataEntityList;
        // When the parsed list is null, nothing is copied and the incoming code is returned
        // unchanged.
        Object qlrxxData = redisUtils.get(gxrzjhAndDyzmh + "_acceptance_cqzdyxx");
        logger.info("{}_acceptance_htxx用户Dyzmh信息acceptanceinitWwsqxx保存申请信息:{}", gxrzjhAndDyzmh, qlrxxData);
        responseCqzDyxxDataEntityList = PublicUtil.getBeanListByJsonArray(qlrxxData, ResponseCqzDyxxDataEntity.class);
        if (responseCqzDyxxDataEntityList != null) {
            for (ResponseCqzDyxxDataEntity responseCqzDyxxDataEntity : responseCqzDyxxDataEntityList) {
                // Only the first record whose bdcdjzmh equals dyzmh is applied. The break below
                // skips any later record with the same number.
                if (StringUtils.equals(dyzmh, responseCqzDyxxDataEntity.getBdcdjzmh())) {
                    sqxxModel.getSqxx().setFczh(responseCqzDyxxDataEntity.getFczh());
                    sqxxModel.getSqxx().setBdcdyh(responseCqzDyxxDataEntity.getBdcdyh());
                    sqxxModel.getSqxx().setZl(responseCqzDyxxDataEntity.getZl());
                    sqxxModel.getSqxx().setDyzmh(responseCqzDyxxDataEntity.getBdcdjzmh());
                    if (StringUtils.isNotBlank(responseCqzDyxxDataEntity.getDyje())) {
                        // A non-numeric dyje throws NumberFormatException out of this method. A
                        // blank one leaves bdbzzqse as it was.
                        sqxxModel.getSqxx().setBdbzzqse(Double.parseDouble(responseCqzDyxxDataEntity.getDyje()));
                    }
                    sqxxModel.getSqxx().setDyfs(responseCqzDyxxDataEntity.getDyfs());
                    sqxxModel.getSqxx().setDyfw(responseCqzDyxxDataEntity.getDyfw());
                    if (StringUtils.isNotBlank(responseCqzDyxxDataEntity.getDykssj())) {
                        Date Zwlxqxksrq = DateUtils.parse(responseCqzDyxxDataEntity.getDykssj());
                        sqxxModel.getSqxx().setZwlxqxksrq(Zwlxqxksrq);
                    }
                    if (StringUtils.isNotBlank(responseCqzDyxxDataEntity.getDyjssj())) {
                        Date Zwlxqxjsrq = DateUtils.parse(responseCqzDyxxDataEntity.getDyjssj());
                        sqxxModel.getSqxx().setZwlxqxjsrq(Zwlxqxjsrq);
                    }
                    sqxxModel.getSqxx().setXmid(responseCqzDyxxDataEntity.getZmxmid());
                    sqxxModel.getSqxx().setZsly(responseCqzDyxxDataEntity.getZmly());
                    //不动产单元号
                    sqxxModel.getSqxx().setBdcdybh(responseCqzDyxxDataEntity.getBdcdybh());
                    // A blank slbh replaces the caller's code with "20021". The property fields
                    // above are still copied, but the party list is then left untouched because
                    // the next check needs "0000".
                    if (StringUtils.isBlank(sqxxModel.getSlbh())) {
                        code = "20021";
                    }
                    if (StringUtils.equals(code, "0000")) {
                        // Both getQlr() and getDyqlr() must be non-null to rebuild parties. If
                        // either is null, the existing list stays and "2003" is returned.
                        if (responseCqzDyxxDataEntity.getQlr() != null && responseCqzDyxxDataEntity.getDyqlr() != null) {
                            List<Qlr> qlrList = new ArrayList<>();
                            for (DyYwrEntity dyYwrEntity : responseCqzDyxxDataEntity.getQlr()) {
                                Qlr qlr = new Qlr();
                                qlr.setSlbh(sqxxModel.getSlbh());
                                // Entries from getQlr() become type "2" parties and entries from
                                // getDyqlr() become type "1". All type "2" entries come first in
                                // the new list.
                                qlr.setQlrlx("2");
                                qlr.setQlrmc(dyYwrEntity.getQlrmc());
                                qlr.setQlrzjh(dyYwrEntity.getQlrzjh());
                                qlr.setQlrsfzjzl(dyYwrEntity.getQlrzjzl());
                                qlr.setQlrlxdh(dyYwrEntity.getQlrlxdh());
                                qlr.setGyfs(dyYwrEntity.getGyfs());
                                qlr.setQlbl(dyYwrEntity.getQlbl());
                                qlr.setFczh(dyYwrEntity.getCqzh());
                                //Qlr
                                if (sqxxModel.getQlrList() != null) {
                                    for (Qlr qlrlxdh : sqxxModel.getQlrList()) {
                                        // Both ID numbers go through
                                        // TransformUtil.idCardNumOldChangeNew before comparing,
                                        // and the name must also match. A non-blank phone from an
                                        // existing party replaces the cached one; if several
                                        // parties match, the last one wins.
                                        if (StringUtils.equals(qlrlxdh.getQlrmc(), qlr.getQlrmc()) && StringUtils.equals(TransformUtil.idCardNumOldChangeNew(qlr.getQlrzjh()), TransformUtil.idCardNumOldChangeNew(qlrlxdh.getQlrzjh()))) {
                                            if (StringUtils.isNotBlank(qlrlxdh.getQlrlxdh()) && StringUtils.isNotBlank(qlrlxdh.getQlrlxdh())) {
                                                qlr.setQlrlxdh(qlrlxdh.getQlrlxdh());
                                            }
                                        }
                                    }
                                }
                                //QlrCqxx
                                if (sqxxModel.getQlrCqxx() != null && StringUtils.isBlank(qlr.getFczh())) {
                                    for (Qlr qlrCqxx : sqxxModel.getQlrCqxx()) {
                                        if (StringUtils.equals(qlrCqxx.getQlrmc(), qlr.getQlrmc()) && StringUtils.equals(TransformUtil.idCardNumOldChangeNew(qlr.getQlrzjh()), TransformUtil.idCardNumOldChangeNew(qlrCqxx.getQlrzjh()))) {
                                            qlr.setFczh(qlrCqxx.getFczh());
                                        }
                                    }
                                }
                                qlrList.add(qlr);
                            }
                            for (DyQlrEntity dyQlrEntity : responseCqzDyxxDataEntity.getDyqlr()) {
                                Qlr qlr = new Qlr();
                                qlr.setSlbh(sqxxModel.getSlbh());
                                qlr.setQlrlx("1");
                                qlr.setQlrmc(dyQlrEntity.getQlrmc());
                                qlr.setQlrzjh(dyQlrEntity.getQlrzjh());
                                qlr.setQlrsfzjzl(dyQlrEntity.getQlrzjzl());
                                if (StringUtils.isNotBlank(dyQlrEntity.getQlrzjmc()) && PublicUtil.isChinese(dyQlrEntity.getQlrzjmc())) {
                                    qlr.setQlrsfzjzlMc(dyQlrEntity.getQlrzjmc());
                                    if (StringUtils.isBlank(dyQlrEntity.getQlrzjzl())) {
                                        // The ID type code is looked up in the "ZJLX" dictionary
                                        // by name only when no code was sent and the name is
                                        // non-blank Chinese text.
                                        qlr.setQlrsfzjzl(zdService.getRedisUtilsDictDmByMc("ZJLX", dyQlrEntity.getQlrzjmc()));
                                    }
                                }
                                qlr.setQlrlxdh(dyQlrEntity.getQlrlxdh());
                                qlr.setDlrmc(dyQlrEntity.getQlrdlrmc());
                                qlr.setDlrzjh(dyQlrEntity.getQlrdlrzjh());
                                qlr.setDlrsfzjzl(dyQlrEntity.getQlrdlrzjzl());
                                qlr.setDlrdh(dyQlrEntity.getGxrdlrlxdh());
                                qlrList.add(qlr);
                            }
                            // This replaces the model's previous party list, which was read above
                            // to carry phone numbers over.
                            sqxxModel.setQlrList(qlrList);
                        } else {
                            code = "2003";
                        }
                    }
                    break;
                }
            }
        }
        return code;
    }

    /**
     * Returns "20022" when sqlx is blank, no Sqlx is found, or its djsqlx is blank. The sealing
     * check runs after the mortgage check, so when both fail "200217" is returned.
     */
    @Override
    public String validateSqxxDyAndCf(Sqxx sqxx) {
        String code = "0000";
        if (StringUtils.isNotBlank(sqxx.getSqlx())) {
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            if (sqlx != null && StringUtils.isNotBlank(sqlx.getDjsqlx())) {
                if (StringUtils.isNotBlank(sqlx.getSfdyyz()) && StringUtils.equals("1",sqlx.getSfdyyz()) && StringUtils.isNotBlank(sqxx.getSfdy()) && StringUtils.equals("0",sqxx.getSfdy())) {
                    code = "200218";
                }
                if (sqlx != null && StringUtils.isNotBlank(sqlx.getSfcfyz()) && StringUtils.equals("1",sqlx.getSfcfyz()) && StringUtils.isNotBlank(sqxx.getSfcf()) && StringUtils.equals("0",sqxx.getSfcf())) {
                    code = "200217";
                }
            } else {
                code = "20022";
            }
        } else {
            code = "20022";
        }
        return code;
    }

    /**
     * These are the same checks as validateSqxxDyAndCf, run against only the first Sqxx stored for
     * the sqid, but the mortgage flag here comes from sqlx.getSfdy(). A null gxYyTdxx, a blank
     * sqid or an empty Sqxx list returns "0000".
     */
    @Override
    public String validateTdxxDyAndCf(GxYyTdxx gxYyTdxx) {
        String code = "0000";
        if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getSqid())) {
            List<Sqxx> sqxxList = sqxxService.getSqxxBySqid(gxYyTdxx.getSqid());
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                Sqxx sqxx = sqxxList.get(0);
                if (StringUtils.isNotBlank(sqxx.getSqlx())) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.isNotBlank(sqlx.getDjsqlx())) {
                        if (StringUtils.isNotBlank(sqlx.getSfdy()) && StringUtils.equals("1",sqlx.getSfdy()) && StringUtils.isNotBlank(sqxx.getSfdy()) && StringUtils.equals("0",sqxx.getSfdy())) {
                            code = "200218";
                        }
                        if (sqlx != null && StringUtils.isNotBlank(sqlx.getSfcfyz()) && StringUtils.equals("1",sqlx.getSfcfyz()) && StringUtils.isNotBlank(sqxx.getSfcf()) && StringUtils.equals("0",sqxx.getSfcf())) {
                            code = "200217";
                        }
                    } else {
                        code = "20022";
                    }
                } else {
                    code = "20022";
                }
            }

        }
        return code;
    }

    /**
     * 验证权利人与家庭信息
     *
     * @param sqxxModel
     * @return
     */
    public String validateQlrJtgx(SqxxModel sqxxModel) {
        String code = "0000";
        // hyzt "0" with a null or empty jtcy gives "10032".
        if (sqxxModel.getSqxxGxrxx() != null && StringUtils.equals(sqxxModel.getSqxxGxrxx().getHyzt(), "0") && (sqxxModel.getSqxxGxrxx().getJtcy() == null || sqxxModel.getSqxxGxrxx().getJtcy().isEmpty())) {
            code = "10032";
        }
        if (sqxxModel.getSqxxGxrxx() != null && StringUtils.equals(sqxxModel.getSqxxGxrxx().getHyzt(), "1") && (sqxxModel.getSqxxGxrxx().getJtcy() == null || sqxxModel.getSqxxGxrxx().getJtcy().isEmpty()) && StringUtils.equals("0000", code)) {
            if (sqxxModel.getSqxxGxrxx() != null && sqxxModel.getSqxxGxrxx().getJtcy() != null && !sqxxModel.getSqxxGxrxx().getJtcy().isEmpty()) {
                for (RequestInitSqxxGxrJtcyEntity requestInitSqxxGxrJtcyEntity : sqxxModel.getSqxxGxrxx().getJtcy()) {
                    if (StringUtils.isBlank(requestInitSqxxGxrJtcyEntity.getJtgx()) && StringUtils.isBlank(requestInitSqxxGxrJtcyEntity.getJtcymc()) && StringUtils.isBlank(requestInitSqxxGxrJtcyEntity.getJtcyzjh())) {
                        code = "0000";
                    } else {
                        if (StringUtils.isBlank(requestInitSqxxGxrJtcyEntity.getJtgx())) {
                            code = "10035";
                        } else if (StringUtils.isBlank(requestInitSqxxGxrJtcyEntity.getJtcymc())) {
                            code = "10033";
                        } else if (StringUtils.isBlank(requestInitSqxxGxrJtcyEntity.getJtcyzjh())) {
                            code = "10034";
                        }
                        if (!StringUtils.equals("0000", code)) {
                        }
                    }

                }
            }
        }
        return code;
    }

    /**
     * 验证权利人list
     *
     * @param requestInitSqxxGxrxxEntityList
     * @param sqxxModel
     * @return
     */
    public String validateQlrList(List<RequestInitSqxxGxrxxEntity> requestInitSqxxGxrxxEntityList, SqxxModel sqxxModel) {
        String code = "0000";

        for (RequestInitSqxxGxrxxEntity requestInitSqxxGxrxxEntity : requestInitSqxxGxrxxEntityList) {
            // getCqxx() and its gxrzjh and gxr must be non-null, because equals is called on them.
            // Each matching entry re-runs validateQlrJtgx and overwrites code. With no match, the
            // result is "0000".
            if (sqxxModel.getCqxx().getGxrzjh().equals(requestInitSqxxGxrxxEntity.getGxrzjh()) && sqxxModel.getCqxx().getGxr().equals(requestInitSqxxGxrxxEntity.getGxrmc())) {
                code = validateQlrJtgx(sqxxModel);
            }
        }
        return code;
    }

    /**
     * 验证产权关系人是否在抵押义务人list中
     *
     * @param dyYwrEntityList
     * @param sqxxModel
     * @return
     */
    public String validateDyZxQlrList(List<DyYwrEntity> dyYwrEntityList, SqxxModel sqxxModel) {
        // Stays "200223" unless an obligor's ID and name both equal the cqxx holder's exactly. An
        // empty list keeps "200223". No ID normalisation is applied here.
        String code = "200223";

        for (DyYwrEntity dyYwrEntity : dyYwrEntityList) {
            if (sqxxModel.getCqxx().getGxrzjh().equals(dyYwrEntity.getQlrzjh()) && sqxxModel.getCqxx().getGxr().equals(dyYwrEntity.getQlrmc())) {
                code = "0000";
                return code;
            }
        }
        return code;
    }

    /**
     * 遍历赋值list
     * @param requestInitSqxxGxrxxEntityList
     * @param sqxxModel
     */
    public void zhQlrList(List<RequestInitSqxxGxrxxEntity> requestInitSqxxGxrxxEntityList, SqxxModel sqxxModel) {

        // Builds one Qlr per request entry in input order and replaces the model's existing list.
        List<Qlr> qlrList = new ArrayList<>();
        for (RequestInitSqxxGxrxxEntity requestInitSqxxGxrxxEntity : requestInitSqxxGxrxxEntityList) {
            qlrList.add(zhQlrXx(requestInitSqxxGxrxxEntity, sqxxModel));
        }
        sqxxModel.setQlrList(qlrList);
    }
}
