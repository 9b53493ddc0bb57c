/*
 * Passes saving, updating and reading of information query results straight to BdcXxcxjgDao. The
 * one method with its own logic is getBdcXxjg, which can delete the records it has just read when
 * asked.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcXxcxjgDao;
import cn.syvatec.estateplat.analysis.service.BdcXxcxjgService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXxcxjgServiceImpl implements BdcXxcxjgService {
    @Autowired
    private BdcXxcxjgDao bdcXxcxjgDao;

    /**
     * 保存不动产信息查询结果
     *
     * @param bdcXxcxjg
     * @return
     */
    @Override
    public int saveBdcXxjg(BdcXxcxjg bdcXxcxjg) {
        return bdcXxcxjgDao.saveBdcXxcxjg(bdcXxcxjg);
    }

    /**
     * 更新不动产信息查询结果
     *
     * @param bdcXxcxjg
     * @return
     */
    @Override
    public int updateBdcXxjg(BdcXxcxjg bdcXxcxjg) {
        return bdcXxcxjgDao.updateBdcXxcxjg(bdcXxcxjg);
    }

    /**
     * Unlike updateBdcXxjg, this goes through the DAO's update keyed by jlid.
     */
    @Override
    public int updateBdcXxjgByJlid(BdcXxcxjg bdcXxcxjg) {
        return bdcXxcxjgDao.updateBdcXxcxjgByJlid(bdcXxcxjg);
    }


    /**
     * 保存FJ到查询结果表
     *
     * @param ps
     * @return
     */
    @Override
    public String saveFjToBdcXxjg(Map<String, Object> ps) {
        // Returns the DAO's String result unchanged.
        return bdcXxcxjgDao.saveFjToBdcXxjg(ps);
    }

    /**
     * 获取不动产信息查询结果，deleteRecords为true时随后删除这些记录
     *
     * @param ps
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcXxjg(Map<String, Object> ps) {
        // Reading happens before any deletion, so the caller still gets the rows even when they
        // are removed right after. The delete receives the same ps map as the read.
        List<Map<String, Object>> list = bdcXxcxjgDao.getBdcXxjg(ps);
        // Only a flag whose string form equals "true", ignoring case, triggers the delete; other
        // values keep the records.
        String deleteRecords = CommonUtil.ternaryOperator(ps.get("deleteRecords"));
        if ("true".equalsIgnoreCase(deleteRecords)) {
            bdcXxcxjgDao.deleteBdcXxcxjgByJgid(ps);
        }
        return list;
    }

    /**
     * 保存XxNr到查询结果表
     *
     * @param ps
     * @return
     */
    @Override
    public String saveXxnrToBdcXxjg(Map<String, Object> ps) {
        return bdcXxcxjgDao.saveXxnrToBdcXxjg(ps);
    }

    /**
     * 根据查询编号更新不动产信息查询结果
     *
     * @param ps
     * @return
     */
    @Override
    public int updateBdcXxjgByCxbh(Map<String, Object> ps) {
        return bdcXxcxjgDao.updateBdcXxcxjgByCxbh(ps);
    }

}
