/*
 * Rejects an appointment when the user found by the appointer's ID number is blacklisted (yyhmd
 * 1), returning code 200625.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.user.impl.GxYyUserDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.YyxxCheckManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyUserDO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YyxxHmdCheckManagerImpl implements YyxxCheckManager {
    @Autowired
    GxYyUserDaoImpl gxYyUserDao;

    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO paramsBO) {
        // The outcomes are tested in order: a blank ID gives 0001, an unknown user 1003, a
        // blacklisted user 200625, and anything else 0000.
        if(StringUtils.isBlank(paramsBO.getYyrzjh())){
            return new YyxxCheckResultBO("0001");
        }
        GxYyUserDO gxYyUserDO = gxYyUserDao.queryUserByUserZjid(paramsBO.getYyrzjh());
        if(gxYyUserDO==null){
            //用户不存在
            return new YyxxCheckResultBO("1003");
        }
        if (StringUtils.equals("1", gxYyUserDO.getYyhmd())) {
            return new YyxxCheckResultBO("200625");
        }
        return new YyxxCheckResultBO("0000");
    }
}
