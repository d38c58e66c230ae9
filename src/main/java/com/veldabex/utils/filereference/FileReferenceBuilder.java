/*
 * Extension point letting FileReferenceHandler rebuild custom reference types from an identifier
 * prefix or an XDO class.
 */
package com.veldabex.utils.filereference;

/**
 * Extend this class to read/write custom file references.
 */
public abstract class FileReferenceBuilder {
    public abstract String identifierType();
    public abstract Class buildsClass();
    public abstract AbstractFileReference buildReference(String ref);
}
