/*
 * Builds the print XML for a fee slip. For each of pageNum pages it appends the fee record's
 * header data from PrintUtil.getDataXML, then the fee items from BdcSfxxService as a detail
 * section, all inside one fetchdatas root declared as GBK.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.server.core.service.BdcSfdPrintService;
import cn.syvatec.estateplat.server.core.service.BdcSfxxService;
import cn.syvatec.estateplat.server.utils.PrintUtil;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 收费明细信息 service
 *
 */
@Repository
public class BdcSfdPrintServiceImpl implements BdcSfdPrintService {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcSfxxService bdcSfxxSercive;

    @Override
    public String getPageXML(BdcSfxx bdcSfxx,int pageNum) {
        StringBuffer sb=new StringBuffer();
        if(bdcSfxx!=null){
            sb.append("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
            sb.append("<fetchdatas>");
            for(int i=0;i<pageNum;i++){
                // Page tags are only written when pageNum is not 1, so a one-page slip has its
                // data directly under fetchdatas; a pageNum of 0 or less gives no pages.
                if(pageNum != 1)
                sb.append("<page>");
                String datas = PrintUtil.getDataXML("", "", bdcSfxx, null);
                sb.append(datas);

                Example example = new Example(BdcSfxm.class);
                example.createCriteria().andEqualTo("sfxxid",bdcSfxx.getSfxxid());
                // The items are fetched again on each page; if there are none, that page has no
                // detail section.
                List<HashMap> bdcSfxmList = bdcSfxxSercive.getBdcSfxmBySfxxid(bdcSfxx.getSfxxid());
                if(CollectionUtils.isNotEmpty(bdcSfxmList)){
                    String detailXml = PrintUtil.getDetailXMLForMap(bdcSfxmList, "123");
                    sb.append(detailXml);
                }
                if(pageNum != 1)
                sb.append("</page>");
            }
        }
        sb.append("</fetchdatas>");
        return sb.toString();
    }
}
