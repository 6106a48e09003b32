package net.brinetra.keel.example;

/**
 * The remote interface of the meeting actions, as their Burlap and Buffalo clients see it.
 */
public interface MeetingService
{
    /**
     * Returns the meeting moved the given minutes later.
     */
    Meeting postpone(Meeting meeting, int minutes);

    /**
     * Books a room for the meeting of that title.
     */
    String book(String title, int seats);
}
