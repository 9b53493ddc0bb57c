package cn.syvatec.estateplat.bank.model;

import java.io.Serializable;

/**
 * RequestJsonEntity
 */
public class RequestJsonEntity implements Serializable {
}
