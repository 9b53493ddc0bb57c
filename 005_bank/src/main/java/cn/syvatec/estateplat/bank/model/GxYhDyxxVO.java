package cn.syvatec.estateplat.bank.model;

import java.io.Serializable;

/**
 * GxYhDyxxVO
 */
public class GxYhDyxxVO implements Serializable {
}
