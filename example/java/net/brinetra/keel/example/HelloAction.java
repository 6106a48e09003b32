/*
 * Builds a greeting for a name that defaults to "world": execute gives "Hello, world!" and shout
 * gives "HELLO, WORLD!". Both return "success", and getGreeting reads the text.
 */
package net.brinetra.keel.example;

import net.brinetra.keel.action.ActionSupport;

/**
 * Greets the name given as a request parameter.
 */
public class HelloAction extends ActionSupport
{
    private static final long serialVersionUID = 1L;

    private String name = "world";

    private String greeting;

    public String execute() throws Exception
    {
        greeting = "Hello, " + name + "!";
        return "success";
    }

    public String shout()
    {
        // A null name set through setName makes toUpperCase throw a NullPointerException.
        greeting = "HELLO, " + name.toUpperCase() + "!";
        return "success";
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getGreeting()
    {
        return greeting;
    }
}
