/*
 * Builds the right record to be saved for a project from its BdcXm, reusing the project's stored
 * mortgage from BdcDyaqService when there is one. Nothing is written here; the caller saves the
 * returned list.
 */
package cn.syvatec.estateplat.form.service.impl;

import cn.syvatec.estateplat.form.core.service.BdcDyaqService;
import cn.syvatec.estateplat.form.service.ProjectGeneralService;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProjectGeneralServiceImpl implements ProjectGeneralService {
    @Autowired
    private BdcDyaqService bdcDyaqService;

    @Override
    public List<InsertVo> copyBdcxxListFromBdcxm(BdcXm bdcXm) {
        List<InsertVo> bdcxxList = new ArrayList<>();
        // Any other qllx, or a null project, gives an empty list, never null.
        if (bdcXm != null && StringUtils.equals(bdcXm.getQllx(), "18")) {
            Map<String, Object> map = new HashMap<>();
            map.put("proid", bdcXm.getProid());
            List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaq(map);
            // Only the first mortgage found for the proid is used; any others are ignored.
            BdcDyaq bdcDyaq = bdcDyaqList.isEmpty() ? new BdcDyaq() : bdcDyaqList.get(0);
            // Only a record without a qlid is treated as new: it gets a fresh id and qszt 0. A
            // stored row keeps its id and state, so its id stays the same across calls.
            if (StringUtils.isBlank(bdcDyaq.getQlid())) {
                bdcDyaq.setQlid(UUIDGenerator.generate18());
                bdcDyaq.setQszt(0);
            }
            // These four fields are overwritten on new and stored records alike, so current
            // project values always reach the right.
            bdcDyaq.setProid(bdcXm.getProid());
            bdcDyaq.setBdcdyid(bdcXm.getBdcdyid());
            bdcDyaq.setYwh(bdcXm.getBh());
            bdcDyaq.setQllx(bdcXm.getQllx());
            bdcxxList.add(bdcDyaq);
        }
        return bdcxxList;
    }
}
