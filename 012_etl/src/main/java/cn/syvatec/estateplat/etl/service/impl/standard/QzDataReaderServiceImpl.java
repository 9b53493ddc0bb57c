/*
 * Assembles registration export payloads. Each payload is a head holding business records plus a
 * data object whose lists hold right, property-unit, receipt and obligee rows, built for one
 * business number or for every business under an acceptance number. The single-business build
 * queries one table after another through the generic column-keyed service. It collects right
 * numbers as it goes and then runs follow-up lookups for attachments, building parts and obligees,
 * each keyed on numbers taken from rows already read. The acceptance-number build has two routes,
 * chosen by a configuration value. One repeats the single-business build per business; the other
 * reads through a dedicated mapper and merges all businesses into one head.
 */
package cn.syvatec.estateplat.etl.service.impl.standard;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.etl.mapper.fcEtl.QzDataMapper;
import cn.syvatec.estateplat.etl.mapper.BdcXmMapper;
import cn.syvatec.estateplat.model.exchange.transition.QzC;
import cn.syvatec.estateplat.model.exchange.transition.QzCfdj;
import cn.syvatec.estateplat.model.exchange.transition.QzDYiq;
import cn.syvatec.estateplat.model.exchange.transition.QzData;
import cn.syvatec.estateplat.model.exchange.transition.QzDyaq;
import cn.syvatec.estateplat.model.exchange.transition.QzFdcq1;
import cn.syvatec.estateplat.model.exchange.transition.QzFdcq2;
import cn.syvatec.estateplat.model.exchange.transition.QzFdcqxm;
import cn.syvatec.estateplat.model.exchange.transition.QzGjzwsyq;
import cn.syvatec.estateplat.model.exchange.transition.QzGzw;
import cn.syvatec.estateplat.model.exchange.transition.QzH;
import cn.syvatec.estateplat.model.exchange.transition.QzHead;
import cn.syvatec.estateplat.model.exchange.transition.QzHysyq;
import cn.syvatec.estateplat.model.exchange.transition.QzJsydsyq;
import cn.syvatec.estateplat.model.exchange.transition.QzLjz;
import cn.syvatec.estateplat.model.exchange.transition.QzLq;
import cn.syvatec.estateplat.model.exchange.transition.QzNydsyq;
import cn.syvatec.estateplat.model.exchange.transition.QzQlr;
import cn.syvatec.estateplat.model.exchange.transition.QzSj;
import cn.syvatec.estateplat.model.exchange.transition.QzSjfj;
import cn.syvatec.estateplat.model.exchange.transition.QzTdsyq;
import cn.syvatec.estateplat.model.exchange.transition.QzYgdj;
import cn.syvatec.estateplat.model.exchange.transition.QzYwxx;
import cn.syvatec.estateplat.model.exchange.transition.QzYydj;
import cn.syvatec.estateplat.model.exchange.transition.QzZd;
import cn.syvatec.estateplat.model.exchange.transition.QzZh;
import cn.syvatec.estateplat.model.exchange.transition.QzZrz;
import cn.syvatec.estateplat.service.exchange.QzDataService;
import cn.syvatec.estateplat.service.exchange.QzFwTdxxService;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds transition-table payloads for a business or an acceptance number. Each sub-list is set on
 * the result only when the query returned rows, so an empty category leaves that field untouched,
 * not set to an empty list.
 */
