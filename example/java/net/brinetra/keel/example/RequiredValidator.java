/*
 * Adds a field error when the field's value is empty, as judged by Validators.isEmpty.
 */
package net.brinetra.keel.example;

import net.brinetra.keel.action.ValidatorSupport;
import net.brinetra.keel.util.Validators;

/**
 * The field must have a value.
 */
public class RequiredValidator extends ValidatorSupport
{
    public void validate()
    {
        if (Validators.isEmpty(getFieldValue()))
        {
            addFieldError();
        }
    }
}
