package cn.rennolor.zaji.calendarprovider.calendar;

/**
 * 系统日历中的一个事件：标题、描述、地点、开始与结束时间（毫秒）、提前提醒的分钟数和重复规则（RRULE，
 * 为 null 时只发生一次）。
 */
public class CalendarEvent {
    private final String title;
    private final String description;
    private final String eventLocation;
    private final long start;
    private final long end;
    private final int advanceTime;
    private final String rRule;

    public CalendarEvent(String title, String description, String eventLocation,
                         long start, long end, int advanceTime, String rRule) {
        this.title = title;
        this.description = description;
        this.eventLocation = eventLocation;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getAdvanceTime() {
        return advanceTime;
    }

    public String getRRule() {
        return rRule;
    }
}
