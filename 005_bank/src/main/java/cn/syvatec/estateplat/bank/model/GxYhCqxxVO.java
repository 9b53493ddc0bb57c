package cn.syvatec.estateplat.bank.model;

import java.io.Serializable;

/**
 * GxYhCqxxVO
 */
public class GxYhCqxxVO implements Serializable {
}
