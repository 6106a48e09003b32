package net.brinetra.keel.config.action;

/**
 * An included action configuration file.
 */
public class IncludeConfig
{

    /**
     * The path of the included file
     */
    private String src = null;

    public String getSrc()
    {
        return src;
    }

    public void setSrc(String p_src)
    {
        this.src = p_src;
    }

}
