package cn.syvatec.estateplat.olcommon.util.statistics;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The statistics' periods: a chart by year, month or date (showType "year", "month", "date") counts the current year by
 * months, the current month by days or the current day by hours.
 */
public class StatisticsUtil implements Serializable {

    /**
     * Puts the current period of the showType into the query's parameters as kssj and jssj (yyyy-MM-dd HH:mm:ss), from
     * its first second to its last; a period the request names already is kept, and so are the parameters without a
     * showType. Answers the same parameters.
     */
    public static Map initCurrentDateParam(Map params) {
        String showType = params.get("showType") == null ? "" : params.get("showType").toString();
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        Calendar end = (Calendar) start.clone();
        if (StringUtils.equals("year", showType)) {
            start.set(Calendar.DAY_OF_YEAR, 1);
            end.setTime(start.getTime());
            end.add(Calendar.YEAR, 1);
        } else if (StringUtils.equals("month", showType)) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            end.setTime(start.getTime());
            end.add(Calendar.MONTH, 1);
        } else if (StringUtils.equals("date", showType)) {
            end.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            return params;
        }
        end.add(Calendar.SECOND, -1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (params.get("kssj") == null || StringUtils.isBlank(params.get("kssj").toString())) {
            params.put("kssj", format.format(start.getTime()));
        }
        if (params.get("jssj") == null || StringUtils.isBlank(params.get("jssj").toString())) {
            params.put("jssj", format.format(end.getTime()));
        }
        return params;
    }
}
