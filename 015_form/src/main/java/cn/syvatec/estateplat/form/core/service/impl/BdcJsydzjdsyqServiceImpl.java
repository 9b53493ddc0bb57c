/*
 * Saves BdcJsydzjdsyq right records and prepares the data for their batch form. Before
 * save-or-update, saving copies bdcdyh and zl from any stored row with the same qlid onto the
 * incoming object. When the configured dwdm equals one fixed value and either term date is
 * missing, saving also writes the use term through a dedicated mapper statement.
 * initBdcJsydzjdsyqForPl reads the record, dictionary lists, holders and the project's certificate
 * numbers. It formats the dates and turns the gyqk code into display text before placing
 * everything in the Model.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcJsydzjdsyqMapper;
import cn.syvatec.estateplat.form.core.service.BdcJsydzjdsyqService;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.model.server.core.BdcJsydzjdsyq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.ui.Model;

@Repository
public class BdcJsydzjdsyqServiceImpl implements BdcJsydzjdsyqService {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    private BdcJsydzjdsyqMapper bdcJsydzjdsyqMapper;

    /**
     * When a stored row exists, bdcdyh and zl are taken from it, and a blank stored value becomes
     * null on the incoming object, so callers cannot change these two fields here. With no stored
     * row, the caller's values are kept.
     */
    @Override
    public void saveBdcJsydzjdsyq(BdcJsydzjdsyq bdcJsydzjdsyq) {
        Example example = new Example(BdcJsydzjdsyq.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("qlid", bdcJsydzjdsyq.getQlid());
        List<BdcJsydzjdsyq> bdcJsydzjdsyqList = entityMapper.selectByExample(BdcJsydzjdsyq.class, example);
        if (CollectionUtils.isNotEmpty(bdcJsydzjdsyqList)) {
            // Only the first row for this qlid is used; qlid is also the key passed to
            // saveOrUpdate below.
            BdcJsydzjdsyq bdcJsydzjdsyqTemp = bdcJsydzjdsyqList.get(0);
            if (StringUtils.isBlank(bdcJsydzjdsyqTemp.getBdcdyh())) {
                bdcJsydzjdsyq.setBdcdyh(null);
            } else {
                bdcJsydzjdsyq.setBdcdyh(bdcJsydzjdsyqTemp.getBdcdyh());
            }
            if (StringUtils.isBlank(bdcJsydzjdsyqTemp.getZl())) {
                bdcJsydzjdsyq.setZl(null);
            } else {
                bdcJsydzjdsyq.setZl(bdcJsydzjdsyqTemp.getZl());
            }
        }
        entityMapper.saveOrUpdate(bdcJsydzjdsyq, bdcJsydzjdsyq.getQlid());

        // dwdm is read from the application configuration on every save.
        String dwdm=AppConfig.getProperty("dwdm");
        //单位代码为320500且使用期限不全时，单独保存土地使用期限
        if(StringUtils.isNotEmpty(dwdm)&&StringUtils.equals(dwdm,"320500")&&
                (bdcJsydzjdsyq.getSyksqx()==null||bdcJsydzjdsyq.getSyjsqx()==null)){
            // Runs after saveOrUpdate. It is skipped entirely when dwdm is empty or has any other
            // value.
            saveBdcJsydzjdsyqTdsyqx(bdcJsydzjdsyq);
        }
    }

    @Override
    public void updateJsydzjdsyq(BdcJsydzjdsyq bdcJsydzjdsyq) {
        // Unlike saveBdcJsydzjdsyq, no stored values are copied onto the object first; it goes to
        // the mapper as given.
        entityMapper.updateByPrimaryKeyNull(bdcJsydzjdsyq);
    }

    /**
     * bdcXm must not be null. If qlid matches no record, the three dates stay empty strings, gyqk
     * is not converted and the model receives null as bdcJsydzjdsyq.
     */
    @Override
    public Model initBdcJsydzjdsyqForPl(Model model, String qlid, BdcXm bdcXm) {
        List<BdcZdDjlx> djlxList = bdcZdGlService.getBdcDjlx();
        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
        String syksqx = "";
        String syjsqx = "";
        String djsj = "";
        String gyqk = "";
        BdcJsydzjdsyq bdcJsydzjdsyq = entityMapper.selectByPrimaryKey(BdcJsydzjdsyq.class, qlid);
        if (bdcJsydzjdsyq != null && bdcJsydzjdsyq.getSyksqx() != null) {
            // Each date is formatted with CalendarUtil.sdf. A null date gives an empty string, and
            // the attribute is still added.
            syksqx = CalendarUtil.sdf.format(bdcJsydzjdsyq.getSyksqx());
        }
        if (bdcJsydzjdsyq != null && bdcJsydzjdsyq.getSyjsqx() != null) {
            syjsqx = CalendarUtil.sdf.format(bdcJsydzjdsyq.getSyjsqx());
        }
        if (bdcJsydzjdsyq != null && bdcJsydzjdsyq.getDjsj() != null) {
            djsj = CalendarUtil.sdf.format(bdcJsydzjdsyq.getDjsj());
        }
        List<BdcZdZjlx> zjlxList = bdcZdGlService.getBdcZdZjlx();
        List<HashMap> zdzhytList = bdcZdGlService.getZdyt();
        List<Map> zdzhqlxzList = bdcZdGlService.getZdQlxz();
        List<HashMap> qlrxzList = bdcZdGlService.getQlrxz();

        if (bdcJsydzjdsyq != null) {
            gyqk = bdcJsydzjdsyq.getGyqk();
            // Codes "0" to "3" map to display text. Any other value, including null, passes
            // through unchanged, so "5" stays "5".
            if (StringUtils.equals(bdcJsydzjdsyq.getGyqk(), "0")) {
                gyqk = "单独所有";
            }else if(StringUtils.equals(bdcJsydzjdsyq.getGyqk(), "1")){
                gyqk = "共同共有";
            }else if(StringUtils.equals(bdcJsydzjdsyq.getGyqk(), "2")){
                gyqk = "按份共有";
            }else if(StringUtils.equals(bdcJsydzjdsyq.getGyqk(), "3")){
                gyqk = "其他共有";
            }
        }
        //获取本次发证
        String bdcqzh = "";
        List<BdcZs> bdcZsList = bdcZsService.getPlZsByProid(bdcXm.getProid());
        if (CollectionUtils.isNotEmpty(bdcZsList)) {
            // Non-blank certificate numbers of the batch are joined with "/", so Z1 and Z2 become
            // "Z1/Z2". Blank ones are skipped.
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
        if (bdcJsydzjdsyq != null) {
            // The display text is written back onto the entity placed in the model, so the page
            // sees text instead of the code.
            bdcJsydzjdsyq.setGyqk(gyqk);
        }
        model.addAttribute("zdzhqlxzList", zdzhqlxzList);
        model.addAttribute("zdzhytList", zdzhytList);
        model.addAttribute("zjlxList", zjlxList);
        model.addAttribute("djlxList", djlxList);
        model.addAttribute("bdcQlrList", bdcQlrList);
        model.addAttribute("bdcJsydzjdsyq", bdcJsydzjdsyq);
        model.addAttribute("syksqx", syksqx);
        model.addAttribute("syjsqx", syjsqx);
        model.addAttribute("djsj", djsj);
        model.addAttribute("qlrxzList", qlrxzList);
        model.addAttribute("bdcqzh",bdcqzh);
        return model;
    }

    /**
     * A null record is ignored; otherwise the whole object is handed to the mapper's
     * saveBdcJsydzjdsyqTdsyqx statement.
     */
    public void saveBdcJsydzjdsyqTdsyqx(BdcJsydzjdsyq bdcJsydzjdsyq) {
        if (bdcJsydzjdsyq != null) {
            bdcJsydzjdsyqMapper.saveBdcJsydzjdsyqTdsyqx(bdcJsydzjdsyq);
        }
    }
}
