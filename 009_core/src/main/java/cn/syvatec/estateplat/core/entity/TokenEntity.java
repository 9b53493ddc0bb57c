/*
 * Maps rows of HLW_TOKEN to a Hibernate entity with five scalar columns and two associations: one
 * JktEntity joined through the JKT_ID column of this table, and a list of TokenQqtEntity rows that
 * point back to this token. Mapping annotations sit on the getters. The child list is owned by the
 * TokenQqtEntity side, so a child's token reference decides its foreign key, not whether it
 * appears in this list. Both associations load eagerly with the token.
 */
package cn.syvatec.estateplat.core.entity;

import cn.syvatec.estateplat.core.model.core.superclass.BaseEntity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/**
 * token表
 */
@Entity
@Table(name = "HLW_TOKEN", indexes = @Index(name = "HLW_TOKEN_ID_IDX", columnList = "ID", unique = true))
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class TokenEntity extends BaseEntity {

    private static final long serialVersionUID = -3519340128640556127L;
    private String qqdz;
    private Double sxx;
    private String bhgz;
    private String qqz;
    private String xyz;

    private JktEntity jkt;

    private List<TokenQqtEntity> tokenQqts;

    /**
     * No length is given, so the JPA default of 255 applies here, unlike the 250 set for QQZ, XYZ
     * and BHGZ.
     */
    @Column(name = "QQDZ")
    public String getQqdz() {
        return qqdz;
    }

    public void setQqdz(String qqdz) {
        this.qqdz = qqdz;
    }

    @Column(name = "QQZ", length = 250)
    public String getQqz() {
        return qqz;
    }

    public void setQqz(String qqz) {
        this.qqz = qqz;
    }

    @Column(name = "XYZ", length = 250)
    public String getXyz() {
        return xyz;
    }

    public void setXyz(String xyz) {
        this.xyz = xyz;
    }

    @Column(name = "SXX")
    public Double getSxx() {
        return sxx;
    }

    /**
     * Returns this so calls can be chained, whereas setQqdz, setQqz and setXyz return void.
     */
    public TokenEntity setSxx(Double sxx) {
        this.sxx = sxx;
        return this;
    }

    @Column(name = "BHGZ", length = 250)
    public String getBhgz() {
        return bhgz;
    }

    public TokenEntity setBhgz(String bhgz) {
        this.bhgz = bhgz;
        return this;
    }

    /**
     * Deleting a token through a Hibernate session also deletes every child in this list, but
     * saves are not cascaded, so new children must be persisted on their own.
     */
    @OneToMany(mappedBy = "token", fetch = FetchType.EAGER)
    @Cascade(value = org.hibernate.annotations.CascadeType.DELETE)
    public List<TokenQqtEntity> getTokenQqts() {
        return tokenQqts;
    }

    public TokenEntity setTokenQqts(List<TokenQqtEntity> tokenQqts) {
        this.tokenQqts = tokenQqts;
        return this;
    }

    /**
     * Cascade ALL passes save, update, delete and the other Hibernate operations on to the linked
     * JktEntity, so deleting a token also removes that row.
     */
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "JKT_ID")
    @Cascade(CascadeType.ALL)
    public JktEntity getJkt() {
        return jkt;
    }

    public TokenEntity setJkt(JktEntity jkt) {
        this.jkt = jkt;
        return this;
    }
}
