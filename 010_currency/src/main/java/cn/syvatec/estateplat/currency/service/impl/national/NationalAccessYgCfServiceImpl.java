/*
 * Builds a MessageModel holding only a DataModel, with no head, for an advance-registration
 * project id. It resolves the project, and when the project has a wiid it widens the scope to all
 * projects under that wiid. The application, applicant and right-holder sections are filled once
 * from the first project in the list. The advance-registration section is then appended for every
 * project in the list.
 */
package cn.syvatec.estateplat.currency.service.impl.national;

import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.service.impl.national.data.NationalAccessDataDjSlsqImpl;
import cn.syvatec.estateplat.currency.service.impl.national.data.NationalAccessDataDjSqrImpl;
import cn.syvatec.estateplat.currency.service.impl.national.data.NationalAccessDataQlrImpl;
import cn.syvatec.estateplat.currency.service.impl.national.data.NationalAccessDataYgdjImpl;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.model.exchange.national.MessageModel;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NationalAccessYgCfServiceImpl {

    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    NationalAccessDataDjSlsqImpl nationalAccessDataDjSlsq;
    @Autowired
    NationalAccessDataDjSqrImpl nationalAccessDataDjSqr;
    @Autowired
    NationalAccessDataYgdjImpl nationalAccessDataYgdj;
    @Autowired
    NationalAccessDataQlrImpl nationalAccessDataQlr;

    public MessageModel getYgXml(String proid){
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = null;
        // A blank proid skips all lookups and returns a MessageModel with no data model set.
        if(StringUtils.isNotBlank(proid)){
            List<BdcXm> bdcXmList = null;
            // The result is dereferenced on the next line, so proid must match an existing
            // project.
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            //有wiid时取同一wiid下的全部项目
            if(StringUtils.isNoneBlank(bdcXm.getWiid())){
                // With a wiid, every project under it is used. For example, three projects sharing
                // the wiid lead to three getYgDataModel calls below.
                bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
            }else{
                bdcXmList = new ArrayList<>();

                bdcXmList.add(bdcXm);
            }
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                // These three services run only for the first project, and the first receives null
                // as its starting model.
                dataModel = nationalAccessDataDjSlsq.getAccessDataModel(bdcXmList.get(0).getProid(),dataModel,null);
                dataModel = nationalAccessDataDjSqr.getAccessDataModel(bdcXmList.get(0).getProid(),dataModel,null);
                dataModel = nationalAccessDataQlr.getAccessDataModel(bdcXmList.get(0).getProid(),dataModel,null);
                for(BdcXm bdcXmData:bdcXmList){
                    // The model is threaded through each project, so each call adds to what
                    // earlier projects produced.
                    dataModel = getYgDataModel(bdcXmData.getProid(),dataModel);
                }
            }
        }
        // The null check keeps a null model off the message, so callers always get a MessageModel
        // even when nothing was built.
        if(null != dataModel){
            messageModel.setDataModel(dataModel);
        }
        return messageModel;
    }

    private DataModel getYgDataModel(String proid,DataModel dataModel){
        // If the earlier services returned null, the call is skipped, and the null model passes
        // through unchanged to getYgXml.
        if(dataModel != null && StringUtils.isNotBlank(proid)){
            dataModel = nationalAccessDataYgdj.getAccessDataModel(proid,dataModel,null);

        }
        return dataModel;
    }

    public MessageModel getCfXml(String proid){
        MessageModel messageModel = null;
        return messageModel;
    }
}
