/*
 * Builds and updates GdCf records reached through GdBdcQlRel rows. getGdCfListByQlid widens one
 * qlid to every qlid that shares its first bdcid, and collects the GdCf found for each. initGdCf
 * loads or creates one GdCf, turns its dates into strings, puts them on the Spring Model with the
 * cflx dictionary and flags, then hands the model to gdFwService.initGdqlxx. saveSfCdMulGdCfxx
 * starts from a project's first BdcXmRel and walks the same relation rows to qlids whose GdFwsyq
 * or GdTdsyq has iszx 0. It then copies the jf fields of the given GdCf onto their GdCf rows
 * through entityMapper.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.service.BdcXmRelService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.form.core.service.GdCfService;
import cn.syvatec.estateplat.form.core.service.GdFwService;
import cn.syvatec.estateplat.form.core.service.GdQlrService;
import cn.syvatec.estateplat.form.core.service.GdTdService;
import cn.syvatec.estateplat.form.core.service.GdXmService;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZdCflx;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;

/**
 * @Description GdCfService
 */
@Controller
public class GdCfServiceImpl implements GdCfService {

    @Autowired
    EntityMapper entityMapper;
    @Autowired
    GdXmService gdXmService;
    @Autowired
    GdFwService gdFwService;
    @Autowired
    BdcZdGlService bdcZdGlService;
    @Autowired
    GdQlrService gdQlrService;
    @Autowired
    BdcXmRelService bdcXmRelService;//不动产项目关联
    @Autowired
    GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    GdTdService gdTdService;

