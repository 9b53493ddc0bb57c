package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.WwsqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Combination.YhDyZhSqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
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

/**
 * Applies bank/provident-fund mortgage edits to stored applications and checks or resets
 * application records. Result maps always carry a string "code", where "0000" means success.
 */
@Service
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);
    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    GxYyFwXxService gxYyFwXxService;
    /**
     * Calls made through this injected bean pass through the Spring proxy, so proxy behaviour such
     * as transactions applies to them; direct this-calls would bypass it.
     */
    @Autowired
    ApplyModelService applyModelService;

    @Override
    public Map updateYhDyZhApplyData(YhDyZhSqxxModel yhDyZhSqxxModel, UserAndOrganize userAndOrg, YhDyZhSqxxModel gjjDyZhSqxxModel) {
        Map resultMap = new HashMap();
        String slbh = yhDyZhSqxxModel.getSlbh();
        String code = "0000";
        //验证slbh是否为空
        if (StringUtils.isBlank(slbh)) {
            code = "20021";
        }

        if (StringUtils.equals("0000", code)) {
            //根据受理编号获取申请信息
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            // Pessimistic default. It stays in place for an empty sqxxList or when no dysw
            // matches, and only the assignment inside the holder loop clears it.
            code = "200211";
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                for (Sqxx sqxx : sqxxList) {
                    // May be null for an unknown code; the non-mortgage branch below is then
                    // skipped for this record.
                    Sqlx sqdjlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    //设置申请信息
                    sqxx.setDjyy(yhDyZhSqxxModel.getDjyy());

                    sqxx.setSfzjjg(yhDyZhSqxxModel.getSfzjjg());

                    sqxx.setSqsy(yhDyZhSqxxModel.getSqsy());

                    if (StringUtils.isNotBlank(yhDyZhSqxxModel.getBz())) {
                        sqxx.setBz(yhDyZhSqxxModel.getBz());
                    }
                    // 收件时  修改房屋坐落
                    if (StringUtils.isNotBlank(yhDyZhSqxxModel.getFwzl())) {
                        sqxx.setZl(yhDyZhSqxxModel.getFwzl());
                    }
                    //收件时 修改权利类型
                    if (StringUtils.isNotBlank(yhDyZhSqxxModel.getQllx())) {
                        sqxx.setQllx(yhDyZhSqxxModel.getQllx());
                    }
                    // Skips the write when every one of these fields is blank.
                    if (StringUtils.isNotBlank(sqxx.getZl()) || StringUtils.isNotBlank(sqxx.getDjyy()) || StringUtils.isNotBlank(sqxx.getBz()) || StringUtils.isNotBlank(sqxx.getSfzjjg()) || StringUtils.isNotBlank(sqxx.getSqsy())) {
                        sqxxService.updateSqxxDjyyBySlbh(sqxx);
                    }
                    //更新房屋信息的jgsj
                    if (StringUtils.equals(Constants.register_dwdm, "320700") && StringUtils.isNotBlank(yhDyZhSqxxModel.getJgsj())) {
                        GxYyFwXx fwXx = new GxYyFwXx();
                        fwXx.setJgsj(yhDyZhSqxxModel.getJgsj());
                        fwXx.setSlbh(slbh);
                        gxYyFwXxService.updateFwXxBySlbh(fwXx);
                    }

                    //非抵押权登记更新信息
                    if (sqdjlx != null && (StringUtils.isNotBlank(sqdjlx.getSfdy()) && StringUtils.equals(sqdjlx.getSfdy(), "0"))
                            && (StringUtils.isBlank(yhDyZhSqxxModel.getDysw())
                            || (StringUtils.isNoneBlank(yhDyZhSqxxModel.getDysw()) && sqxx.getDysw() != null && StringUtils.equals(String.valueOf(sqxx.getDysw()), yhDyZhSqxxModel.getDysw()))
                            || (gjjDyZhSqxxModel != null && StringUtils.isNoneBlank(gjjDyZhSqxxModel.getDysw()) && sqxx.getDysw() != null && StringUtils.equals(String.valueOf(sqxx.getDysw()), gjjDyZhSqxxModel.getDysw())))) {

                        // The enclosing condition guarantees one of these two branches matches.
                        // The bank model wins when its dysw is blank or equal. Dysw is compared as
                        // text, so stored 2 matches "2" but not "02".
                        if (StringUtils.isBlank(yhDyZhSqxxModel.getDysw())
                                || (StringUtils.isNoneBlank(yhDyZhSqxxModel.getDysw()) && sqxx.getDysw() != null && StringUtils.equals(String.valueOf(sqxx.getDysw()), yhDyZhSqxxModel.getDysw()))) {
                            changeYhDyZhSqxxModelToSqxx(yhDyZhSqxxModel, sqxx);
                        }
                        //银行贷款的抵押顺位不匹配时，取公积金的抵押顺位信息
                        else if (gjjDyZhSqxxModel != null && StringUtils.isNoneBlank(gjjDyZhSqxxModel.getDysw()) && sqxx.getDysw() != null && StringUtils.equals(String.valueOf(sqxx.getDysw()), gjjDyZhSqxxModel.getDysw())) {
                            changeYhDyZhSqxxModelToSqxx(gjjDyZhSqxxModel, sqxx);
                        }
                        //更新信息
                        sqxx.setEditDate(new Date());

                        List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                        if (CollectionUtils.isNotEmpty(sqxxList)) {
                            for (Qlr qlr : qlrList) {
                                if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                                    if (StringUtils.isBlank(yhDyZhSqxxModel.getDysw())
                                            || (StringUtils.isNoneBlank(yhDyZhSqxxModel.getDysw()) && sqxx.getDysw() != null && StringUtils.equals(String.valueOf(sqxx.getDysw()), yhDyZhSqxxModel.getDysw()))) {
                                        changeYhDyZhSqxxModelToQlr(yhDyZhSqxxModel, qlr);
                                    }
                                    //银行贷款的抵押顺位不匹配时，取公积金的抵押顺位信息
                                    else if (gjjDyZhSqxxModel != null && StringUtils.isNoneBlank(gjjDyZhSqxxModel.getDysw()) && sqxx.getDysw() != null && StringUtils.equals(String.valueOf(sqxx.getDysw()), gjjDyZhSqxxModel.getDysw())) {
                                        changeYhDyZhSqxxModelToQlr(gjjDyZhSqxxModel, qlr);
                                    }
                                    // Later steps use the returned bean, so the encrypted
                                    // redundant fields are built from it rather than the original.
                                    qlr = (Qlr) DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class, "dataTm");
                                    qlrService.updateQlr(qlr);
                                    // Runs once per qlrlx "1" holder, so several such holders
                                    // write the same sqxx repeatedly.
                                    sqxxService.updateSqxxYhDyZhByPrimaryKey(sqxx);
                                    //修改申请信息抵押信息
                                    GxYySqxxDyxx gxYySqxxDyxx = new GxYySqxxDyxx();
                                    gxYySqxxDyxx.setSqid(sqxx.getSqid());
                                    if (StringUtils.isNotBlank(yhDyZhSqxxModel.getSfczyd())) {
                                        gxYySqxxDyxx.setSfczyd(yhDyZhSqxxModel.getSfczyd());
                                        sqxxDyxxService.updateSqxxDyxx(gxYySqxxDyxx);
                                    }
                                    // A failure here is only logged; code still becomes "0000"
                                    // below.
                                    try {
                                        Sqxx ry = new Sqxx();
                                        ry.setSqid(sqxx.getSqid());
                                        // With SECRET_KEY set, both name and id number are
                                        // SM4-encrypted. Otherwise the name stays plain and only
                                        // the id number is AES-encrypted.
                                        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                                            ry.setQlrmc(SM4Util.encryptData_ECB(qlr.getQlrmc()));
                                            ry.setQlrzjh(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
                                        } else {
                                            ry.setQlrmc(qlr.getQlrmc());
                                            ry.setQlrzjh(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                                        }
                                        sqxxService.updateSqxxRyzdBySqid(ry);
                                    } catch (Exception e) {
                                        logger.error("冗余字段插入数据库失败，SQID：" + sqxx.getSqid());
                                    }
                                    code = "0000";
                                }
                            }
                        }
                    }
                }
                // Rebuilds holders from the model list. Only entries with qlrlx "1" are used. For
                // a mortgage type they are saved as qlrlx "1"; for a non-mortgage type they are
                // saved as qlrlx "2".
                if (CollectionUtils.isNotEmpty(yhDyZhSqxxModel.getQlrList())) {
                    for (Sqxx sqxx : sqxxList) {
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                        //权利人、义务人名称
                        StringBuffer qlrmcBuffer = new StringBuffer();
                        StringBuffer ywrmcBuffer = new StringBuffer();
                        StringBuffer qlrzjhBuffer = new StringBuffer();
                        StringBuffer ywrzjhBuffer = new StringBuffer();
                        String sqid = sqxx.getSqid();
                        //判断是否抵押
                        if (null != sqlx && StringUtils.equals(sqlx.getSfdy(), "1")) {//是抵押
                            //删除之前的权利人、义务人信息
                            qlrService.deleteYwrBySqid(sqxx.getSqid(), "1");
                            for (Qlr q : yhDyZhSqxxModel.getQlrList()) {
                                if (StringUtils.equals(q.getQlrlx(), "1")) {
                                    //重新保存新的数据
                                    q.setSqid(sqxx.getSqid());
                                    q.setQlrid(PublicUtil.hex32());
                                    q.setQlrlx("1");
                                    q = (Qlr) DesensitizedUtils.getBeanByJsonObj(q, Qlr.class, "dataTm");
                                    qlrService.saveSingleQlr(q);
                                    //权利人
                                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                                        qlrmcBuffer.append(",").append(SM4Util.encryptData_ECB(q.getQlrmc()));
                                        qlrzjhBuffer.append(",").append(SM4Util.encryptData_ECB(q.getQlrzjh()));
                                    } else {
                                        qlrmcBuffer.append(",").append(q.getQlrmc());
                                        qlrzjhBuffer.append(",").append(AESEncrypterUtil.EncryptNull(q.getQlrzjh(), Constants.AES_KEY));
                                    }
                                }
                            }
                        } else if (null != sqlx && StringUtils.equals(sqlx.getSfdy(), "0")) {//非抵押
                            //删除之前的权利人、义务人信息
                            qlrService.deleteYwrBySqid(sqxx.getSqid(), "2");
                            for (Qlr q : yhDyZhSqxxModel.getQlrList()) {
                                if (StringUtils.equals(q.getQlrlx(), "1")) {
                                    //重新保存新的数据
                                    q.setSqid(sqxx.getSqid());
                                    q.setQlrid(PublicUtil.hex32());
                                    q.setQlrlx("2");
                                    q = (Qlr) DesensitizedUtils.getBeanByJsonObj(q, Qlr.class, "dataTm");
                                    qlrService.saveSingleQlr(q);
                                    //义务人
                                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                                        ywrmcBuffer.append(",").append(SM4Util.encryptData_ECB(q.getQlrmc()));
                                        ywrzjhBuffer.append(",").append(SM4Util.encryptData_ECB(q.getQlrzjh()));
                                    } else {
                                        ywrmcBuffer.append(",").append(q.getQlrmc());
                                        ywrzjhBuffer.append(",").append(AESEncrypterUtil.EncryptNull(q.getQlrzjh(), Constants.AES_KEY));
                                    }
                                }
                            }
                        }
                        // Each buffer holds a leading comma, which replaceFirst strips, e.g.
                        // ",A,B" becomes "A,B". An unfilled buffer yields "", and an unknown or
                        // null sqlx sends all four as "".
                        try {
                            Sqxx ry = new Sqxx();
                            ry.setSqid(sqid);
                            ry.setQlrmc(qlrmcBuffer.toString().replaceFirst(",", ""));
                            ry.setQlrzjh(qlrzjhBuffer.toString().replaceFirst(",", ""));
                            ry.setYwrmc(ywrmcBuffer.toString().replaceFirst(",", ""));
                            ry.setYwrzjh(ywrzjhBuffer.toString().replaceFirst(",", ""));
                            sqxxService.updateSqxxRyzdBySqid(ry);
                        } catch (Exception e) {
                            logger.error("申请信息里修改权利人义务人，冗余字段插入数据库失败，SQID：" + sqid);
                        }
                    }
                }
            }
        }
        resultMap.put("slbh", slbh);
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Resets every mortgage field first so that a blank model value clears the old one. parseInt
     * and parseDouble throw NumberFormatException on non-numeric text, and that exception
     * propagates to the caller.
     */
    public void changeYhDyZhSqxxModelToSqxx(YhDyZhSqxxModel yhDyZhSqxxModel, Sqxx sqxx) {
        sqxx.setDyfs(null);
        sqxx.setBdbzzqse(null);
        sqxx.setPgjz(null);
        sqxx.setZwlxqxksrq(null);
        sqxx.setZwlxqxjsrq(null);
        sqxx.setDysw(null);
        if (StringUtils.isNotBlank(yhDyZhSqxxModel.getDysw())) {
            sqxx.setDysw(Integer.parseInt(yhDyZhSqxxModel.getDysw()));
        }
        if (StringUtils.isNotBlank(yhDyZhSqxxModel.getDyfs())) {
            sqxx.setDyfs(yhDyZhSqxxModel.getDyfs());
        }
        Double bdbzzqseD;
        if (StringUtils.isBlank(yhDyZhSqxxModel.getBdbzqse())) {
            bdbzzqseD = null;
        } else {
            bdbzzqseD = Double.parseDouble(yhDyZhSqxxModel.getBdbzqse());
        }
        sqxx.setBdbzzqse(bdbzzqseD);
        Double pgjzD;
        if (StringUtils.isBlank(yhDyZhSqxxModel.getPgjz())) {
            pgjzD = null;
        } else {
            pgjzD = Double.parseDouble(yhDyZhSqxxModel.getPgjz());
        }
        sqxx.setPgjz(pgjzD);
        if (StringUtils.isNotBlank(yhDyZhSqxxModel.getDyksrq())) {
            sqxx.setZwlxqxksrq(DateUtils.parse(yhDyZhSqxxModel.getDyksrq()));
        }
        if (StringUtils.isNotBlank(yhDyZhSqxxModel.getDyjsrq())) {
            sqxx.setZwlxqxjsrq(DateUtils.parse(yhDyZhSqxxModel.getDyjsrq()));
        }
    }


    /**
     * Resets holder fields first so blank model values clear them. fddbrhfzrzjh and dlrzjh are not
     * reset and keep their old value when the model leaves them blank.
     */
    public void changeYhDyZhSqxxModelToQlr(YhDyZhSqxxModel yhDyZhSqxxModel, Qlr qlr) {
        qlr.setFddbrhfzr(null);
        qlr.setFddbrhfzrdh(null);
        qlr.setDlrmc(null);
        qlr.setDlrdh(null);
        qlr.setQlrmc(null);
        qlr.setQlrzjh(null);
        qlr.setQlrsfzjzl(null);
        if (StringUtils.isNotBlank(yhDyZhSqxxModel.getDyqrfddbr())) {
            qlr.setFddbrhfzr(yhDyZhSqxxModel.getDyqrfddbr());
        }
        if (StringUtils.isNotBlank(yhDyZhSqxxModel.getDyqrfddbrlxdh())) {
            qlr.setFddbrhfzrdh(yhDyZhSqxxModel.getDyqrfddbrlxdh());
        }
        if (StringUtils.isNotBlank(yhDyZhSqxxModel.getDyqrdlr())) {
            qlr.setDlrmc(yhDyZhSqxxModel.getDyqrdlr());
        }
        if (StringUtils.isNotBlank(yhDyZhSqxxModel.getDyqrdlrlxdh())) {
            qlr.setDlrdh(yhDyZhSqxxModel.getDyqrdlrlxdh());
        }
        if (StringUtils.isNotBlank(yhDyZhSqxxModel.getDyqr())) {
            qlr.setQlrmc(yhDyZhSqxxModel.getDyqr());
        }
        if (StringUtils.isNotBlank(yhDyZhSqxxModel.getDyqrzjh())) {
            qlr.setQlrzjh(yhDyZhSqxxModel.getDyqrzjh());
        }
        if (StringUtils.isNotBlank(yhDyZhSqxxModel.getDyqrzjzl())) {
            qlr.setQlrsfzjzl(yhDyZhSqxxModel.getDyqrzjzl());
        }
        if (StringUtils.isNotBlank(yhDyZhSqxxModel.getDyqrfddbrzjh())) {
            qlr.setFddbrhfzrzjh(yhDyZhSqxxModel.getDyqrfddbrzjh());
        }
        if (StringUtils.isNotBlank(yhDyZhSqxxModel.getDlrzjh())) {
            qlr.setDlrzjh(yhDyZhSqxxModel.getDlrzjh());
        }
    }

    @Override
    public Map checkSqxxExist(Map map) {
        Map resultMap = new HashMap();
        if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.bdcdyh.sjyxq"))) {
            map.put("sjyxq", AppConfig.getProperty("sqxx.bdcdyh.sjyxq"));
        }
        // For this dwdm, records with slzt "7" are excluded from the lookup.
        if(StringUtils.equals(Constants.register_dwdm, "320400")){
            map.put("excludeSlzt", "7");
        }
        Sqxx sqxx = sqxxService.getSqxxByBdcdyh(map);
        //新建验证不动产权证是否存在；
        if (sqxx == null && map.containsKey("cqzh")) {
                if (StringUtils.isNotBlank(MapUtils.getString(map, "cqzh"))) {
                    sqxx = sqxxService.getSqxxByCqzh(map);
                } else {
                    String code = "0001";
                }
        }
        if (sqxx != null && StringUtils.isNotBlank(sqxx.getSqlx()) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getCreateDate()))) {
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            if (sqlx != null && StringUtils.isNotBlank(sqlx.getMc())) {
                resultMap.put("sqlx", sqlx.getMc());
            }
            // sqsj is formatted from createDate, which the condition above ensures is non-empty.
            resultMap.put("sqsj", DateUtils.formatTime(sqxx.getCreateDate(), DateUtils.DATETIME_FORMAT));
            resultMap.put("slzt", sqxx.getSlzt());
            resultMap.put("slbh", sqxx.getSlbh());
        }
        return resultMap;
    }

    @Override
    public Map<String, Object> saveInitWwsqxx(List<WwsqxxEntity> wwsqxxEntityList, UserAndOrganize userAndOrg) {
        logger.info("----存储开发商房屋申请信息开始-----wwsqxxEntityList:{}", JSON.toJSONString(wwsqxxEntityList));
        Map resultMap = new HashMap();
        String code = "0000";

        // Only the first entity supplies the slbh, and an empty list throws
        // IndexOutOfBoundsException here.
        WwsqxxEntity wwsqxxEntity = (WwsqxxEntity) PublicUtil.getBeanByJsonObj(wwsqxxEntityList.get(0), WwsqxxEntity.class);
        //删除流水
        HashMap<String, Object> deleteMap = new HashMap<>(1);
        List<String> slbhs = new ArrayList<String>();
        slbhs.add(wwsqxxEntity.getSlbh());
        deleteMap.put("slbhs", slbhs);
        code = applyModelService.deleteSqxxYz(deleteMap);
        if (StringUtils.equals("0000", code)) {
            // The second delete runs only when the first returned "0000".
            code = applyModelService.deleteSqxx(deleteMap);
        }

        code = wwsqxxInfoListHandle(wwsqxxEntityList, userAndOrg, code);
        resultMap.put("code", code);
        logger.info("----存储开发商房屋申请信息结束-----resultMap:{}", JSON.toJSONString(resultMap));
        return resultMap;
    }

}
