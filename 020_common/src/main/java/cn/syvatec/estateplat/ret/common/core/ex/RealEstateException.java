/*
 * Application exception type that adds no state of its own.
 */
package cn.syvatec.estateplat.ret.common.core.ex;

public class RealEstateException extends AppException {
}
