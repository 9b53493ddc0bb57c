/*
 * Keeps the stock of invoice numbers and their usage status syqk: blank or "0" free, "1" used, "2"
 * printed, "3" voided. checkAndSaveFpbh creates a numbered range of records. checkFpbh claims one
 * number for a fee record (BdcSfxx), and changeBhZt later marks it printed. Every lookup goes
 * through getBdcFpBhListByBhfw with key fpbh, and every write to a number goes through
 * entityMapper.saveOrUpdate keyed by fphid.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcFpbh;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.server.core.mapper.BdcFpBhMapper;
import cn.syvatec.estateplat.server.core.service.BdcFpbhService;

import com.alnerex.util.UUIDGenerator;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcFpbhServiceImpl implements BdcFpbhService {
    @Autowired
    EntityMapper entityMapper;

    @Autowired
    BdcFpBhMapper bdcFpBhMapper;

    @Override
    public List<BdcFpbh> getBdcFpBhListByBhfw(Map map) {
        return bdcFpBhMapper.getBdcFpBhListByBhfw(map);
    }

    @Override
    public String checkAndSaveFpbh(List<BdcFpbh> bdcFpbhList,BdcFpbh bdcFpbh, String qsbh, String jsbh) {
        String msg = "保存失败";
        // The caller passes the records already found in the range; any hit rejects the whole
        // range before anything is saved.
        if(CollectionUtils.isNotEmpty(bdcFpbhList)){
            return  "您所新增的发票编号在系统中已存在，请重新填写";
        }
        // If either bound is blank, nothing is saved and the default "保存失败" is returned.
        if (StringUtils.isNotBlank(qsbh) && StringUtils.isNotBlank(jsbh)) {
            Map map = new HashMap<>();
            // Pads to nine digits, so 42 becomes "000000042"; non-numeric bounds make
            // Integer.parseInt throw.
            DecimalFormat df = new DecimalFormat("000000000");
            // Runs jsbh - qsbh + 1 times, so qsbh 5 and jsbh 7 save 000000005 to 000000007.
            for (int i = 0; i < Integer.parseInt(jsbh) - Integer.parseInt(qsbh) + 1; i++) {
                // The same entity is reused, so it gets a fresh fphid each pass and each number is
                // saved under its own key.
                bdcFpbh.setFphid(UUIDGenerator.generate18());
                String fpbh = df.format(Integer.parseInt(qsbh) + i);
                bdcFpbh.setFpbh(fpbh);
                entityMapper.saveOrUpdate(bdcFpbh, bdcFpbh.getFphid());
            }
            msg = "保存成功";
        }
        return msg;
    }

    @Override
    public String checkFpbh(BdcFpbh bdcFpbh,String sfxxid) {
        // An empty message means the number was accepted.
        String msg = "";
        Map map = new HashMap<>();
        map.put("fpbh", bdcFpbh.getFpbh());
        List<BdcFpbh> bdcFpbhList = getBdcFpBhListByBhfw(map);
        // May be null; then the number is only checked, neither claimed nor cleared.
        BdcSfxx bdcSfxx = entityMapper.selectByPrimaryKey(BdcSfxx.class,sfxxid);
        if (CollectionUtils.isNotEmpty(bdcFpbhList)) {
            BdcFpbh bdcFpbhConfig = bdcFpbhList.get(0);
            //如果是已作废
            if (StringUtils.equals(bdcFpbhConfig.getSyqk(), "3")) {
                msg = "发票编号已作废！";
                //如果是已使用
            } else if (StringUtils.equals(bdcFpbhConfig.getSyqk(), "1")) {
                msg = "发票编号已使用！";
            } else if (StringUtils.equals(bdcFpbhConfig.getSyqk(), "2")) {
                msg = "发票编号已打印！";
            } else if (StringUtils.isBlank(bdcFpbhConfig.getSyqk()) || StringUtils.equals(bdcFpbhConfig.getSyqk(), "0")) {
                if (CollectionUtils.isNotEmpty(bdcFpbhList) && bdcSfxx != null) {
                    // Releases the number the fee record held before, back to free, so switching
                    // numbers does not leave the old one marked used.
                    if(StringUtils.isNotBlank(bdcSfxx.getFph())){
                        Map fpbhMap = new HashMap<>();
                        fpbhMap.put("fpbh", bdcSfxx.getFph());
                        List<BdcFpbh> fpbhList = getBdcFpBhListByBhfw(fpbhMap);
                        if(CollectionUtils.isNotEmpty(fpbhList)){
                            for (BdcFpbh bdcFpbh2: fpbhList) {
                                bdcFpbh2.setSyqk("0");
                                bdcFpbh2.setSyr("");
                                bdcFpbh2.setSysj(null);
                                entityMapper.saveOrUpdate(bdcFpbh2,bdcFpbh2.getFphid());
                            }
                        }
                    }
                    BdcFpbh bdcFpbh1 = bdcFpbhList.get(0);
                    bdcFpbh1.setSyqk("1");
                    bdcFpbh1.setUserid(bdcFpbh.getUserid());
                    bdcFpbh1.setSyr(bdcFpbh.getSyr());
                    bdcFpbh1.setSysj(new Date());
                    entityMapper.saveOrUpdate(bdcFpbh1, bdcFpbh1.getFphid());
                    // The fee record is written only when it carries an sfxxid.
                    bdcSfxx.setFph(bdcFpbh.getFpbh());
                    if(StringUtils.isNotBlank(bdcSfxx.getSfxxid())){
                        entityMapper.updateByPrimaryKeySelective(bdcSfxx);
                    }
                }
            }
            //流程上收费信息发票号和校验的一致
            if(bdcSfxx!=null && StringUtils.equals(bdcSfxx.getFph(),bdcFpbh.getFpbh())){
                msg = "";
            }
        } else {
            // No record with this number exists.
            msg = "发票编号不存在！";
        }
        return msg;
    }

    @Override
    public void changeBhZt(String fpbh) {
        Map map = new HashMap<>();
        map.put("fpbh", fpbh);
        List<BdcFpbh> bdcFpbhList = getBdcFpBhListByBhfw(map);
        // An unknown number changes nothing; otherwise only the first match becomes printed ("2").
        if(CollectionUtils.isNotEmpty(bdcFpbhList)){
            BdcFpbh bdcFpbh1 = bdcFpbhList.get(0);
            bdcFpbh1.setSyqk("2");
            entityMapper.saveOrUpdate(bdcFpbh1, bdcFpbh1.getFphid());
        }
    }
}
