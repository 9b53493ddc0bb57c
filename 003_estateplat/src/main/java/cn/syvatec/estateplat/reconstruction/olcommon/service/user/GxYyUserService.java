package cn.syvatec.estateplat.reconstruction.olcommon.service.user;

/**
 * The users' service of the reconstruction layer.
 */
public interface GxYyUserService {

    /** The user of the guid (null when none). */
    cn.syvatec.estateplat.register.common.entity.User queryUserByUserGuid(String userGuid);

    /** A page of the users on the appointments' blacklist (yyhmd), by the query's conditions. */
    cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel queryYyHmdByPage(
            cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.user.GxYyUserDTO gxYyUserDTO);
}
