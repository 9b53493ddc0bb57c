/*
 * Passes serial-number queries straight to BdcZsLshMapper and returns its lists unchanged, with no
 * filtering or defaults added.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.mapper.BdcZsLshMapper;
import cn.syvatec.estateplat.server.core.service.BdcLsbhService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BdcLsbhServiceImpl implements BdcLsbhService {
    @Autowired
    BdcZsLshMapper bdcZsLshMapper;

    @Override
    public List<String> getMaxLsbh() {

        return bdcZsLshMapper.getMaxLsbh();
    }

    @Override
    public List<String> getXxlyZmLsh() {
        return bdcZsLshMapper.getXxlyZmLsh();
    }
}
