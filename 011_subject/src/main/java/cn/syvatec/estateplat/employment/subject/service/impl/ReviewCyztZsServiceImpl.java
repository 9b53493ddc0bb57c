/*
 * Checks whether an enterprise or a person already holds a certificate and issues new
 * certificates. The check methods return a map whose "flag" key is true when no certificate was
 * found and false when one exists. The create methods first set an existing certificate's zszt to
 * "2" and save it. They then insert a new certificate built by fcjyCyztZsService, so the old one
 * is updated before the new row is added.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztZsService;
import cn.syvatec.estateplat.employment.subject.service.ReviewCyztZsService;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyzs;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyryzs;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReviewCyztZsServiceImpl implements ReviewCyztZsService {
    @Autowired
    private FcjyCyztZsService fcjyCyztZsService;

    @Autowired
    private EntityMapper entityMapper;

    /**
     * 检查企业是否已经有证书
     *
     * @param qyid
     */
    @Override
    public Map checkHasCyqyZs(String qyid) {
        Map result = new HashMap();
        // Flag starts true and turns false only when a certificate exists, so true means the
        // enterprise may be issued one.
        Boolean flag = true;
        FcjyCyztCyqyzs fcjyCyztCyqyzs = fcjyCyztZsService.getCyztCyqyZsByQyid(qyid);
        if(fcjyCyztCyqyzs != null){
            flag = false;
        }
        result.put("flag",flag);
        return result;
    }

    /**
     * 检查人员是否已经有证书
     *
     * @param ryid
     */
    @Override
    public Map checkHasCyryZs(String ryid) {
        Map result = new HashMap();
        // Same rule as for enterprises: true means no certificate was found for ryid.
        Boolean flag = true;
        FcjyCyztCyryzs fcjyCyztCyryzs = fcjyCyztZsService.getCyztCyryZsByRyid(ryid);
        if(fcjyCyztCyryzs != null){
            flag = false;
        }
        result.put("flag",flag);
        return result;
    }

    /**
     * 生成从业企业的证书
     *
     * @param qyid
     */
    @Override
    public void createCyqyZs(String qyid) {
        FcjyCyztCyqyzs fcjyCyztCyqyzs = fcjyCyztZsService.getCyztCyqyZsByQyid(qyid);
        //如果已经有发证书了，则修改之前的证书状态为“2”
        if(fcjyCyztCyqyzs != null){
            fcjyCyztCyqyzs.setZszt("2");
            // The changed status is written back by the existing zsid, so the old row is updated
            // in place rather than duplicated.
            entityMapper.saveOrUpdate(fcjyCyztCyqyzs,fcjyCyztCyqyzs.getZsid());
        }
        //生成一个最新的证书
        FcjyCyztCyqyzs fcjyCyztCyqyzs1 = fcjyCyztZsService.createCyztCyqyZs(qyid);
        entityMapper.insertSelective(fcjyCyztCyqyzs1);
    }

    /**
     * 生成从业人员的证书
     *
     * @param ryid
     */
    @Override
    public void createCyryZs(String ryid) {
        FcjyCyztCyryzs fcjyCyztCyryzs = fcjyCyztZsService.getCyztCyryZsByRyid(ryid);
        //如果已经有发证书了，则修改之前的证书状态为“2”
        if(fcjyCyztCyryzs != null){
            fcjyCyztCyryzs.setZszt("2");
            entityMapper.saveOrUpdate(fcjyCyztCyryzs,fcjyCyztCyryzs.getZsid());
        }
        //生成一个最新的证书
        FcjyCyztCyryzs fcjyCyztCyryzs1 = fcjyCyztZsService.createCyztCyryZs(ryid);
        // Inserted after the old certificate's status change, mirroring the enterprise path.
        entityMapper.insertSelective(fcjyCyztCyryzs1);
    }
}
