/*
 * Fills the Spring Model for a contract page from one of two sources: a stored contract looked up
 * by cqhtid, or a template looked up by mbid whose nr text is JSON for an HtJsonModel. cqhtid
 * takes precedence when both are given. With neither, the page gets an empty FcjyXjspfCqht and an
 * empty party list. Along with the contract, the model receives the parties of type "0", the bcqr
 * string (filled only on the stored-contract path) and two dictionary maps from
 * DictionaryCacheService.
 */
package cn.syvatec.estateplat.chpc.client.service.impl.page;

import cn.syvatec.estateplat.chpc.client.service.page.CqhtWebService;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfCqht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfCqhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbkfs;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.HtJsonModel;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfCqhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfCqhtZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class CqhtWebServiceImpl implements CqhtWebService {
    /**
     * This is read once from AppConfig when the class loads, not on each request.
     */
    private static final String dwdm = AppConfig.getProperty("dwdm");

    @Autowired
    private FcjyXjspfCqhtService fcjyXjspfCqhtService;
    @Autowired
    private FcjyXjspfCqhtZtService fcjyXjspfCqhtZtService;
    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;
    @Autowired
    private DictionaryCacheService dictionaryCacheService;

    @Override
    public void initCqht(Model model, String mbid, String cqhtid) {
        // These defaults reach the model whenever no lookup below replaces them, for example when
        // the template for mbid is not found.
        String bcqr = "";
        List<FcjyXjspfCqhtZt> bcqrZtList = new ArrayList<FcjyXjspfCqhtZt>();
        FcjyXjspfCqht fcjyXjspfCqht = new FcjyXjspfCqht();
        if (StringUtils.isNotBlank(cqhtid)) {
            fcjyXjspfCqht = fcjyXjspfCqhtService.getFcjyXjspfCqhtByCqhtid(cqhtid);
            // A cqhtid that matches no stored contract still yields a fresh contract with a newly
            // generated id, but the parties below are still looked up by the requested cqhtid.
            if (fcjyXjspfCqht == null) {
                fcjyXjspfCqht = new FcjyXjspfCqht();
                fcjyXjspfCqht.setCqhtid(UUIDGenerator.generate18());
            }
            bcqrZtList = fcjyXjspfCqhtZtService.getFcjyXjspfCqhtZt(cqhtid, "0");
            if (CollectionUtils.isNotEmpty(bcqrZtList)) {
                // bcqr is fetched only when parties of type "0" exist, and otherwise stays empty.
                bcqr = fcjyXjspfCqhtZtService.getCqhtZtXm(cqhtid, "0");
            }
        } else if (StringUtils.isNotBlank(mbid)) {
            FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs = fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid(mbid);
            if (fcjyXjspfHtmbkfs != null) {
                // A template whose nr parses to null, or to a model without a contract, falls back
                // to a new empty contract.
                HtJsonModel htJsonModel = JSON.parseObject(fcjyXjspfHtmbkfs.getNr(), HtJsonModel.class);
                if (htJsonModel!=null&&htJsonModel.getFcjyXjspfCqht() != null) {
                    fcjyXjspfCqht = htJsonModel.getFcjyXjspfCqht();
                } else {
                    fcjyXjspfCqht = new FcjyXjspfCqht();
                }

                if (htJsonModel!=null&&CollectionUtils.isNotEmpty(htJsonModel.getFcjyXjspfCqhtZtList())) {
                    for (FcjyXjspfCqhtZt fcjyXjspfCqhtZt : htJsonModel.getFcjyXjspfCqhtZtList()) {
                        // Only parties whose ztlb equals "0" are copied, and parties of other
                        // types in the template are dropped.
                        if (StringUtils.equals(fcjyXjspfCqhtZt.getZtlb(), "0")) {
                            bcqrZtList.add(fcjyXjspfCqhtZt);
                        }
                    }
                } else {
                    // With no party list in the JSON, the page gets one blank party instead of
                    // none, but a list whose entries all have other types leaves bcqrZtList empty.
                    bcqrZtList.add(new FcjyXjspfCqhtZt());
                }
            }
        }
        // mbid is passed through as given, even when the cqhtid branch ran.
        model.addAttribute("mbid", mbid);
        model.addAttribute("fcjyXjspfCqht", fcjyXjspfCqht);
        model.addAttribute("bcqr", bcqr);
        model.addAttribute("bcqrZtList", bcqrZtList);
        model.addAttribute("fwytList", dictionaryCacheService.getDicMap("FCJY_ZD_FWYT"));
        model.addAttribute("ssxzList", dictionaryCacheService.getDicMap("FCJY_ZD_SSXZ"));

    }
}
