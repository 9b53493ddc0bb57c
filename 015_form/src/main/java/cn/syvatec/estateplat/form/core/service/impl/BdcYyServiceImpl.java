/*
 * Saves BdcYy rows keyed by qlid and fills the Spring Model for a batch BdcYy form. saveBdcYy
 * merges six fields from the stored row and writes through EntityMapper. When the dwdm property
 * equals 320500 and a right start or end time is missing, it then asks BdcYyMapper to fill those
 * times. initBdcYyForPl loads the row, its right holders with codes rewritten to names, the joined
 * certificate numbers and the ID type list into the model.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcYyMapper;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcYyService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYy;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.config.AppConfig;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class BdcYyServiceImpl implements BdcYyService {

    /**
     * EntityMapper handles generic access by example and key, while BdcYyMapper serves only the
     * time fill-in.
     */
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcYyMapper bdcYyMapper;

    @Override
    public void saveBdcYy(BdcYy bdcYy) {
        Example example = new Example(BdcYy.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("qlid", bdcYy.getQlid());
        List<BdcYy> bdcYyList = entityMapper.selectByExample(BdcYy.class, example);
        // dwdm is read once here and used only in the fill-in check after the save.
        String dwdm = AppConfig.getProperty("dwdm");
        if (CollectionUtils.isNotEmpty(bdcYyList)) {
            // Stored values override the caller's for bdcdyh, ywrzjh, ywrzjzl, zl, bdcqzh and
            // bdcqzmh, and blank stored values are saved as null. For example, stored zl "A" with
            // incoming zl "B" saves "A". With no stored row the incoming object is saved
            // unchanged.
            BdcYy bdcYyTemp = bdcYyList.get(0);
            if (StringUtils.isBlank(bdcYyTemp.getBdcdyh())) {
                bdcYy.setBdcdyh(null);
            } else {
                bdcYy.setBdcdyh(bdcYyTemp.getBdcdyh());
            }
            if (StringUtils.isBlank(bdcYyTemp.getYwrzjh())) {
                bdcYy.setYwrzjh(null);
            } else {
                bdcYy.setYwrzjh(bdcYyTemp.getYwrzjh());
            }

            if (StringUtils.isBlank(bdcYyTemp.getYwrzjzl())) {
                bdcYy.setYwrzjzl(null);
            } else {
                bdcYy.setYwrzjzl(bdcYyTemp.getYwrzjzl());
            }

            if (StringUtils.isBlank(bdcYyTemp.getZl())) {
                bdcYy.setZl(null);
            } else {
                bdcYy.setZl(bdcYyTemp.getZl());
            }
            if (StringUtils.isBlank(bdcYyTemp.getBdcqzh())) {
                bdcYy.setBdcqzh(null);
            } else {
                bdcYy.setBdcqzh(bdcYyTemp.getBdcqzh());
            }
            if (StringUtils.isBlank(bdcYyTemp.getBdcqzmh())) {
                bdcYy.setBdcqzmh(null);
            } else {
                bdcYy.setBdcqzmh(bdcYyTemp.getBdcqzmh());
            }
        }
        // Insert or update keyed by qlid, after the merge above.
        entityMapper.saveOrUpdate(bdcYy, bdcYy.getQlid());
        //权利起止时间为空时补存
        if (dwdm != null && StringUtils.equals(dwdm, "320500") && (bdcYy.getQljssj() == null || bdcYy.getQlqssj() == null)) {
            // Reached only when dwdm equals 320500 and qljssj or qlqssj is null; runs after
            // saveOrUpdate on the same object.
            saveBdcYyQlqx(bdcYy);
        }
    }

    @Override
    public Model initBdcYyForPl(Model model, String qlid, BdcXm bdcXm) {
        String qlrxzMc = "";
        String qlrSfzjzlMc = "";
        // bdcXm must not be null. Only right holders are loaded here, and their qlrxz and
        // qlrsfzjzl codes are replaced in place by dictionary names; blank codes stay as they are.
        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
        if (bdcQlrList != null && CollectionUtils.isNotEmpty(bdcQlrList)) {
            for (BdcQlr bdcQlr : bdcQlrList) {
                if (StringUtils.isNotBlank(bdcQlr.getQlrxz())) {
                    qlrxzMc = bdcZdGlService.getQlrxzByDm(bdcQlr.getQlrxz());
                    bdcQlr.setQlrxz(qlrxzMc);
                }
                if (StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl())) {
                    qlrSfzjzlMc = bdcZdGlService.getZjlxByDm(bdcQlr.getQlrsfzjzl());
                    bdcQlr.setQlrsfzjzl(qlrSfzjzlMc);
                }
            }
        }
        String djsj = "";
        String zxsj = "";
        // A missing row leaves bdcYy null and both date strings empty.
        BdcYy bdcYy = entityMapper.selectByPrimaryKey(BdcYy.class, qlid);
        if (bdcYy != null && bdcYy.getDjsj() != null) {
            djsj = CalendarUtil.sdf.format(bdcYy.getDjsj());
        }
        if (bdcYy != null && bdcYy.getZxsj() != null) {
            zxsj = CalendarUtil.sdf.format(bdcYy.getZxsj());
        }
        String bdcqzh = "";
        List<BdcZs> bdcZsList = bdcZsService.getPlZsByProid(bdcXm.getProid());
        // Non-blank certificate numbers are joined with "/" in list order, so "A" and "B" give
        // "A/B"; none leaves an empty string.
        if (CollectionUtils.isNotEmpty(bdcZsList)) {
            for (BdcZs bdcZs : bdcZsList) {
                if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                    if (StringUtils.isBlank(bdcqzh)) {
                        bdcqzh = bdcZs.getBdcqzh();
                    } else {
                        bdcqzh = bdcqzh + "/" + bdcZs.getBdcqzh();
                    }
                }
            }
        }
        List<BdcZdZjlx> zjlxList = bdcZdGlService.getBdcZdZjlx();
        // The model passed in is returned with these six attributes added.
        model.addAttribute("zjlxList", zjlxList);
        model.addAttribute("bdcQlrList", bdcQlrList);
        model.addAttribute("bdcYy", bdcYy);
        model.addAttribute("djsj", djsj);
        model.addAttribute("zxsj", zxsj);
        model.addAttribute("bdcqzh", bdcqzh);
        return  model;
    }

    /**
     * Package-private helper that hands the time fill-in to BdcYyMapper.saveBdcYyQlqxforNull.
     */
    void saveBdcYyQlqx(BdcYy bdcYy) {
        bdcYyMapper.saveBdcYyQlqxforNull(bdcYy);
    }
}
