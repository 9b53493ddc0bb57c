package cn.syvatec.estateplat.bank.model;

import java.io.Serializable;

/**
 * GxYhZhdxxVO
 */
public class GxYhZhdxxVO implements Serializable {
}
