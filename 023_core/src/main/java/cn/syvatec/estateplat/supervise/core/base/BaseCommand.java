/*
 * Serializable abstract command base whose validate hook accepts everything by default.
 */
package cn.syvatec.estateplat.supervise.core.base;

import java.io.Serializable;

/**
 * 基础命令模型
 *
 */
public abstract class BaseCommand implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean validate() {
        return true;
    }
}
