/*
 * Prepares the model for a contract page. An existing contract is loaded by zshtid, which wins
 * when both ids are given; otherwise one is built from a template's JSON content found by mbid. In
 * both cases only parties of category "0" are kept. Two amounts are converted to uppercase text
 * and put in the model, along with a dictionary map.
 */
package cn.syvatec.estateplat.chpc.client.service.impl.page;

import cn.syvatec.estateplat.chpc.client.service.page.ZshtWebService;
import cn.syvatec.estateplat.chpc.client.utils.PublicUtil;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbkfs;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZsht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZshtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.HtJsonModel;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfZshtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfZshtZtService;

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

/**
 * 合同页面初始化相关
 */
@Service
public class ZshtWebServiceImpl implements ZshtWebService {

    private static final String dwdm = AppConfig.getProperty("dwdm");

    @Autowired
    private FcjyXjspfZshtService fcjyXjspfZshtService;

    @Autowired
    private FcjyXjspfZshtZtService fcjyXjspfZshtZtService;

    @Autowired
    private FcjyXjspfHtmbkfsService fcjyXjspfHtmbkfsService;

    @Autowired
    private DictionaryCacheService dictionaryCacheService;

    @Override
    public void initZsht(Model model, String mbid, String zshtid) {
        String hbbcjxgfyzeStr = "";
        String pgbczeStr = "";
        String bzsr = "";
        List<FcjyXjspfZshtZt> bzsrZtList = new ArrayList<>();//主体类别为0的主体列表
        // Starts from an empty contract so the amount checks below never see null, even when both
        // ids are blank.
        FcjyXjspfZsht fcjyXjspfZsht = new FcjyXjspfZsht();
        if (StringUtils.isNotBlank(zshtid)) {
            fcjyXjspfZsht = fcjyXjspfZshtService.getFcjyXjspfZshtByZshtid(zshtid);
            // An unknown zshtid still gives a page, backed by a new contract with a freshly
            // generated id.
            if (fcjyXjspfZsht == null) {
                fcjyXjspfZsht = new FcjyXjspfZsht();
                fcjyXjspfZsht.setZshtid(UUIDGenerator.generate18());
            }
            // Parties are still queried with the requested zshtid even if the contract record was
            // not found.
            bzsrZtList = fcjyXjspfZshtZtService.getFcjyXjspfZshtZt(zshtid, "0");
            if (CollectionUtils.isNotEmpty(bzsrZtList)) {
                // The party name text stays empty unless at least one category "0" party exists.
                bzsr = fcjyXjspfZshtZtService.getZshtZtXm(zshtid, "0");
            }

        } else if (StringUtils.isNotBlank(mbid)) {
            //模板数据
            FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs = fcjyXjspfHtmbkfsService.getFcjyXjspfHtmbkfsByMbid(mbid);
            // If no template matches mbid, the contract stays empty and the party list stays
            // empty.
            if (fcjyXjspfHtmbkfs != null) {
                HtJsonModel htJsonModel = JSON.parseObject(fcjyXjspfHtmbkfs.getNr(), HtJsonModel.class);
                // Template JSON without a contract object falls back to an empty contract.
                if (htJsonModel != null && htJsonModel.getFcjyXjspfZsht() != null) {
                    // 初始化合同数据
                    fcjyXjspfZsht = htJsonModel.getFcjyXjspfZsht();
                } else {
                    fcjyXjspfZsht = new FcjyXjspfZsht();
                }
                if (htJsonModel != null && CollectionUtils.isNotEmpty(htJsonModel.getFcjyXjspfZshtZtList())) {
                    for (FcjyXjspfZshtZt fcjyXjspfZshtZt : htJsonModel.getFcjyXjspfZshtZtList()) {
                        // Only parties whose ztlb is "0" are kept; parties of other categories are
                        // dropped.
                        if (StringUtils.equals(fcjyXjspfZshtZt.getZtlb(), "0")) {
                            bzsrZtList.add(fcjyXjspfZshtZt);
                        }
                    }
                } else {
                    // A template with no parties gives a list holding one blank party.
                    bzsrZtList.add(new FcjyXjspfZshtZt());
                }
            }
        }
        if (fcjyXjspfZsht.getHbbcjxgfyze() != null) {
            /* 金额数字转换大写 */
            hbbcjxgfyzeStr = PublicUtil.digitUppercase(fcjyXjspfZsht.getHbbcjxgfyze());
            // Strips the last two characters of the converted text, so the result must have at
            // least two characters or substring throws.
            hbbcjxgfyzeStr = hbbcjxgfyzeStr.substring(0, hbbcjxgfyzeStr.length() - 2);//去掉末尾两个字
        }
        if (fcjyXjspfZsht.getPgbcze() != null) {
            /* 金额数字转换大写 */
            pgbczeStr = PublicUtil.digitUppercase(fcjyXjspfZsht.getPgbcze());
            // Trimmed the same way as the amount above.
            pgbczeStr = pgbczeStr.substring(0, pgbczeStr.length() - 2);//去掉末尾两个字
        }
        // mbid is passed back unchanged even when the contract came from zshtid.
        model.addAttribute("mbid", mbid);
        model.addAttribute("hbbcjxgfyzeStr", hbbcjxgfyzeStr);
        model.addAttribute("pgbczeStr", pgbczeStr);
        model.addAttribute("fcjyXjspfZsht", fcjyXjspfZsht);
        model.addAttribute("bzsr", bzsr);
        model.addAttribute("bzsrZtList", bzsrZtList);
        model.addAttribute("fwytList", dictionaryCacheService.getDicMap("FCJY_ZD_FWYT"));
    }
}
