package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.QllxParent;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.CreatProjectService;
import cn.syvatec.estateplat.server.utils.Constants;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 创建项目 (default): a project's right built from the project, records saved, units added to a mortgage's workflow.
 */
@Service("creatProjectDefaultService")
public class CreatProjectDefaultServiceImpl implements CreatProjectService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcSpxxService bdcSpxxService;

    @Override
    public List<InsertVo> copyBdcxxListFromBdcxm(BdcXm bdcXm) {
        List<InsertVo> bdcxxList = new ArrayList<>();
        if (bdcXm == null) {
            return bdcxxList;
        }
        QllxParent qllx = (QllxParent) qllxService.makeSureQllx(bdcXm);
        if (qllx == null) {
            return bdcxxList;
        }
        qllx.setProid(bdcXm.getProid());
        qllx.setBdcdyid(bdcXm.getBdcdyid());
        qllx.setYwh(bdcXm.getBh());
        qllx.setQllx(bdcXm.getQllx());
        bdcxxList.add((QllxVo) qllx);
        return bdcxxList;
    }

    @Override
    @Transactional
    public void insertProjectDate(List<InsertVo> insertVos) {
        entityMapper.batchSaveSelective(insertVos);
    }

    @Override
    @Transactional
    public void addBdcdyToDyByYxmids(String yxmids, String bdcdyhs, String wiid, String ydjxmly) {
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
        if (bdcXmList.isEmpty()) {
            throw new IllegalArgumentException("no project in the workflow " + wiid);
        }
        BdcXm bdcXm = bdcXmList.get(0);
        List<String> yproids = new ArrayList<>();
        for (BdcXmRel bdcXmRel : bdcXmRelService.getBdcXmRelListByWiid(wiid)) {
            yproids.add(bdcXmRel.getYproid());
        }
        QllxParent qllx = (QllxParent) qllxService.queryQllxVo(bdcXm);
        List<BdcQlr> qlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
        String[] yxmidArr = StringUtils.split(StringUtils.defaultString(yxmids), ",");
        String[] bdcdyhArr = StringUtils.split(StringUtils.defaultString(bdcdyhs), ",");
        for (int i = 0; i < yxmidArr.length; i++) {
            String yxmid = yxmidArr[i];
            if (yproids.contains(yxmid)) {
                continue;
            }
            BdcXm ybdcXm = bdcXmService.getBdcXmByProid(yxmid);
            if (ybdcXm == null) {
                throw new IllegalArgumentException("no earlier project " + yxmid);
            }
            List<InsertVo> insertVos = new ArrayList<>();
            BdcXm newBdcXm = new BdcXm();
            BeanUtils.copyProperties(bdcXm, newBdcXm);
            newBdcXm.setProid(UUIDGenerator.generate18());
            newBdcXm.setBdcdyid(ybdcXm.getBdcdyid());
            newBdcXm.setBdcdyh(i < bdcdyhArr.length ? bdcdyhArr[i] : ybdcXm.getBdcdyh());
            newBdcXm.setZl(ybdcXm.getZl());
            newBdcXm.setYbdcqzh(ybdcXm.getBdcqzh());
            newBdcXm.setCjsj(new Date());
            insertVos.add(newBdcXm);

            BdcXmRel bdcXmRel = new BdcXmRel();
            bdcXmRel.setRelid(UUIDGenerator.generate18());
            bdcXmRel.setProid(newBdcXm.getProid());
            bdcXmRel.setYproid(yxmid);
            bdcXmRel.setYdjxmly(ydjxmly);
            insertVos.add(bdcXmRel);

            BdcSpxx ybdcSpxx = bdcSpxxService.queryBdcSpxxByProid(yxmid);
            if (ybdcSpxx != null) {
                BdcSpxx bdcSpxx = new BdcSpxx();
                BeanUtils.copyProperties(ybdcSpxx, bdcSpxx);
                bdcSpxx.setSpxxid(UUIDGenerator.generate18());
                bdcSpxx.setProid(newBdcXm.getProid());
                insertVos.add(bdcSpxx);
            }

            if (qllx != null) {
                QllxParent newQllx = BeanUtils.instantiateClass(qllx.getClass());
                BeanUtils.copyProperties(qllx, newQllx);
                newQllx.setQlid(UUIDGenerator.generate18());
                newQllx.setProid(newBdcXm.getProid());
                newQllx.setBdcdyid(newBdcXm.getBdcdyid());
                newQllx.setQszt(Constants.QLLX_QSZT_LS);
                insertVos.add((QllxVo) newQllx);
            } else {
                insertVos.addAll(copyBdcxxListFromBdcxm(newBdcXm));
            }

            for (BdcQlr qlr : qlrList) {
                insertVos.add(copyQlr(qlr, newBdcXm.getProid(), "qlr"));
            }
            for (BdcQlr ywr : bdcQlrService.queryBdcQlrByProid(yxmid)) {
                insertVos.add(copyQlr(ywr, newBdcXm.getProid(), "ywr"));
            }
            insertProjectDate(insertVos);
        }
    }

    private static BdcQlr copyQlr(BdcQlr bdcQlr, String proid, String qlrlx) {
        BdcQlr qlr = new BdcQlr();
        BeanUtils.copyProperties(bdcQlr, qlr);
        qlr.setQlrid(UUIDGenerator.generate18());
        qlr.setProid(proid);
        qlr.setQlrlx(qlrlx);
        return qlr;
    }
}
