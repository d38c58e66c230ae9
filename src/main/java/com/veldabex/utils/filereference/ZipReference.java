/*
 * Reference to one entry inside an archive, holding the archive path and the entry's internal
 * path, saved as a ZipReferenceXDO and identified as "2@archive@entry".
 */
package com.veldabex.utils.filereference;

import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.xdo.ZipReferenceXDO;

import java.io.File;

public class ZipReference extends AbstractFileReference {
    public static String identifier="2";
    private String internalPath = "";
    /**
     * Null arguments leave the empty defaults in place.
     */
    public ZipReference(String zPath, String zInternalPath) {
        if (zPath != null)
            this.path = zPath;
        if (zInternalPath != null)
            internalPath = zInternalPath;
    }

    public String getInternalPath(){
        return internalPath;
    }

    /**
     * Names the entry, not the archive: internal path "img/x.png" gives "x.png".
     */
    @Override
    public String getName() {
        name=new File(internalPath).getName();
        return name;
    }
    /**
     * Equal only when both the archive path and the internal path match.
     */
    @Override
    public boolean refEquals(AbstractFileReference ref) {
        if (ref instanceof ZipReference){
            ZipReference zipRef = (ZipReference) ref;
            return path.equals(zipRef.getPath())&&internalPath.equals(zipRef.getInternalPath());
        }else{
            return false;
        }
    }

    @Override
    public void fromXDO(BaseXDO xdo) {
        if (xdo instanceof ZipReferenceXDO) {
            ZipReferenceXDO fro = (ZipReferenceXDO) xdo;
            path = fro.getPath();
            internalPath = fro.getInternalPath();
            // Refreshes the cached name from the new internal path.
            getName();
        }
    }

    @Override
    public BaseXDO toXDO() {
        ZipReferenceXDO xdo = new ZipReferenceXDO();
        xdo.setPath(path);
        xdo.setInternalPath(internalPath);
        return xdo;
    }
    @Override
    public String getIdentifier(){
        return identifier + "@" + path + "@" + internalPath;
    }
}
