/*
 * Fetches the BdcJyht rows for a project id through BdcJyxxMapper.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.form.core.mapper.BdcJyxxMapper;
import cn.syvatec.estateplat.form.core.service.BdcJyxxService;
import cn.syvatec.estateplat.model.server.core.BdcJyht;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcJyxxServiceImpl implements BdcJyxxService {
    @Autowired
    BdcJyxxMapper bdcJyxxMapper;

    /**
     * A blank or null proid returns null without querying. Otherwise it returns whatever the
     * mapper yields for that proid.
     */
    @Override
    public List<BdcJyht> getBdcJyht(String proid) {
        List<BdcJyht> bdcJyhtList =null;
        if(StringUtils.isNotBlank(proid)){
            bdcJyhtList=bdcJyxxMapper.getBdcJyht(proid);
        }
        return bdcJyhtList;
    }
}
