/*
 * Fills blank fields of the entities in an exchange message's data lists with configured default
 * values, and can optionally overwrite the start and end timestamps of three entity types.
 * handleDefaultValue turns the message's RecFlowID into a workflow instance and a BdcXm, and loads
 * the rules once through getAllDefaultValueList. It then passes each entity to setObjDefaulValue
 * together with the workflow definition id and the project's djzx. setObjDefaulValue picks rules
 * by the table name read from the entity's XmlRootElement annotation, and reads and writes values
 * through getters and setters built from field names. The message is changed in place and
 * returned; nothing is written when the head, data, workflow instance, project or rule list is
 * missing.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcdjExchangeDefaultValueService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.exchange.national.BdcExchangeDefaultValue;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjFz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjGd;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSf;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSh;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSj;
import cn.syvatec.estateplat.model.exchange.national.DjfDjSqr;
import cn.syvatec.estateplat.model.exchange.national.DjfDjSz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjtDjSl;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.Fjf;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfQtDzdzw;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfQtXzdzw;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfZdbhqk;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfZhYhydzb;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfZhYhzk;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfZhbhqk;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwC;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwH;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwLjz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwZrz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttGyJzd;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttGyJzx;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttGzw;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttZdjbxx;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttZhjbxx;
import cn.syvatec.estateplat.model.exchange.national.MessageModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfFwFdcqDzXm;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfFwFdcqQfsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlCfdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlDyaq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlDyiq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlHysyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlJsydsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlNydsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlQtxgql;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlTdsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlYgdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlYydj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlZxdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqDz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqYz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltQlGjzwsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltQlLq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZdK103;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZhK105;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZtfGyQlQlrGx;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZttGyQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Service;

/**
 * Spring service bean that keeps no per-message state in fields, so one instance serves all calls,
 * and each call rereads the rules from the database.
 */
@Service
public class BdcdjExchangeDefaultValueServiceImpl implements BdcdjExchangeDefaultValueService {

    /**
     * Looks up the BdcXm whose djzx narrows which rules apply.
     */
    @Autowired
    private BdcXmService bdcXmService;
    /**
     * Generic mapper used here only to read the default-value rule rows.
     */
    @Autowired
    private EntityMapper entityMapper;
    /**
     * Resolves the message's flow id to a workflow instance, whose definition id narrows which
     * rules apply.
     */
    @Autowired
    SysWorkFlowInstanceService sysWorkFlowInstanceService;
    /**
     * Static so that the static reflection helpers below can log their failures too.
     */
    private static Logger logger = LoggerFactory.getLogger(BdcdjExchangeDefaultValueServiceImpl.class);


