/*
 * Saves, deletes and reads BdcGg announcement records through the shared entity mapper. It also
 * issues announcement numbers and fills a Spring Model with what an announcement page shows.
 * Numbering first looks up an existing announcement by the project's wiid, then by proid. It asks
 * the serial-number service for a new number only when no announcement exists or the first one
 * found has a blank number. initGgxx collects the old certificate numbers of every project sharing
 * the project's wiid, then sorts each number into result groups that depend on the announcement
 * name. The only state is the injected services.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcGgService;
import cn.syvatec.estateplat.form.core.service.BdcLshService;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.GdQlrService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGg;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.utils.CalendarUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class BdcGgServiceImpl implements BdcGgService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcLshService bdcLshService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private GdQlrService gdQlrService;

    @Override
    public void saveGgxx(BdcGg bdcGg) {
        // The ggid is passed as the key for save-or-update, so it must be set on the object before
        // this call.
        entityMapper.saveOrUpdate(bdcGg,bdcGg.getGgid());
    }

    @Override
    public void deleteGgxx(String ggid) {
        entityMapper.deleteByPrimaryKey(BdcGg.class, ggid);

    }

    @Override
    public BdcGg getBdcGgByGgid(String ggid) {
        return  entityMapper.selectByPrimaryKey(BdcGg.class,ggid);
    }

    /**
     * Returns a new number, or an empty string when an announcement already linked to the project
     * already has a number, so callers must read "" as keeping the existing one. bdcXm must not be
     * null, because its wiid and proid are read directly.
     */
    @Override
    public String getBdcGgBh(BdcXm bdcXm, String userid){
        String ggbh ="";
        List<BdcGg> bdcGgList =null;
        // A blank wiid skips the workflow lookup and leaves the list null, so the proid query
        // below runs.
        if(StringUtils.isNotBlank(bdcXm.getWiid())) {
            Example example = new Example(BdcGg.class);
            example.createCriteria().andEqualTo("wiid", bdcXm.getWiid());
            bdcGgList = entityMapper.selectByExample(example);
        }
        // Falls back to proid when the wiid query found nothing or was skipped.
        if(CollectionUtils.isEmpty(bdcGgList)){
            Example example = new Example(BdcGg.class);
            example.createCriteria().andEqualTo("proid", bdcXm.getProid());
            bdcGgList = entityMapper.selectByExample(example);
        }
        //流水号
        String nf=CalendarUtil.getCurrYear();
        // The year and the area code for userid are fetched before the branch because both
        // numbering paths below need them.
        String qh= bdcLshService.getQh(userid);
        if(bdcGgList!=null&&CollectionUtils.isNotEmpty(bdcGgList)){
            // Only the first record decides. If the first has a number and a later one has none,
            // the result is still "".
            BdcGg bdcGg =bdcGgList.get(0);
            //没有公告编号时生成新的公告编号
            if(StringUtils.isBlank(bdcGg.getGgbh())){
                // getLsh takes the next serial for the fixed announcement category, year and area,
                // and getBh builds the number from those same four values.
                String lsh= bdcLshService.getLsh("不动产公告", nf, qh);
                ggbh= bdcLshService.getBh("不动产公告", nf, qh, lsh);
            }
        }else{
            // No announcement was found by wiid or proid, so a number is generated the same way.
            String lsh= bdcLshService.getLsh("不动产公告", nf, qh);
            ggbh= bdcLshService.getBh("不动产公告", nf, qh, lsh);
        }
        return ggbh;
    }

    /**
     * Builds one Example from the map, adding an equality condition on the property named by
     * key.toString() for each entry. A null or empty map returns null, because the query only runs
     * inside the loop.
     */
    @Override
    public List<BdcGg> getBdcGg(Map map){
        List<BdcGg> bdcGgList =null;
        if(map!=null){
            Example bdcGgExample = new Example(BdcGg.class);
            Example.Criteria criteria = bdcGgExample.createCriteria();
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                // Null values are skipped rather than matched: {proid: "p1", wiid: null} filters
                // on proid alone.
                if(val!=null) {
                    criteria.andEqualTo(key.toString(), val);
                }
                // The query runs after every entry with the conditions added so far. The list kept
                // is the one from the last pass, which carries every non-null condition.
                bdcGgList =entityMapper.selectByExample(BdcGg.class, bdcGgExample);
            }
        }

        return bdcGgList;
    }

    /**
     * Fills the model for two announcement names and returns the same instance. A blank proid, a
     * missing project, a blank wiid or any other ggmc returns it unchanged.
     */
    @Override
    public Model initGgxx(Model model, String proid, String ggmc) {
        String ybdcqzh = "";
        //获取不动产项目
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);
            //获取同一流程下的不动产项目
            if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
                // Each project in the workflow adds its old certificate number, joined with
                // commas. For example, X1 and X2 give "X1,X2", which the branches below split
                // again.
                List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                for (BdcXm bdcXm1 : bdcXmList) {
                    if (StringUtils.isBlank(ybdcqzh)) {
                        ybdcqzh = bdcXm1.getYbdcqzh();
                    } else {
                        ybdcqzh = ybdcqzh + "," + bdcXm1.getYbdcqzh();
                    }
                }

                // Certificate branch: sets zl from the unit record, plus a space-joined holder
                // list and three space-joined lists of old numbers, grouped by the register where
                // each number is found.
                if (StringUtils.equals(ggmc, "不动产权属证书法院协助注销公告")) {
                    String qlrmc = "";
                    //获取不动产单元
                    BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
                    if (bdcSpxx != null) {
                        model.addAttribute("zl", bdcSpxx.getZl());
                    }
                    //获取权利人名称
                    if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                        // Names are joined with one space, so holders A and B give "A B". The
                        // attribute is set only when at least one holder exists.
                        for (BdcQlr bdcQlr : bdcQlrList) {
                            if (StringUtils.isBlank(qlrmc)) {
                                qlrmc = bdcQlr.getQlrmc();
                            } else {
                                qlrmc = qlrmc + " " + bdcQlr.getQlrmc();
                            }
                        }
                        model.addAttribute("qlrmc", qlrmc);
                    }

                    //填写原证号
                    String bdcqz = "";
                    String fcz = "";
                    String tdz = "";
                    if (StringUtils.isNotBlank(ybdcqzh)) {
                        String[] ybdcqzhArr = ybdcqzh.split(",");
                        // Each number is looked up in BdcZs.bdcqzh, then GdFwsyq.fczh, then
                        // GdTdsyq.tdzh, and the first table with a match claims it. A number found
                        // in none of them is left out of all three lists.
                        for (String bdcqzh : ybdcqzhArr) {
                            Example zsexample = new Example(BdcZs.class);
                            zsexample.createCriteria().andEqualTo("bdcqzh", bdcqzh);
                            List<BdcZs> bdcZsList = entityMapper.selectByExample(zsexample);
                            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                                if (StringUtils.isBlank(bdcqz)) {
                                    bdcqz = bdcqzh;
                                } else {
                                    bdcqz = bdcqz + " " + bdcqzh;
                                }
                            } else {
                                //查不动产证书的时候没有查到，那么去查房产证
                                Example fwsyqexample = new Example(GdFwsyq.class);
                                fwsyqexample.createCriteria().andEqualTo("fczh", bdcqzh);
                                List<GdFwsyq> gdFwsyqList = entityMapper.selectByExample(fwsyqexample);
                                if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                                    if (StringUtils.isBlank(fcz)) {
                                        fcz = bdcqzh;
                                    } else {
                                        fcz = fcz + " " + bdcqzh;
                                    }
                                } else {
                                    //查不到房产证就去查土地证
                                    Example tdsyqexample = new Example(GdTdsyq.class);
                                    tdsyqexample.createCriteria().andEqualTo("tdzh", bdcqzh);
                                    List<GdTdsyq> gdTdsyqList = entityMapper.selectByExample(tdsyqexample);
                                    if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                                        if (StringUtils.isBlank(tdz)) {
                                            tdz = bdcqzh;
                                        } else {
                                            tdz = tdz + " " + bdcqzh;
                                        }
                                    }
                                }
                            }
                        }
                        // These three attributes are set only when ybdcqzh is not blank. Otherwise
                        // the page receives none of them.
                        model.addAttribute("bdcqz", bdcqz);
                        model.addAttribute("fcz", fcz);
                        model.addAttribute("tdz", tdz);
                    }
                } else if (StringUtils.equals(ggmc, "不动产权属证明法院协助注销公告")) {
                    //填写原证号
                    List<HashMap<String, Object>> returnzmValueList = new LinkedList<HashMap<String, Object>>();
                    List<HashMap<String, Object>> returntxValueList = new LinkedList<HashMap<String, Object>>();
                    // Passed to the model as is; nothing in this method changes it.
                    String infoId = "$";
                    if (StringUtils.isNotBlank(ybdcqzh)) {
                        String[] ybdcqzhArr = ybdcqzh.split(",");
                        for (String bdcqzh : ybdcqzhArr) {
                            Example zmexample = new Example(BdcZs.class);
                            zmexample.createCriteria().andEqualTo("bdcqzh", bdcqzh);
                            List<BdcZs> bdcZsList = entityMapper.selectByExample(zmexample);
                            // Only the first matching BdcZs row supplies the holder and the id.
                            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                                HashMap<String, Object> returnzmValue = new HashMap<>();
                                returnzmValue.put("bdcqzm", bdcqzh);
                                returnzmValue.put("qlr", bdcZsList.get(0).getCzr());
                                returnzmValue.put("infoId", bdcZsList.get(0).getZsid());
                                returnzmValueList.add(returnzmValue);
                            } else {
                                //查不动产证明的时候没有查到，那么去查不动产抵押证号
                                Example dyexample = new Example(GdDy.class);
                                dyexample.createCriteria().andEqualTo("dydjzmh", bdcqzh);
                                List<GdDy> gdDyList = entityMapper.selectByExample(dyexample);
                                // Mortgage fallback: for the first GdDy with this dydjzmh, holders
                                // are fetched with role "qlr" and combined into one string by
                                // GdQlrService. A number that matches neither table is left out.
                                if (CollectionUtils.isNotEmpty(gdDyList)) {
                                    List<GdQlr> gdQlrList = gdQlrService.queryGdQlrs(gdDyList.get(0).getDyid(), "qlr");
                                    String qlr = gdQlrService.combinationQlr(gdQlrList);
                                    HashMap<String, Object> returntxValue = new HashMap<>();
                                    returntxValue.put("txz", bdcqzh);
                                    returntxValue.put("qlr", qlr);
                                    returntxValue.put("infoId", gdDyList.get(0).getDyid());
                                    returntxValueList.add(returntxValue);
                                }
                            }
                        }
                    }
                    model.addAttribute("infoId", infoId);
                    model.addAttribute("returnzmValueList", returnzmValueList);
                    model.addAttribute("returntxValueList", returntxValueList);
                }
            }
        }
        return model;
    }
}