@Service
public class QzDataReaderServiceImpl implements QzFwTdxxService {
    /**
     * Generic service used by the single-business build and the generic branch. Its queryQzData
     * filters a table on the ywh column. Its queryQzDataByMap adds one equality filter per
     * non-null map entry, with the entry key as the column name.
     */
    @Autowired
    QzDataService qzDataServiceImpl;
    @Autowired
    EntityMapper etlFcEntityMapper;
    /**
     * Dedicated mapper, read only by the merged branch of queryQzDataList and by addQzQlrByQlbh.
     */
    @Autowired
    QzDataMapper qzDataMapper;
    @Autowired
    BdcXmMapper bdcXmMapper;
    /**
     * Runs one query per transition table in a fixed order and fills a single head. Business
     * records go straight onto the head; every other table goes onto one data object that is
     * attached at the end. Right tables feed the right-number list, receipts feed the attachment
     * lookup, and buildings feed the logical-building and floor lookups.
     */
    @Override
    public QzHead queryQzData(String ywh) {
        QzHead qzHead=new QzHead();
        // An exception from any query is caught below and only printed, so the caller gets the
        // head as filled up to the failing step. For example, a failure during the obligee lookup
        // returns a head with business records but no data object, because setData runs last.
        try {
            //业务信息
            List<QzYwxx> qzYwxxList = qzDataServiceImpl.queryQzData(QzYwxx.class, ywh);
            if(CollectionUtils.isNotEmpty(qzYwxxList)){
                qzHead.setQzYwxxList(qzYwxxList);
            }
            // Created before any query runs, so it exists even when no table returns rows.
            QzData qzData=new QzData();
            // Collects the non-empty right numbers from every right-bearing table, so obligees can
            // be fetched in one pass at the end. Duplicates are kept, so a number seen twice is
            // queried twice and its obligees are added twice.
            List qlbhlist=new ArrayList();
            // Scratch variable reused for each row's right number. Only a non-null, non-empty
            // value is appended, so a row whose qlbh is "" triggers no obligee lookup.
            String qlbh=null;
            //查封登记
            List<QzCfdj> qzCfList = qzDataServiceImpl.queryQzData(QzCfdj.class, ywh);
            if(CollectionUtils.isNotEmpty(qzCfList)){
                qzData.setQz_cfdjs(qzCfList);
                for (QzCfdj qzCfdj : qzCfList) {
                    qlbh=qzCfdj.getQlbh();
                    // A whitespace-only number such as " " passes this test. The
                    // StringUtils.isNotBlank checks in queryQzDataList would reject it.
                    if(qlbh!=null&&!qlbh.equals("")){
                        qlbhlist.add(qlbh);
                    }
                }
            }
            //抵押权
            List<QzDyaq> qzDyaqList = qzDataServiceImpl.queryQzData(QzDyaq.class, ywh);
            if(CollectionUtils.isNotEmpty(qzDyaqList)){
                qzData.setQz_dyaqs(qzDyaqList);
                for (QzDyaq qzDyaq : qzDyaqList) {
                    qlbh=qzDyaq.getQlbh();
                    if(qlbh!=null&&!qlbh.equals("")){
                        qlbhlist.add(qlbh);
                    }
                }
            }
            //地役权
            List<QzDYiq> qzDYiqList = qzDataServiceImpl.queryQzData(QzDYiq.class, ywh);
            if(CollectionUtils.isNotEmpty(qzDYiqList)){
                qzData.setQz_dyiqs(qzDYiqList);
                for (QzDYiq qzDYiq : qzDYiqList) {
                    qlbh=qzDYiq.getQlbh();
                    if(qlbh!=null&&!qlbh.equals("")){
                        qlbhlist.add(qlbh);
                    }
                }
            }
            //房地产权（fdcq1）
            List<QzFdcq1> qzFdcq1List = qzDataServiceImpl.queryQzData(QzFdcq1.class, ywh);
            if(CollectionUtils.isNotEmpty(qzFdcq1List)){
                qzData.setQz_fdcq1s(qzFdcq1List);
                for (QzFdcq1 qzFdcq1 : qzFdcq1List) {
                    qlbh=qzFdcq1.getQlbh();
                    if(qlbh!=null&&!qlbh.equals("")){
                        qlbhlist.add(qlbh);
                    }
                }
            }
            //房地产权（fdcq2）
            List<QzFdcq2> qzFdcq2List = qzDataServiceImpl.queryQzData(QzFdcq2.class, ywh);
            if(CollectionUtils.isNotEmpty(qzFdcq2List)){
                qzData.setQz_fdcq2s(qzFdcq2List);
                for (QzFdcq2 qzFdcq2 : qzFdcq2List) {
                    qlbh=qzFdcq2.getQlbh();
                    if(qlbh!=null&&!qlbh.equals("")){
                        qlbhlist.add(qlbh);
                    }
                }
            }
            //构（建）筑物所有权
            List<QzGjzwsyq> qzGjzwsyqList = qzDataServiceImpl.queryQzData(QzGjzwsyq.class, ywh);
            if(CollectionUtils.isNotEmpty(qzGjzwsyqList)){
                qzData.setQz_gjzwsyqs(qzGjzwsyqList);
                for (QzGjzwsyq qzGjzwsyq : qzGjzwsyqList) {
                    qlbh=qzGjzwsyq.getQlbh();
                    if(qlbh!=null&&!qlbh.equals("")){
                        qlbhlist.add(qlbh);
                    }
                }
            }
            //构筑物
            List<QzGzw> qzGzwList = qzDataServiceImpl.queryQzData(QzGzw.class, ywh);
            // Structures, households, parcels, sea areas and buildings carry no right number here,
            // so they add nothing to the obligee lookup.
            if(CollectionUtils.isNotEmpty(qzGzwList)){
                qzData.setQz_gzws(qzGzwList);
            }
            //户
            List<QzH> qzHList = qzDataServiceImpl.queryQzData(QzH.class, ywh);
            if(CollectionUtils.isNotEmpty(qzHList)){
                qzData.setQz_hs(qzHList);
            }
            //海域使用权
            List<QzHysyq> qzHysyqList = qzDataServiceImpl.queryQzData(QzHysyq.class, ywh);
            if(CollectionUtils.isNotEmpty(qzHysyqList)){
                qzData.setQz_hysyqs(qzHysyqList);
                for (QzHysyq qzHysyq : qzHysyqList) {
                    qlbh=qzHysyq.getQlbh();
                    if(qlbh!=null&&!qlbh.equals("")){
                        qlbhlist.add(qlbh);
                    }
                }
            }
            //建设用地使用权
            List<QzJsydsyq> qzJsydsyqList = qzDataServiceImpl.queryQzData(QzJsydsyq.class, ywh);
            if(CollectionUtils.isNotEmpty(qzJsydsyqList)){
                qzData.setQz_jsydsyqs(qzJsydsyqList);
                for (QzJsydsyq qzJsydsyq : qzJsydsyqList) {
                    qlbh=qzJsydsyq.getQlbh();
                    if(qlbh!=null&&!qlbh.equals("")){
                        qlbhlist.add(qlbh);
                    }
                }
            }
            //林权
            List<QzLq> qzlqList = qzDataServiceImpl.queryQzData(QzLq.class, ywh);
            if(CollectionUtils.isNotEmpty(qzlqList)){
                qzData.setQz_lqs(qzlqList);
                for (QzLq qzLq : qzlqList) {
                    qlbh=qzLq.getQlbh();
                    if(qlbh!=null&&!qlbh.equals("")){
                        qlbhlist.add(qlbh);
                    }
                }
            }
            //农用地使用权
            List<QzNydsyq> qzNydsyqList = qzDataServiceImpl.queryQzData(QzNydsyq.class, ywh);
            if(CollectionUtils.isNotEmpty(qzNydsyqList)){
                qzData.setQz_nydsyqs(qzNydsyqList);
                for (QzNydsyq qzNydsyq : qzNydsyqList) {
                    qlbh=qzNydsyq.getQlbh();
                    if(qlbh!=null&&!qlbh.equals("")){
                        qlbhlist.add(qlbh);
                    }
                }
            }
            //收件材料
            List<QzSj> qzSjList = qzDataServiceImpl.queryQzData(QzSj.class, ywh);
            if(CollectionUtils.isNotEmpty(qzSjList)){
                qzData.setQz_sjcls(qzSjList);
                //收件附件
                List<QzSjfj> qzSjfjsList=new ArrayList<>();
                for (QzSj qzSj : qzSjList) {
                    String sjbh=qzSj.getSjbh();
                    if (sjbh!=null&&!sjbh.equals("")){
                        // A fresh map per receipt holds the single key sjbh, so the generic query
                        // filters the attachment table on that column alone.
                        HashMap map=new HashMap();
                        map.put("sjbh",sjbh);
                        List<QzSjfj> qzSjfjList = qzDataServiceImpl.queryQzDataByMap(QzSjfj.class, map);
                        if (CollectionUtils.isNotEmpty(qzSjfjList)){
                            qzSjfjsList.addAll(qzSjfjList);
                        }
                    }
                }
                // Example: with three receipts where only the second has attachments (two rows),
                // qz_sjfjs holds those two rows. If no receipt has any, the field stays unset.
                if(CollectionUtils.isNotEmpty(qzSjfjsList)){
                    qzData.setQz_sjfjs(qzSjfjsList);
                }
            }
            //土地所有权
            List<QzTdsyq> qzTdsyqList = qzDataServiceImpl.queryQzData(QzTdsyq.class, ywh);
            if(CollectionUtils.isNotEmpty(qzTdsyqList)){
                qzData.setQz_tdsyqs(qzTdsyqList);
                for (QzTdsyq qzTdsyq : qzTdsyqList) {
                    qlbh=qzTdsyq.getQlbh();
                    if(qlbh!=null&&!qlbh.equals("")){
                        qlbhlist.add(qlbh);
                    }
                }
            }
            //预告登记
            List<QzYgdj> qzYgdjList = qzDataServiceImpl.queryQzData(QzYgdj.class, ywh);
            if(CollectionUtils.isNotEmpty(qzYgdjList)){
                qzData.setQz_ygdjs(qzYgdjList);
                for (QzYgdj qzYgdj : qzYgdjList) {
                    qlbh=qzYgdj.getQlbh();
                    if(qlbh!=null&&!qlbh.equals("")){
                        qlbhlist.add(qlbh);
                    }
                }
            }
            //异议登记
            List<QzYydj> qzYydjList = qzDataServiceImpl.queryQzData(QzYydj.class, ywh);
            if(CollectionUtils.isNotEmpty(qzYydjList)){
                qzData.setQz_yydjs(qzYydjList);
                for (QzYydj qzYydj : qzYydjList) {
                    qlbh=qzYydj.getQlbh();
                    if(qlbh!=null&&!qlbh.equals("")){
                        qlbhlist.add(qlbh);
                    }
                }
            }
            //宗地
            List<QzZd> qzZdList = qzDataServiceImpl.queryQzData(QzZd.class, ywh);
            if(CollectionUtils.isNotEmpty(qzZdList)){
                qzData.setQz_zds(qzZdList);
            }
            //宗海
            List<QzZh> qzZhList = qzDataServiceImpl.queryQzData(QzZh.class, ywh);
            if(CollectionUtils.isNotEmpty(qzZhList)){
                qzData.setQz_zhs(qzZhList);
            }
            //自然幢
            List<QzZrz> qzZrzList = qzDataServiceImpl.queryQzData(QzZrz.class, ywh);
            // Logical buildings and floors are looked up only when the building table has rows.
            // With no buildings, qz_ljzs and qz_cs stay unset.
            if(CollectionUtils.isNotEmpty(qzZrzList)){
                qzData.setQz_zrzs(qzZrzList);
                //自然幢ljz
                List<QzLjz> qzLjzsList=new ArrayList<>();
                //自然幢c
                List<QzC> qzCsList=new ArrayList<>();
                // Each building number drives two lookups with the same map, one for logical
                // buildings and one for floors. Results from all buildings are concatenated in
                // building order.
                for (QzZrz qzZrz : qzZrzList) {
                    // A building with a null or empty number is skipped and adds no logical
                    // buildings or floors.
                    String zrzh=qzZrz.getZrzh();
                    if (zrzh!=null&&!zrzh.equals("")){
                        HashMap map=new HashMap();
                        map.put("zrzh",zrzh);
                        List<QzLjz> qzLjzList = qzDataServiceImpl.queryQzDataByMap(QzLjz.class, map);
                        if (CollectionUtils.isNotEmpty(qzLjzList)){
                            qzLjzsList.addAll(qzLjzList);
                        }
                        List<QzC> qzCList = qzDataServiceImpl.queryQzDataByMap(QzC.class, map);
                        if (CollectionUtils.isNotEmpty(qzCList)){
                            qzCsList.addAll(qzCList);
                        }
                    }
                }
                if(CollectionUtils.isNotEmpty(qzLjzsList)){
                    qzData.setQz_ljzs(qzLjzsList);
                }
                if(CollectionUtils.isNotEmpty(qzCsList)){
                    qzData.setQz_cs(qzCsList);
                }
            }
            // This must run after every right table above, because each one appends to the
            // right-number list. A category added below this block would not get its obligees
            // loaded.
            if (CollectionUtils.isNotEmpty(qlbhlist)){
                //qlr
                List<QzQlr> qzQlqrsList=new ArrayList<>();
                // The list is raw, so elements come back as Object and are turned into strings
                // with toString before being used as the qlbh filter.
                for(Object qlbhItem:qlbhlist){
                    if (qlbhItem!=null){
                        HashMap map =new HashMap();
                        // Example: right numbers A, B, A give three queries, and qz_qlrs lists A's
                        // obligees, then B's, then A's again.
                        map.put("qlbh",qlbhItem.toString());
                        List<QzQlr> qzQlqrList = qzDataServiceImpl.queryQzDataByMap(QzQlr.class, map);
                        if (CollectionUtils.isNotEmpty(qzQlqrList)){
                            qzQlqrsList.addAll(qzQlqrList);
                        }
                    }
                }
                // If every lookup comes back empty, the obligee field stays unset even though
                // right numbers were found.
                if(CollectionUtils.isNotEmpty(qzQlqrsList)){
                    qzData.setQz_qlrs(qzQlqrsList);
                }
            }
            // The data object is created at the start of the method, so this check always passes
            // and the data is attached even when every query came back empty.
            if(qzData!=null){
                qzHead.setData(qzData);
            }
        } catch (Exception e) {
            // The exception is not rethrown, and execution continues to the return below.
            e.printStackTrace();
        }
        // Never null, because the head is created before the try block.
        return qzHead;
    }



