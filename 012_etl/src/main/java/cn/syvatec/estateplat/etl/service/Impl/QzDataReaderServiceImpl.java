/*
 * Gathers every source-data record linked to one business number into a single QzHead. queryQzData
 * reads each entity type filtered by ywh and stores the non-empty lists on a QzData. It then
 * follows three kinds of child links: attachments by sjbh, QzLjz and QzC rows by zrzh, and right
 * holders by the qlbh values gathered from the right-type records, so the holder lookup has to run
 * after all right-type queries. Any exception is printed and the partly filled head is returned,
 * so callers get an object rather than an error.
 */
package cn.syvatec.estateplat.etl.service.Impl;

import cn.syvatec.estateplat.model.exchange.transition.QzC;
import cn.syvatec.estateplat.model.exchange.transition.QzCfdj;
import cn.syvatec.estateplat.model.exchange.transition.QzDYiq;
import cn.syvatec.estateplat.model.exchange.transition.QzData;
import cn.syvatec.estateplat.model.exchange.transition.QzDyaq;
import cn.syvatec.estateplat.model.exchange.transition.QzFdcq1;
import cn.syvatec.estateplat.model.exchange.transition.QzFdcq2;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 契证数据阅读服务
 */
@Service
public class QzDataReaderServiceImpl implements QzFwTdxxService {

    /**
     * Every query in this class goes through this service: top-level tables are read by ywh, and
     * child tables by a map of property name to value.
     */
    @Autowired
    QzDataService qzDataServiceImpl;

