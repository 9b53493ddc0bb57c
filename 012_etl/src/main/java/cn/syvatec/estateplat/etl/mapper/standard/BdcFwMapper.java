package cn.syvatec.estateplat.etl.mapper.standard;

import org.springframework.stereotype.Component;

/**
 * @description: 过渡房屋 (gd_fw) 的mybatis
 */
@Component
public interface BdcFwMapper {
    /**
     * Deletes the houses of a project's rights
     */
    int deleteFwByProid(String proid);
}
