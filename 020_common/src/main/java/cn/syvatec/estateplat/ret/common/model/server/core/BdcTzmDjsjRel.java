/*
 * Record for table bdc_tzm_djsy_rel: the key id and three Strings, zdzhtzm, dzwtzm and djsy, each
 * stored and returned without checks.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Does not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
@Table(name = "bdc_tzm_djsy_rel")
public class BdcTzmDjsjRel {
    @Id
    private String id;

    /**
     * 宗地宗海特征码
     */
    private String zdzhtzm;

    /**
     * 定着物特征码
     */
    private String dzwtzm;

    /**
     * 登记事由
     */
    private String djsy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZdzhtzm() {
        return zdzhtzm;
    }

    public void setZdzhtzm(String zdzhtzm) {
        this.zdzhtzm = zdzhtzm;
    }

    public String getDzwtzm() {
        return dzwtzm;
    }

    public void setDzwtzm(String dzwtzm) {
        this.dzwtzm = dzwtzm;
    }

    public String getDjsy() {
        return djsy;
    }

    public void setDjsy(String djsy) {
        this.djsy = djsy;
    }
}
