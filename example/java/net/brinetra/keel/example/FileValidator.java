package net.brinetra.keel.example;

import net.brinetra.keel.action.ValidatorSupport;

import org.apache.commons.fileupload.FileItem;

/**
 * The field must carry a file that is not empty.
 */
public class FileValidator extends ValidatorSupport
{
    public void validate()
    {
        FileItem file = getFileItem();
        if (file == null || file.getSize() == 0)
        {
            addFieldError();
        }
    }
}
