package cn.syvatec.estateplat.bank.model;

import java.io.Serializable;

/**
 * ClxxModule
 */
public class ClxxModule implements Serializable {
}
