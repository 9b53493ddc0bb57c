/*
 * Saves BdcTdsyq records keyed by qlid and builds view attributes for a batch form. saveBdcTdsyq
 * first reads any stored row with the same qlid so that the stored bdcdyh wins over the incoming
 * one. It then upserts the record, and when the configured dwdm is 320500 and a time bound is
 * missing, it runs saveBdcTdsyqTdsyqx through BdcTdsyqMapper. initBdcTdsyqForPl loads the record
 * by qlid and gathers spxx, djlx, qlr and certificate data by the item's proid. It rewrites code
 * fields into display text in place and puts everything on the Spring Model.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcTdsyqMapper;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcTdsyqService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcTdsyq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.config.AppConfig;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class BdcTdsyqServiceImpl implements BdcTdsyqService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    private BdcTdsyqMapper bdcTdsyqMapper;

    @Override
    public void saveBdcTdsyq(BdcTdsyq bdcTdsyq) {
        Example example = new Example(BdcTdsyq.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("qlid", bdcTdsyq.getQlid());
        //保存或更新前先获取BDCDYH，避免被清空
        List<BdcTdsyq> bdcTdsyqList=entityMapper.selectByExample(BdcTdsyq.class,example);
            // When a row exists, its bdcdyh always replaces the incoming value, and a blank stored
            // value becomes null. A caller therefore cannot change bdcdyh through this method.
            // With no stored row, the incoming value is kept.
            if(CollectionUtils.isNotEmpty(bdcTdsyqList)){
                BdcTdsyq bdcTdsyqTemp = bdcTdsyqList.get(0);
                if(StringUtils.isBlank(bdcTdsyqTemp.getBdcdyh())){
                    bdcTdsyq.setBdcdyh(null);
                }else{
                    bdcTdsyq.setBdcdyh(bdcTdsyqTemp.getBdcdyh());
                }
            }
        // qlid is both the lookup key above and the id for the upsert, so the read and this write
        // target the same row.
        entityMapper.saveOrUpdate(bdcTdsyq, bdcTdsyq.getQlid());

        //单位代码为320500且权利起止时间不全时，维护土地使用期限
        String dwdm = AppConfig.getProperty("dwdm");
        if(StringUtils.isNotEmpty(dwdm) && StringUtils.equals(dwdm,"320500")){
            // The term is written only when at least one bound is null, and only after the entity
            // itself has been saved.
            if(bdcTdsyq.getQlqssj()==null || bdcTdsyq.getQljssj()==null){
                saveBdcTdsyqTdsyqx(bdcTdsyq);
            }

        }
    }

    @Override
    public Model initBdcTdsyqForPl(Model model, String qlid, BdcXm bdcXm) {
        // These default to empty strings, so the view gets "" rather than null when there is no
        // record, date or certificate.
        String bdcqzsh = "", djsj = "", gyfs = "";
        BdcTdsyq bdcTdsyq = entityMapper.selectByPrimaryKey(BdcTdsyq.class, qlid);
        model.addAttribute("bdcTdsyq", bdcTdsyq);

        //面积单位
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
        // mjdw is added only when it is non-blank; otherwise the attribute is absent.
        if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getMjdw()))
            model.addAttribute("mjdw", bdcSpxx.getMjdw());

        // bdcTdsyq is null when no row matches qlid, and the model still receives that null.
        if (bdcTdsyq != null && bdcTdsyq.getDjsj() != null) {
            djsj = CalendarUtil.sdf.format(bdcTdsyq.getDjsj());
        }
        //获得登记类型
        List<BdcZdDjlx> djlxList = bdcZdGlService.getBdcDjlx();
        //获得申请人
        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
        //转换共有方式
        if (bdcTdsyq != null) {
            // Unknown codes pass through unchanged: "1" becomes 共同共有, while "5" stays "5".
            gyfs = bdcTdsyq.getGyqk();
            if (StringUtils.equals(bdcTdsyq.getGyqk(), "0"))
                gyfs = "单独所有";
            else if (StringUtils.equals(bdcTdsyq.getGyqk(), "1"))
                gyfs = "共同共有";
            else if (StringUtils.equals(bdcTdsyq.getGyqk(), "2"))
                gyfs = "按份共有";
            else if (StringUtils.equals(bdcTdsyq.getGyqk(), "3"))
                gyfs = "其他共有";
            // This mutates the same object already placed on the model, so the view sees the label
            // and not the code.
            bdcTdsyq.setGyqk(gyfs);
        }

        if (bdcQlrList != null && CollectionUtils.isNotEmpty(bdcQlrList)) {
            for (BdcQlr bdcQlr : bdcQlrList) {
                if (StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl())) {
                    // The code is replaced by its name in place, and these same list entries are
                    // later added to the model.
                    String zjlxmc = bdcZdGlService.getZjlxByDm(bdcQlr.getQlrsfzjzl());
                    bdcQlr.setQlrsfzjzl(zjlxmc);
                }
            }
        }

        List<String> bdcqzhList = bdcZsService.getBdczqhByProid(bdcXm.getProid());
        if(CollectionUtils.isNotEmpty(bdcqzhList)){
            for(String bdcqzh:bdcqzhList){
                // The numbers are joined with commas, so ["A","B"] gives "A,B". A blank first
                // entry leaves the result blank and the next entry replaces it.
                if(StringUtils.isBlank(bdcqzsh)){
                    bdcqzsh=bdcqzh;
                }else {
                    bdcqzsh += ","+bdcqzh;
                }
            }
        }
        model.addAttribute("bdcqzsh", bdcqzsh);
        model.addAttribute("djlxList", djlxList);
        model.addAttribute("djsj", djsj);
        model.addAttribute("bdcQlrList", bdcQlrList);
        return model;
    }

    public void saveBdcTdsyqTdsyqx(BdcTdsyq bdcTdsyq){
        //维护土地使用期限
        if(bdcTdsyq!=null){
            // A null argument is ignored without touching the mapper.
            bdcTdsyqMapper.saveBdcTdsyqTdsyqx(bdcTdsyq);
        }
    }
}
