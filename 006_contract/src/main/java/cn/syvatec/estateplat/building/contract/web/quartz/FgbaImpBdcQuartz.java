/*
 * Syncs contract filing records with the housing authority's sale data. fgbaQuartz pulls authority
 * rows and matches each one to existing filings and registered house units by the row's unit
 * number. If a filing exists, the first one is marked as filed. If no filing exists but a house
 * unit is found, a new filing is created together with its house and buyer records, all linked by
 * one generated baid.
 */
package cn.syvatec.estateplat.building.contract.web.quartz;

import cn.syvatec.estateplat.building.contract.core.mapper.server.DjsjFwHsMapper;
import cn.syvatec.estateplat.building.contract.core.model.HtbaFwxx;
import cn.syvatec.estateplat.building.contract.core.model.HtbaQlr;
import cn.syvatec.estateplat.building.contract.core.model.HtbaSpf;
import cn.syvatec.estateplat.building.contract.core.service.FgFyService;
import cn.syvatec.estateplat.building.contract.core.service.HtbaxxService;
import cn.syvatec.estateplat.building.contract.web.common.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Extends BaseController so that a new filing can record the current user's name and id as its
 * filer.
 */
public class FgbaImpBdcQuartz extends BaseController {
    @Autowired
    private FgFyService fgFyService;

    @Autowired
    private HtbaxxService htbaxxService;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private DjsjFwHsMapper djsjFwHsMapper;

    /**
     * Rows are processed in list order. A failure on any row prints the trace and rethrows it
     * wrapped in a RuntimeException, so later rows are not reached.
     */
    public void fgbaQuartz() {
        //获取房管数据
        HashMap param = new HashMap();
        // An empty parameter map is passed, so the service's own query decides which rows come
        // back.
        List<Map> fgfyList = fgFyService.selectFgHtfyxx(param);

        try {
            if (CollectionUtils.isNotEmpty(fgfyList)) {
                for (int j = 0; j < fgfyList.size(); j++) {
                    Map fgfyMap = fgfyList.get(j);
                    List htbaSpfList = null;
                    // The unit number from the authority row is the only key used to match both
                    // filings and house units.
                    String bdcdyh = (String) fgfyMap.get("BDCDYH");
                    HashMap mapParam = new HashMap();
                    mapParam.put("bdcdyh", bdcdyh);
                    htbaSpfList = htbaxxService.getHtbaSpfList(mapParam);
                    // 查询不动产单元
                    List<DjsjFwHs> djsjFwHsList = djsjFwHsMapper.getDjsjFwHsByHsid(mapParam);
                    //如果备案信息备案状态不等于1=该房屋已备案  则
                    if (CollectionUtils.isNotEmpty(htbaSpfList)) {
                        // Only the first filing is checked. The element must be a HashMap, and
                        // BAZT and BAID are read as Strings.
                        Map lpbMap = (HashMap) htbaSpfList.get(0);
                        // True when BAZT is null or anything other than "1". For example, "0"
                        // leads to an update and "1" skips the row.
                        if (!(lpbMap.get("BAZT") != null && StringUtils.equals((String) lpbMap.get("BAZT"), "1"))) {
                            Example htbaSpfEx = new Example(HtbaSpf.class);
                            htbaSpfEx.createCriteria().andEqualTo("baid", (String) lpbMap.get("BAID"));
                            // The filing is reloaded as an entity by BAID, so saveOrUpdate writes
                            // the whole object with only bazt changed.
                            List<HtbaSpf> htbaSpfs = entityMapper.selectByExample(htbaSpfEx);
                            if (CollectionUtils.isNotEmpty(htbaSpfs)) {
                                HtbaSpf htbaSpf = htbaSpfs.get(0);
                                htbaSpf.setBazt("1");
                                entityMapper.saveOrUpdate(htbaSpf, htbaSpf.getBaid());
                            }
                        }
                    } else {   //如果备案内为空，则要将备案数据添加进去
                        // With no filing and no matching house unit, the row is skipped and
                        // nothing is written.
                        if (CollectionUtils.isNotEmpty(djsjFwHsList)) {

                            //新增备案信息
                            HtbaSpf htbaSpf = new HtbaSpf();
                            htbaSpf.setBaid(UUIDGenerator.generate18());
                            htbaSpf.setSlbh(htbaxxService.getSlbh());
                            htbaSpf.setBarmc(super.getUserName());
                            htbaSpf.setBarid(super.getUserId());
                            htbaSpf.setBarq(new Date());
                            htbaSpf.setFwzl((String) fgfyMap.get("XMLDFH"));
                            htbaSpf.setHtbh((String) fgfyMap.get("HTBABM"));
                            htbaSpf.setBazt("1");
                            // The baid generated above ties this filing to the house and buyer
                            // records created next.
                            entityMapper.saveOrUpdate(htbaSpf, htbaSpf.getBaid());
                            //新增备案房屋信息
                            HtbaFwxx htbaFwxx = new HtbaFwxx();
                            htbaFwxx.setFwxxid(UUIDGenerator.generate18());
                            htbaFwxx.setBaid(htbaSpf.getBaid());
                            // Only the first matching house unit is used, even if several share
                            // the unit number.
                            htbaFwxx.setFwid(djsjFwHsList.get(0).getFwHsIndex());
                            htbaFwxx.setFwzl(djsjFwHsList.get(0).getZl());
                            htbaFwxx.setBdcdyh(djsjFwHsList.get(0).getBdcdyh());
                            htbaFwxx.setFwbm(djsjFwHsList.get(0).getFwbm());
                            entityMapper.saveOrUpdate(htbaFwxx, htbaFwxx.getFwxxid());

                            //取得客户信息中买方信息录入到权利人信息中
                            HtbaQlr htbaQlr = new HtbaQlr();
                            htbaQlr.setBaid(htbaSpf.getBaid());
                            // Buyer name, id number and phone come straight from the authority
                            // row, and the party type is fixed at "0".
                            htbaQlr.setQlrmc((String) fgfyMap.get("MSR"));
                            htbaQlr.setZjh((String) fgfyMap.get("GMRZJHM"));
                            htbaQlr.setLxdh((String) fgfyMap.get("GMRLXDH"));
                            htbaQlr.setMmrlx("0");
                            htbaQlr.setQlrid(UUIDGenerator.generate18());
                            entityMapper.saveOrUpdate(htbaQlr, htbaQlr.getQlrid());
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
