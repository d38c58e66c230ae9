/*
 * Carries one image load request: where the image lives, the size and tint wanted, how it should
 * be cached, and who to notify. The constructors fix path, request id, caller and optionally size
 * and tint; every other option starts at its default and is changed through setters. The handled
 * flag is set from outside, so whoever processes the request records there that it is done.
 */
package com.veldabex.utils.containers;

import com.veldabex.swing.listeners.ImageLoadListener;
import com.veldabex.swing.listeners.NewImageListener;

import java.awt.Color;

public class ImageRequest {
    private ImageLoadListener caller = null;
    private NewImageListener listener = null;
    private String path = "";
    private String otherPath = null;
    /**
     * Width and height stay 0 unless a sized constructor sets them, and 0 means no custom size.
     */
    private int width = 0;
    private int height = 0;
    private int reqId = 0;
    /**
     * Null unless the constructor taking a Color was used; tintType is stored as given and is not
     * checked here.
     */
    private Color tint = null;
    private int tintType = 0;
    private boolean absolutePath = false;
    private boolean isResource = false;
    /**
     * Caching and backup creation are on by default and are turned off only through their setters.
     */
    private boolean cacheImage = true;
    private boolean createBackup = true;

    /**
     * Starts false, and only setHandled changes it.
     */
    private boolean requestHandled = false;

    public ImageRequest(String path, int reqId, ImageLoadListener caller) {
        this.caller = caller;
        this.path = path;
        this.width = 0;
        this.height = 0;
        this.reqId = reqId;
    }

    public ImageRequest(String path, int imWidth, int imHeight, int reqId,
                        ImageLoadListener caller) {
        this.caller = caller;
        this.path=path;
        this.width=imWidth;
        this.height=imHeight;
        this.reqId = reqId;
    }

    public ImageRequest(String path, int imWidth, int imHeight, int reqId, Color tint,
                        ImageLoadListener caller) {
        this.caller = caller;
        this.path=path;
        this.width=imWidth;
        this.height=imHeight;
        this.reqId = reqId;
        this.tint = tint;
    }

    public void setTintType(int tintType) {
        this.tintType = tintType;
    }

    public int getTintType() {
        return tintType;
    }

    public boolean getCacheImage() {
        return cacheImage;
    }
    public void setCacheImage(boolean cacheImage) {
        this.cacheImage = cacheImage;
    }

    public void setResource(boolean isResource) {
        this.isResource = isResource;
    }

    public boolean isResource() {
        return isResource;
    }

    public void setOtherPath(String otherPath) {
        this.otherPath = otherPath;
    }

    public String getOtherPath() {
        return otherPath;
    }

    /**
     * Both sides must be non-zero: 64 by 48 counts as custom, 64 by 0 does not, so one dimension
     * alone is ignored.
     */
    public boolean hasCustomSize() {
        return this.width != 0 && this.height != 0;
    }

    public void setHandled(boolean handled) {
        requestHandled = handled;
    }

    public boolean isHandled() {
        return requestHandled;
    }

    public void setNewImageListener(NewImageListener listener) {
        this.listener = listener;
    }

    public int getRequestId() {
        return this.reqId;
    }

    public ImageLoadListener getCaller() {
        return this.caller;
    }

    public NewImageListener getNewImageListener() {
        return listener;
    }

    public String getPath() {
        return this.path;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public Color getTint() {
        return tint;
    }

    public void setCreateBackup(boolean createBackup) {
        this.createBackup = createBackup;
    }

    public boolean getCreateBackup() {
        return createBackup;
    }

    public void setAbsolutePath(boolean absolutePath) {
        this.absolutePath = absolutePath;
    }

    public boolean isAbsolutePath() {
        return absolutePath;
    }

    @Override
    public String toString() {
        // Lists only the location fields and whether a custom size was set; size, tint and request
        // id are left out.
        return "path: " + path + " other path: " + otherPath +
            " absolutePath: " + absolutePath + " isResource: " + isResource +
            " customSize: " + hasCustomSize();
    }
}
