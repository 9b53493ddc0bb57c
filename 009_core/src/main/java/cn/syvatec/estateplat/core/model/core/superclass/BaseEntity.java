/*
 * Gives mapped entities a string id and a creation time through their getters.
 */
package cn.syvatec.estateplat.core.model.core.superclass;

import cn.syvatec.estateplat.core.model.core.superinterface.Id;
import cn.syvatec.estateplat.core.model.core.superinterface.Time;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.CreationTimestamp;

/**
 * @description: 实体基类，ID与创建时间；映射在getter上，子类实体同样按属性访问。
 * ID在创建对象时给出，保存即按ID合并：新ID插入，已有ID更新，关联的已存实体只按ID引用
 */
@MappedSuperclass
public abstract class BaseEntity implements Id, Time, Serializable {

    private static final long serialVersionUID = 4376153018427462155L;

    /**
     * Each new object gets a random UUID as 32 hex characters with the dashes removed, which fits
     * the column's 50-character length.
     */
    private String id = UUID.randomUUID().toString().replace("-", "");

    private Date createAt;

    @Override
    @javax.persistence.Id
    @Column(name = "ID", length = 50)
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Hibernate fills in the time when the row is created, and updatable = false keeps later
     * updates from changing the column.
     */
    @Override
    @CreationTimestamp
    @Column(name = "CREATE_AT", updatable = false)
    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }
}
