/*
 * Returns contract filing data for the 淮安 interface code based only on xmid; htbh, cqzh and qlrzjh
 * are not read. The BdcYg record found by that project id supplies its jyhth as the fcbahth of a
 * single ClfData.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.huaian;

import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.service.jy.HtBaxxService;
import cn.syvatec.estateplat.model.server.core.BdcYg;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 淮安 合同备案信息接口
 **/
@Service
public class HtBaxxServiceImpl implements HtBaxxService {

    @Autowired
    private BdcYgService bdcYgService;

    @Override
    public String getIntetfacaCode() {
        return "淮安";
    }

    @Override
    public List<ClfData> queryHtBaxx(String htbh, String cqzh, String qlrzjh, String xmid) {
        List<ClfData> clfDataList = new ArrayList<>();
        if (StringUtils.isNotBlank(xmid)) {
            BdcYg bdcYg = bdcYgService.getBdcYgByProid(xmid);
            // The result is an empty list when xmid is blank, no record is found, or the record's
            // jyhth is blank; otherwise it holds exactly one entry.
            if (bdcYg != null && StringUtils.isNotBlank(bdcYg.getJyhth())) {
                ClfData clfData = new ClfData();
                clfData.setFcbahth(bdcYg.getJyhth());
                clfDataList.add(clfData);
            }
        }
        return clfDataList;
    }
}
