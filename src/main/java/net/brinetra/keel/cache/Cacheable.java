package net.brinetra.keel.cache;

/**
 * This is a base interface for an object that can be cached. In order for an
 * object to be cached, it must care of two things: first the object should
 * return the reference to its identifier which uniquely identify the object
 * amongst all the objects, secondly the object should implements both
 * java.io.Seriablizable and java.io.Externalizable interface to archieve a
 * efficient serialization.
 */
public interface Cacheable
{

    /**
     * Get the identifier of this object which uniquely identify the
     * Object amongst all the object.
     *
     * @return the identifier
     */
    String getId();

}
