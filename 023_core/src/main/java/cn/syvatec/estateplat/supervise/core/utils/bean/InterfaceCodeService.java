/*
 * Lets an implementing class report its interface code as a string.
 */
package cn.syvatec.estateplat.supervise.core.utils.bean;

public interface InterfaceCodeService {
    String getInterfaceCode();
}
