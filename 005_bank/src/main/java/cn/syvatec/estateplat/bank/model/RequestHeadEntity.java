package cn.syvatec.estateplat.bank.model;

import java.io.Serializable;

/**
 * RequestHeadEntity
 */
public class RequestHeadEntity implements Serializable {
}
