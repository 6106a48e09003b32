/*
 * Implements MeetingService: postpone returns a new Meeting with the same title and a moved start,
 * and book returns a confirmation text.
 */
package net.brinetra.keel.example;

import java.sql.Timestamp;

/**
 * The meeting service, called through the burlap and buffalo interceptors.
 */
public class MeetingAction implements MeetingService
{
    public Meeting postpone(Meeting meeting, int minutes)
    {
        if (meeting.getStart() == null)
        {
            throw new IllegalArgumentException("meeting [" + meeting.getTitle() + "] has no start");
        }
        Meeting postponed = new Meeting();
        postponed.setTitle(meeting.getTitle());
        // The 60000L literal makes the product long, so 30 minutes adds 1,800,000 ms; negative
        // minutes move the start earlier.
        postponed.setStart(new Timestamp(meeting.getStart().getTime() + minutes * 60000L));
        return postponed;
    }

    public String book(String title, int seats)
    {
        return "room for " + seats + " booked for " + title;
    }
}
