/*
 * Maps HLW_TOKEN_QQT rows, each tied to one TokenEntity through the token_id foreign key, with
 * five string columns capped at 50 characters. This side owns the association because
 * TokenEntity.tokenQqts is mapped by the token property here. Calling setToken is therefore what
 * links a row to its parent when it is persisted. All setters return this for chaining.
 */
package cn.syvatec.estateplat.core.entity;

import cn.syvatec.estateplat.core.model.core.superclass.BaseEntity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.annotations.Cascade;

/**
 * toString leaves out token because TokenEntity's generated toString prints its tokenQqts list, so
 * printing the parent from here would recurse between the two without end.
 */
@Entity
@Table(name = "HLW_TOKEN_QQT", indexes = @Index(name = "HLW_TOKEN_QQT_ID_IDX", columnList = "ID", unique = true))
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString(exclude = "token")
public class TokenQqtEntity extends BaseEntity {

    private static final long serialVersionUID = 147577374114265212L;
    private String jlx;
    private String csm;
    private String dyz;
    /**
     * 描述
     */
    private String ms;
    private String qqz;

    /**
     * 关联的 token
     */
    private TokenEntity token;

    /**
     * JsonIgnore stops JSON serialization from walking back to the parent and cycling through its
     * tokenQqts. The parent is loaded eagerly, and only DETACH is cascaded to it, so saving or
     * deleting a child leaves the token row untouched.
     */
    @JsonIgnore
    @JoinColumn(name = "token_id")
    @ManyToOne(fetch = FetchType.EAGER)
    @Cascade(value = org.hibernate.annotations.CascadeType.DETACH)
    public TokenEntity getToken() {
        return token;
    }

    public TokenQqtEntity setToken(TokenEntity token) {
        this.token = token;
        return this;
    }

    @Column(name = "JLX", length = 50)
    public String getJlx() {
        return jlx;
    }

    public TokenQqtEntity setJlx(String jlx) {
        this.jlx = jlx;
        return this;
    }

    @Column(name = "CSM", length = 50)
    public String getCsm() {
        return csm;
    }

    public TokenQqtEntity setCsm(String csm) {
        this.csm = csm;
        return this;
    }

    @Column(name = "DYZ", length = 50)
    public String getDyz() {
        return dyz;
    }

    public TokenQqtEntity setDyz(String dyz) {
        this.dyz = dyz;
        return this;
    }

    @Column(name = "MS", length = 50)
    public String getMs() {
        return ms;
    }

    public TokenQqtEntity setMs(String ms) {
        this.ms = ms;
        return this;
    }

    @Column(name = "QQZ", length = 50)
    public String getQqz() {
        return qqz;
    }

    public TokenQqtEntity setQqz(String qqz) {
        this.qqz = qqz;
        return this;
    }
}
