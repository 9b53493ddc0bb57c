/*
 * Stores and checks BdcYlZszh numbers. saveYlZszh reads a BdcXtConfig for the record's dwdm and
 * the current year, clones the template record once per serial from lshStart to lshEnd inclusive,
 * builds each bdcqzh from config parts, the zstype and a zero-padded serial, then saves every
 * clone in one batch. checkIfExistInBdcByBdcqzh looks up the given bdcqzh or bdcqzhs in BdcZs rows
 * first and BdcDelZszh rows second.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcDelZszh;
import cn.syvatec.estateplat.model.server.core.BdcXtConfig;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.server.core.mapper.BdcDelZszhMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcXtConfigMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcYlZszhMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcZsMapper;
import cn.syvatec.estateplat.server.core.model.BdcYlZszh;
import cn.syvatec.estateplat.server.core.service.BdcYlZszhService;

import com.alnerex.common.util.UUIDGenerator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BdcYlZszhServiceImpl implements BdcYlZszhService {

    @Autowired
    BdcYlZszhMapper bdcYlZszhMapper;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcXtConfigMapper bdcXtConfigMapper;
    @Autowired
    BdcZsMapper bdcZsMapper;
    @Autowired
    BdcDelZszhMapper bdcDelZszhMapper;

    @Override
    public List<BdcYlZszh> queryBdcYlZszhList(HashMap hashmap) {
        return bdcYlZszhMapper.queryBdcYlZszhList(hashmap);
    }

    @Override
    public String saveYlZszh(BdcYlZszh bdcYlZszh, String lshStart, String lshEnd) throws Exception {
        // If either bound is blank nothing is saved, yet the same success message is still
        // returned.
        if (StringUtils.isNotBlank(lshStart) && StringUtils.isNotBlank(lshEnd)) {
            HashMap map = new HashMap();
            map.put("dwdm", bdcYlZszh.getDwdm());
            // The current calendar year as a string picks the config row, so each year needs its
            // own BdcXtConfig.
            map.put("nf", Calendar.getInstance().get(Calendar.YEAR)+"");
            BdcXtConfig bdcXtConfig = bdcXtConfigMapper.selectBdcXtConfig(map);
            // The pattern pads to at least seven digits: start "15" with i 0 formats as 0000015.
            DecimalFormat df = new DecimalFormat("0000000");
            String bdcqzh = "";
            String sqsjc = bdcXtConfig.getSqsjc();
            String nf = bdcXtConfig.getNf();
            String szsxqc = bdcXtConfig.getSzsxqc();
            String lsh = "";
            List<BdcYlZszh> bdcYlZszhList = new ArrayList<BdcYlZszh>();

            // Bounds are inclusive: start 15 and end 17 run i from 0 to 2, giving three numbers;
            // an end below the start gives none.
            for (int i = 0; i <= (Integer.parseInt(lshEnd) - Integer.parseInt(lshStart)); i++) {
                // Each record is a BeanUtils clone, so the template object passed in is left
                // unchanged.
                BdcYlZszh tempBdcYlzszh = (BdcYlZszh) BeanUtils.cloneBean(bdcYlZszh);
                tempBdcYlzszh.setZszhid(UUIDGenerator.generate18());
                lsh = df.format(Integer.parseInt(lshStart) + i);
                // The year part comes from the config's nf, not from the clock; sqsjc S, nf N,
                // szsxqc X, zstype T and serial 0000015 give S(N)XT第0000015号.
                bdcqzh = sqsjc + "(" + nf + ")" + szsxqc + bdcYlZszh.getZstype() + "第" + lsh + "号";
                tempBdcYlzszh.setBdcqzh(bdcqzh);
                tempBdcYlzszh.setZhlsh(lsh);
                bdcYlZszhList.add(tempBdcYlzszh);
            }

            // The list is empty only when the end is below the start, in which case no batch save
            // is issued.
            if (CollectionUtils.isNotEmpty(bdcYlZszhList)) {
                entityMapper.batchSaveSelective(bdcYlZszhList);
            }
        }

        return "保存成功！";
    }


    //查证书表和删除证号表，未传入证号时视为已存在
    @Override
    public boolean checkIfExistInBdcByBdcqzh(HashMap map) {
        // Because && binds tighter than ||, the lookup runs when either bdcqzhs or bdcqzh is
        // present and non-blank.
        if (map.containsKey("bdcqzhs") && StringUtils.isNotBlank(map.get("bdcqzhs").toString()) || (map.containsKey("bdcqzh") && StringUtils.isNotBlank(map.get("bdcqzh").toString()))) {
            List<BdcZs> bdcZsList = bdcZsMapper.queryBdcZs(map);
            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                return true;
            } else {
                // The BdcDelZszh list is queried with the same map only when no BdcZs row matched.
                List<BdcDelZszh> bdcDelZszhList = bdcDelZszhMapper.getBdcDelZszhList(map);
                if (CollectionUtils.isNotEmpty(bdcDelZszhList)) {
                    return true;
                }else{
                    return false;
                }
            }
        } else {
            return true;
        }
    }

}
