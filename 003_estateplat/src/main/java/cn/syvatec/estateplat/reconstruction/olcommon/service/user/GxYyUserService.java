package cn.syvatec.estateplat.reconstruction.olcommon.service.user;

/**
 * The users' service of the reconstruction layer: the type its callers hold (none of its methods is called by the
 * code in the build yet).
 */
public interface GxYyUserService {
}
