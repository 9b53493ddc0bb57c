/*
 * Implements the subsidy write operations on a generic EntityMapper plus ExistingHomeMapper.
 * addOrUpdate fills blank ids with UUIDGenerator.generate18 values and saves three entities in one
 * transaction. updateStatus saves a new TbHtbtsh entry and then updates the status, also in one
 * transaction. Failures in either method are logged and rethrown as RuntimeException, so the
 * transaction rolls back.
 */
package cn.syvatec.estateplat.subsidy.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.subsidy.TbFwqlr;
import cn.syvatec.estateplat.ret.common.model.subsidy.TbFwxx;
import cn.syvatec.estateplat.ret.common.model.subsidy.TbGfhtbt;
import cn.syvatec.estateplat.ret.common.model.subsidy.TbHtbtsh;
import cn.syvatec.estateplat.subsidy.mapper.ExistingHomeMapper;
import cn.syvatec.estateplat.subsidy.model.AddOrUpdateVo;
import cn.syvatec.estateplat.subsidy.service.ExistingHomeService;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ExistingHomeServiceImpl implements ExistingHomeService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExistingHomeServiceImpl.class);
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private ExistingHomeMapper existingHomeMapper;

    /**
     * If any one of the three saves fails, the wrapped exception leaves the transactional proxy
     * and all three are rolled back, so the rows are kept only together.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void addOrUpdate(AddOrUpdateVo addOrUpdateVo) {
        TbGfhtbt tbGfhtbt = addOrUpdateVo.getTbGfhtbtb();
        String btid = tbGfhtbt.getBtid();
        // A null or empty id marks a new record. A fresh id is generated and written back onto the
        // entity, so saveOrUpdate gets the same key the entity carries. Any other value, even
        // whitespace, is passed through unchanged. A null part in the value object throws
        // NullPointerException here, before any save runs.
        if("".equals(btid) || null == btid){
            btid = UUIDGenerator.generate18();
            tbGfhtbt.setBtid(btid);
        }
        TbFwqlr tbFwqlr = addOrUpdateVo.getTbFwqlr();
        String qlrid = tbFwqlr.getQlrid();
        if("".equals(qlrid) || null == qlrid){
            qlrid = UUIDGenerator.generate18();
            tbFwqlr.setQlrid(qlrid);
        }
        TbFwxx tbFwxx = addOrUpdateVo.getTbFwxx();
        String fwxxid = tbFwxx.getFwxxid();
        if("".equals(fwxxid) || null == fwxxid){
            fwxxid = UUIDGenerator.generate18();
            tbFwxx.setFwxxid(fwxxid);
        }
        // Wrapping the exception in RuntimeException keeps the signature free of checked
        // exceptions while the rollback still applies.
        try {
            entityMapper.saveOrUpdate(tbGfhtbt, btid);
            entityMapper.saveOrUpdate(tbFwqlr, qlrid);
            entityMapper.saveOrUpdate(tbFwxx, fwxxid);
        } catch (Exception e) {
            LOGGER.error("新增或修改补贴" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void updateStatus(String btid, String status, String shbh) {
        // The session user is optional. If the lookup throws, the error is logged at info level
        // and the entry is saved without a creator id or reviewer name.
        UserInfo userInfo = null;
        try {
            userInfo = SessionUtil.getCurrentUser();
        } catch (Exception e) {
            LOGGER.info("用户信息：", e);
        }
        // One Date instance serves as both the modification time and the review time, so the two
        // values always match.
        Date date = new Date();

        TbHtbtsh tbHtbtsh = new TbHtbtsh();
        tbHtbtsh.setBtbh(shbh);
        if (userInfo != null) {
            tbHtbtsh.setCjrid(userInfo.getId());
        }
        tbHtbtsh.setShzt(status);
        tbHtbtsh.setShid(UUIDGenerator.generate18());
        if (userInfo != null) {
            tbHtbtsh.setShr(userInfo.getUsername());
        }
        tbHtbtsh.setXgsj(date);
        tbHtbtsh.setShsj(date);
        try {
            // The TbHtbtsh entry is saved before the status update. Both run in this transaction,
            // so if the status update fails, the entry is rolled back as well.
            entityMapper.saveOrUpdate(tbHtbtsh,tbHtbtsh.getShid());
            existingHomeMapper.updateStatus(btid, status);
        } catch (Exception e){
            LOGGER.error("修改状态" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void delet(String btid) {
        entityMapper.deleteByPrimaryKey(TbGfhtbt.class, btid);
    }

}
