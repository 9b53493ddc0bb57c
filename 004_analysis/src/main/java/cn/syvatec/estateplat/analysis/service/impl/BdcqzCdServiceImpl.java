/*
 * Hands the page number, page size and criteria straight to BdcqzCdDao.queryBdcqzBypage and
 * returns its ResponseEntity as is.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcqzCdDao;
import cn.syvatec.estateplat.analysis.service.BdcqzCdService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The certificates for the archive query (证书查档) by page, read by BdcqzCdDao.
 */
@Service
public class BdcqzCdServiceImpl implements BdcqzCdService {

    @Autowired
    private BdcqzCdDao bdcqzCdDao;

    @Override
    public ResponseEntity selectBdczqxxList(int pageNumber, int pageSize, Map<String, Object> params) {
        // The paging arithmetic and whether pageNumber counts from 0 or 1 are decided inside the
        // DAO.
        return bdcqzCdDao.queryBdcqzBypage(pageNumber, pageSize, params);
    }
}
