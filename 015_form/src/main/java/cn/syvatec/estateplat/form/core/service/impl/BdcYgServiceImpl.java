/*
 * Saves and reads BdcYg rows keyed by qlid, and fills the Spring Model for a batch BdcYg form.
 * saveYgxx first reads the stored row so that eight fields keep their stored values. It then
 * writes through EntityMapper and, under one dwdm setting, calls saveBdcYgTdsyqx to store land use
 * dates through BdcYgMapper. The list and proid lookups all go through BdcYgMapper.getBdcYgList
 * with a HashMap of filters. initBdcYgForPl gathers the row, its holders, obligors, certificates
 * and dictionary lists from the injected services, rewriting codes to names, and puts them on the
 * model.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcYgMapper;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcYgService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.ui.Model;

@Repository
public class BdcYgServiceImpl implements BdcYgService{

    /**
     * EntityMapper does generic access by example or primary key, while BdcYgMapper runs the
     * filtered list query and the land use date write.
     */
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcYgMapper bdcYgMapper;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;


    @Override
    public void saveYgxx(BdcYg bdcYg) {
        // Looks up the stored row with the same qlid; a new qlid gives an empty list and the
        // incoming object is saved unchanged.
        Example example = new Example(BdcYg.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("qlid", bdcYg.getQlid());
        List<BdcYg> bdcYgList = entityMapper.selectByExample(BdcYg.class, example);
        if (CollectionUtils.isNotEmpty(bdcYgList)) {
            // For each of the eight fields below the stored value wins: a blank stored value
            // becomes null and a non-blank one replaces what the caller sent. For example, stored
            // bdcdyh "A" with blank zl, against incoming bdcdyh "B" and zl "C", saves bdcdyh "A"
            // and zl null.
            BdcYg bdcYgTemp = bdcYgList.get(0);
            if (StringUtils.isBlank(bdcYgTemp.getBdcdyh())) {
                bdcYg.setBdcdyh(null);
            } else {
                bdcYg.setBdcdyh(bdcYgTemp.getBdcdyh());
            }
            if (StringUtils.isBlank(bdcYgTemp.getYwrzjh())) {
                bdcYg.setYwrzjh(null);
            } else {
                bdcYg.setYwrzjh(bdcYgTemp.getYwrzjh());
            }
            if (StringUtils.isBlank(bdcYgTemp.getQlrzjh())) {
                bdcYg.setQlrzjh(null);
            } else {
                bdcYg.setQlrzjh(bdcYgTemp.getQlrzjh());
            }
            if (StringUtils.isBlank(bdcYgTemp.getYwrzjzl())) {
                bdcYg.setYwrzjzl(null);
            } else {
                bdcYg.setYwrzjzl(bdcYgTemp.getYwrzjzl());
            }
            if (StringUtils.isBlank(bdcYgTemp.getQlrzjzl())) {
                bdcYg.setQlrzjzl(null);
            } else {
                bdcYg.setQlrzjzl(bdcYgTemp.getQlrzjzl());
            }
            if (StringUtils.isBlank(bdcYgTemp.getZl())) {
                bdcYg.setZl(null);
            } else {
                bdcYg.setZl(bdcYgTemp.getZl());
            }
            if (StringUtils.isBlank(bdcYgTemp.getBdcqzh())) {
                bdcYg.setBdcqzh(null);
            } else {
                bdcYg.setBdcqzh(bdcYgTemp.getBdcqzh());
            }
            if (StringUtils.isBlank(bdcYgTemp.getBdcqzmh())) {
                bdcYg.setBdcqzmh(null);
            } else {
                bdcYg.setBdcqzmh(bdcYgTemp.getBdcqzmh());
            }
        }
        // Insert or update keyed by qlid, carrying the merged values.
        entityMapper.saveOrUpdate(bdcYg, bdcYg.getQlid());

        //土地使用期限为空时补存
        String dwdm = AppConfig.getProperty("dwdm");
        // The extra write needs all of these: dwdm equals 320500, ygdjzl is non-empty,
        // CommonUtil.indexOfStrs returns false for it against Constants.YGDJLX_ISYGDY, and
        // tdsyksqx or tdsyjsqx is null. It runs after saveOrUpdate, on the same object.
        if (StringUtils.isNotEmpty(dwdm) && StringUtils.equals(dwdm, "320500") &&
                StringUtils.isNotEmpty(bdcYg.getYgdjzl()) && !CommonUtil.indexOfStrs(Constants.YGDJLX_ISYGDY, bdcYg.getYgdjzl()) &&
                (bdcYg.getTdsyksqx() == null || bdcYg.getTdsyjsqx() == null)) {
            saveBdcYgTdsyqx(bdcYg);
        }
    }

    @Override
    public List<BdcYg> getBdcYgList(String bdcdyh, String qszt) {
        // A blank bdcdyh returns null, not an empty list, so callers must null-check; qszt goes
        // into the map even when null.
        if(StringUtils.isNotBlank(bdcdyh)) {
            HashMap map = new HashMap();
            map.put("bdcdyh", bdcdyh);
            map.put("qszt", qszt);
            List<BdcYg> bdcYgList = bdcYgMapper.getBdcYgList(map);
            return bdcYgList;
        }
        return null;

    }

    @Override
    public Model initBdcYgForPl(Model model, String qlid, BdcXm bdcXm) {
        String bdcqzh = "";
        String zwlxksqx = "";
        String zwlxjsqx = "";
        String djsj = "";
        // bdcYg is null when no row has this qlid; the date strings then stay empty and the model
        // gets a null bdcYg. bdcXm must not be null, since its proid drives the holder and
        // certificate queries.
        BdcYg bdcYg = entityMapper.selectByPrimaryKey(BdcYg.class,qlid);
        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
        List<BdcQlr> bdcYwrList = bdcQlrService.queryBdcYwrByProid(bdcXm.getProid());
        List<BdcZdDjlx> djlxList = bdcZdGlService.getBdcDjlx();
        if (bdcYg != null && bdcYg.getZwlxksqx() != null) {
            zwlxksqx = CalendarUtil.sdf.format(bdcYg.getZwlxksqx());
        }
        if (bdcYg != null && bdcYg.getZwlxjsqx() != null) {
            zwlxjsqx = CalendarUtil.sdf.format(bdcYg.getZwlxjsqx());
        }
        if (bdcYg != null && bdcYg.getDjsj() != null) {
            djsj = CalendarUtil.sdf.format(bdcYg.getDjsj());
        }
        List<BdcZdZjlx> zjlxList = bdcZdGlService.getBdcZdZjlx();
        String qlrxzMc = "";
        String qlrSfzjzlMc = "";
        // Codes in qlrxz and qlrsfzjzl are overwritten in place with their dictionary names, so
        // the holders put on the model carry display text, not codes; blank codes are left alone.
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
        // Obligors get the same in-place code-to-name rewrite as holders.
        if (bdcYwrList != null && CollectionUtils.isNotEmpty(bdcYwrList)) {
            for (BdcQlr bdcYwr : bdcYwrList) {
                if (StringUtils.isNotBlank(bdcYwr.getQlrxz())) {
                    qlrxzMc = bdcZdGlService.getQlrxzByDm(bdcYwr.getQlrxz());
                    bdcYwr.setQlrxz(qlrxzMc);
                }
                if (StringUtils.isNotBlank(bdcYwr.getQlrsfzjzl())) {
                    qlrSfzjzlMc = bdcZdGlService.getZjlxByDm(bdcYwr.getQlrsfzjzl());
                    bdcYwr.setQlrsfzjzl(qlrSfzjzlMc);
                }
            }
        }
        List<BdcZs> bdcZsList = bdcZsService.getPlZsByProid(bdcXm.getProid());
        // Joins non-blank certificate numbers with "/" in list order: "A", "", "B" gives "A/B",
        // and no certificates give an empty string.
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
        List<HashMap> ygdjlxList = bdcZdGlService.getBdcZdYgDjlx();
        List<BdcZdFwyt> fwytList = null;
        String dwdm = AppConfig.getProperty("dwdm");
        // When dwdm equals 320900 the house use list comes from getFwyt with an empty filter map;
        // otherwise it comes from getBdcZdFwyt.
        if(StringUtils.equals(dwdm,"320900")){
            fwytList = bdcZdGlService.getFwyt(new HashMap());
        }else{
            fwytList = bdcZdGlService.getBdcZdFwyt();
        }
        List<HashMap> fwxzList = bdcZdGlService.getBdcZdFwxz(new HashMap());
        // The same model instance passed in is returned with these attributes added.
        model.addAttribute("zjlxList", zjlxList);
        model.addAttribute("bdcqzh", bdcqzh);
        model.addAttribute("zwlxksqx", zwlxksqx);
        model.addAttribute("zwlxjsqx", zwlxjsqx);
        model.addAttribute("djsj", djsj);
        model.addAttribute("djlxList", djlxList);
        model.addAttribute("bdcYg", bdcYg);
        model.addAttribute("bdcQlrList", bdcQlrList);
        model.addAttribute("bdcYwrList", bdcYwrList);
        model.addAttribute("ygdjlxList", ygdjlxList);
        model.addAttribute("fwytList", fwytList);
        model.addAttribute("fwxzList", fwxzList);
        return model;
    }

    @Override
    public List<BdcYg> getBdcYgList(HashMap map) {
        // The caller's filter map goes to the mapper query as is, without checks.
        List<BdcYg> bdcYgList = bdcYgMapper.getBdcYgList(map);
        return bdcYgList;
    }

    @Override
    public BdcYg getBdcYgByProid(String proid) {
        // Returns the first mapper row for this proid, or null when proid is blank or nothing
        // matches; with several matches, the query's ordering decides which comes first.
        if(StringUtils.isNotBlank(proid)){
            HashMap map = new HashMap();
            map.put("proid",proid);
            List<BdcYg> bdcYgList = bdcYgMapper.getBdcYgList(map);
            if(CollectionUtils.isNotEmpty(bdcYgList)){
                return bdcYgList.get(0);
            }
        }
        return null;
    }

    /**
     * Writes the land use dates through BdcYgMapper; a null argument does nothing.
     */
    public void saveBdcYgTdsyqx(BdcYg bdcYg) {
        if(bdcYg!=null){
            bdcYgMapper.saveBdcYgTdsyqx(bdcYg);
        }
    }
}
