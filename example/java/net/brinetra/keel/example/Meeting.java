package net.brinetra.keel.example;

import java.io.Serializable;
import java.util.Date;

/**
 * A meeting: its title and when it starts. The start is a Date: the server sends a
 * java.sql.Timestamp as a plain Burlap date, which a client reads into a Date.
 */
public class Meeting implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String title;

    private Date start;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public Date getStart()
    {
        return start;
    }

    public void setStart(Date start)
    {
        this.start = start;
    }
}
