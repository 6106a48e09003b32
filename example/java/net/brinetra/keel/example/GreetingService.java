package net.brinetra.keel.example;

/**
 * A Spring bean that greets by name with the salutation set in applicationContext.xml.
 */
public class GreetingService
{
    private String salutation;

    public String greet(String name)
    {
        return salutation + ", " + name + "!";
    }

    public void setSalutation(String salutation)
    {
        this.salutation = salutation;
    }
}
