package net.brinetra.keel.example;

import net.brinetra.keel.action.ValidatorSupport;

/**
 * The field's value must not be longer than the param "max".
 */
public class MaxLengthValidator extends ValidatorSupport
{
    public void validate()
    {
        String value = getFieldValue();
        if (value != null && value.length() > Integer.parseInt(getParam("max")))
        {
            addFieldError();
        }
    }
}