    /**
     * 根据受理号获取gx--qz中所有的数据
     * @param slh
     */
    public List<QzHead> queryQzDataList(String slh){
        // On the generic path this list stays empty when the acceptance number matches no
        // business, or when every match has a blank business number.
        List<QzHead> qzHeadList=new ArrayList<QzHead>();
        // Throws a NullPointerException if the property is unset. Any value other than exactly
        // "dq" takes the generic path below.
        boolean isVersionDq = AppConfig.getProperty("etl.version").equals("dq");
        // Branch that queries the dedicated mapper. It always returns exactly one head that merges
        // every business of the acceptance number.
        if (isVersionDq) {
            // One head and one data object are shared by all businesses of the acceptance number.
            // The head's business list is the full query result, including rows with a blank ywh
            // that the loop skips.
            QzHead qzHead=new QzHead();
            QzData qzData=new QzData();
            // Business rows here come from the dedicated mapper rather than the generic service,
            // so that mapper's own query decides which rows match slh.
            List<QzYwxx> qzYwxxList=qzDataMapper.getQzYwxxBySlh(slh);
            if(CollectionUtils.isNotEmpty(qzYwxxList)){
                qzHead.setQzYwxxList(qzYwxxList);
                // The accumulators live outside the loop, and each setter is handed the whole
                // accumulator rather than only the current business's rows.
                List<QzZrz> allZrzList=new ArrayList<>();
                List<QzH> allHList=new ArrayList<>();
                List<QzFdcq1> allFdcq1List=new ArrayList<>();
                List<QzDYiq> allDYiqList=new ArrayList<>();
                List<QzDyaq> allDyaqList=new ArrayList<>();
                List<QzYgdj> allYgdjList=new ArrayList<>();
                List<QzYydj> allYydjList=new ArrayList<>();
                List<QzCfdj> allCfdjList=new ArrayList<>();
                List<QzFdcqxm> allFdcqxmList=new ArrayList<>();
                // Obligees are gathered only from QzDyaq, QzYgdj, QzYydj and QzCfdj rows on this
                // path. QzFdcq1 and QzDYiq rows contribute none.
                List<QzQlr> allQlrList=new ArrayList<>();
                // Each business appends its rows to the lists gathered from the previous ones,
                // so every category holds the rows of all businesses.
                for (QzYwxx q : qzYwxxList) {
                    // A business with a blank ywh is skipped entirely and adds rows to no
                    // category.
                    if(StringUtils.isNotBlank(q.getYwh())){
                        // Example: two businesses returning 2 and 3 buildings leave qz_zrzs with 5
                        // rows, the first business's rows first.
                        List<QzZrz> qzZrzList=qzDataMapper.getQzZrzByYwh(q.getYwh());
                        if(CollectionUtils.isNotEmpty(qzZrzList)){
                            allZrzList.addAll(qzZrzList);
                            qzData.setQz_zrzs(allZrzList);
                        }
                        List<QzH> qzHList=qzDataMapper.getQzHByYwh(q.getYwh());
                        if(CollectionUtils.isNotEmpty(qzHList)){
                            allHList.addAll(qzHList);
                            qzData.setQz_hs(allHList);
                        }
                        // These rows serve twice. They are appended to the accumulator, and
                        // further down they supply the right numbers for the project lookups.
                        List<QzFdcq1> qzFdcq1List=qzDataMapper.getQzFdcq1ByYwh(q.getYwh());
                        if(CollectionUtils.isNotEmpty(qzFdcq1List)){
                            allFdcq1List.addAll(qzFdcq1List);
                            qzData.setQz_fdcq1s(allFdcq1List);
                        }
                        List<QzDYiq> qzDYiqList=qzDataMapper.getQzDyiqByYwh(q.getYwh());
                        if(CollectionUtils.isNotEmpty(qzDYiqList)){
                            allDYiqList.addAll(qzDYiqList);
                            qzData.setQz_dyiqs(allDYiqList);
                        }
                        List<QzDyaq> qzDyaqList=qzDataMapper.getQzDyaqByYwh(q.getYwh());
                        if(CollectionUtils.isNotEmpty(qzDyaqList)){
                            allDyaqList.addAll(qzDyaqList);
                            qzData.setQz_dyaqs(allDyaqList);
                        }
                        List<QzYgdj> qzYgdjList=qzDataMapper.getQzYgdjByYwh(q.getYwh());
                        if(CollectionUtils.isNotEmpty(qzYgdjList)){
                            allYgdjList.addAll(qzYgdjList);
                            qzData.setQz_ygdjs(allYgdjList);
                        }
                        List<QzYydj> qzYydjList=qzDataMapper.getQzYydjByYwh(q.getYwh());
                        if(CollectionUtils.isNotEmpty(qzYydjList)){
                            allYydjList.addAll(qzYydjList);
                            qzData.setQz_yydjs(allYydjList);
                        }
                        List<QzCfdj> qzCfdjList=qzDataMapper.getQzCfdjByYwh(q.getYwh());
                        if(CollectionUtils.isNotEmpty(qzCfdjList)){
                            allCfdjList.addAll(qzCfdjList);
                            qzData.setQz_cfdjs(allCfdjList);
                        }
                        // Project rows are fetched per right number, and each non-empty result
                        // is appended to the projects gathered so far.
                        if(CollectionUtils.isNotEmpty(qzFdcq1List)){
                            for (QzFdcq1 f : qzFdcq1List) {
                                if(StringUtils.isNotBlank(f.getQlbh())){
                                    List<QzFdcqxm> qzFdcqxmList=qzDataMapper.getQzFdcqxmByQlbh(f.getQlbh());
                                    if(CollectionUtils.isNotEmpty(qzFdcqxmList)){
                                        allFdcqxmList.addAll(qzFdcqxmList);
                                        qzData.setQz_fdcqxms(allFdcqxmList);
                                    }

                                }
                            }
                        }
                        // Obligees are queried once per right number, under the key for its right
                        // type, and appended to those gathered so far.
                        if(CollectionUtils.isNotEmpty(qzDyaqList)){
                            for (QzDyaq dy : qzDyaqList) {
                                // The four obligee loops differ only in the key name put into the
                                // map. Unlike the project lookup above, a blank or null qlbh is
                                // not filtered here and goes to the mapper as it is.
                                addQzQlrByQlbh(allQlrList,"dyQlbh",dy.getQlbh());
                            }
                        }
                        if(CollectionUtils.isNotEmpty(qzYgdjList)){
                            for (QzYgdj yg : qzYgdjList) {
                                addQzQlrByQlbh(allQlrList,"ygQlbh",yg.getQlbh());
                            }
                        }
                        if(CollectionUtils.isNotEmpty(qzYydjList)){
                            for (QzYydj yy : qzYydjList) {
                                addQzQlrByQlbh(allQlrList,"yyQlbh",yy.getQlbh());
                            }
                        }
                        if(CollectionUtils.isNotEmpty(qzCfdjList)){
                            for (QzCfdj cf : qzCfdjList) {
                                addQzQlrByQlbh(allQlrList,"cfQlbh",cf.getQlbh());
                            }
                        }
                        // Checked after every business, so once any business yields obligees the
                        // field holds the merged list from then on.
                        if(CollectionUtils.isNotEmpty(allQlrList)){
                            qzData.setQz_qlrs(allQlrList);
                        }
                    }
                }
            }
            // Both checks always pass, so the list holds one head even when nothing was found for
            // the acceptance number.
            if(qzData!=null){
                qzHead.setData(qzData);
            }
            if(qzHead!=null){
                qzHeadList.add(qzHead);
            }
        } else {
            // Generic path. It finds the businesses by acceptance number and builds a separate
            // head for each one with a non-blank business number, in the order the query returns
            // them.
            HashMap<String,String> map=new HashMap<String,String>();
            // Only slh goes into the map, so the generic query filters the business table on that
            // single column.
            map.put("slh",slh);
            List<QzYwxx> qzYwxxList = qzDataServiceImpl.queryQzDataByMap(QzYwxx.class, map);
            if(CollectionUtils.isNotEmpty(qzYwxxList)){
                for (QzYwxx qzYwxx : qzYwxxList) {
                    // Null rows and blank numbers are skipped. For example, businesses Y1, blank
                    // and Y2 produce two heads, for Y1 and Y2. Each head comes from a full
                    // queryQzData call, so every table is queried once per business.
                    if(qzYwxx!=null&& StringUtils.isNotBlank(qzYwxx.getYwh())){
                        QzHead qzHead=queryQzData(qzYwxx.getYwh());
                        // queryQzData never returns null, so every business with a non-blank
                        // number adds a head, including an empty one or one cut short by a caught
                        // exception.
                        if(qzHead!=null){
                            qzHeadList.add(qzHead);
                        }
                    }
                }
            }
        }
        return qzHeadList;
    }



    /**
     * Appends one right number's obligees to the caller's list in place and returns nothing.
     * Nothing is added when the mapper returns null or an empty list. The map key comes from the
     * caller, for example "cfQlbh" for a QzCfdj row.
     */
    private void addQzQlrByQlbh(List<QzQlr> qzQlrs, String key, String qlbh) {
        HashMap<String,String> map=new HashMap<String,String>();
        map.put(key,qlbh);
        List<QzQlr> qzQlrList=qzDataMapper.getQzQlrByQlbh(map);
        if(CollectionUtils.isNotEmpty(qzQlrList)){
            qzQlrs.addAll(qzQlrList);
        }
    }

    public String getQzFwxx(String zrzh, String type) {
        return null;
    }

    public String getQzTdxx(String dcbh) {
        return null;
    }

}