    /**
     * Applies the default rules to each entity list of the data model and returns the same message
     * object. The head's RecFlowID serves as the proid for both the workflow instance lookup and
     * the project lookup. If either lookup returns null, or no rules exist, the message comes back
     * untouched. Each list has its own block, so an entity list that has no block here never
     * receives defaults.
     */
    @Override
    public MessageModel handleDefaultValue(MessageModel messageModel){
        // A null message, head or data model, or a blank RecFlowID, skips all work, including the
        // database reads below.
        if (messageModel != null && messageModel.getHeadModel() != null && messageModel.getDataModel() != null && StringUtils.isNotBlank(messageModel.getHeadModel().getRecFlowID())) {
            String ywh = messageModel.getHeadModel().getRecFlowID();
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstanceByProId(ywh);
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(ywh);
            // Rules are loaded once here and shared by every entity of this message, rather than
            // read again for each entity.
            List<BdcExchangeDefaultValue> defaultValueList = getAllDefaultValueList();
            // All three must be present: the workflow instance supplies wdid, the project supplies
            // djzx, and at least one rule must exist.
            if (pfWorkFlowInstanceVo != null && bdcXm != null && CollectionUtils.isNotEmpty(defaultValueList)) {
                // Workflow definition id. A rule with a blank wdid applies to any workflow; any
                // other rule applies only when this value equals its wdid.
                String wdid = pfWorkFlowInstanceVo.getWorkflowDefinitionId();

                // Each block skips a null or empty list; null elements inside a list are skipped
                // by setObjDefaulValue itself.
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getDjfDjFzList())){
                    List<DjfDjFz> djfDjFzList = messageModel.getDataModel().getDjfDjFzList();
                    for(DjfDjFz djfDjFz:djfDjFzList){
                        // djzx is read from the project for every element. A rule with a non-blank
                        // djzx applies only when this value equals it.
                        setObjDefaulValue(djfDjFz,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getDjfDjGdList())){
                    List<DjfDjGd> djfDjGdList = messageModel.getDataModel().getDjfDjGdList();
                    for(DjfDjGd djfDjGd:djfDjGdList){
                        setObjDefaulValue(djfDjGd,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getDjfDjSfList())){
                    List<DjfDjSf> djfDjSfList = messageModel.getDataModel().getDjfDjSfList();
                    for(DjfDjSf djfDjSf:djfDjSfList){
                        setObjDefaulValue(djfDjSf,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getDjfDjShList())){
                    List<DjfDjSh> djfDjShList = messageModel.getDataModel().getDjfDjShList();
                    for(DjfDjSh djfDjSh:djfDjShList){
                        setObjDefaulValue(djfDjSh,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getDjfDjSjList())){
                    List<DjfDjSj> djfDjSjList = messageModel.getDataModel().getDjfDjSjList();
                    for(DjfDjSj djfDjSj:djfDjSjList){
                        setObjDefaulValue(djfDjSj,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getDjfDjSqrList())){
                    List<DjfDjSqr> djfDjSqrList = messageModel.getDataModel().getDjfDjSqrList();
                    for(DjfDjSqr djfDjSqr:djfDjSqrList){
                        setObjDefaulValue(djfDjSqr,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getDjfDjSzList())){
                    List<DjfDjSz> djfDjSzList = messageModel.getDataModel().getDjfDjSzList();
                    for(DjfDjSz djfDjSz:djfDjSzList){
                        setObjDefaulValue(djfDjSz,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getDjtDjSlsqList())){
                    List<DjtDjSl> djtDjSlsqList = messageModel.getDataModel().getDjtDjSlsqList();
                    for(DjtDjSl djtDjSlsq:djtDjSlsqList){
                        setObjDefaulValue(djtDjSlsq,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getFjFList())){
                    List<Fjf> fjFList = messageModel.getDataModel().getFjFList();
                    for(Fjf fjF:fjFList){
                        setObjDefaulValue(fjF,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKtfQtDzdzwList())){
                    List<KtfQtDzdzw> ktfQtDzdzwList = messageModel.getDataModel().getKtfQtDzdzwList();
                    for(KtfQtDzdzw ktfQtDzdzw:ktfQtDzdzwList){
                        setObjDefaulValue(ktfQtDzdzw,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKtfQtXzdzwList())){
                    List<KtfQtXzdzw> ktfQtXzdzwList = messageModel.getDataModel().getKtfQtXzdzwList();
                    for(KtfQtXzdzw ktfQtXzdzw:ktfQtXzdzwList){
                        setObjDefaulValue(ktfQtXzdzw,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKtfZdbhqkList())){
                    List<KtfZdbhqk> ktfZdbhqkList = messageModel.getDataModel().getKtfZdbhqkList();
                    for(KtfZdbhqk ktfZdbhqk:ktfZdbhqkList){
                        setObjDefaulValue(ktfZdbhqk,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKtfZhbhqkList())){
                    List<KtfZhbhqk> ktfZhbhqkList = messageModel.getDataModel().getKtfZhbhqkList();
                    for(KtfZhbhqk ktfZhbhqk:ktfZhbhqkList){
                        setObjDefaulValue(ktfZhbhqk,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKtfZhYhydzbList())){
                    List<KtfZhYhydzb> ktfZhYhydzbList = messageModel.getDataModel().getKtfZhYhydzbList();
                    for(KtfZhYhydzb ktfZhYhydzb:ktfZhYhydzbList){
                        setObjDefaulValue(ktfZhYhydzb,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKtfZhYhzkList())){
                    List<KtfZhYhzk> ktfZhYhzkList = messageModel.getDataModel().getKtfZhYhzkList();
                    for(KtfZhYhzk ktfZhYhzk:ktfZhYhzkList){
                        setObjDefaulValue(ktfZhYhzk,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKttFwCList())){
                    List<KttFwC> kttFwCList = messageModel.getDataModel().getKttFwCList();
                    for(KttFwC kttFwC:kttFwCList){
                        setObjDefaulValue(kttFwC,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKttFwHList())){
                    List<KttFwH> kttFwHList = messageModel.getDataModel().getKttFwHList();
                    for(KttFwH kttFwH:kttFwHList){
                        setObjDefaulValue(kttFwH,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKttFwLjzList())){
                    List<KttFwLjz> kttFwLjzList = messageModel.getDataModel().getKttFwLjzList();
                    for(KttFwLjz kttFwLjz:kttFwLjzList){
                        setObjDefaulValue(kttFwLjz,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKttFwZrzList())){
                    List<KttFwZrz> kttFwZrzList = messageModel.getDataModel().getKttFwZrzList();
                    for(KttFwZrz kttFwZrz:kttFwZrzList){
                        setObjDefaulValue(kttFwZrz,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKttGyJzdList())){
                    List<KttGyJzd> kttGyJzdList = messageModel.getDataModel().getKttGyJzdList();
                    for(KttGyJzd kttGyJzd:kttGyJzdList){
                        setObjDefaulValue(kttGyJzd,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKttGyJzxList())){
                    List<KttGyJzx> kttGyJzxList = messageModel.getDataModel().getKttGyJzxList();
                    for(KttGyJzx kttGyJzx:kttGyJzxList){
                        setObjDefaulValue(kttGyJzx,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKttGzwList())){
                    List<KttGzw> kttGzwList = messageModel.getDataModel().getKttGzwList();
                    for(KttGzw kttGzw:kttGzwList){
                        setObjDefaulValue(kttGzw,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKttZdjbxxList())){
                    List<KttZdjbxx> kttZdjbxxList = messageModel.getDataModel().getKttZdjbxxList();
                    for(KttZdjbxx kttZdjbxx:kttZdjbxxList){
                        setObjDefaulValue(kttZdjbxx,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getKttZhjbxxList())){
                    List<KttZhjbxx> kttZhjbxxList = messageModel.getDataModel().getKttZhjbxxList();
                    for(KttZhjbxx kttZhjbxx:kttZhjbxxList){
                        setObjDefaulValue(kttZhjbxx,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfFwFdcqDzXmList())){
                    List<QlfFwFdcqDzXm> qlfFwFdcqDzXmList = messageModel.getDataModel().getQlfFwFdcqDzXmList();
                    for(QlfFwFdcqDzXm qlfFwFdcqDzXm:qlfFwFdcqDzXmList){
                        setObjDefaulValue(qlfFwFdcqDzXm,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfFwFdcqQfsyqList())){
                    List<QlfFwFdcqQfsyq> qlfFwFdcqQfsyqList = messageModel.getDataModel().getQlfFwFdcqQfsyqList();
                    for(QlfFwFdcqQfsyq qlfFwFdcqQfsyq:qlfFwFdcqQfsyqList){
                        setObjDefaulValue(qlfFwFdcqQfsyq,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlCfdjList())){
                    List<QlfQlCfdj> qlfQlCfdjList = messageModel.getDataModel().getQlfQlCfdjList();
                    for(QlfQlCfdj qlfQlCfdj:qlfQlCfdjList){
                        setObjDefaulValue(qlfQlCfdj,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlDyaqList())){
                    List<QlfQlDyaq> qlfQlDyaqList = messageModel.getDataModel().getQlfQlDyaqList();
                    for(QlfQlDyaq qlfQlDyaq:qlfQlDyaqList){
                        setObjDefaulValue(qlfQlDyaq,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlDyiqList())){
                    List<QlfQlDyiq> qlfQlDyiqList = messageModel.getDataModel().getQlfQlDyiqList();
                    for(QlfQlDyiq qlfQlDyiq:qlfQlDyiqList){
                        setObjDefaulValue(qlfQlDyiq,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlHysyqList())){
                    List<QlfQlHysyq> qlfQlHysyqList = messageModel.getDataModel().getQlfQlHysyqList();
                    for(QlfQlHysyq qlfQlHysyq:qlfQlHysyqList){
                        setObjDefaulValue(qlfQlHysyq,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlJsydsyqList())){
                    List<QlfQlJsydsyq> qlfQlJsydsyqList = messageModel.getDataModel().getQlfQlJsydsyqList();
                    for(QlfQlJsydsyq qlfQlJsydsyq:qlfQlJsydsyqList){
                        setObjDefaulValue(qlfQlJsydsyq,defaultValueList,wdid,bdcXm.getDjzx());
                        // Runs after the defaults are applied, so a start or end time that a rule
                        // has just filled is overwritten as well when the property is on. The
                        // property is read for each element and counts as false when unset.
                        if (qlfQlJsydsyq != null && AppConfig.getBooleanProperty("tdsyqx.default.value", false)) {
                            // Only a timestamp that is already present is replaced; a null one
                            // stays null, so this block never adds a date the record lacks.
                            if (qlfQlJsydsyq.getSyqqssj() != null) {
                                qlfQlJsydsyq.setSyqqssj(CommonUtil.parse("1949-10-01 00:00:00"));
                            }
                            if (qlfQlJsydsyq.getSyqjssj() != null) {
                                // Fixed end value. For example, a record with a start time and a
                                // null end time leaves with only its start time replaced.
                                qlfQlJsydsyq.setSyqjssj(CommonUtil.parse("2999-12-31 00:00:00"));
                            }
                        }
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlNydsyqList())){
                    List<QlfQlNydsyq> qlfQlNydsyqList = messageModel.getDataModel().getQlfQlNydsyqList();
                    for(QlfQlNydsyq qlfQlNydsyq:qlfQlNydsyqList){
                        setObjDefaulValue(qlfQlNydsyq,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlQtxgqlList())){
                    List<QlfQlQtxgql> qlfQlQtxgqlList = messageModel.getDataModel().getQlfQlQtxgqlList();
                    for(QlfQlQtxgql qlfQlQtxgql:qlfQlQtxgqlList){
                        setObjDefaulValue(qlfQlQtxgql,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlTdsyqList())){
                    List<QlfQlTdsyq> qlfQlTdsyqList = messageModel.getDataModel().getQlfQlTdsyqList();
                    for(QlfQlTdsyq qlfQlTdsyq:qlfQlTdsyqList){
                        setObjDefaulValue(qlfQlTdsyq,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlYgdjList())){
                    List<QlfQlYgdj> qlfQlYgdjList = messageModel.getDataModel().getQlfQlYgdjList();
                    for(QlfQlYgdj qlfQlYgdj:qlfQlYgdjList){
                        setObjDefaulValue(qlfQlYgdj,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlYydjList())){
                    List<QlfQlYydj> qlfQlYydjList = messageModel.getDataModel().getQlfQlYydjList();
                    for(QlfQlYydj qlfQlYydj:qlfQlYydjList){
                        setObjDefaulValue(qlfQlYydj,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlZxdjList())){
                    List<QlfQlZxdj> qlfQlZxdjList = messageModel.getDataModel().getQlfQlZxdjList();
                    for(QlfQlZxdj qlfQlZxdj:qlfQlZxdjList){
                        setObjDefaulValue(qlfQlZxdj,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQltFwFdcqDzList())){
                    List<QltFwFdcqDz> qltFwFdcqDzList = messageModel.getDataModel().getQltFwFdcqDzList();
                    for(QltFwFdcqDz qltFwFdcqDz:qltFwFdcqDzList){
                        setObjDefaulValue(qltFwFdcqDz,defaultValueList,wdid,bdcXm.getDjzx());
                        // Same property-driven replacement as above, applied here to Tdsyqssj and
                        // Tdsyjssj after this record's defaults, and again only to values that are
                        // not null.
                        if (qltFwFdcqDz != null && AppConfig.getBooleanProperty("tdsyqx.default.value", false)) {
                            if (qltFwFdcqDz.getTdsyqssj() != null) {
                                qltFwFdcqDz.setTdsyqssj(CommonUtil.parse("1949-10-01 00:00:00"));
                            }
                            if (qltFwFdcqDz.getTdsyjssj() != null) {
                                qltFwFdcqDz.setTdsyjssj(CommonUtil.parse("2999-12-31 00:00:00"));
                            }
                        }
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQltFwFdcqYzList())){
                    List<QltFwFdcqYz> qltFwFdcqYzList = messageModel.getDataModel().getQltFwFdcqYzList();
                    for(QltFwFdcqYz qltFwFdcqYz:qltFwFdcqYzList){
                        setObjDefaulValue(qltFwFdcqYz,defaultValueList,wdid,bdcXm.getDjzx());
                        // Third place with the same replacement of Tdsyqssj and Tdsyjssj; the null
                        // checks mean missing dates stay missing.
                        if (qltFwFdcqYz != null && AppConfig.getBooleanProperty("tdsyqx.default.value", false)) {
                            if (qltFwFdcqYz.getTdsyqssj() != null) {
                                qltFwFdcqYz.setTdsyqssj(CommonUtil.parse("1949-10-01 00:00:00"));
                            }
                            if (qltFwFdcqYz.getTdsyjssj() != null) {
                                qltFwFdcqYz.setTdsyjssj(CommonUtil.parse("2999-12-31 00:00:00"));
                            }
                        }
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQltQlGjzwsyqList())){
                    List<QltQlGjzwsyq> qltQlGjzwsyqList = messageModel.getDataModel().getQltQlGjzwsyqList();
                    for(QltQlGjzwsyq qltQlGjzwsyq:qltQlGjzwsyqList){
                        setObjDefaulValue(qltQlGjzwsyq,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQltQlLqList())){
                    List<QltQlLq> qltQlLqList = messageModel.getDataModel().getQltQlLqList();
                    for(QltQlLq qltQlLq:qltQlLqList){
                        setObjDefaulValue(qltQlLq,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getZdKList())){
                    List<ZdK103> zdKList = messageModel.getDataModel().getZdKList();
                    for(ZdK103 zdK:zdKList){
                        setObjDefaulValue(zdK,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getZhkList())){
                    List<ZhK105> zhKList = messageModel.getDataModel().getZhkList();
                    for(ZhK105 zhK:zhKList){
                        setObjDefaulValue(zhK,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getZtfGyQlQlrGxList())){
                    List<ZtfGyQlQlrGx> ztfGyQlQlrGxList = messageModel.getDataModel().getZtfGyQlQlrGxList();
                    for(ZtfGyQlQlrGx ztfGyQlQlrGx:ztfGyQlQlrGxList){
                        setObjDefaulValue(ztfGyQlQlrGx,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
                if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getZttGyQlrList())){
                    List<ZttGyQlr> zttGyQlrList = messageModel.getDataModel().getZttGyQlrList();
                    for(ZttGyQlr zttGyQlr:zttGyQlrList){
                        setObjDefaulValue(zttGyQlr,defaultValueList,wdid,bdcXm.getDjzx());
                    }
                }
            }
        }
        // Always returns the same instance that came in, whether or not any default was written.
        return messageModel;
    }

    /**
     * 把符合规则的字段赋默认值
     * @param obj
     * @param defaultValueList
     * @param wdid
     * @param djzx
     */
    @Override
    public void setObjDefaulValue(Object obj, List<BdcExchangeDefaultValue> defaultValueList, String wdid,String djzx){
        // Skips a null object or an empty rule list. A rule applies only when four tests pass. Its
        // table name must equal the entity's table name, ignoring case. Its field name and default
        // value must both be non-blank. Its wdid and its djzx must each be blank or equal the
        // passed value. For example, a rule with a blank wdid and djzx "A" applies in every
        // workflow, but only to projects whose djzx is "A".
        if(obj!=null&&CollectionUtils.isNotEmpty(defaultValueList)){
            // An entity without an XmlRootElement annotation yields "", and the blank check below
            // then leaves it untouched.
            String tableName = getTableName(obj);
            if(StringUtils.isNotBlank(tableName)){
                // Rules run in list order. Once a rule fills a field, that field is no longer
                // blank, so later rules for the same field do nothing, and the first matching rule
                // in the query's sort order wins.
                for(BdcExchangeDefaultValue defaultValue:defaultValueList){
                    // Each rule has its own try, so a rule naming an unknown field or carrying an
                    // unparsable value is logged and the loop moves on to the next rule.
                    try {
                        if(StringUtils.equalsIgnoreCase(tableName,defaultValue.getTableName())
                                &&StringUtils.isNoneBlank(defaultValue.getFieldname(),defaultValue.getDefaultvalue())
                                && ((!StringUtils.isNotBlank(defaultValue.getWdid())|| StringUtils.equals(wdid,defaultValue.getWdid()))
                                && (!StringUtils.isNotBlank(defaultValue.getDjzx())|| StringUtils.equals(djzx,defaultValue.getDjzx())))){

                            // The rule's field name is lowercased, so "QLLX" looks up the field
                            // "qllx". getDeclaredField sees only fields declared on the entity's
                            // own class, and a miss throws NoSuchFieldException into the catch
                            // below.
                            Field field = obj.getClass().getDeclaredField(StringUtils.lowerCase(defaultValue.getFieldname()));
                            // The current value is read through the public getter, not the field
                            // itself. It counts as empty when it is null or its toString is blank,
                            // so an existing number, date or text is never replaced.
                            if (getEntityFieldValue(field, obj) == null
                                    || StringUtils.isBlank(getEntityFieldValue(field, obj).toString())) {
                                // If conversion or the setter call fails, the field stays empty,
                                // and a later matching rule for the same field still gets its
                                // turn.
                                setEntityFieldValue(field, obj, defaultValue.getDefaultvalue());
                            }
                        }
                    } catch (Exception e){
                        // Logged with an empty message; the entity keeps whatever values it
                        // already had.
                        logger.error("",e);
                    }
                }
            }
        }
    }

    /**
     * Converts the rule's text to the field's declared type, then calls the public setter. Boxed
     * Integer, Double and Float values are parsed; for example, "12.5" for a Double field becomes
     * 12.5. Text for a java.util.Date field goes through CalendarUtil.formatDate. A parse failure,
     * such as "abc" for an Integer field, throws NumberFormatException, which the catch logs, and
     * no setter is called.
     */
    private static void setEntityFieldValue(Field entityField, Object entity, String value) {
        if (entityField != null && entity != null) {
            try {
                Object obj = null;
                // Types are matched by exact class name, so primitive int, double or float fields
                // do not take these branches.
                if(StringUtils.equals("java.lang.Integer",entityField.getType().getName())){
                    if(StringUtils.isNotBlank(value)){
                        obj = Integer.parseInt(value);
                    }
                }else if(StringUtils.equals("java.lang.Double",entityField.getType().getName())){
                    if(StringUtils.isNotBlank(value)){
                        obj = Double.valueOf(value);
                    }
                }else if(StringUtils.equals("java.util.Date",entityField.getType().getName())){
                    if(StringUtils.isNotBlank(value)){
                        obj = CalendarUtil.formatDate(value);
                    }
                }else if(StringUtils.equals("java.lang.Float",entityField.getType().getName())){
                    if(StringUtils.isNotBlank(value)){
                        obj = Float.valueOf(value);
                    }
                }else{
                    // Any other type, String included, receives the raw text. If the setter's
                    // parameter cannot accept a String, invoke throws and the error is logged,
                    // leaving the field unchanged.
                    obj = value;
                }

                // The setter is looked up with exactly the field's type as its parameter. A setter
                // declared with a different parameter type is not found, and NoSuchMethodException
                // is logged.
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = entityField.getType();
                StringBuilder sb = new StringBuilder();
                sb.append("set");
                // Builds the setter name by uppercasing the first letter; for example, the field
                // "qllx" gives "setQllx". A field name always has at least one character, so
                // substring(0, 1) does not throw.
                sb.append(entityField.getName().substring(0, 1).toUpperCase());
                sb.append(entityField.getName().substring(1));
                // getMethod finds only public methods, including ones inherited from superclasses.
                Method method = entity.getClass().getMethod(sb.toString(), parameterTypes);
                method.invoke(entity, obj);
            } catch (Exception e) {
                // Every reflection or conversion failure ends here, so the caller cannot tell
                // whether the value was written.
                logger.error("赋值时报错" ,e);
            }
        }
    }

    /**
     * Reads a field's value through its public no-argument getter, named "get" plus the
     * capitalized field name; for example, "qllx" gives getQllx. Null input, a missing getter or
     * an invocation error all return null, which setObjDefaulValue treats the same as an empty
     * field.
     */
    private static Object getEntityFieldValue(Field entityField, Object entity) {
        if (entityField == null || entity == null) {
            return null;
        }
        try {

            StringBuilder sb = new StringBuilder();
            sb.append("get");
            sb.append(entityField.getName().substring(0, 1).toUpperCase());
            sb.append(entityField.getName().substring(1));
            // Only a "get" prefix is tried, so a getter named any other way counts as missing.
            Method method = entity.getClass().getMethod(sb.toString());
            return method.invoke(entity);
        } catch (Exception e) {
            // Logs the failure and returns null, so a field without a matching getter is treated
            // as empty and a write is still attempted.
            logger.error("获取值时报错" ,e);
            return null;
        }
    }

    /**
     * Reads the name element of the class's XmlRootElement annotation. This is the key that the
     * rule rows' tableName is compared against, ignoring case. Returns "" when the class has no
     * such annotation.
     */
    private String getTableName(Object obj) {
        String tableName = "";
        Annotation[] aos = obj.getClass().getAnnotations();
        Boolean flag = false;
        for (Annotation ao : aos) {
            // Matched by annotation type, so other annotations on the entity are ignored; the loop
            // stops at the first match.
            if (ao.annotationType().equals(XmlRootElement.class)) {
                // AnnotationUtils.getValue reads the attribute "name" as it appears on the class's
                // annotation.
                tableName = AnnotationUtils.getValue(ao, "name").toString();
                break;
            }
        }
        return tableName;
    }

    /**
     * Loads every rule row whose tableName is not null, with no filtering by workflow or djzx;
     * that filtering happens per entity in setObjDefaulValue. An empty table gives an empty list,
     * and handleDefaultValue then writes nothing.
     */
    @Override
    public List<BdcExchangeDefaultValue> getAllDefaultValueList(){
        Example example = new Example(BdcExchangeDefaultValue.class);
        // "tableName" is the entity property name used by the Example criteria, while the order
        // clause below is raw column text.
        example.createCriteria().andIsNotNull("tableName");
        // Sorting by table, field, wdid and djzx decides which of several matching rules for one
        // field is seen first, and so which one fills it.
        example.setOrderByClause("table_name,fieldname,wdid,djzx");
        // Runs a fresh query on each call; this class does not cache the results.
        return entityMapper.selectByExample(example);
    }
}
