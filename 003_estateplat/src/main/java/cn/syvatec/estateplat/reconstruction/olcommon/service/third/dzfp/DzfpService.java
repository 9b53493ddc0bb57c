/*
 * Declares an empty service interface that has no methods yet.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.dzfp;

public interface DzfpService {
}
