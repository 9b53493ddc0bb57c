/*
 * Adds an enabled flag column to the id and creation time inherited from BaseEntity.
 */
package cn.syvatec.estateplat.core.model.core.superclass;

import cn.syvatec.estateplat.core.model.core.superinterface.Enable;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * @description: 带可用性标记的实体基类，1为可用
 */
@MappedSuperclass
public abstract class EnableEntity extends BaseEntity implements Enable {

    private static final long serialVersionUID = -2270473196530745186L;

    /**
     * A primitive int, so it is never null; new objects start at 1.
     */
    private int enabled = 1;

    @Override
    @Column(name = "ENABLED")
    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }
}
