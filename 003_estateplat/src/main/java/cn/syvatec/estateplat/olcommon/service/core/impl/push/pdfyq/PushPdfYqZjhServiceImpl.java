/*
 * Gathers the decrypted qlrzjh and dlrzjh values of the Qlr records behind one slbh into six
 * deduplicated lists, returned in a map under fixed keys. Control runs from sqxxService, which
 * gives the Sqxx records of the slbh, to sqlxService, whose Sqlx flags sfzh and sfdy pick the
 * routing, to qlrService, which loads each record's Qlr list by sqid. Each value is AES-decrypted
 * with Constants.AES_KEY before it is filtered and placed by qlrlx.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq;

import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc pdf公共获取权证证件号实现类
 */
@Service
public class PushPdfYqZjhServiceImpl {
    /**
     * Used only once, at the end of getQzZjhMap, to log the slbh and the map's key names; the
     * decrypted values themselves are never logged.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfYqZjhServiceImpl.class);

    @Autowired
    QlrService qlrService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqlxService sqlxService;

    /**
     * Always returns the same six keys; with no Sqxx records every list is empty. Lists keep
     * first-seen order, and blank values are skipped.
     */
    public Map getQzZjhMap(String slbh) {
        Map qzMap = new HashMap(6);
        List<String> qlrZjhList = new ArrayList<>();
        List<String> ywrZjhList = new ArrayList<>();
        List<String> dyqrZjhList = new ArrayList<>();
        List<String> dlrzjhsQlr = new ArrayList<>();
        List<String> dlrzjhsYwr = new ArrayList<>();
        List<String> dlrzjhsDyqr = new ArrayList<>();
        // All further lookups hang off these Sqxx records; each one is routed on its own.
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                // A Sqxx whose sqlx code has no Sqlx match is skipped and adds nothing to any
                // list.
                Sqlx sqlxDl = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if (sqlxDl == null)
                    continue;
                // With sfzh "1", qlrlx "1" entries go to qlrZjhList and dlrzjhsQlr, and qlrlx "2"
                // entries go to ywrZjhList and dlrzjhsYwr; any other qlrlx is ignored.
                if (StringUtils.equals(sqlxDl.getSfzh(), "1")) {
                    List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
                    for (Qlr qlr : qlrList) {
                        // Decrypted values are written back onto the Qlr objects, so the blank
                        // checks and the duplicate checks below compare plaintext.
                        qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                        qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            // Duplicates are dropped across all Sqxx records: two Qlr records with
                            // the same decrypted qlrzjh give one entry.
                            if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !qlrZjhList.contains(qlr.getQlrzjh()))
                                qlrZjhList.add(qlr.getQlrzjh());
                            if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsQlr.contains(qlr.getDlrzjh()))
                                dlrzjhsQlr.add(qlr.getDlrzjh());
                        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                            if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !ywrZjhList.contains(qlr.getQlrzjh()))
                                ywrZjhList.add(qlr.getQlrzjh());
                            if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsYwr.contains(qlr.getDlrzjh()))
                                dlrzjhsYwr.add(qlr.getDlrzjh());
                        }
                    }
                }
                // With sfzh "0", a second Sqlx is looked up by sqdjlx; sfdy "1" routes just as
                // above, and sfdy "0" fills the dyqr lists. An sfzh that is neither "1" nor "0"
                // adds nothing.
                if (StringUtils.equals(sqlxDl.getSfzh(), "0")) {
                    Sqlx sqlxxl = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    if (sqlxxl != null && StringUtils.equals("1", sqlxxl.getSfdy())) {
                        List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
                        for (Qlr qlr : qlrList) {
                            qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                            qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !qlrZjhList.contains(qlr.getQlrzjh()))
                                    qlrZjhList.add(qlr.getQlrzjh());
                                if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsQlr.contains(qlr.getDlrzjh()))
                                    dlrzjhsQlr.add(qlr.getDlrzjh());
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !ywrZjhList.contains(qlr.getQlrzjh()))
                                    ywrZjhList.add(qlr.getQlrzjh());
                                if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsYwr.contains(qlr.getDlrzjh()))
                                    dlrzjhsYwr.add(qlr.getDlrzjh());
                            }
                        }
                    }
                    //权利人证件号归入抵押权人
                    if (sqlxxl != null && StringUtils.equals("0", sqlxxl.getSfdy())) {
                        List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
                        for (Qlr qlr : qlrList) {
                            qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                            qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            // Only qlrlx "1" is taken here, and any qlrlx "2" entries are dropped.
                            if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.isNotBlank(qlr.getQlrzjh()) && !dyqrZjhList.contains(qlr.getQlrzjh())) {
                                dyqrZjhList.add(qlr.getQlrzjh());
                                // dlrzjh is added only when its qlrzjh is newly added: if a second
                                // Qlr repeats qlrzjh "A" with a new dlrzjh, that dlrzjh is left
                                // out.
                                if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsDyqr.contains(qlr.getDlrzjh()))
                                    dlrzjhsDyqr.add(qlr.getDlrzjh());
                            }
                        }
                    }
                }
            }
        }
        // Callers read the lists by these exact key strings, so renaming a key needs matching
        // changes where the map is read.
        qzMap.put("qlrZjhList", qlrZjhList);
        qzMap.put("ywrZjhList", ywrZjhList);
        qzMap.put("dyqrZjhList", dyqrZjhList);
        qzMap.put("dlrzjhsQlr", dlrzjhsQlr);
        qzMap.put("dlrzjhsYwr", dlrzjhsYwr);
        qzMap.put("dlrzjhsDyqr", dlrzjhsDyqr);
        LOGGER.info("slbh:{}, qzMap keys:{}", slbh, qzMap.keySet());
        return qzMap;
    }
}
