/*
 * Manages archive numbers (档案号) for projects (BdcDahXm) and units (BdcDahBdcdy). Lookups and
 * minimum-number queries are handed straight to BdcDahMapper. The save methods generate one record
 * per serial number in a range, but only when the caller's existing-number list is empty. checkDah
 * reports which kind of number a wiid and unit pair already has.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDahBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDahXm;
import cn.syvatec.estateplat.server.core.mapper.BdcDahMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcXtConfigMapper;
import cn.syvatec.estateplat.server.core.service.BdcDahService;

import com.alnerex.common.util.UUIDGenerator;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BdcDahServiceImpl implements BdcDahService {
    @Autowired
    BdcDahMapper bdcDahMapper;
    @Autowired
    EntityMapper entityMapper;

    @Autowired
    BdcXtConfigMapper bdcXtConfigMapper;

    @Override
    public List<BdcDahXm> getBdcDahList(Map map) {
        return bdcDahMapper.getBdcDahList(map);
    }

    @Override
    public List<BdcDahBdcdy> getBdcGrDahList(Map map) {

        return bdcDahMapper.getBdcGrDahList(map);
    }

    @Override
    public String checkAndSaveDah(List<BdcDahXm> bdcDahList,BdcDahXm bdcDah,String qslsh,String jslsh) {
        String msg="保存失败";
        if (CollectionUtils.isNotEmpty(bdcDahList)) {
                return "您所需要新增档案号在系统中已存在，请重新选择";
        } else {
               if(StringUtils.isNotBlank(qslsh)&&StringUtils.isNotBlank(jslsh)) {
                   DecimalFormat df = new DecimalFormat("000000");
                   for (int i = 0; i < Integer.parseInt(jslsh) - Integer.parseInt(qslsh) + 1; i++) {
                       //按流水号逐个生成档案号并保存
                       bdcDah.setDahid(UUIDGenerator.generate18());
                       // The "000000" pattern pads to at least six digits; a number such as
                       // 1234567 keeps all seven digits.
                       String lsh = df.format(Integer.parseInt(qslsh)+i);
                       String dah=bdcDah.getDahlx()+"(不)字第"+lsh+""+"号";
                       bdcDah.setDah(dah);
                       bdcDah.setLsh(lsh);
                         entityMapper.saveOrUpdate(bdcDah, bdcDah.getDahid());
                   }
                   if (Integer.parseInt(jslsh) >= Integer.parseInt(qslsh)) {
                       msg="保存成功";
                   }
               }

        }
        return msg;
    }

    @Override
    public String checkAndSaveGrDah(List<BdcDahBdcdy> bdcDahList, BdcDahBdcdy bdcDah, String qslsh, String jslsh) {
        String msg="保存失败";
        if (CollectionUtils.isNotEmpty(bdcDahList)) {
            return "您所需要新增档案号在系统中已存在，请重新选择";
        } else {
            if(StringUtils.isNotBlank(qslsh)&&StringUtils.isNotBlank(jslsh)) {
                DecimalFormat df = new DecimalFormat("000000");
                for (int i = 0; i < Integer.parseInt(jslsh) - Integer.parseInt(qslsh) + 1; i++) {
                    //按流水号逐个生成档案号并保存
                    bdcDah.setDahid(UUIDGenerator.generate18());
                    String lsh = df.format(Integer.parseInt(qslsh)+i);
                    String dah=bdcDah.getDahlx()+"(不)字第"+lsh+""+"号";
                    bdcDah.setDah(dah);
                    bdcDah.setLsh(lsh);
                    entityMapper.saveOrUpdate(bdcDah, bdcDah.getDahid());
                }
                if (Integer.parseInt(jslsh) >= Integer.parseInt(qslsh)) {
                    msg="保存成功";
                }
            }

        }
        return msg;
    }

    @Override
    public String checkDah(String bdcdyh, String wiid) {

        String  msg="";
        if(StringUtils.isNotBlank(wiid)&&StringUtils.isNotBlank(bdcdyh)){
            Example exampleXm=new Example(BdcDahXm.class);
            exampleXm.createCriteria().andEqualTo("wiid", wiid);
            List<BdcDahXm> bdcDahXmList= entityMapper.selectByExample(BdcDahXm.class, exampleXm);
            Example example=new Example(BdcDahBdcdy.class);
            example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
            List<BdcDahBdcdy> bdcDahBdcdyList= entityMapper.selectByExample(BdcDahBdcdy.class, example);
            if(CollectionUtils.isEmpty(bdcDahXmList)&&CollectionUtils.isEmpty(bdcDahBdcdyList)){
               msg="success";
            }else if(CollectionUtils.isNotEmpty(bdcDahXmList)&&CollectionUtils.isEmpty(bdcDahBdcdyList)){
                msg="已有单位档案号";
            }else if(CollectionUtils.isEmpty(bdcDahXmList)&&CollectionUtils.isNotEmpty(bdcDahBdcdyList)){
                msg="已有个人档案号";
            }
        }


        return msg;
    }

    @Override
    public String getMinDah(HashMap hashMap) {
        return bdcDahMapper.getMinDah(hashMap);
    }

    @Override
    public String getMinDwDah() {
        return bdcDahMapper.getMinDwDah();
    }

    @Override
    public String getMinGrDah() {
        return bdcDahMapper.getMinGrDah();
    }

    @Override
    public Map getBdcDahByDahid(String dahid) {
        return  bdcDahMapper.getBdcDahByDahid(dahid);

    }


    /**
     * Frees every other in-use number ("1") found for the unit and wiid. It sets syqk to "0" and
     * empties the user, time, reason and wiid, so only the given dah stays assigned.
     */
    private void clearDahzt(String dah,String bdcdyh,String wiid){
        HashMap maphy=new HashMap();
        maphy.put("bdcdyh",bdcdyh);
        maphy.put("wiid",wiid);
        List<BdcDahXm> bdcDahListy=getBdcDahList(maphy);
        if(CollectionUtils.isNotEmpty(bdcDahListy)) {
            for (BdcDahXm bdcDahy : bdcDahListy) {
                if (!StringUtils.equals(bdcDahy.getDah(),dah) && StringUtils.equals(bdcDahy.getSyqk(),"1")) {
                    bdcDahy.setSyqk("0");
                    bdcDahy.setBfyy("");
                    bdcDahy.setSyr("");
                    bdcDahy.setSysj(null);
                    bdcDahy.setWiid("");
                    entityMapper.saveOrUpdate(bdcDahy, bdcDahy.getDahid());
                }
            }
        }

    }




}
