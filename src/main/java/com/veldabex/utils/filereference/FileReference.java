/*
 * Reference to a plain file by path, saved as a FileReferenceXDO and identified as "1@" followed
 * by the path, for example "1@/tmp/a.png".
 */
package com.veldabex.utils.filereference;

import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.xdo.FileReferenceXDO;

public class FileReference extends AbstractFileReference {

    public static String identifier="1";
    /**
     * A null path leaves the empty default in place.
     */
    public FileReference(String path) {
        if (path!=null)
            this.path=path;
    }

    /**
     * Matches only other FileReference objects with an equal path string.
     */
    @Override
    public boolean refEquals(AbstractFileReference ref) {
        if (ref instanceof FileReference){
            return path.equals(ref.getPath());
        }else{
            return false;
        }
    }

    @Override
    public void fromXDO(BaseXDO xdo) {
        if (xdo instanceof FileReferenceXDO){
            FileReferenceXDO fro = (FileReferenceXDO)xdo;
            path=fro.getPath();
            // Refreshes the cached name so toString shows the newly loaded path.
            getName();
        }
    }

    @Override
    public BaseXDO toXDO() {
        FileReferenceXDO xdo = new FileReferenceXDO();
        xdo.setPath(path);
        return xdo;
    }
    @Override
    public String getIdentifier(){
        return identifier + "@" + path;
    }
}
