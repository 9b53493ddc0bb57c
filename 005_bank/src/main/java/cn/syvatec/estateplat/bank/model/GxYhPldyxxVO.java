package cn.syvatec.estateplat.bank.model;

import java.io.Serializable;

/**
 * GxYhPldyxxVO
 */
public class GxYhPldyxxVO implements Serializable {
}
