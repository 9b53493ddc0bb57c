/*
 * Turns each registration's applications into projects and saves them. Each DjModel gets one new
 * wiid, and every application under it becomes a project carrying that wiid. For each application
 * the project, its relation, its approval record, its right records and its holders are collected
 * in one list and passed to creatProjectService.insertProjectDate once. The right records come
 * from copyBdcxxListFromBdcxm, so the project must be filled in before that call. The method runs
 * in one transaction, so under Spring's default rules a runtime exception from any insert rolls
 * back the projects of every registration in the call.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.register.DjModel;
import cn.syvatec.estateplat.model.register.QlrModel;
import cn.syvatec.estateplat.model.register.SqxxModel;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.server.service.CreatProjectService;
import cn.syvatec.estateplat.service.server.ProjectManageService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 项目管理: the projects of applications, saved through the default project creation.
 */
@Service
public class ProjectManageServiceImpl implements ProjectManageService {
    /**
     * The creation service is chosen by bean name; it builds the right records for a project and
     * performs the inserts.
     */
    @Resource(name = "creatProjectDefaultService")
    private CreatProjectService creatProjectService;

    @Override
    @Transactional
    public List<BdcXm> createProject(List<DjModel> djModelList, String userId) {
        List<BdcXm> bdcXmList = new ArrayList<>();
        // A null list gives an empty list, not null, and a registration whose application list is
        // null is skipped in the same way.
        if (djModelList == null) {
            return bdcXmList;
        }
        for (DjModel djModel : djModelList) {
            if (djModel == null || djModel.getSqxxModelList() == null) {
                continue;
            }
            // Generated once per registration, so all of its projects share it;
            // EndComplexProjectServiceImpl later finds them by this wiid.
            String wiid = UUIDGenerator.generate18();
            for (SqxxModel sqxxModel : djModel.getSqxxModelList()) {
                // A new list for each application, so each insertProjectDate call carries only
                // this project's records.
                List<InsertVo> insertVos = new ArrayList<>();
                BdcXm bdcXm = new BdcXm();
                // Same-named properties are copied first, and the lines below then set the id and
                // the fields whose names differ, overriding anything that was copied.
                BeanUtils.copyProperties(sqxxModel, bdcXm);
                bdcXm.setProid(UUIDGenerator.generate18());
                bdcXm.setBh(sqxxModel.getSqh());
                bdcXm.setSqlx(sqxxModel.getSqdjlx());
                bdcXm.setXmmc(sqxxModel.getSqdjlxmc());
                bdcXm.setSqfbcz(sqxxModel.getSffbcz());
                bdcXm.setWiid(wiid);
                bdcXm.setXmzt("0");
                bdcXm.setCjr(userId);
                bdcXm.setCjsj(new Date());
                insertVos.add(bdcXm);

                // No yproid is set, so this relation names no earlier project.
                BdcXmRel bdcXmRel = new BdcXmRel();
                bdcXmRel.setRelid(UUIDGenerator.generate18());
                bdcXmRel.setProid(bdcXm.getProid());
                insertVos.add(bdcXmRel);

                BdcSpxx bdcSpxx = new BdcSpxx();
                BeanUtils.copyProperties(sqxxModel, bdcSpxx);
                bdcSpxx.setSpxxid(UUIDGenerator.generate18());
                bdcSpxx.setProid(bdcXm.getProid());
                insertVos.add(bdcSpxx);

                // Right records are built from the project just filled and then overlaid with the
                // application's same-named values; "qllx" is left out of the copy so each record
                // keeps its own right type.
                for (InsertVo qllx : creatProjectService.copyBdcxxListFromBdcxm(bdcXm)) {
                    BeanUtils.copyProperties(sqxxModel, qllx, "qllx");
                    // A mortgage right takes its debt period from differently named application
                    // fields, and it takes dysw only when that value is all digits, so a blank or
                    // non-numeric value leaves it unset instead of reaching Integer.valueOf.
                    if (qllx instanceof BdcDyaq) {
                        ((BdcDyaq) qllx).setZwlxksqx(sqxxModel.getZwlxqxksrq());
                        ((BdcDyaq) qllx).setZwlxjsqx(sqxxModel.getZwlxqxjsrq());
                        if (StringUtils.isNumeric(sqxxModel.getDysw())) {
                            ((BdcDyaq) qllx).setDysw(Integer.valueOf(sqxxModel.getDysw()));
                        }
                    }
                    insertVos.add(qllx);
                }

                // Holder numbering starts again at 1 for each project and counts only the holders
                // kept for it.
                int sxh = 1;
                if (djModel.getQlrLisr() != null) {
                    for (QlrModel qlrModel : djModel.getQlrLisr()) {
                        // A holder is skipped only when both it and the application name an sqid
                        // and the two differ. For example, under application A the holders A, B
                        // and blank keep A and blank, numbered 1 and 2.
                        if (StringUtils.isNotBlank(qlrModel.getSqid()) && StringUtils.isNotBlank(sqxxModel.getSqid())
                                && !StringUtils.equals(qlrModel.getSqid(), sqxxModel.getSqid())) {
                            continue;
                        }
                        insertVos.add(initBdcQlr(qlrModel, bdcXm.getProid(), sxh++));
                    }
                }
                creatProjectService.insertProjectDate(insertVos);
                // The returned project is the object built here, with the ids generated above.
                bdcXmList.add(bdcXm);
            }
        }
        return bdcXmList;
    }

    /**
     * qlrid is left out of the copy and given a fresh id, so an id supplied by the caller is not
     * reused; the representative and agent fields are set by hand because their names differ.
     */
    private static BdcQlr initBdcQlr(QlrModel qlrModel, String proid, int sxh) {
        BdcQlr bdcQlr = new BdcQlr();
        BeanUtils.copyProperties(qlrModel, bdcQlr, "qlrid");
        bdcQlr.setQlrid(UUIDGenerator.generate18());
        bdcQlr.setProid(proid);
        bdcQlr.setQlrfddbr(qlrModel.getFddbrhfzr());
        bdcQlr.setQlrfddbrdh(qlrModel.getFddbrhfzrdh());
        bdcQlr.setQlrdlr(qlrModel.getDlrmc());
        bdcQlr.setQlrdlrdh(qlrModel.getDlrdh());
        bdcQlr.setSxh(sxh);
        return bdcQlr;
    }
}
