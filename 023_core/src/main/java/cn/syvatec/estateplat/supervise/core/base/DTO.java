/*
 * Abstract serializable base type with a fixed serialVersionUID and no members.
 */
package cn.syvatec.estateplat.supervise.core.base;

import java.io.Serializable;

public abstract class DTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