    /**
     * Returns a non-null QzHead for any ywh. Tables that come back null or empty are left unset on
     * QzData, so callers see null for an absent table rather than an empty list.
     */
    @Override
    public QzHead queryQzData(String ywh) {
        QzHead qzHead = new QzHead();
            try {
                // Business info rows go on the head itself, not on QzData.
                List<QzYwxx> qzYwxxList = qzDataServiceImpl.queryQzData(QzYwxx.class,ywh);
                if(CollectionUtils.isNotEmpty(qzYwxxList)){
                    qzHead.setQzYwxxList(qzYwxxList);
                }
                // Filled table by table as the queries run, and attached to the head only after
                // all of them finish.
                QzData qzData = new QzData();

                // Collects the non-empty qlbh of every right-type record so their right holders
                // can be fetched at the end. Duplicates are skipped when the holders are fetched.
                List qlbhlist = new ArrayList();
                // Reused by every right-type loop to hold the current record's value before it is
                // copied into qlbhlist.
                String qlbh = null;
                // This is the first of the tables whose rows carry a qlbh; each later block that
                // calls getQlbh repeats the same steps: store the list, then collect every
                // non-blank qlbh.
                List<QzCfdj> qzCfList = qzDataServiceImpl.queryQzData(QzCfdj.class,ywh);
                if(CollectionUtils.isNotEmpty(qzCfList)){
                    qzData.setQz_cfdjs(qzCfList);
                    for(QzCfdj qzCfdj: qzCfList){
                        qlbh = qzCfdj.getQlbh();
                        // Null and empty values are skipped, so such rows trigger no holder query;
                        // a value of only spaces still passes. Example: the values "A", "", null,
                        // "A" add "A" twice, and the repeat is dropped later before querying.
                        if(qlbh != null && !qlbh.equals("")){
                            qlbhlist.add(qlbh);
                        }
                    }
                }
                List<QzDyaq> qzDyaqList = qzDataServiceImpl.queryQzData(QzDyaq.class,ywh);
                if(CollectionUtils.isNotEmpty(qzDyaqList)){
                    qzData.setQz_dyaqs(qzDyaqList);
                    for(QzDyaq qzDyaq: qzDyaqList){
                        qlbh = qzDyaq.getQlbh();
                        if(qlbh != null && !qlbh.equals("")){
                            qlbhlist.add(qlbh);
                        }
                    }
                }
                List<QzDYiq> qzDYiqList = qzDataServiceImpl.queryQzData(QzDYiq.class,ywh);
                if(CollectionUtils.isNotEmpty(qzDYiqList)){
                    qzData.setQz_dyiqs(qzDYiqList);
                    for(QzDYiq qzDYiq: qzDYiqList){
                        qlbh = qzDYiq.getQlbh();
                        if(qlbh != null && !qlbh.equals("")){
                            qlbhlist.add(qlbh);
                        }
                    }
                }
                // QzFdcq1 and QzFdcq2 both feed qlbhlist, so a qlbh shared by the two tables is
                // queried only once.
                List<QzFdcq1> qzFdcq1List = qzDataServiceImpl.queryQzData(QzFdcq1.class,ywh);
                if(CollectionUtils.isNotEmpty(qzFdcq1List)){
                    qzData.setQz_fdcq1s(qzFdcq1List);
                    for(QzFdcq1 qzFdcq1: qzFdcq1List){
                        qlbh = qzFdcq1.getQlbh();
                        if(qlbh != null && !qlbh.equals("")){
                            qlbhlist.add(qlbh);
                        }
                    }
                }
                List<QzFdcq2> qzFdcq2List = qzDataServiceImpl.queryQzData(QzFdcq2.class,ywh);
                if(CollectionUtils.isNotEmpty(qzFdcq2List)){
                    qzData.setQz_fdcq2s(qzFdcq2List);
                    for(QzFdcq2 qzFdcq2: qzFdcq2List){
                        qlbh = qzFdcq2.getQlbh();
                        if(qlbh != null && !qlbh.equals("")){
                            qlbhlist.add(qlbh);
                        }
                    }
                }
                List<QzGjzwsyq> qzGjzwsyqList = qzDataServiceImpl.queryQzData(QzGjzwsyq.class,ywh);
                if(CollectionUtils.isNotEmpty(qzGjzwsyqList)){
                    qzData.setQz_gjzwsyqs(qzGjzwsyqList);
                    for(QzGjzwsyq qzGjzwsyq: qzGjzwsyqList){
                        qlbh = qzGjzwsyq.getQlbh();
                        if(qlbh != null && !qlbh.equals("")){
                            qlbhlist.add(qlbh);
                        }
                    }
                }
                // No qlbh is collected from QzGzw, nor from QzH, QzZd and QzZh, so their rows
                // never lead to a holder lookup.
                List<QzGzw> qzGzwList = qzDataServiceImpl.queryQzData(QzGzw.class,ywh);
                if(CollectionUtils.isNotEmpty(qzGzwList)){
                    qzData.setQz_gzws(qzGzwList);
                }
                List<QzH> qzHList = qzDataServiceImpl.queryQzData(QzH.class,ywh);
                if(CollectionUtils.isNotEmpty(qzHList)){
                    qzData.setQz_hs(qzHList);
                }
                List<QzHysyq> qzHysyqList = qzDataServiceImpl.queryQzData(QzHysyq.class,ywh);
                if(CollectionUtils.isNotEmpty(qzHysyqList)){
                    qzData.setQz_hysyqs(qzHysyqList);
                    for(QzHysyq qzHysyq: qzHysyqList){
                        qlbh = qzHysyq.getQlbh();
                        if(qlbh != null && !qlbh.equals("")){
                            qlbhlist.add(qlbh);
                        }
                    }
                }
                List<QzJsydsyq> qzJsydsyqList = qzDataServiceImpl.queryQzData(QzJsydsyq.class,ywh);
                if(CollectionUtils.isNotEmpty(qzJsydsyqList)){
                    qzData.setQz_jsydsyqs(qzJsydsyqList);
                    for(QzJsydsyq qzJsydsyq: qzJsydsyqList){
                        qlbh = qzJsydsyq.getQlbh();
                        if(qlbh != null && !qlbh.equals("")){
                            qlbhlist.add(qlbh);
                        }
                    }
                }
                List<QzLq> qzlqList = qzDataServiceImpl.queryQzData(QzLq.class,ywh);
                if(CollectionUtils.isNotEmpty(qzlqList)){
                    qzData.setQz_lqs(qzlqList);
                    for(QzLq qzLq: qzlqList){
                        qlbh = qzLq.getQlbh();
                        if(qlbh != null && !qlbh.equals("")){
                            qlbhlist.add(qlbh);
                        }
                    }
                }
                List<QzNydsyq> qzNydsyqList = qzDataServiceImpl.queryQzData(QzNydsyq.class,ywh);
                if(CollectionUtils.isNotEmpty(qzNydsyqList)){
                    qzData.setQz_nydsyqs(qzNydsyqList);
                    for(QzNydsyq qzNydsyq: qzNydsyqList){
                        qlbh = qzNydsyq.getQlbh();
                        if(qlbh != null && !qlbh.equals("")){
                            qlbhlist.add(qlbh);
                        }
                    }
                }
                // QzSj rows lead to a second lookup: for each row with a non-blank sjbh, its
                // QzSjfj rows are fetched by sjbh.
                List<QzSj> qzSjList = qzDataServiceImpl.queryQzData(QzSj.class,ywh);
                if(CollectionUtils.isNotEmpty(qzSjList)){
                    qzData.setQz_sjcls(qzSjList);
                    // Attachments from all QzSj rows are merged into this one list; when none are
                    // found, qz_sjfjs stays unset even though qz_sjcls was set.
                    List<QzSjfj> qzSjfjsList = new ArrayList<>();
                    for(QzSj qzSj: qzSjList){
                        String sjbh = qzSj.getSjbh();
                        if(sjbh != null && !sjbh.equals("")){
                            //根据sjbh获取附件数据
                            HashMap map = new HashMap();
                            // A fresh map per row holds only that row's sjbh, so each attachment
                            // query filters on sjbh alone.
                            map.put("sjbh",sjbh);
                            List<QzSjfj> qzSjfjList = qzDataServiceImpl.queryQzDataByMap(QzSjfj.class, map);
                            if (CollectionUtils.isNotEmpty(qzSjfjList)){
                                qzSjfjsList.addAll(qzSjfjList);
                            }
                        }
                    }
                    if(CollectionUtils.isNotEmpty(qzSjfjsList)){
                        qzData.setQz_sjfjs(qzSjfjsList);
                    }
                }
                List<QzTdsyq> qzTdsyqList = qzDataServiceImpl.queryQzData(QzTdsyq.class,ywh);
                if(CollectionUtils.isNotEmpty(qzTdsyqList)){
                    qzData.setQz_tdsyqs(qzTdsyqList);
                    for(QzTdsyq qzTdsyq: qzTdsyqList){
                        qlbh = qzTdsyq.getQlbh();
                        if(qlbh != null && !qlbh.equals("")){
                            qlbhlist.add(qlbh);
                        }
                    }
                }
                List<QzYgdj> qzYgdjList = qzDataServiceImpl.queryQzData(QzYgdj.class,ywh);
                if(CollectionUtils.isNotEmpty(qzYgdjList)){
                    qzData.setQz_ygdjs(qzYgdjList);
                    for(QzYgdj qzYgdj: qzYgdjList){
                        qlbh = qzYgdj.getQlbh();
                        if(qlbh != null && !qlbh.equals("")){
                            qlbhlist.add(qlbh);
                        }
                    }
                }
                List<QzYydj> qzYydjList = qzDataServiceImpl.queryQzData(QzYydj.class,ywh);
                if(CollectionUtils.isNotEmpty(qzYydjList)){
                    qzData.setQz_yydjs(qzYydjList);
                    for(QzYydj qzYydj: qzYydjList){
                        qlbh = qzYydj.getQlbh();
                        if(qlbh != null && !qlbh.equals("")){
                            qlbhlist.add(qlbh);
                        }
                    }
                }
                List<QzZd> qzZdList = qzDataServiceImpl.queryQzData(QzZd.class,ywh);
                if(CollectionUtils.isNotEmpty(qzZdList)){
                    qzData.setQz_zds(qzZdList);
                }
                List<QzZh> qzZhList = qzDataServiceImpl.queryQzData(QzZh.class,ywh);
                if(CollectionUtils.isNotEmpty(qzZhList)){
                    qzData.setQz_zhs(qzZhList);
                }
                // QzZrz rows are the parent of two child tables: for each non-blank zrzh, QzLjz
                // and QzC rows are fetched with the same key.
                List<QzZrz> qzZrzList = qzDataServiceImpl.queryQzData(QzZrz.class,ywh);
                if(CollectionUtils.isNotEmpty(qzZrzList)){
                    qzData.setQz_zrzs(qzZrzList);
                    // Both child lists accumulate across all QzZrz rows. Repeated zrzh values are
                    // not removed here, unlike qlbh, so two rows with the same zrzh add the same
                    // children twice.
                    List<QzLjz> qzLjzsList = new ArrayList<>();
                    List<QzC> qzCsList = new ArrayList<>();
                    for(QzZrz qzZrz: qzZrzList){
                        String zrzh = qzZrz.getZrzh();
                        if(zrzh != null && !zrzh.equals("")){
                            //根据自然幢号获取逻辑幢和层数据
                            HashMap map = new HashMap();
                            // One map serves both child queries, so each of them filters on zrzh
                            // only.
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
                    // Each child list is set only when it has rows, independently of the other.
                    if(CollectionUtils.isNotEmpty(qzLjzsList)){
                        qzData.setQz_ljzs(qzLjzsList);
                    }
                    if(CollectionUtils.isNotEmpty(qzCsList)){
                        qzData.setQz_cs(qzCsList);
                    }
                }

                // This step must stay after every table that adds to qlbhlist, or holders for the
                // later tables would be missed.
                if(CollectionUtils.isNotEmpty(qlbhlist)){
                    List<QzQlr> qzQlqrsList = new ArrayList<>();
                    // The LinkedHashSet drops repeated qlbh values but keeps first-seen order, so
                    // each number is queried once; for example ["A", "B", "A"] queries A, then B.
                    for(Object getqlbh:new LinkedHashSet(qlbhlist)){
                        if(getqlbh != null){
                            HashMap map = new HashMap();
                            // The value is passed as a string, matching the String qlbh it came
                            // from.
                            map.put("qlbh",getqlbh.toString());
                            List<QzQlr> qzQlqrList = qzDataServiceImpl.queryQzDataByMap(QzQlr.class, map);
                            if (CollectionUtils.isNotEmpty(qzQlqrList)){
                                qzQlqrsList.addAll(qzQlqrList);
                            }
                        }
                    }
                    // Holders for all qlbh values are merged into one list; if none are found,
                    // qz_qlrs stays unset.
                    if(CollectionUtils.isNotEmpty(qzQlqrsList)){
                        qzData.setQz_qlrs(qzQlqrsList);
                    }
                }

                // qzData is never null at this point, so the data part is always attached when
                // every query succeeds; an exception in any earlier query skips this line and
                // leaves the head without data.
                if(qzData != null){
                    qzHead.setData(qzData);
                }

            }catch (Exception e) {
                // The error is only printed; the caller receives the head as filled so far and
                // gets no exception.
                e.printStackTrace();
            }
        return qzHead;
    }


    public List queryQzDataList(String ywh) {
        return null;
    }


    public HashMap getYwxxByYwh(String ywh) {
        return null;
    }

    public String getQzFwxx(String ywh, String bh) {
        return "success";
    }

    public String getQzTdxx(String tdbh) {
        return null;
    }




}
