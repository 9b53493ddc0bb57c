/*
 * Builds national-access exchange messages for a project and turns them into signed XML.
 * getAccessXmlService picks a NationalAccessXmlService for a project, either from database
 * business relations or from the adapter for the configured nationalAccess.type. getMessageModel
 * or getMessageModelWithBdcdyhModel then pull the data and head models from that service, map
 * field values through the zddz service and may rescale amounts. getAccessXML fills in defaults,
 * converts the model to XML and signs it. setYgdjList and getZttGyQlrs post-process an assembled
 * message: the first may move records between lists and change the project's qllx, which the
 * second then reads to derive each party's js code.
 */
package cn.syvatec.estateplat.currency.service.impl.national;

import cn.syvatec.estateplat.currency.core.mapper.gx.DataHeadMapper;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcdjExchangeZddzService;
import cn.syvatec.estateplat.currency.core.service.impl.BdcdjExchangeDefaultValueServiceImpl;
import cn.syvatec.estateplat.currency.service.national.AccesssModelHandlerService;
import cn.syvatec.estateplat.currency.util.DozerUtil;
import cn.syvatec.estateplat.currency.util.RsaUtil;
import cn.syvatec.estateplat.currency.util.XmlEntityConvertUtil;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.model.exchange.national.HeadModel;
import cn.syvatec.estateplat.model.exchange.national.MessageModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlCfdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlDyaq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlYgdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqDz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqYz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZttGyQlr;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccessModelHandlerServiceImpl implements  AccesssModelHandlerService {
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private DataHeadMapper dataHeadMapper;
    @Autowired
    NationalAccessXmlContext nationalAccessXmlContext;
    @Autowired
    private BdcdjExchangeDefaultValueServiceImpl bdcdjExchangeDefaultValueServiceImpl;
    @Autowired
    DozerUtil dozerUtil;
    @Autowired
    private BdcQlrService bdcQlrService;



    /**
     * Returns null when no project matches or its sqlx is blank, so callers must check before
     * passing the result to getMessageModel, which dereferences it at once.
     */
    @Override
    public NationalAccessXmlService getAccessXmlService(String proid) {
        NationalAccessXmlService nationalAccessXmlService = null;
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getSqlx())) {
            // With the property absent the flag is false, so selection falls to the adapter for
            // nationalAccess.type below.
            Boolean sfUseDbConfigService = AppConfig.getBooleanProperty("nationalAccess.businessRelation.enable", false);
            //使用数据库中的配置
            if (sfUseDbConfigService) {
                nationalAccessXmlService = nationalAccessXmlContext.getNationalAccessXmlServiceBybusinessRelation(bdcXm);
            } else {
                nationalAccessXmlService = nationalAccessXmlContext.getNationalAccessXmlAdapterByType(AppConfig.getProperty("nationalAccess.type")).getNationalAccessXmlService(bdcXm);
            }
        }
        return nationalAccessXmlService;
    }

    /**
     * Assembles the message for a whole project: the data model first, then the head model stamped
     * with the service's recType, both passed through the zddz mapping before amounts are
     * rescaled.
     */
    @Override
    public MessageModel getMessageModel(NationalAccessXmlService nationalAccessXmlService, String proid) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = nationalAccessXmlService.getNationalAccessDataModel(proid,null);
        // The passed service must also be a NationalAccessHeadModelServiceImpl, because the head
        // model is read through this cast; any other implementation fails here with a
        // ClassCastException.
        HeadModel headModel = ((NationalAccessHeadModelServiceImpl)nationalAccessXmlService).getAccessHeadModel(proid);
        headModel.setRecType(nationalAccessXmlService.getRecType());
        // The head and data models are replaced by what the zddz service returns, so the returned
        // instances, not the originals, are the ones stored in the message.
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, proid);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        // Rescaling runs last, on the already mapped values, and only acts when the type and je.wy
        // settings match.
        messageModel = changeJeToWy(messageModel);
        return messageModel;
    }

    /**
     * Same pipeline as getMessageModel, but the data and head models are limited to the given
     * bdcdyh; the zddz data mapping is still keyed by proid alone.
     */
    @Override
    public MessageModel getMessageModelWithBdcdyhModel(NationalAccessXmlService nationalAccessXmlService, String proid,String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = nationalAccessXmlService.getNationalAccessDataModel(proid, bdcdyh);
        HeadModel headModel = ((NationalAccessHeadModelServiceImpl) nationalAccessXmlService).getAccessHeadModel(proid, bdcdyh);
        headModel.setRecType(nationalAccessXmlService.getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, proid);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        messageModel = changeJeToWy(messageModel);
        return messageModel;
    }


    /**
     * Returns null for a null model; otherwise default values are filled in before conversion so
     * they appear in the XML, and signing is applied afterwards to the finished XML string.
     */
    @Override
    public String getAccessXML(MessageModel messageModel) {
        if(messageModel != null){
            messageModel = bdcdjExchangeDefaultValueServiceImpl.handleDefaultValue(messageModel);
            String xml = xmlEntityConvertUtil.entityToXml(messageModel);
            xml = RsaUtil.setRsaSign(xml);
            return xml;
        }
        return null;
    }

    /**
     * Variant keyed by ywh whose head comes from stored data-head rows instead of the head-model
     * service; unlike getMessageModel it applies neither zddz mapping nor amount rescaling.
     */
    @Override
    public MessageModel getGxMessageModel(NationalAccessXmlService nationalAccessXmlService, String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = nationalAccessXmlService.getNationalAccessDataModel(ywh,null);
        HeadModel headModel = null;
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("ywh",ywh);
        List<HeadModel>  headModelList = dataHeadMapper.queryDataHead(map);
        // When no head row matches the ywh the message keeps a null head model; when several
        // match, only the first is used.
        if(CollectionUtils.isNotEmpty(headModelList)){
            headModel = headModelList.get(0);
            headModel.setRecType(nationalAccessXmlService.getRecType());
        }
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        return messageModel;
    }

    /**
     * Does nothing when the QlfQlYgdj list is null or empty; getDataModel() must be non-null.
     */
    @Override
    public void setYgdjList(BdcXm bdcXm, MessageModel messageModel) {
        if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlYgdjList())){
            List<QlfQlYgdj> newqlfQlYgdjList = new ArrayList<QlfQlYgdj>();
            List<QlfQlDyaq> newQlfQlDyaqList = new ArrayList<QlfQlDyaq>();
            List<QlfQlYgdj> qlfQlYgdjList = messageModel.getDataModel().getQlfQlYgdjList();
            for (QlfQlYgdj qlfQlYgdj : qlfQlYgdjList) {
                // Records whose ygdjzl is "3" or "4" become new QlfQlDyaq records: after the bulk
                // copy, the lines below map the fields whose names differ (zxygywh to zxdyywh,
                // zxygyy to zxdyyy, qdjg to bdbzzqse, zwlxksqx to zwlxqssj).
                if (ArrayUtils.contains(new String[]{"3", "4"}, qlfQlYgdj.getYgdjzl())) {
                    QlfQlDyaq qlfQlDyaq = new QlfQlDyaq();
                    dozerUtil.beanDateConvert(qlfQlYgdj, qlfQlDyaq);
                    qlfQlDyaq.setZxdyywh(qlfQlYgdj.getZxygywh());
                    qlfQlDyaq.setZxdyyy(qlfQlYgdj.getZxygyy());
                    qlfQlDyaq.setBdbzzqse(qlfQlYgdj.getQdjg());
                    qlfQlDyaq.setZwlxqssj(qlfQlYgdj.getZwlxksqx());
                    newQlfQlDyaqList.add(qlfQlDyaq);
                    // Changes the caller's BdcXm as a side effect; if this runs before
                    // getZttGyQlrs, that method takes its "18" branch for this project.
                    bdcXm.setQllx("18");
                } else {
                    newqlfQlYgdjList.add(qlfQlYgdj);
                }
            }
            // Both lists are replaced wholesale: any QlfQlDyaq records already in the model are
            // dropped, and the QlfQlYgdj list becomes empty if every record was moved.
            messageModel.getDataModel().setQlfQlDyaqList(newQlfQlDyaqList);
            messageModel.getDataModel().setQlfQlYgdjList(newqlfQlYgdjList);

        }
    }

    /**
     * Adds one ZttGyQlr per party with a non-blank qlrmc and one more per party with a non-blank
     * qlrdlr, so a party yields zero, one or two entries. Each gets a four-digit js code: first
     * digit 3 when qllx is "21" and a QlfQlCfdj exists, 2 when qllx is "18" and a QlfQlDyaq
     * exists, else 1; second digit 0; third digit 1 for the party and 2 for its qlrdlr; last digit
     * as described below.
     */
    @Override
    public List<ZttGyQlr> getZttGyQlrs(String proid, BdcXm bdcXm, MessageModel messageModel) {
        List<ZttGyQlr> zttGyQlrList = new ArrayList<ZttGyQlr>();
        // Parties are loaded by the project's own proid, while each entry is stamped with the
        // proid argument, which may differ.
        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
        if (CollectionUtils.isNotEmpty(bdcQlrList)) {
            for (BdcQlr bdcQlr : bdcQlrList) {
                if (StringUtils.isNotBlank(bdcQlr.getQlrmc())) {
                    ZttGyQlr zttGyQlr = new ZttGyQlr();
                    zttGyQlr.setProid(proid);
                    zttGyQlr.setSxh(bdcQlr.getSxh());
                    zttGyQlr.setQlrmc(bdcQlr.getQlrmc());
                    zttGyQlr.setZjzl(bdcQlr.getQlrsfzjzl());
                    zttGyQlr.setZjh(bdcQlr.getQlrzjh());
                    zttGyQlr.setDh(bdcQlr.getQlrlxdh());

                    // For qlrlx "qlr" the last digit is 1 when the first QlfQlCfdj has a jfywh or
                    // the first QlfQlDyaq has a zxdyywh, otherwise 0; every other qlrlx, null
                    // included, gets the opposite digit, and in the default branch "qlr" gets 0
                    // and others 1. Only the first record of each list is consulted.
                    if (StringUtils.equals(bdcQlr.getQlrlx(), "qlr")) {
                        if (StringUtils.equals("21", bdcXm.getQllx()) && CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlCfdjList())) {
                            QlfQlCfdj qlfQlCfdj = messageModel.getDataModel().getQlfQlCfdjList().get(0);
                            if (StringUtils.isNotBlank(qlfQlCfdj.getJfywh())) {
                                zttGyQlr.setJs("3011");
                            } else {
                                zttGyQlr.setJs("3010");
                            }
                        } else if (StringUtils.equals("18", bdcXm.getQllx()) && CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlDyaqList())) {
                            QlfQlDyaq qlfQlDyaq = messageModel.getDataModel().getQlfQlDyaqList().get(0);
                            if (StringUtils.isNotBlank(qlfQlDyaq.getZxdyywh())) {
                                zttGyQlr.setJs("2011");
                            } else {
                                zttGyQlr.setJs("2010");
                            }
                        } else {
                            zttGyQlr.setJs("1010");
                        }
                    } else {
                        if (StringUtils.equals("21", bdcXm.getQllx()) && CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlCfdjList())) {
                            QlfQlCfdj qlfQlCfdj = messageModel.getDataModel().getQlfQlCfdjList().get(0);
                            if (StringUtils.isNotBlank(qlfQlCfdj.getJfywh())) {
                                zttGyQlr.setJs("3010");
                            } else {
                                zttGyQlr.setJs("3011");
                            }
                        } else if (StringUtils.equals("18", bdcXm.getQllx()) && CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlDyaqList())) {
                            QlfQlDyaq qlfQlDyaq = messageModel.getDataModel().getQlfQlDyaqList().get(0);
                            if (StringUtils.isNotBlank(qlfQlDyaq.getZxdyywh())) {
                                zttGyQlr.setJs("2010");
                            } else {
                                zttGyQlr.setJs("2011");
                            }
                        } else {
                            zttGyQlr.setJs("1011");
                        }
                    }
                    zttGyQlrList.add(zttGyQlr);
                }
                // Entry for the party's qlrdlr, built from the qlrdlr fields and with no sxh; it
                // is added even when the party's own qlrmc is blank.
                if (StringUtils.isNotBlank(bdcQlr.getQlrdlr())) {
                    ZttGyQlr zttGyQlr = new ZttGyQlr();
                    zttGyQlr.setProid(proid);
                    zttGyQlr.setQlrmc(bdcQlr.getQlrdlr());
                    zttGyQlr.setZjzl(bdcQlr.getQlrdlrzjzl());
                    zttGyQlr.setZjh(bdcQlr.getQlrdlrzjh());
                    zttGyQlr.setDh(bdcQlr.getQlrdlrdh());
                    // Same digit rules as for the party, with third digit 2; for example qllx
                    // "18", a first QlfQlDyaq with blank zxdyywh and a qlrlx other than "qlr"
                    // gives "2021".
                    if (StringUtils.equals(bdcQlr.getQlrlx(), "qlr")) {
                        if (StringUtils.equals("21", bdcXm.getQllx()) && CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlCfdjList())) {
                            QlfQlCfdj qlfQlCfdj = messageModel.getDataModel().getQlfQlCfdjList().get(0);
                            if (StringUtils.isNotBlank(qlfQlCfdj.getJfywh())) {
                                zttGyQlr.setJs("3021");
                            } else {
                                zttGyQlr.setJs("3020");
                            }
                        } else if (StringUtils.equals("18", bdcXm.getQllx()) && CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlDyaqList())) {
                            QlfQlDyaq qlfQlDyaq = messageModel.getDataModel().getQlfQlDyaqList().get(0);
                            if (StringUtils.isNotBlank(qlfQlDyaq.getZxdyywh())) {
                                zttGyQlr.setJs("2021");
                            } else {
                                zttGyQlr.setJs("2020");
                            }
                        } else {
                            zttGyQlr.setJs("1020");
                        }
                    } else {
                        if (StringUtils.equals("21", bdcXm.getQllx()) && CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlCfdjList())) {
                            QlfQlCfdj qlfQlCfdj = messageModel.getDataModel().getQlfQlCfdjList().get(0);
                            if (StringUtils.isNotBlank(qlfQlCfdj.getJfywh())) {
                                zttGyQlr.setJs("3020");
                            } else {
                                zttGyQlr.setJs("3021");
                            }
                        } else if (StringUtils.equals("18", bdcXm.getQllx()) && CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlDyaqList())) {
                            QlfQlDyaq qlfQlDyaq = messageModel.getDataModel().getQlfQlDyaqList().get(0);
                            if (StringUtils.isNotBlank(qlfQlDyaq.getZxdyywh())) {
                                zttGyQlr.setJs("2020");
                            } else {
                                zttGyQlr.setJs("2021");
                            }
                        } else {
                            zttGyQlr.setJs("1021");
                        }
                    }
                    zttGyQlrList.add(zttGyQlr);
                }
            }
        }
        return zttGyQlrList;
    }

    /**
     * 金额转万元
     *
     * @param messageModel
     * @return
     */
    private MessageModel changeJeToWy(MessageModel messageModel){
        // Runs only when nationalAccess.type is "jy", je.wy is exactly "true" and a data model
        // exists; otherwise the model is returned untouched. Null amounts are skipped and the
        // lists are edited in place.
        if (StringUtils.equals("jy", AppConfig.getProperty("nationalAccess.type")) && StringUtils.equals("true",AppConfig.getProperty("je.wy")) && messageModel.getDataModel()!=null) {
            if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQltFwFdcqDzList())){
                for(QltFwFdcqDz qltFwFdcqDz:messageModel.getDataModel().getQltFwFdcqDzList()){
                    if(qltFwFdcqDz.getFdcjyjg()!=null){
                        // Divides by 10000 and keeps two decimals: 1234567 / 100 = 12345.67,
                        // rounded to 12346, then / 100.0 = 123.46.
                        qltFwFdcqDz.setFdcjyjg(Math.round(qltFwFdcqDz.getFdcjyjg() / 100)/100.0);
                    }
                }
            }
            if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQltFwFdcqYzList())){
                for(QltFwFdcqYz qltFwFdcqYz:messageModel.getDataModel().getQltFwFdcqYzList()){
                    if(qltFwFdcqYz.getFdcjyjg()!=null){
                        qltFwFdcqYz.setFdcjyjg(Math.round(qltFwFdcqYz.getFdcjyjg() / 100)/100.0);
                    }
                }
            }
            if(CollectionUtils.isNotEmpty(messageModel.getDataModel().getQlfQlDyaqList())){
                for(QlfQlDyaq qlfQlDyaq:messageModel.getDataModel().getQlfQlDyaqList()){
                    if(qlfQlDyaq.getBdbzzqse()!=null){
                        qlfQlDyaq.setBdbzzqse(Math.round(qlfQlDyaq.getBdbzzqse() / 100)/100.0);
                    }
                    if(qlfQlDyaq.getZgzqse()!=null){
                        qlfQlDyaq.setZgzqse(Math.round(qlfQlDyaq.getZgzqse() / 100)/100.0);
                    }
                }
            }
        }
        return messageModel;
    }
}
