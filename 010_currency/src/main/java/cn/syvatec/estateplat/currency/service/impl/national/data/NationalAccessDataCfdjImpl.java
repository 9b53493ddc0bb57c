/*
 * Fills a DataModel with QLF_QL_CFDJ records for a business number and adjusts their jfywh values
 * before setting the list. Records are first looked up by ywh, with jfywh filled from ywh where
 * needed. If that finds nothing, the lookup is repeated on yywh, and those records skip the
 * filling step. When a unit number is given, each jfywh is then checked against existing records
 * and may be replaced by scywh. setCfwjAndCffwToQlfQlCfdj is a separate helper that edits a given
 * list in place.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QlfQlCfdjMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QlfQlZxdjMapper;
import cn.syvatec.estateplat.currency.core.service.BdcSpxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlCfdj;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataCfdjImpl implements NationalAccessDataService {
    @Autowired
    QlfQlCfdjMapper qlfQlCfdjMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private EntityMapper gxEntityMapper;
    @Autowired
    QlfQlZxdjMapper qlfQlZxdjMapper;

    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            HashMap<String,String> map =new HashMap<>();
            map.put("ywh",ywh);
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh",bdcdyh);
            }
            List<QlfQlCfdj> qlCfdjList = qlfQlCfdjMapper.queryQlfQlCfdjList(map);
            if (CollectionUtils.isNotEmpty(qlCfdjList)){
                // 有解封文号但无解封业务号时，非项目来源1的以当前业务号补齐
                for (QlfQlCfdj qlfQlCfdj:qlCfdjList){
                    // Only records with a jfwh but a blank jfywh are filled, and only when the
                    // project for ywh exists and its xmly is not "1"; the project is fetched again
                    // for each such record.
                    if(qlfQlCfdj != null && StringUtils.isNotBlank(qlfQlCfdj.getJfwh()) && StringUtils.isBlank(qlfQlCfdj.getJfywh())){
                        BdcXm bdcxm = bdcXmService.getBdcXmByProid(ywh);
                        if(bdcxm != null && !StringUtils.equals(bdcxm.getXmly(),"1")){
                            qlfQlCfdj.setJfywh(ywh);
                        }
                    }
                }
            }else{
                // 按业务号查不到时改按原业务号查询
                map.clear();
                // The map was cleared so the retry filters on yywh alone, plus bdcdyh when it is
                // given.
                map.put("yywh",ywh);
                if (StringUtils.isNotBlank(bdcdyh)) {
                    map.put("bdcdyh",bdcdyh);
                }
                qlCfdjList = qlfQlCfdjMapper.queryQlfQlCfdjList(map);
            }
            if (CollectionUtils.isNotEmpty(qlCfdjList)){
                if (StringUtils.isNotBlank(bdcdyh)) {
                    for (QlfQlCfdj qlfQlCfdj : qlCfdjList) {
                        if (StringUtils.isNotBlank(qlfQlCfdj.getJfywh())) {
                            Example example = new Example(QlfQlCfdj.class);
                            Example.Criteria criteria = example.createCriteria();
                            criteria.andEqualTo("ywh", qlfQlCfdj.getJfywh());
                            List<QlfQlCfdj> qlfQlCfdjList = gxEntityMapper.selectByExampleNotNull(example);
                            // For example, jfywh "B2" with no record whose ywh is "B2" and scywh
                            // "B1" ends as jfywh "B1" with scywh null; when scywh is blank, jfywh
                            // is left as it was.
                            if (CollectionUtils.isEmpty(qlfQlCfdjList) && StringUtils.isNotBlank(qlfQlCfdj.getScywh())) {
                                // 解封业务号查不到对应记录时，改用上次业务号作为解封业务号
                                qlfQlCfdj.setJfywh(qlfQlCfdj.getScywh());
                                qlfQlCfdj.setScywh(null);
                            }
                        }
                    }
                }
                // If both lookups return nothing, the model is returned unchanged.
                dataModel.setQlfQlCfdjList(qlCfdjList);
            }
        }
        return dataModel;
    }

    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    public String getAccessDataTagName() {
        return "QLF_QL_CFDJ";
    }

    /**
     * Copies cfwh into cfwj for every record and, when the project for ywh has a non-blank zl,
     * sets cffw to that zl; the same list is returned, and it must not be null.
     */
    public List<QlfQlCfdj> setCfwjAndCffwToQlfQlCfdj(List<QlfQlCfdj> qlfQlCfdjList, String ywh){
        String zl = "";
        if(StringUtils.isNotBlank(ywh)){
            BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(ywh);
            if(bdcSpxx != null){
                zl = bdcSpxx.getZl();
            }
        }
        for(QlfQlCfdj qlfQlCfdj:qlfQlCfdjList ){
            qlfQlCfdj.setCfwj(qlfQlCfdj.getCfwh());
            if(StringUtils.isNotBlank(zl)){
                qlfQlCfdj.setCffw(zl);
            }
        }
        return qlfQlCfdjList;
    }
}
