/*
 * Checks the date helpers in CalendarUtil and DateUtils: parsing the accepted text forms, adding
 * years and subtracting days through text, comparing dates, same-day checks and whole-day
 * differences. Each expected Date is built with CalendarUtil.formatDate, so both sides are
 * midnight values from the same parser.
 */
package cn.syvatec.estateplat.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

/** The date rules of the 查封 (seizure) check and of the objection task: parse, day arithmetic, comparison. */
class DateTextTest {

    @Test
    void aDateIsReadInEachFormTheApplicationsSend() {
        // formatDate reads only the dashed form, while DateUtils.parse must turn the slash,
        // compact and 年月日 forms into the same midnight Date.
        Date day = CalendarUtil.formatDate("2020-03-05");
        assertEquals(day, DateUtils.parse("2020/03/05"));
        assertEquals(day, DateUtils.parse("20200305"));
        assertEquals(day, DateUtils.parse("2020年03月05日"));
        assertNull(CalendarUtil.formatDate("2020/03/05"));
        // Month-first order and blank text give null rather than throwing.
        assertNull(DateUtils.parse("03-05-2020"));
        assertNull(DateUtils.parse(" "));
        // The round trip through formatDateToString drops the 17:40 time, leaving the day's
        // midnight date.
        assertEquals(day, CalendarUtil.formatDate(CalendarUtil.formatObjectToDate("2020-03-05 17:40:00")));
    }

    @Test
    void threeYearsOfSeizureEndTheDayBefore() {
        Date start = CalendarUtil.formatDate("2020-03-05");
        // Worked example: 2020-03-05 plus 3 years is 2023-03-05, and one day less is 2023-03-04,
        // the last day inside the limit.
        Date limit = CalendarUtil.formatDate(CalendarUtil.subDay(CalendarUtil.formatDateToString(CalendarUtil.addYears(start, 3)), 1));
        assertEquals("2023-03-04", CalendarUtil.formatDateToString(limit));
        // compareToDate returns 1 when the first date is later, -1 when it is earlier and 0 when
        // they are equal.
        assertEquals(1, CalendarUtil.compareToDate(CalendarUtil.formatDate("2023-03-05"), limit));
        assertEquals(-1, CalendarUtil.compareToDate(CalendarUtil.formatDate("2023-03-03"), limit));
        assertEquals(0, CalendarUtil.compareToDate(CalendarUtil.formatDate("2023-03-04"), limit));
        // isSameDay ignores the time of day, and a null argument gives false rather than throwing.
        assertTrue(DateUtils.isSameDay(CalendarUtil.formatObjectToDate("2020-03-05 08:00:00"), start));
        assertFalse(DateUtils.isSameDay(null, start));
    }

    @Test
    void daysBetweenTwoTimesAreWholeDaysOrNothing() {
        // Exactly 16 days apart gives "16", while one second less gives "15", so partial days are
        // dropped. An empty second time gives "".
        assertEquals("16", CalendarUtil.getTwoDay("2020-03-21 10:00:00", "2020-03-05 10:00:00"));
        assertEquals("15", CalendarUtil.getTwoDay("2020-03-21 09:59:59", "2020-03-05 10:00:00"));
        assertEquals("", CalendarUtil.getTwoDay("2020-03-21 09:00:00", ""));
        // The month comes back without a leading zero: "3" for March.
        assertEquals("3", CalendarUtil.getDateMonth(CalendarUtil.formatDate("2020-03-05")));
    }
}