    /**
     * 获取查封信息列表
     *
     * @param qlid
     * @param iszx
     * @return
     */
    @Override
    public List<GdCf> getGdCfListByQlid(String qlid, Integer iszx) {
        // One map serves both lookups. It is cleared before the bdcid key is added, so the second
        // query filters on bdcid alone.
        HashMap queryMap = new HashMap();
        List<GdCf> gdCfList = new ArrayList<GdCf>();
        queryMap.put("qlid", qlid);
        List<GdBdcQlRel> gdBdcQlRelList = gdXmService.getGdBdcQlRelByQlidAndBdcId(queryMap);
        // Only the first relation row's bdcid is used. If there is no row, or its bdcid is blank,
        // the method returns the empty list.
        if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
            String id = gdBdcQlRelList.get(0).getBdcid();
            if (StringUtils.isNotBlank(id)) {
                queryMap.clear();
                queryMap.put("bdcid", id);
                List<GdBdcQlRel> gdQlRelLists = gdXmService.getGdBdcQlRelByQlidAndBdcId(queryMap);
                if (CollectionUtils.isNotEmpty(gdQlRelLists)) {
                    for (GdBdcQlRel gdBdcQlRel : gdQlRelLists) {
                        if (StringUtils.isNotBlank(gdBdcQlRel.getQlid())) {
                            // iszx is passed to getGdCfByCfid unchanged, so the caller chooses the
                            // filter; saveSfCdMulGdCfxx passes 0. Relations whose qlid has no GdCf
                            // are skipped.
                            GdCf gdCf = gdFwService.getGdCfByCfid(gdBdcQlRel.getQlid(), iszx);
                            if (gdCf != null) {
                                gdCfList.add(gdCf);
                            }
                        }
                    }
                }

            }
        }
        // Never null, and empty when nothing matched. If two relation rows carry the same qlid,
        // that GdCf is added twice.
        return gdCfList;
    }

    /**
     * Prepares the edit form for one GdCf. A non-blank qlid loads the stored record, or a fresh
     * GdCf if none exists; then cfksrq defaults to today and cfjsrq to the three-year default. A
     * blank qlid generates a new id and sets isjf to 0, and all three date strings stay empty.
     */
    @Override
    public Model initGdCf(Model model, String qlid, String proid, BdcXm bdcXm, String isJf) {
        GdCf gdCf = new GdCf();
        String cfksrq = "";
        String cfjsrq = "";
        String cfsdsj = "";
        String editFlag = "edit";
        if (org.apache.commons.lang3.StringUtils.isNotBlank(qlid)) {
            gdCf = gdFwService.getGdCfByCfid(qlid, null);
            if (gdCf == null) {
                gdCf = new GdCf();
            }
            if (gdCf.getCfksrq() != null) {
                cfksrq = CalendarUtil.sdf.format(gdCf.getCfksrq());
            } else {
                cfksrq = CalendarUtil.sdf.format(new Date());
            }
            if (gdCf.getCfjsrq() != null) {
                cfjsrq = CalendarUtil.sdf.format(gdCf.getCfjsrq());
            } else {
                // 默认结束日期：三年后的前一天
                Calendar curr = Calendar.getInstance();
                // Field 1 is Calendar.YEAR and field 5 is DAY_OF_MONTH, so a current day of the
                // 10th gives the year plus 3 and day 9. On the 1st the day becomes 0, which the
                // lenient Calendar turns into the last day of the previous month.
                curr.set(1, curr.get(1) + 3);
                curr.set(5, curr.get(5) - 1);
                cfjsrq = CalendarUtil.sdf.format(curr.getTime());
            }
            if (gdCf.getCfsdsj() != null) {
                // cfsdsj keeps the time of day, unlike the two dates formatted with
                // CalendarUtil.sdf. It stays empty when unset.
                cfsdsj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(gdCf.getCfsdsj());
            }
        } else {
            // The generated id becomes both the new GdCf's cfid and the qlid passed later to
            // initGdqlxx.
            qlid = UUIDGenerator.generate18();
            gdCf.setCfid(qlid);
            gdCf.setIsjf(0);
        }
        // A blank cfwj gets the default document text, on loaded and new records alike.
        if(org.apache.commons.lang3.StringUtils.isBlank(gdCf.getCfwj())){
           gdCf.setCfwj("协助执行通知书、执行裁定书");
        }
        List<BdcZdCflx> cflxList = bdcZdGlService.getBdcCflx();
        // proid is filled only when the record has none, so a loaded record keeps its own.
        if (org.apache.commons.lang3.StringUtils.isBlank(gdCf.getProid())) {
            gdCf.setProid(proid);
        }
        //如果是注销登记 则默认是解封的
        if (CommonUtil.indexOfStrs(Constants.SQLX_ZXCFDJ_DM, bdcXm.getSqlx())) {
            isJf="true";
        }
        model.addAttribute("isJf", isJf);
        model.addAttribute("gdCf", gdCf);
        model.addAttribute("cfksrq", cfksrq);
        model.addAttribute("cfjsrq", cfjsrq);
        model.addAttribute("cfsdsj", cfsdsj);
        model.addAttribute("cflxList", cflxList);
        model.addAttribute("editFlag", editFlag);

        // Runs after all the attributes above are set, and the model it returns is what the caller
        // receives.
        model = gdFwService.initGdqlxx(model, qlid);
        return model;
    }

    /**
     * Copies the jfdbsj, jfrq, jfdbr, jfr, jfjg, jfwh and jfwj values of gdCf onto matching GdCf
     * rows. Nothing is written if bdcXm or its proid is blank, or if any lookup along the chain
     * returns nothing.
     */
    @Override
    public void saveSfCdMulGdCfxx(BdcXm bdcXm, GdCf gdCf) {
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getProid())) {
            List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
            if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                if (org.apache.commons.lang3.StringUtils.isNotBlank(bdcXmRel.getYqlid())) {
                    List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlListByQlid(bdcXmRel.getYqlid());
                    if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                        for (GdBdcQlRel bdcidGdBdcQlRel : gdBdcQlRelList) {
                            if (org.apache.commons.lang3.StringUtils.isNotBlank(bdcidGdBdcQlRel.getBdcid())) {
                                List<GdBdcQlRel> gdBdcQlRelListTemp = gdBdcQlRelService.queryGdBdcQlListByBdcid(bdcidGdBdcQlRel.getBdcid());
                                if (CollectionUtils.isNotEmpty(gdBdcQlRelListTemp)) {
                                    for (GdBdcQlRel gdBdcQlRelTemp : gdBdcQlRelListTemp) {
                                        GdFwsyq gdFwsyq = gdFwService.getGdFwsyqByQlid(gdBdcQlRelTemp.getQlid());
                                        GdTdsyq gdTdsyq = gdTdService.getGdTdsyqByQlid(gdBdcQlRelTemp.getQlid());
                                        // A qlid proceeds only when its GdFwsyq or its GdTdsyq
                                        // exists with a non-blank qlid and iszx equal to 0. A null
                                        // iszx counts as no match.
                                        if ((gdFwsyq != null && org.apache.commons.lang3.StringUtils.isNotBlank(gdFwsyq.getQlid())
                                                && gdFwsyq.getIszx() != null && gdFwsyq.getIszx() == 0) ||
                                                (gdTdsyq != null && org.apache.commons.lang3.StringUtils.isNotBlank(gdTdsyq.getQlid())
                                                        && gdTdsyq.getIszx() != null && gdTdsyq.getIszx() == 0)) {
                                            // getGdCfListByQlid fans out again from this qlid's
                                            // first bdcid, so one call returns every GdCf with
                                            // iszx 0 linked to that bdcid.
                                            List<GdCf> gdCfList = this.getGdCfListByQlid(gdBdcQlRelTemp.getQlid(), 0);
                                            if (CollectionUtils.isNotEmpty(gdCfList)) {
                                                for (GdCf gdCfTemp : gdCfList) {
                                                    gdCfTemp.setJfdbsj(gdCf.getJfdbsj());
                                                    gdCfTemp.setJfrq(gdCf.getJfrq());
                                                    gdCfTemp.setJfdbr(gdCf.getJfdbr());
                                                    gdCfTemp.setJfr(gdCf.getJfr());
                                                    gdCfTemp.setJfjg(gdCf.getJfjg());
                                                    gdCfTemp.setJfwh(gdCf.getJfwh());
                                                    gdCfTemp.setJfwj(gdCf.getJfwj());
                                                    // Each GdCf is written back under its own cfid; its
                                                    // non-jf fields stay as loaded.
                                                    entityMapper.saveOrUpdate(gdCfTemp, gdCfTemp.getCfid());
                                                }
                                                // Ends only the loop over this bdcid's relations,
                                                // after the first qlid that yields GdCf rows. The
                                                // outer loop still moves on to the next bdcid.
                                                break;
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

}
