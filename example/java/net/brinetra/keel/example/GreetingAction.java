/*
 * Builds a greeting for the name parameter by calling the injected GreetingService, and returns
 * "success" with an action message. An empty name instead gets a field error and the "input"
 * result. The setters receive the name and the service before execute runs, and getGreeting
 * exposes the text afterwards.
 */
package net.brinetra.keel.example;

import net.brinetra.keel.action.ActionSupport;
import net.brinetra.keel.util.Validators;

/**
 * Greets the name given as a request parameter through the greetingService bean, which the
 * autowire interceptor sets.
 */
public class GreetingAction extends ActionSupport
{
    private static final long serialVersionUID = 1L;

    /**
     * This is the default when no name is set, so execute then greets "world".
     */
    private String name = "world";

    private String greeting;

    private GreetingService greetingService;

    public String execute() throws Exception
    {
        if (Validators.isEmpty(name))
        {
            addFieldError("name", "name is required");
            return "input";
        }
        // The greetingService must already be set here; execute does not check it for null.
        greeting = greetingService.greet(name);
        addActionMessage("greeted " + name);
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

    public void setGreetingService(GreetingService greetingService)
    {
        this.greetingService = greetingService;
    }
}
