package cn.syvatec.estateplat.reconstruction.olcommon.service.user;

/**
 * The users' service of the reconstruction layer: the members its callers use.
 */
public interface GxYyUserService {

    /** The user of the guid (null when none). */
    cn.syvatec.estateplat.register.common.entity.User queryUserByUserGuid(String userGuid);
}
