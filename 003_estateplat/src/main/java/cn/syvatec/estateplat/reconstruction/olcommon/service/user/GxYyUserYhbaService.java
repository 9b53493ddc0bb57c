package cn.syvatec.estateplat.reconstruction.olcommon.service.user;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.user.GxYyUserYhbaDTO;

import java.util.List;

/**
 * @description: 用户银行备案服务
 */
public interface GxYyUserYhbaService {

    /**
     * @param gxYyUserYhbaDTO 用户银行信息
     * @return 备案机构列表
     */
    List<GxYyUserYhbaDTO> queryUserYhba(GxYyUserYhbaDTO gxYyUserYhbaDTO);

    /**
     * 保存用户银行备案信息
     * @param gxYyUserYhbaDTO 用户银行信息
     * @return 错误代码
     */
    String saveUserYhba(GxYyUserYhbaDTO gxYyUserYhbaDTO);
}
