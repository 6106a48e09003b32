package net.brinetra.keel.config.action;

/**
 * A reference to an interceptor defined under the interceptors element.
 */
public class ActionInterceptor
{

    /**
     * The name of the referenced interceptor
     */
    private String name = null;

    public String getName()
    {
        return name;
    }

    public void setName(String p_name)
    {
        this.name = p_name;
    }

}
