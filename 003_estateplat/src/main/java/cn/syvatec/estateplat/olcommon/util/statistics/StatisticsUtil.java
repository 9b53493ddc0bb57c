package cn.syvatec.estateplat.olcommon.util.statistics;

import java.io.Serializable;

public class StatisticsUtil implements Serializable {

}
