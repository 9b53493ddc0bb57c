/*
 * Reads property certificate rows and certificate-attachment rows for one holder name and one
 * acceptance number through the injected mapper, and turns each row into the wechat model type by
 * copying its fields one by one. Both public queries have the same shape. Each fetches a list from
 * the mapper, maps every element with a private copier, and returns a new list in the mapper's
 * order. Nothing besides the mapper is shared between calls, and an empty mapper result gives an
 * empty list.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.pub.wechat.Bdcqz;
import cn.syvatec.estateplat.model.pub.wechat.Bdczms;
import cn.syvatec.estateplat.server.core.mapper.BdcBdcQzMapper;
import cn.syvatec.estateplat.server.model.BdcQz;
import cn.syvatec.estateplat.server.model.BdcQzms;
import cn.syvatec.estateplat.server.service.BdcBdcQzService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @Description: 不动产权证和附属信息
 */
@Repository
public class BdcBdcQzServiceImpl implements BdcBdcQzService {
    @Autowired
    private BdcBdcQzMapper bdcBdcQzMapper;

    @Override
    public  List<Bdcqz> queryBdcQzByQlrAndSlbh(String qlr, String slbh){
        List<Bdcqz> bdcqzVoList=new ArrayList<Bdcqz>();
        // The mapper's list is walked by index as returned. Rows are neither filtered nor
        // de-duplicated, so every row yields exactly one result element.
        List<BdcQz> bdcQzList=bdcBdcQzMapper.queryBdcqzByQlrAndSlbh(qlr,slbh);
        for(int i=0;i<bdcQzList.size();i++){
            BdcQz bdcQz= bdcQzList.get(i);
            Bdcqz bdcQzVo=createBdcqz(bdcQz);
            bdcqzVoList.add(bdcQzVo);
        }
        return bdcqzVoList;
    }

    /**
     * Copies sixteen fields, from bdcdyh through yt, into a fresh Bdcqz. Any other field of the
     * result stays at its default, so a new column needs its own line added here.
     */
    private Bdcqz createBdcqz(BdcQz bdcQz){
        Bdcqz bdcqzVo=new Bdcqz();
        bdcqzVo.setBdcdyh(bdcQz.getBdcdyh());
        bdcqzVo.setBdcqzh(bdcQz.getBdcqzh());
        bdcqzVo.setFj(bdcQz.getFj());
        bdcqzVo.setFzrq(bdcQz.getFzrq());
        bdcqzVo.setGyqk(bdcQz.getGyqk());
        bdcqzVo.setMj(bdcQz.getMj());
        bdcqzVo.setProid(bdcQz.getProid());
        bdcqzVo.setQllx(bdcQz.getQllx());
        bdcqzVo.setQlqtzk(bdcQz.getQlqtzk());
        bdcqzVo.setQlr(bdcQz.getQlr());
        bdcqzVo.setQlxz(bdcQz.getQlxz());
        bdcqzVo.setSyqx(bdcQz.getSyqx());
        bdcqzVo.setZl(bdcQz.getZl());
        bdcqzVo.setZsbh(bdcQz.getZsbh());
        bdcqzVo.setZsid(bdcQz.getZsid());
        bdcqzVo.setYt(bdcQz.getYt());
        return bdcqzVo;
    }

    @Override
    public List<Bdczms> queryBdcQzmsByQlrAndSlbh(String qlr, String slbh) {
        List<Bdczms> bdczmsVoList=new ArrayList<Bdczms>();
        // Same flow as queryBdcQzByQlrAndSlbh, using the attachment query of the same mapper.
        List<BdcQzms> bdcQzmsList=bdcBdcQzMapper.queryBdcqzmsByQlrAndSlbh(qlr,slbh);
        for(int i=0;i<bdcQzmsList.size();i++){
            BdcQzms bdcQzms= bdcQzmsList.get(i);
            Bdczms bdczmsVo =createBdczmsVo(bdcQzms);
            bdczmsVoList.add(bdczmsVo);
        }
        return bdczmsVoList;
    }

    /**
     * Field copy for the attachment type. Unlike createBdcqz it carries ywr and has no area,
     * share, nature, term or usage fields.
     */
    private Bdczms createBdczmsVo(BdcQzms bdcQzms){
        Bdczms bdczmsVo=new Bdczms();
        bdczmsVo.setBdcdyh(bdcQzms.getBdcdyh());
        bdczmsVo.setBdcqzh(bdcQzms.getBdcqzh());
        bdczmsVo.setFj(bdcQzms.getFj());
        bdczmsVo.setFzrq(bdcQzms.getFzrq());
        bdczmsVo.setProid(bdcQzms.getProid());
        bdczmsVo.setQllx(bdcQzms.getQllx());
        bdczmsVo.setQlqtzk(bdcQzms.getQlqtzk());
        bdczmsVo.setQlr(bdcQzms.getQlr());
        bdczmsVo.setYwr(bdcQzms.getYwr());
        bdczmsVo.setZl(bdcQzms.getZl());
        bdczmsVo.setZsbh(bdcQzms.getZsbh());
        bdczmsVo.setZsid(bdcQzms.getZsid());
        bdczmsVo.setZsbh(bdcQzms.getZsbh());
        return bdczmsVo;
    }
}
