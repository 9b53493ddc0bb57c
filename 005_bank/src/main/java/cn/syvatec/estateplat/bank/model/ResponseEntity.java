package cn.syvatec.estateplat.bank.model;

import java.io.Serializable;

/**
 * ResponseEntity
 */
public class ResponseEntity implements Serializable {
}
