package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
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
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;

    /**
     * Syncs applicants for every application under the model's slbh. Nothing happens when qlrList
     * is empty or no application matches the slbh.
     */
    private void updateGxYyQlr(SqxxModel sqxxModel) {
        //更新权利人
        if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
            List<Sqxx> sqxxes = sqxxService.getSqxxSlbh(sqxxModel.getSlbh());
            if (CollectionUtils.isNotEmpty(sqxxes)) {
                for (Sqxx sqxx : sqxxes) {
                    List<String> qlrmcs = new ArrayList<>();
                    List<String> qlrzjhs = new ArrayList<>();

                    List<String> ywrmcs = new ArrayList<>();
                    List<String> ywrzjhs = new ArrayList<>();
                    for (Qlr qlr : sqxxModel.getQlrList()) {
                        if (StringUtils.isNotBlank(qlr.getQlrid())) {
                            if (StringUtils.isBlank(qlr.getSqid())) {
                                qlr.setSqid(sqxxModel.getSqxx().getSqid());
                            }
                            String qlrzjh = qlr.getQlrzjh();
                            // Each non-blank qlrid is expected to have a stored row, because the
                            // lookup result is read without a check.
                            Qlr qlryz = qlrService.getQlrByQlrid(qlr.getQlrid());
                            String qlrzjhYz = AESEncrypterUtil.DecryptNull(qlryz.getQlrzjh(), Constants.AES_KEY);
                            if (StringUtils.equals(qlr.getSqid(), sqxx.getSqid())) {//跟随申请id走

                                qlr = (Qlr) DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class, "dataTm");
                                // The stored id number is decrypted before this comparison, so it
                                // is matched against the incoming plain value. On a mismatch the
                                // person's family members and row are removed and the row is saved
                                // again under the same qlrid, rather than updated in place.
                                if (StringUtils.equals(qlrzjhYz, qlrzjh)) {
                                    qlrService.updateQlr(qlr);
                                } else {
                                    qlrService.removeQlrJtcyByQlrId(qlr.getQlrid());
                                    qlrService.deleteQlrByQlrid(qlr.getQlrid());
                                    qlrService.saveSingleQlr(qlr);
                                }

                            } else {//跟随证件号走  所有用这个证件号的申请id的申请人信息都更新

                                // This applicant belongs to a different application under the same
                                // slbh. Its copy of the person is located by the stored
                                // (encrypted) id number, so every matching row in that application
                                // receives the incoming data.
                                Qlr qleryQlr = new Qlr();
                                qleryQlr.setSqid(sqxx.getSqid());
                                qleryQlr.setQlrzjh(qlryz.getQlrzjh());
                                List<Qlr> qtSqxxQlrs = qlrService.selectQlrList(qleryQlr);
                                if (CollectionUtils.isNotEmpty(qtSqxxQlrs)) {
                                    for (Qlr qtSqxxQlr : qtSqxxQlrs) {
                                        // The incoming object is retargeted to each matched row's
                                        // qlrid and sqid before it is written, so the same data
                                        // lands on every copy.
                                        qlr.setQlrid(qtSqxxQlr.getQlrid());
                                        qlr.setSqid(qtSqxxQlr.getSqid());

                                        qlr = (Qlr) DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class, "dataTm");
                                        if (StringUtils.equals(qtSqxxQlr.getQlrzjh(), qlrzjh)) {
                                            qlrService.updateQlr(qlr);
                                        } else {
                                            qlrService.removeQlrJtcyByQlrId(qlr.getQlrid());
                                            qlrService.deleteQlrByQlrid(qlr.getQlrid());
                                            qlrService.saveSingleQlr(qlr);
                                        }
                                    }
                                }

                            }

                            // Only type "1" (rights holder) and type "2" (obligor) feed the
                            // redundant name and id columns. Other types are saved but not listed
                            // there.
                            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                                qlrmcs.add(qlr.getQlrmc());
                                qlrzjhs.add(qlr.getQlrzjh());
                            } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                                ywrmcs.add(qlr.getQlrmc());
                                ywrzjhs.add(qlr.getQlrzjh());
                            }
                        }
                    }
                    //把权利人名称、权利人证件号、义务人名称、义务人证件号，插入到申请信息表中的一个列中（用逗号隔开）
                    try {
                        // The redundant columns are rewritten only when at least one list has
                        // entries. An application with no matching people keeps its previous
                        // values.
                        if (CollectionUtils.isNotEmpty(qlrmcs) || CollectionUtils.isNotEmpty(qlrzjhs) || CollectionUtils.isNotEmpty(ywrmcs) || CollectionUtils.isNotEmpty(ywrzjhs)) {
                            Sqxx ry = new Sqxx();
                            ry.setSqid(sqxx.getSqid());
                            ry.setQlrmc(StringUtils.join(qlrmcs, ","));
                            ry.setQlrzjh(StringUtils.join(qlrzjhs, ","));
                            ry.setYwrmc(StringUtils.join(ywrmcs, ","));
                            ry.setYwrzjh(StringUtils.join(ywrzjhs, ","));
                            sqxxService.updateSqxxRyzdBySqid(ry);
                        }
                    } catch (Exception e) {
                        logger.error("冗余字段插入数据库失败，SQID：" + sqxx.getSqid());
                    }
                }

                //新增权利人类型为4且无qlrid的权利人
                String sqsnr = sqxxes.get(0).getSqsnr();
                for (Qlr qlr : sqxxModel.getQlrList()) {
                    // Only new type-4 people are inserted here, each with a freshly generated
                    // qlrid. Anyone who already has a qlrid was handled in the loop above.
                    if (StringUtils.isBlank(qlr.getQlrid()) && StringUtils.equals("4", qlr.getQlrlx())) {
                        if (StringUtils.isBlank(qlr.getSqid())) {
                            qlr.setSqid(sqxxModel.getSqxx().getSqid());
                        }
                        qlr.setQlrid(PublicUtil.hex32());

                        if (StringUtils.isNotBlank(sqsnr) && PublicUtil.isJson(sqsnr)) {
                            Map sqsnrMap = (Map) PublicUtil.getBeanByJsonObj(sqsnr, HashMap.class);
                            String sfqfdzqz = CommonUtil.formatEmptyValue(sqsnrMap.get("sfqfdzqz"));
                            // Signing records are created only when sfqfdzqz is "1" in the extras
                            // JSON, the agent name and id number are both present, and the
                            // application's sqlx passes the yq.dlr.th.jkr.qz check.
                            if (StringUtils.equals(sfqfdzqz, "1") && StringUtils.isNoneBlank(qlr.getDlrmc(), qlr.getDlrzjh())) {
                                boolean dlrYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.jkr.qz"), sqxxes.get(0).getSqlx());
                                if (Boolean.TRUE.equals(dlrYz)) {

                                    //判断代理人是否需要签字
                                    if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                        // The agent gets a new dlrid and an hq record with sfrz 0
                                        // and sfqz "0". Because of that, no qzTime is set on the
                                        // agent's record.
                                        qlr.setSfqz("1");
                                        qlr.setDlrsfqz("0");
                                        qlr.setDlrid(PublicUtil.hex32());

                                        //是否代理人还需签字
                                        SqxxHq sqxxHqDlr = new SqxxHq();
                                        sqxxHqDlr.setSlbh(qlr.getSlbh());
                                        sqxxHqDlr.setDlrid(qlr.getDlrid());
                                        sqxxHqDlr.setSfrz(0);
                                        sqxxHqDlr.setCreateTime(new Date());
                                        sqxxHqDlr.setRzTime(new Date());
                                        sqxxHqDlr.setSfqz(qlr.getDlrsfqz());
                                        if (StringUtils.equals("4", qlr.getQlrlx()) && StringUtils.isNotBlank(qlr.getDlrsfqz())) {
                                            sqxxHqDlr.setSfqz(qlr.getDlrsfqz());
                                        }
                                        if (StringUtils.equals(sqxxHqDlr.getSfqz(), "1")) {
                                            sqxxHqDlr.setQzTime(new Date());
                                        }
                                        sqxxHqService.insertSqxxHq(sqxxHqDlr);

                                    } else {
                                        qlr.setSfqz("0");
                                    }

                                    SqxxHq sqxxHq = new SqxxHq();
                                    sqxxHq.setSlbh(qlr.getSlbh());
                                    sqxxHq.setQlrid(qlr.getQlrid());
                                    sqxxHq.setCreateTime(new Date());

                                    // If sfhqrz is present and 0, the record gets rzTime now. Any
                                    // other value, including absent, is stored as 1 with no
                                    // rzTime.
                                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(qlr.getSfhqrz())) && 0 == qlr.getSfhqrz()) {
                                        sqxxHq.setRzTime(new Date());
                                    } else {
                                        qlr.setSfhqrz(1);
                                    }
                                    sqxxHq.setSfqz(qlr.getSfqz());
                                    if (StringUtils.equals(qlr.getSfqz(), "1")) {
                                        sqxxHq.setQzTime(new Date());
                                    }
                                    sqxxHq.setSfrz(qlr.getSfhqrz());

                                    sqxxHqService.insertSqxxHq(sqxxHq);
                                }
                            }
                        }
                        // Every new type-4 person is saved whether or not signing records were
                        // written.
                        qlrService.saveSingleQlr(qlr);
                    }

                }

            }
        }

    }

    /**
     * Syncs delivery info for the slbh. If rows already exist, each one is overwritten from the
     * first incoming entry only, and any later entries are ignored. Otherwise every incoming entry
     * is inserted with a new wlid and the model's sqid and slbh.
     */
    private void updateGxYySqxxWlxx(SqxxModel sqxxModel) {
        if (CollectionUtils.isNotEmpty(sqxxModel.getWlxxList())) {
            Map queryMap = new HashMap<>();
            queryMap.put("slbh", sqxxModel.getSlbh());
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(queryMap);
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                for (SqxxWlxx wlxx : sqxxWlxxList) {
                    SqxxWlxx sqxxWlxx = sqxxModel.getWlxxList().get(0);
                    wlxx.setLzrmc(sqxxWlxx.getLzrmc());
                    wlxx.setLzrzjzl(sqxxWlxx.getLzrzjzl());
                    wlxx.setLzrzjh(sqxxWlxx.getLzrzjh());
                    wlxx.setSqid(sqxxWlxx.getSqid());
                    sqxxWlxxService.updateSqWlxx(wlxx);
                }
            } else {
                List<SqxxWlxx> wlxxList = new ArrayList<>();
                for (SqxxWlxx sqxxWlxx : sqxxModel.getWlxxList()) {
                    sqxxWlxx.setSqid(sqxxModel.getSqxx().getSqid());
                    sqxxWlxx.setSlbh(sqxxModel.getSlbh());
                    sqxxWlxx.setWlid(PublicUtil.hex32());
                    wlxxList.add(sqxxWlxx);
                }
                sqxxWlxxService.saveSqxxWlxxBatch(wlxxList);
            }
            sqxxModel.getSqxx().getSqlx();
        }

    }

    /**
     * Runs only when the model's sqxx has both sqid and slbh. The partial Sqxx sent to updateSqxx
     * carries just the mortgage fields.
     */
    private void saveDyxx(SqxxModel sqxxModel) {
        Sqxx sqxx = sqxxModel.getSqxx();
        if (sqxx != null && StringUtils.isNoneBlank(sqxx.getSqid(), sqxx.getSlbh())) {
            logger.info("更新sqxx");
            Sqxx updateSqxx = new Sqxx();
            updateSqxx.setSqid(sqxx.getSqid());
            updateSqxx.setDyfs(sqxx.getDyfs());
            updateSqxx.setDkfs(sqxx.getDkfs());
            updateSqxx.setBdbzzqse(sqxx.getBdbzzqse());
            updateSqxx.setZwlxqxksrq(sqxx.getZwlxqxksrq());
            updateSqxx.setZwlxqxjsrq(sqxx.getZwlxqxjsrq());
            updateSqxx.setTddymj(sqxx.getTddymj());
            updateSqxx.setFwdymj(sqxx.getFwdymj());
            // The mmhth column is filled from bahth.
            updateSqxx.setMmhth(sqxx.getBahth());
            updateSqxx.setFj(sqxx.getFj());
            updateSqxx.setDysw(sqxx.getDysw());
            updateSqxx.setDjyy(sqxx.getDjyy());
            updateSqxx.setZwr(sqxx.getZwr());
            updateSqxx.setDymj(sqxx.getDymj());
            updateSqxx.setDymjqztd(sqxx.getDymjqztd());
            updateSqxx.setBdcjz(sqxx.getBdcjz());
            updateSqxx.setDywjzqztd(sqxx.getDywjzqztd());
            updateSqxx.setBdbzzqseqztd(sqxx.getBdbzzqseqztd());
            updateSqxx.setPgjz(sqxx.getPgjz());

            sqxxService.updateSqxx(updateSqxx);

            Map paramMap = new HashMap<>();
            paramMap.put("slbh", sqxx.getSlbh());
            paramMap.put("sqid", sqxx.getSqid());
            // Mortgage rows are matched on both slbh and sqid. Existing rows are updated, and new
            // rows are created only when none are found.
            List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(paramMap);
            if (CollectionUtils.isNotEmpty(dyxxList)) {
                dyxxList.forEach(dyxx -> {
                    dyxx.setDyfsdm(sqxx.getDyfs());
                    dyxx.setDkfs(sqxx.getDkfs());
                    dyxx.setDyje(sqxx.getBdbzzqse());
                    // Start and end dates are stored as strings in DateUtils.DATE_FORMAT.
                    dyxx.setDykssj(DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
                    dyxx.setDyjssj(DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));

                    dyxx.setSfczyd(sqxx.getSfczyd());
                    dyxx.setDbfw(sqxx.getDbfw());
                    dyxx.setFj(sqxx.getFj());
                    dyxx.setDysw(sqxx.getDysw());

                    //按sqid对应查找前端页面录入抵押信息 插入对应申请下
                    if (CollectionUtils.isNotEmpty(sqxxModel.getDyxxList())) {
                        for (GxYySqxxDyxx gxYySqxxDyxx1 : sqxxModel.getDyxxList()) {
                            // Per-row overrides apply only to incoming entries whose sqid equals
                            // the row's sqid. Their dbfw replaces the value copied from sqxx just
                            // above.
                            if (StringUtils.equals(gxYySqxxDyxx1.getSqid(), dyxx.getSqid())) {
                                dyxx.setZgzqeqztd(gxYySqxxDyxx1.getZgzqeqztd());
                                dyxx.setSfjzdyqjdywzrdm(gxYySqxxDyxx1.getSfjzdyqjdywzrdm());
                                dyxx.setDbfw(gxYySqxxDyxx1.getDbfw());
                                dyxx.setZgzqe(gxYySqxxDyxx1.getZgzqe());
                                dyxx.setZgzqeqztd(gxYySqxxDyxx1.getZgzqeqztd());
                                dyxx.setDybahth(gxYySqxxDyxx1.getDybahth());
                                dyxx.setDyjelx(gxYySqxxDyxx1.getDyjelx());
                            }
                        }

                    }
                    sqxxDyxxService.updateSqxxDyxx(dyxx);
                });
            } else {
                // One row is built per incoming entry. Without entries, a single row is built from
                // sqxx alone.
                if (CollectionUtils.isNotEmpty(sqxxModel.getDyxxList())) {
                    for (GxYySqxxDyxx gxYySqxxDyxx : sqxxModel.getDyxxList()) {
                        GxYySqxxDyxx dyxx = new GxYySqxxDyxx();
                        dyxx.setDyid(PublicUtil.hex32());
                        dyxx.setSlbh(sqxx.getSlbh());
                        dyxx.setSqid(sqxx.getSqid());
                        dyxx.setDyfsdm(sqxx.getDyfs());
                        dyxx.setDkfs(sqxx.getDkfs());
                        dyxx.setDyje(sqxx.getBdbzzqse());
                        dyxx.setDykssj(DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
                        dyxx.setDyjssj(DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
                        dyxx.setDbfw(sqxx.getDbfw());
                        dyxx.setSfczyd(sqxx.getSfczyd());
                        dyxx.setFj(sqxx.getFj());
                        dyxx.setDysw(sqxx.getDysw());

                        dyxx.setDyjelx(gxYySqxxDyxx.getDyjelx());
                        dyxx.setZgzqeqztd(gxYySqxxDyxx.getZgzqeqztd());
                        dyxx.setSfjzdyqjdywzrdm(gxYySqxxDyxx.getSfjzdyqjdywzrdm());
                        // This overwrites the dbfw set from sqxx a few lines up, so the incoming
                        // entry wins.
                        dyxx.setDbfw(gxYySqxxDyxx.getDbfw());
                        dyxx.setZgzqe(gxYySqxxDyxx.getZgzqe());
                        dyxx.setZgzqeqztd(gxYySqxxDyxx.getZgzqeqztd());
                        dyxx.setDybahth(gxYySqxxDyxx.getDybahth());
                        dyxxList.add(dyxx);
                    }

                } else {
                    GxYySqxxDyxx dyxx = new GxYySqxxDyxx();
                    dyxx.setDyid(PublicUtil.hex32());
                    dyxx.setSlbh(sqxx.getSlbh());
                    dyxx.setSqid(sqxx.getSqid());
                    dyxx.setDyfsdm(sqxx.getDyfs());
                    dyxx.setDkfs(sqxx.getDkfs());
                    dyxx.setDyje(sqxx.getBdbzzqse());
                    dyxx.setDykssj(DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
                    dyxx.setDyjssj(DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
                    dyxx.setDbfw(sqxx.getDbfw());
                    dyxx.setSfczyd(sqxx.getSfczyd());
                    dyxx.setFj(sqxx.getFj());
                    dyxx.setDysw(sqxx.getDysw());
                    dyxxList.add(dyxx);
                }
                logger.info("开始保存抵押信息");
                sqxxDyxxService.saveSqxxDyxxBatch(dyxxList);
            }
        }
    }

    // 按配置的申请类型和申请有效期筛选
    @Override
    public List<SqxxHq> selectApplyHqData(Map qlrMap){
        // Filtering applies only when wdck.sqlx is set. For example, "A,B" adds sqlxList [A, B].
        // The caller's map is changed in place.
        String sqlxPz=AppConfig.getProperty("wdck.sqlx");
        if(StringUtils.isNotBlank(sqlxPz)){
            List<String> sqlxList= Arrays.asList(sqlxPz.split(","));
            qlrMap.put("sqlxList",sqlxList);
            String sqyxq=AppConfig.getProperty("wdck.sqyxq");
            if(StringUtils.isNotBlank(sqyxq)){
                // A non-numeric wdck.sqyxq throws NumberFormatException. When it is blank, 720 is
                // used.
                qlrMap.put("sqyxq",Integer.parseInt(sqyxq));
            }else{
                qlrMap.put("sqyxq",720);
            }
        }
        logger.debug("qlrMap=============================="+JSON.toJSONString(qlrMap));
        return sqxxHqService.selectApplyHqData(qlrMap);
    }

    @Override
    public List<SqxxHq> selectApplyYqData(Map qlrMap){
        return sqxxHqService.selectApplyQzData(qlrMap);
    }

    @Override
    public List<SqxxHq> selectApplyBjztData(Map qlrMap){
        return sqxxHqService.selectApplyBjztData(qlrMap);
    }

    @Override
    public List<Map> getApplyHqBySlbh(Map map) {
        List<Map> list = sqxxHqService.getApplyHqBySlbh(map);
        if(CollectionUtils.isNotEmpty(list)){
            for (int i = 0; i < list.size(); i++) {
                // The id number and phone are decrypted in place in each returned map.
                // formatEmptyValue runs on each value before decryption.
                list.get(i).put("qlrzjh", AESEncrypterUtil.DecryptNull(CommonUtil.formatEmptyValue(list.get(i).get("qlrzjh")),Constants.AES_KEY));
                list.get(i).put("qlrlxdh",AESEncrypterUtil.DecryptNull(CommonUtil.formatEmptyValue(list.get(i).get("qlrlxdh")),Constants.AES_KEY));
            }
        }
        return list;
    }

}
