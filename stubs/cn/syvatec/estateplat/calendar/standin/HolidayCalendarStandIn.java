package cn.syvatec.estateplat.calendar.standin;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the public holiday calendar (the interface yyxx.hqjjr.hqggr.url of gx_yy_jkgl) that 003_estateplat's
 * JjrEventManagerImpl asks, by GET ?size=&year=, for the days of a year when the administrator imports a centre's
 * holidays (/api/jjr/v3/import, /old-import/{year}): an outside server. Answers {code: "0", data: {list: the year's
 * days from the first, at most size, each {year, month, date (yyyyMMdd), week (1 Monday .. 7 Sunday), workday (1 a
 * working day, 2 not)}}}. It knows the week only: Saturdays and Sundays are the days off, no public holiday is told
 * here. A year that is no number: code "1", no list.
 */
@RestController
public class HolidayCalendarStandIn {

    @GetMapping("/jjr")
    public Map<String, Object> days(@RequestParam(value = "year", required = false) String year,
                                    @RequestParam(value = "size", required = false, defaultValue = "366") int size) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (year == null || !year.matches("\\d{4}")) {
            answer.put("code", "1");
            return answer;
        }
        List<Map<String, Object>> days = new ArrayList<>();
        for (LocalDate day = LocalDate.of(Integer.parseInt(year), 1, 1); day.getYear() == Integer.parseInt(year) && days.size() < size;
             day = day.plusDays(1)) {
            boolean off = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("year", year);
            one.put("month", String.valueOf(day.getMonthValue()));
            one.put("date", day.format(DateTimeFormatter.BASIC_ISO_DATE));
            one.put("week", String.valueOf(day.getDayOfWeek().getValue()));
            one.put("workday", off ? "2" : "1");
            days.add(one);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", days);
        answer.put("code", "0");
        answer.put("data", data);
        return answer;
    }
}
