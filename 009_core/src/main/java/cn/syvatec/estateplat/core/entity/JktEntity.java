package cn.syvatec.estateplat.core.entity;

import cn.syvatec.estateplat.core.model.core.superclass.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 功能：用于操作企业数据接口的类
 */
@Entity
@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Table(name = "HLW_JKT", indexes = @Index(name = "HLW_JKT_ID_IDX", columnList = "ID", unique = true))
public class JktEntity  extends BaseEntity {
    /**
     * A fixed serialVersionUID keeps serialized forms readable after the class changes.
     */
    private static final long serialVersionUID = 1337130992544669168L;

    private String qqt;

    private String xyaqlx;

    private String host;

    /**
     * The port is kept as text up to 50 characters; callers must parse it if they need a number.
     */
    private String port;

    /**
     * Columns map on the getters, so column length and name changes belong to the getter
     * annotations.
     */
    private String url;

    private String qqfs;

    /**
     * @return the qqt
     */
    @Column(name = "QQT", length = 250)
    public String getQqt() {
        return qqt;
    }

    /**
     * @param qqt the qqt to set
     */
    public JktEntity setQqt(String qqt) {
        this.qqt = qqt;
        return this;
    }

    /**
     * @return the xyaqlx
     */
    @Column(name = "XYAQLX", length = 50)
    public String getXyaqlx() {
        return xyaqlx;
    }

    /**
     * @param xyaqlx the xyaqlx to set
     */
    public JktEntity setXyaqlx(String xyaqlx) {
        this.xyaqlx = xyaqlx;
        return this;
    }

    /**
     * @return the host
     */
    @Column(name = "HOST", length = 50)
    public String getHost() {
        return host;
    }

    /**
     * @param host the host to set
     */
    public JktEntity setHost(String host) {
        this.host = host;
        return this;
    }

    /**
     * @return the port
     */
    @Column(name = "PORT", length = 50)
    public String getPort() {
        return port;
    }

    /**
     * @param port the port to set
     */
    public JktEntity setPort(String port) {
        this.port = port;
        return this;
    }

    /**
     * @return the url
     */
    @Column(name = "URL", length = 250)
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url to set
     */
    public JktEntity setUrl(String url) {
        this.url = url;
        return this;
    }


    /**
     * @return the qqfs
     */
    @Column(name = "QQFS", length = 250)
    public String getQqfs() {
        return qqfs;
    }

    /**
     * @param qqfs the qqfs to set
     */
    public JktEntity setQqfs(String qqfs) {
        this.qqfs = qqfs;
        return this;
    }
}
